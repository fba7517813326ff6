/*
 * Writes a PDF file step by step: the constructor writes the file's opening line and the first
 * page, and each later page, image stream or embedded file is written to the stream as soon as it
 * is added. Every written object goes through writeEntry, which records its byte offset so the
 * cross-reference table and trailer can be built when close(true) calls writeDocument. Page size,
 * orientation and margins are plain fields that other classes read through the getters. A
 * closed-state flag makes every writing method throw after close, and release frees the lists and
 * streams whether or not the file was finished.
 */
package fr.pcsoft.wdjava.print.pdf;

import fr.pcsoft.wdjava.core.localization.messages.MessageFormatter;
import fr.pcsoft.wdjava.core.utils.IntList;
import fr.pcsoft.wdjava.file.FileUtils;
import fr.pcsoft.wdjava.print.PaperFormat;
import fr.pcsoft.wdjava.print.UnitConverter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

public class PdfDocument {
   /**
    * Bit in the state field; once set by close, ensureOpen rejects all further writing.
    */
   private static final int STATE_CLOSED;
   private PdfOutputStream writer;
   private PageIndex pages;
   private ResourceList resources;
   private PdfPage currentPage;
   private double width;
   private double height;
   private double marginLeft;
   private double marginTop;
   private double marginRight;
   private double marginBottom;
   private String filePath;
   /**
    * Byte positions of written objects in order, so entry i belongs to object number i + 1; the
    * xref table and trailer are built from it.
    */
   private IntList offsets = new IntList(10);
   private Outlines outlines;
   /**
    * Applied to all four margins by the constructor.
    */
   private static final double DEFAULT_MARGIN;
   /**
    * Bit set of state flags; only STATE_CLOSED is used here.
    */
   private int state;
   private static final String[] encodedStrings;

   public final Property findObject(String name) {
      return this.resources != null?this.resources.findEntry(name):null;
   }

   /**
    * Closes the writer only if close has not already done so, then drops pages, resources, offsets
    * and outlines. Close errors are swallowed so release can run from cleanup code.
    */
   public void release() {
      if(this.writer != null) {
         if((STATE_CLOSED & this.state) == 0) {
            try {
               this.writer.close();
            } catch (IOException e) {
               // errors while closing are ignored on release
            }
         }

         this.writer.reset();
      }

      if(this.pages != null) {
         this.pages.release();
         this.pages = null;
      }

      if(this.resources != null) {
         this.resources.release();
         this.resources = null;
      }

      this.offsets = null;
      if(this.outlines != null) {
         this.outlines.release();
         this.outlines = null;
      }

      this.currentPage = null;
   }

   /**
    * Creates the file if it is missing and opens it for writing, which replaces any earlier
    * content. If the constructor fails, the stream is closed before the PdfException is rethrown;
    * other I/O errors are wrapped in a PdfException.
    */
   public static PdfDocument open(File file) throws PdfException {
      try {
         if(!file.exists()) {
            file.createNewFile();
         }

         FileOutputStream output = new FileOutputStream(file);
         try {
            PdfDocument doc = new PdfDocument(output);
            doc.filePath = file.getPath();
            return doc;
         } catch (PdfException e) {
            output.close();
            throw e;
         }
      } catch (IOException e) {
         throw new PdfException(MessageFormatter.format(encodedStrings[1], new String[0]), e.getMessage());
      }
   }

   /**
    * The order matters: every earlier page's content was already written by addPage, so only the
    * last page's content is still pending here. The Catalog is written last, so at trailer time
    * offsets.size() equals its object number, and offsets.size() + 1 counts the free entry 0 as
    * well. The xref position is taken before the table is written, because the trailer must point
    * to where the table starts.
    */
   private final void writeDocument() throws IOException {
      this.ensureOpen();
      this.writeEntry(this.pages.getLastPage().getContent());
      this.writeEntry(this.resources);
      DocumentInfo info = new DocumentInfo(this);
      this.writeEntry(info);
      this.writeEntry(this.pages);
      Iterator<PdfPage> pagesIt = this.pages.pageIterator();
      if(pagesIt != null) {
         while(pagesIt.hasNext()) {
            this.writeEntry(pagesIt.next());
         }
      }

      this.writeEntry(new Catalog(this));
      int xrefOffset = this.writer.getBytesWritten();
      this.writeXref();
      this.writer.writeLine(encodedStrings[9]);
      this.writer.writeDictStart();
      this.writer.writeLines(encodedStrings[14], String.valueOf(this.offsets.size() + 1));
      this.writer.writeLines(encodedStrings[12], String.valueOf(this.offsets.size()), encodedStrings[11]);
      this.writer.writeLines(encodedStrings[8], String.valueOf(info.getIndex()), encodedStrings[11]);
      this.writer.writeDictEnd();
      this.writer.writeLine(encodedStrings[13]);
      this.writer.writeLine(String.valueOf(xrefOffset));
      this.writer.writeLine(encodedStrings[10]);
      this.writer.flush();
   }

