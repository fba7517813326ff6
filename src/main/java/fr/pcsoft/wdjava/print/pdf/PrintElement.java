package fr.pcsoft.wdjava.print.pdf;

import java.io.IOException;

import fr.pcsoft.wdjava.core.debug.DebugCheck;

public abstract class PrintElement
{
  /**
   * Index de l'élement.
   */
  protected int index=-1;

  /**
   * Libère les ressources de l'élement.
   *
   */
  public abstract void release();

  /**
   * Fonction interne d'écriture de l'élement indexé dans le document.
   * @param p_index Numéro d'index de l'objet.
   * @param p_pdfDocument Référence du document PDF.
   * @throws IOException Si une erreur survient lors de l'écriture des informations.
   *
   */
  public final void writeIndexed(int p_index,PdfDocument p_pdfDocument)
    throws IOException
  {
    DebugCheck.checkEquals(index,-1L,STRINGS[2]); // XXX Vérification qu'un objet n'est pas écris 2 fois.
    index = p_index;
    PdfOutputStream w = p_pdfDocument.getWriter();
    w.writeLines(String.valueOf(index),STRINGS[1]);
    writeContent(p_pdfDocument);
    w.writeLine(STRINGS[0]);
  }

  /**
   * Fonction de génération du contenu de l'objet dans le fichier PDF.
   * @param p_pdfDocument Référence du document PDF.
   * @throws IOException Si une erreur survient lors de l'écriture des informations dans le fichier.
   *
   */
  protected abstract void writeContent(PdfDocument p_pdfDocument)
    throws IOException;

  /**
   * Fonction qui fournit l'index de l'element en cours dans le document.<br>
   * Cet index est affecté lors de l'écriture de cet élément dans le document PDF et n'est donc accessible que durant ou après la génération du document.
   * @return Numéro d'index de l'objet dans le document.
   *
   */
  public final int getIndex()
  {
    return index;
  }

  // Ensemble de chanes XOR
  private final static String[] STRINGS={decode(toChars("")),decode(toChars("")),decode(toChars(""))};
  private final static String decode(final char[] pArray) {
    final int length = pArray.length;
    for (int i = 0; length > i; ++i) {
      char c = pArray[i];
      switch (i % 5) {
        case 0: {
          c ^= 93;
          break;
        }
        case 1: {
          c ^= 100;
          break;
        }
        case 2: {
          c ^= 126;
          break;
        }
        case 3: {
          c ^= 87;
          break;
        }
        default: {
          c ^= 56;
          break;
        }
      }
      pArray[i] = c;
    }
    return new String(pArray).intern();
  }
  private final static char[] toChars(final String pValue)
  {
    final char[] chars = pValue.toCharArray();
    if(chars.length == 1){
      chars[0]^=56;
    }
    return chars;
  }
}
