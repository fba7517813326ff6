/*
 * String-to-string map of property parameters, built on KeyValueMap. It exposes constant key names
 * for callers and resolves its Options through the name stored under keyRule.
 */
package fr.pcsoft.wdjava.agenda;

import fr.pcsoft.wdjava.core.utils.KeyValueMap;

final class ParameterSet extends KeyValueMap<String, String> {
    /**
     * Each key is computed once at class load by decrypt and interned, so keys with equal text are
     * the same String instance.
     */
    public static final String keyRule = decrypt(toXorChars(""));
    public static final String keyOwner = decrypt(toXorChars(""));
    public static final String keyList = decrypt(toXorChars(""));
    public static final String keyEnd = decrypt(toXorChars(""));
    public static final String keyDefault = decrypt(toXorChars(""));

    public ParameterSet() {
        super(0);
    }

    /**
     * Returns null when nothing is stored under keyRule. Otherwise it passes the stored name to
     * Options.get and returns that result as is.
     */
    public Options lookup() {
        String ruleName = getValue(keyRule);
        return ruleName == null ? null : Options.get(ruleName);
    }

    /**
     * Rewrites the array in place and returns the interned string. Each character is XORed with
     * one of five fixed values, chosen by its index modulo 5.
     */
    private static String decrypt(char[] value) {
        for (int index = 0, count = value.length; count > index; index++) {
            char currentChar = value[index];

            switch (index % 5) {
                case 0:
                    value[index] = (char) (currentChar ^ 56);
                    break;
                case 1:
                    value[index] = (char) (currentChar ^ 79);
                    break;
                case 2:
                    value[index] = (char) (currentChar ^ 127);
                    break;
                case 3:
                    value[index] = (char) (currentChar ^ 119);
                    break;
                default:
                    value[index] = (char) (currentChar ^ 4);
                    break;
            }
        }
        return new String(value).intern();
    }

    /**
     * Only a one-character operand is changed here, XORed with the fifth value before decrypt
     * processes it.
     */
    private static char[] toXorChars(String operand) {
        char[] valueChars = operand.toCharArray();

        if (valueChars.length == 1) {
            valueChars[0] ^= 4;
        }

        return valueChars;
    }
}
