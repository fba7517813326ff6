/*
 * Exception carrying a detail text and a line number, both read back through getters; the message
 * passed to IOException is always empty.
 */
package fr.pcsoft.wdjava.agenda;

import java.io.IOException;

final class AgendaIoException extends IOException {
  private final String detail;
  private final int lineNumber;

  public AgendaIoException(String detail, int lineNumber) {
    super("");
    this.detail = detail;
    this.lineNumber = lineNumber;
  }

  public int getLineNumber() {
    return this.lineNumber;
  }

  public String getDetail() {
    return this.detail;
  }
}
