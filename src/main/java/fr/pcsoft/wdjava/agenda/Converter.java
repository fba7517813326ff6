/*
 * Two-way conversion between the text form of a value and its typed form T.
 */
package fr.pcsoft.wdjava.agenda;

interface Converter<T> {
    public T parse(String value);

    public String format(T value);
}