   /**
    * Embeds a file once per name: if the resource list already has an entry with that name, or
    * addEntry refuses it, nothing is written.
    */
   public final void addFile(FileEntry f) throws PdfException {
      try {
         this.ensureOpen();
         if(this.resources != null && this.resources.findEntry(f.getName()) == null) {
            Property property = new Property(f.getName(), f.getSource().getData());
            if(this.resources.addEntry(property)) {
               this.writeEntry(property);
            }
         }

      } catch (IOException e) {
         throw new PdfException(MessageFormatter.format(encodedStrings[6], new String[0]), e.getMessage());
      }
   }

   public static PdfDocument open(String filePath) throws PdfException {
      return open(FileUtils.toFile(filePath));
   }

   /**
    * Before the new page joins the index, the content of the page that was last until now is
    * written out. A page's content therefore stays open for drawing only while its page is the
    * last one.
    */
   public final PdfPage addPage() throws PdfException {
      try {
         this.ensureOpen();
         PdfPage page = new PdfPage(this);

         try {
            if(this.pages.getPageCount() > 0) {
               this.writeEntry(this.pages.getLastPage().getContent());
            }
         } catch (IOException e) {
            throw e;
         }

         this.pages.addPage(page);
         this.setCurrentPage(page);
         return page;
      } catch (IOException e) {
         throw new PdfException(MessageFormatter.format(encodedStrings[6], new String[0]), e.getMessage());
      }
   }

   /**
    * Page size and margins are set before the first page is created, because PdfPage receives this
    * document and may read them. The constructor always adds one page, so the page index is never
    * empty when writeDocument runs.
    */
   private PdfDocument(OutputStream output) throws PdfException {
      try {
         this.setPageSize(PaperFormat.A4);
         this.marginRight = this.marginLeft = this.marginTop = this.marginBottom = DEFAULT_MARGIN;
         this.resources = new ResourceList();
         this.pages = new PageIndex();
         this.writer = new PdfOutputStream(output);
         this.writer.writeLine(encodedStrings[7]);
         this.addPage();
      } catch (IOException e) {
         throw new PdfException(MessageFormatter.format(encodedStrings[6], new String[0]), e.getMessage());
      }
   }

   /**
    * Writes count + 1 entries, the first being the fixed line in encodedStrings[2], followed by
    * one line for each recorded offset. For example, offset 1234 becomes 0000001234 followed by
    * the suffix in encodedStrings[5].
    */
   private final void writeXref() throws IOException {
      this.ensureOpen();
      int count = this.offsets.size();
      this.writer.writeLine(encodedStrings[3]);
      this.writer.writeLines(encodedStrings[4], String.valueOf(count + 1));
      this.writer.writeLine(encodedStrings[2]);
      StringBuilder sb = new StringBuilder(count * 19);

      for(int i = 0; i < count; ++i) {
         String position = String.valueOf(this.offsets.get(i));

         // offsets are left-padded with zeros to 10 digits
         for(int j = 0; j < 10 - position.length(); ++j) {
            sb.append('0');
         }

         sb.append(position);
         sb.append(encodedStrings[5]);
      }

      this.writer.writeText(sb.toString());
   }

   /**
    * A square page counts as portrait.
    */
   public final boolean isPortrait() {
      return this.height >= this.width;
   }

   /**
    * Created lazily and tied to the page that is current at that moment; setCurrentPage keeps it
    * in step afterwards.
    */
   public final Outlines getOutlines() {
      if(this.outlines == null) {
         this.outlines = new Outlines(this.getCurrentPage());
      }

      return this.outlines;
   }

   public final double getMarginTop() {
      return this.marginTop;
   }

   /**
    * The offset is recorded before the element writes itself, and the new list size is passed as
    * its object number. The first element written therefore gets number 1.
    */
   final void writeEntry(PrintElement element) throws IOException {
      this.offsets.add(this.writer.getBytesWritten());
      element.writeIndexed(this.offsets.size(), this);
   }

   public final ResourceList getResources() {
      return this.resources;
   }

   /**
    * The parameter order is top, right, left, bottom.
    */
   public final void setMargins(double top, double right, double left, double bottom) {
      this.marginTop = top;
      this.marginRight = right;
      this.marginLeft = left;
      this.marginBottom = bottom;
   }

