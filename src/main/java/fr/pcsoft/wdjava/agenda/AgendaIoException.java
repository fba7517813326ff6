package fr.pcsoft.wdjava.agenda;

import java.io.IOException;

final class AgendaIoException extends IOException {
  private final String detail;
  private final int code;

  public AgendaIoException(String detail, int code) {
    super("");
    this.detail = detail;
    this.code = code;
  }

  public int getCode() {
    return this.code;
  }

  public String getDetail() {
    return this.detail;
  }
}
