/*
 * Builds Organizer entries. The full form takes the organizer's value from the raw text through
 * NamedValueProperty.extractValue. Its first constructor argument comes from the parameter set
 * under a constant key, or is an empty string when no parameter set is given. The options argument
 * is ignored, and the no-argument form builds an empty Organizer.
 */
package fr.pcsoft.wdjava.agenda;

final class OrganizerFactory implements ItemFactory<WDICalendar.Organizer> {
    /**
     * Computed once at class load by decrypt and interned, then used as the lookup key into the
     * parameter set.
     */
    private static final String organizerKey = decrypt(toXorChars(""));

    @Override
    public WDICalendar.Organizer create(String value, Options options, ParameterSet params) {
        return new WDICalendar.Organizer(params != null ? params.getValue(organizerKey) : "", NamedValueProperty.extractValue(value));
    }

    @Override
    public WDICalendar.Organizer create() {
        return new WDICalendar.Organizer();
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
                    value[index] = (char) (currentChar ^ 63);
                    break;
                case 1:
                    value[index] = (char) (currentChar ^ 77);
                    break;
                case 2:
                    value[index] = (char) (currentChar ^ 39);
                    break;
                case 3:
                    value[index] = (char) (currentChar ^ 89);
                    break;
                default:
                    value[index] = (char) (currentChar ^ 55);
                    break;
            }
        }
        return new String(value).intern();
    }

    /**
     * Only a one-character operand is changed here, XORed with the fifth value. decrypt then XORs
     * it again at index 0.
     */
    private static char[] toXorChars(String operand) {
        char[] valueChars = operand.toCharArray();

        if (valueChars.length == 1) {
            valueChars[0] ^= 55;
        }

        return valueChars;
    }
}