   /**
    * Stores the paper size converted through UnitConverter.toPoints and leaves orientation as the
    * paper format defines it, so call setPortrait afterwards to change it.
    */
   public final void setPageSize(PaperFormat pageSize) {
      this.width = UnitConverter.toPoints(pageSize.getWidth());
      this.height = UnitConverter.toPoints(pageSize.getHeight());
   }

   public final PdfPage getCurrentPage() {
      return this.currentPage;
   }

   public final PdfOutputStream getWriter() {
      return this.writer;
   }

   public final double getWidth() {
      return this.width;
   }

   public final double getMarginBottom() {
      return this.marginBottom;
   }

   public final String getFilePath() {
      return this.filePath;
   }

   public final double getMarginLeft() {
      return this.marginLeft;
   }

   public final double getHeight() {
      return this.height;
   }

   public final double getMarginRight() {
      return this.marginRight;
   }

   public final PageIndex getPages() {
      return this.pages;
   }

   /**
    * With writeDoc false the stream is only closed, leaving an unfinished file. The writer is
    * closed even if writing fails, and the closed flag is set in every case, so a failed close
    * cannot be retried.
    */
   public final void close(boolean writeDoc) throws PdfException {
      try {
         try {
            if(writeDoc) {
               this.writeDocument();
            }
         } finally {
            if(this.writer != null) {
               this.writer.close();
            }
         }
      } catch (IOException e) {
         throw new PdfException(MessageFormatter.format(encodedStrings[6], new String[0]), e.getMessage());
      } finally {
         this.state |= STATE_CLOSED;
      }

   }

   /**
    * Swaps width and height only when the requested orientation differs. For example, width 600
    * and height 800 become width 800 and height 600 after setPortrait(false).
    */
   public final void setPortrait(boolean value) {
      if(value != this.isPortrait()) {
         double swap = this.height;
         this.height = this.width;
         this.width = swap;
      }

   }

   /**
    * The stream is written only when addStream accepts it, so a stream that is refused is not
    * written a second time.
    */
   public final void addItem(ImageStream stream) throws PdfException {
      try {
         this.ensureOpen();
         if(this.resources.addStream(stream)) {
            this.writeEntry(stream);
         }

      } catch (IOException e) {
         throw new PdfException(MessageFormatter.format(encodedStrings[6], new String[0]), e.getMessage());
      }
   }

   private final void ensureOpen() throws IOException {
      if((this.state & STATE_CLOSED) == STATE_CLOSED) {
         throw new IOException(encodedStrings[0]);
      }
   }

   /**
    * Does nothing if the page is already current; otherwise it moves existing outlines to the new
    * page.
    */
   private final void setCurrentPage(PdfPage newPage) {
      if(newPage != this.currentPage) {
         this.currentPage = newPage;
         if(this.outlines != null) {
            this.outlines.setPage(newPage);
         }
      }

   }

   static {
      String[] strings = new String[]{decode(toCharsPadded("")), decode(toCharsPadded("")), decode(toCharsPadded("")), decode(toCharsPadded("")), decode(toCharsPadded("")), decode(toCharsPadded("")), decode(toCharsPadded("")), decode(toCharsPadded("")), decode(toCharsPadded("")), decode(toCharsPadded("")), decode(toCharsPadded("")), decode(toCharsPadded("")), decode(toCharsPadded("")), decode(toCharsPadded("")), decode(toCharsPadded(""))};
      encodedStrings = strings;
      STATE_CLOSED = 1;
      DEFAULT_MARGIN = UnitConverter.toPoints(1.69);
   }

   // XORs each character with a key that cycles over five values
   private static String decode(char[] byteliterals) {
      int len = byteliterals.length;

      // Index positions 4, 9, 14 and so on match no case and keep the default mask of 10.
      for(int i = 0; len > i; ++i) {
         char literal = byteliterals[i];
         byte mask = 10;
         switch(i % 5) {
         case 0:
            mask = 43;
            break;
         case 1:
            mask = 3;
            break;
         case 2:
            mask = 119;
            break;
         case 3:
            mask = 51;
         }

         byteliterals[i] = (char)(literal ^ mask);
      }

      // Interning lets equal results share one String instance.
      return (new String(byteliterals)).intern();
   }

   /**
    * Only one-character strings are changed here; they get an extra XOR before decode, and longer
    * strings pass through unchanged.
    */
   private static char[] toCharsPadded(String literal) {
      char[] chars = literal.toCharArray();
      if(chars.length == 1) {
         chars[0] ^= 10;
      }

      return chars;
   }
}
