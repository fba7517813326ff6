/*
 * Converts between text and a StringPair contact value. Formatting emits only the pair's second
 * element, prefixed with a constant key, and gives an empty string when the pair is null or its
 * second element is empty. Parsing splits the text with StringUtils.split and keeps the first two
 * parts as the pair's first and second elements, defaulting each to an empty string.
 */
package fr.pcsoft.wdjava.agenda;

import fr.pcsoft.wdjava.core.utils.StringUtils;

final class ContactConverter implements Converter<StringPair> {
    /**
     * Computed once at class load by decrypt and interned.
     */
    private static final String contactKey = decrypt(toXorChars(""));

    @Override
    public String format(StringPair value) {
        String contact = value != null ? value.getSecond() : "";
        if (!StringUtils.isEmpty(contact)) {
            return contactKey + contact;
        } else {
            return "";
        }
    }

    @Override
    public StringPair parse(String text) {
        String primary = "";
        String secondary = "";
        // Parts beyond the second are dropped, and a missing part leaves its element empty.
        String[] parts = StringUtils.split(text);
        if (parts.length > 0) {
            primary = parts[0];
        }
        if (parts.length > 1) {
            secondary = parts[1];
        }
        return new StringPair(primary, secondary);
    }

    /**
     * Transforms the array in place and returns the interned result. Each character is XORed with
     * one of five fixed values, chosen by its index modulo 5.
     */
    private static String decrypt(char[] value) {
        for (int index = 0, count = value.length; count > index; index++) {
            char currentChar = value[index];

            switch (index % 5) {
                case 0:
                    value[index] = (char) (currentChar ^ 30);
                    break;
                case 1:
                    value[index] = (char) (currentChar ^ 118);
                    break;
                case 2:
                    value[index] = (char) (currentChar ^ 13);
                    break;
                case 3:
                    value[index] = (char) (currentChar ^ 53);
                    break;
                default:
                    value[index] = (char) (currentChar ^ 65);
                    break;
            }
        }
        return new String(value).intern();
    }

    /**
     * A one-character operand is XORed with the fifth value before decrypt runs. Operands of any
     * other length pass through unchanged.
     */
    private static char[] toXorChars(String operand) {
        char[] valueChars = operand.toCharArray();

        if (valueChars.length == 1) {
            valueChars[0] ^= 65;
        }

        return valueChars;
    }
}
