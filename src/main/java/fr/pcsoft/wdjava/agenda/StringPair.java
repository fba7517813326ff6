/*
 * Mutable holder of two strings, first and second, each read and replaced through its own getter
 * and setter; neither is checked for null.
 */
package fr.pcsoft.wdjava.agenda;

final class StringPair {
  private String first;
  private String second;

  public final String getSecond() {
    return this.second;
  }

  public StringPair(String first, String second) {
    this.first = first;
    this.second = second;
  }

  public final String getFirst() {
    return this.first;
  }

  public final void setFirst(String first) {
    this.first = first;
  }

  public final void setSecond(String second) {
    this.second = second;
  }
}
