package fr.pcsoft.wdjava.print.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Documents PDF et métriques des fontes standard. Les mots-clés du format (en-tête, noms,
 * obj/endobj, stream, xref, trailer) sont des chaînes cachées (vides) : le fichier n'en garde que
 * les nombres, les dictionnaires, les données et les renvois.
 */
@RunWith(RobolectricTestRunner.class)
public class PdfDocumentTest
{
	@Rule
	public TemporaryFolder dossier = new TemporaryFolder();

	@Test
	public void documentDeDeuxPages() throws Exception
	{
		File fichier = new File(dossier.getRoot(), "facture.pdf");
		PdfDocument doc = PdfDocument.open(fichier.getPath());
		doc.setPortrait(false);
		PdfPage page = doc.addPage();
		assertSame(page, doc.getCurrentPage());
		byte[] image = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};
		doc.addItem(new ImageStream(new ByteArrayInputStream(image), 2, 1, image.length));
		StandardFont police = StandardFont.getFont(FontName.HELVETICA_BOLD);
		doc.addFile(new FileEntry(police.getName(), police.getFontFile()));
		doc.addFile(new FileEntry("HELVETICA-bold", police.getFontFile()));
		assertEquals("Helvetica-Bold", doc.findObject("helvetica-BOLD").getKey());
		doc.close(true);

		String pdf = new String(Files.readAllBytes(fichier.toPath()), StandardCharsets.ISO_8859_1);
		// object 1: the first page's content (an empty deflated stream of 8 bytes)
		assertTrue(pdf.startsWith("\n1\n<<\n\n8\n>>\n\nx"));
		assertTrue(pdf.contains("\n2\n<<\n\n\n\n2\n1\n\n\n5\n>>\n\n\u00FF\u00D8\u0001\u0002\u0003\n\n\n"));
		assertEquals(pdf.indexOf("Helvetica-Bold"), pdf.lastIndexOf("Helvetica-Bold"));
		assertTrue(pdf.contains("\n3\n<<\n\n\nHelvetica-Bold\nWinAnsiEncoding\n>>\n"));
		// resources, info, page tree (kids 8 and 9 run together, 2 pages), both pages in landscape
		assertTrue(pdf.contains("\n5\n<<\n\n<<\n3 3>>\n\n<<\n2 2>>\n\n>>\n"));
		assertTrue(pdf.contains("\n7\n<<\n\n89\n2\n>>\n"));
		assertTrue(pdf.contains("\n8\n<<\n\n7\n841.89 595.28\n841.89 595.28\n5\n1\n>>\n"));
		assertTrue(pdf.contains("\n9\n<<\n\n7\n841.89 595.28\n841.89 595.28\n5\n4\n>>\n"));
		// cross-reference: 10 offsets of 10 digits on one line, each at its object; then the
		// trailer (size 11, root 10, info 6) and the position of the cross-reference
		int xref = Integer.parseInt(pdf.substring(pdf.lastIndexOf(">>\n\n") + 4, pdf.length() - 2));
		assertTrue(pdf.startsWith("\n11\n\n", xref));
		String offsets = pdf.substring(xref + 5, xref + 105);
		for (int i = 0; i < 10; i++)
		{
			assertTrue(pdf.startsWith((i + 1) + "\n<<", Integer.parseInt(offsets.substring(i * 10, i * 10 + 10))));
		}
		assertTrue(pdf.endsWith("\n<<\n11\n10\n6\n>>\n\n" + xref + "\n\n"));
	}

	@Test
	public void fluxCompressePuisUneLigne() throws Exception
	{
		File fichier = dossier.newFile();
		PdfOutputStream flux = new PdfOutputStream(new FileOutputStream(fichier));
		flux.writeCompressed("BT ET");
		flux.writeLine("1");
		flux.close();
		byte[] octets = Files.readAllBytes(fichier.toPath());
		assertEquals(flux.getBytesWritten(), octets.length);
		assertTrue(new String(octets, StandardCharsets.ISO_8859_1).endsWith("1\n"));
	}

	@Test
	public void miseEnPageEtErreurs() throws Exception
	{
		PdfDocument doc = PdfDocument.open(new File(dossier.getRoot(), "a4.pdf"));
		// A4 in points, margins 1.69 cm
		assertEquals(595.28, doc.getWidth(), 0.01);
		assertEquals(841.89, doc.getHeight(), 0.01);
		assertEquals(47.91, doc.getMarginLeft(), 0.01);
		doc.setPortrait(false);
		assertFalse(doc.isPortrait());
		assertEquals(841.89, doc.getWidth(), 0.01);
		doc.setPortrait(false);
		assertEquals(841.89, doc.getWidth(), 0.01);
		doc.close(false);
		PdfException ferme = assertThrows(PdfException.class, doc::addPage);
		assertEquals("", ferme.getMessage());

		PdfException dossierPdf = assertThrows(PdfException.class, () -> PdfDocument.open(dossier.getRoot()));
		assertTrue(dossierPdf.getDetail().contains(dossier.getRoot().getPath()));
	}

	@Test
	public void policesStandard()
	{
		assertEquals(FontName.HELVETICA_BOLD_OBLIQUE, StandardFont.findFont("helvetica", true, true, null).getFontName());
		assertEquals(FontName.TIMES_ITALIC, StandardFont.findFont("Arial", false, true, FontName.TIMES_BOLD).getFontName());
		assertEquals(FontName.COURIER, StandardFont.findFont("Courier-BoldOblique", false, false, null).getFontName());
		assertEquals(FontName.SYMBOL, StandardFont.findFont("Symbol", true, true, null).getFontName());
		assertNull(StandardFont.findFont("Arial", true, false, null));

		StandardFont helvetica = StandardFont.getFont(FontName.HELVETICA);
		assertEquals(667, helvetica.charWidth('A'));
		assertEquals(556, helvetica.charWidth('\u20AC'));
		assertEquals(0, helvetica.charWidth('\u4E2D'));
		assertEquals(944, StandardFont.getFont(FontName.TIMES).charWidth('W'));
		assertEquals(600, StandardFont.getFont(FontName.COURIER_BOLD).charWidth('i'));
		assertEquals(631, StandardFont.getFont(FontName.SYMBOL).charWidth('a'));
		assertEquals(974, StandardFont.getFont(FontName.ZAPFDINGBATS).charWidth('!'));
		helvetica.clear();
		assertFalse(helvetica.hasMetrics());
		assertEquals(667, StandardFont.getFont(FontName.HELVETICA).charWidth('A'));
	}
}
