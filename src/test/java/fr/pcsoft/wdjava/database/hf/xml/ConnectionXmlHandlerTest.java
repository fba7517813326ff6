package fr.pcsoft.wdjava.database.hf.xml;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fr.pcsoft.wdjava.core.application.ProjetDeTest;
import fr.pcsoft.wdjava.database.hf.WDHF_Contexte;

/**
 * Description XML des connexions et des fichiers : ses noms de balises et d'attributs sont masqués (vides).
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionXmlHandlerTest
{
	/** Aucune balise n'est reconnue : le contexte ne reçoit ni connexion ni fichier. */
	@Test
	public void descriptionDeConnexion() throws Exception
	{
		ProjetDeTest.installer(RuntimeEnvironment.getApplication(), "clubmember");
		WDHF_Contexte ctx = WDHF_Contexte.getCurrent();
		String xml = "<connexions version=\"2\" charset=\"UTF-8\"><connexion name=\"Club\" port=\"4900\"><host>db.example</host>"
			+ "</connexion><table name=\"Court\"><colonne name=\"Id\"><index>1</index></colonne></table></connexions>";
		SAXParserFactory f = SAXParserFactory.newInstance();
		f.setNamespaceAware(true);
		f.newSAXParser().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), new ConnectionXmlHandler(ctx));
		assertNull(ctx.findTable("Court", false));
		assertNotNull(ctx.findTable("tcustomer", false));
	}
}
