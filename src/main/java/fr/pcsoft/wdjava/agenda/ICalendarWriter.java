/*
 * Writes a component tree as iCalendar text through the folding base writer. writeCalendar starts
 * a recursive walk in which each component writes a begin line, a version line when it is a
 * calendar root, its properties, its children and an end line. writeParamProperty builds every
 * line: the name, each non-empty parameter with comma-joined values, a colon, the escaped value,
 * then constants[4]. Parameter values lose control characters and double quotes; property values
 * get newlinePattern matches replaced by constants[0].
 */
package fr.pcsoft.wdjava.agenda;

import fr.pcsoft.wdjava.core.utils.FoldingWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.BitSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Classe responsable de l'écriture des propriétés iCal
 * <ul>
 * <li>Gestion du folding des lignes de plus de 75 caractères</li>
 * <li>On <b>supprime</b> les caractères de contrôle des valeurs de paramètres</li>
 * </ul>
 */
final class ICalendarWriter extends FoldingWriter {
    private static final String[] constants;

    static {
        constants = new String[]{
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars(""))
        };
    }

    private static final Pattern unsafePattern = Pattern.compile(decode(toChars("")));
    private static final Pattern newlinePattern = Pattern.compile(decode(toChars("")));

    private static final BitSet controlChars;

    static {
        // Flags 0 to 31 and 127. Characters above 127 are never flagged, because BitSet.get
        // returns false beyond the set bits.
        BitSet set = new BitSet(128);
        set.set(0, 32);
        set.set(127);

        // CTL Allowed separators TAB = U+0009 LF = U+000A CR = U+000D
        set.set(9, false);
        set.set(10, false);
        set.set(13, false);

        controlChars = new BitSet(128);
        controlChars.or(set);
    }

    private void writeVersion() throws IOException {
        writeSimpleProperty(constants[2], ICalendarVersion.V2_0.getVersion());
    }

    private String stripControlChars(String string) {
        StringBuilder builder = null;
        int length = string.length();
        for (int index = 0; index < length; ++index) {
            char character = string.charAt(index);
            if (controlChars.get(character)) {
                if (builder != null) continue;
                builder = new StringBuilder(string.length());
                builder.append(string.substring(0, index));
                continue;
            }
            if (builder == null) continue;
            builder.append(character);
        }
        return builder != null ? builder.toString() : string;
    }

    /**
     * Properties and children are maps from name to list. Every list element is written in the
     * maps' iteration order, and the same holder reaches every nested component.
     */
    private void writeComponent(CalendarComponent component, TimeZoneHolder holder) throws IOException {
        this.writeBegin(component.getComponentName());
        if (component instanceof WDICalendar.ICalendar) {
            this.writeVersion();
        }
        Iterator propertyIterator = component.properties.iterator();
        while (propertyIterator.hasNext()) {
            for (CalendarItem item : (List<CalendarItem>) ((Map.Entry) propertyIterator.next()).getValue()) {
                this.writeProperty(item, holder);
            }
        }
        Iterator childIterator = component.children.iterator();
        while (childIterator.hasNext()) {
            for (CalendarComponent child : (List<CalendarComponent>) ((Map.Entry) childIterator.next()).getValue()) {
                this.writeComponent(child, holder);
            }
        }
        this.writeEnd(component.getComponentName());
    }

    public ICalendarWriter(Writer writer) {
        super(writer, 75);
    }

    /**
     * The value is encoded before anything is appended. A null params writes only name, colon and
     * value, and a parameter with an empty list is skipped, so no bare "KEY=" appears.
     */
    private void writeParamProperty(String name, ParameterSet params, String value) throws IOException {
        String encodedValue = this.encodeValue(value);
        this.append(name);
        if (params != null) {
            for (Map.Entry<String, List<String>> param : params) {
                String key = param.getKey();
                List<String> values = param.getValue();
                if (values.isEmpty()) continue;
                this.append(';').append(key).append('=');
                boolean first = true;
                for (String paramValue : values) {
                    if (!first) {
                        this.append(',');
                    }
                    String escaped = this.escapeParam(paramValue);
                    // Quotes are added only when unsafePattern matches the whole value.
                    // escapeParam has already turned every double quote into a single quote, so
                    // the value cannot close them early.
                    if (unsafePattern.matcher(escaped).matches()) {
                        this.append('\"');
                        this.append(escaped);
                        this.append('\"');
                    } else {
                        this.append(escaped);
                    }
                    first = false;
                }
            }
        }
        this.append(':');
        this.append(encodedValue);
        this.append(constants[4]);
    }

    /**
     * TAB, LF and CR survive stripControlChars, so only the newlinePattern replacement decides
     * whether they stay.
     */
    private String escapeParam(String string) {
        string = this.stripControlChars(string).replace('\"', '\'');
        return newlinePattern.matcher(string).replaceAll(" ");
    }

    private void writeSimpleProperty(String name, String value) throws IOException {
        this.writeParamProperty(name, null, value);
    }

    /**
     * A null value becomes empty, so the line still ends with the name and a colon.
     */
    private String encodeValue(String string) {
        if (string == null) {
            return "";
        }
        return this.escapeNewlines(string);
    }

    /**
     * Each call builds a fresh TimeZoneHolder that every property of the tree receives through
     * getParameters.
     */
    public final void writeCalendar(WDICalendar.ICalendar iCalendar) throws IOException {
        this.writeComponent(iCalendar, new TimeZoneHolder(null));
    }

    private void writeBegin(String componentName) throws IOException {
        this.writeSimpleProperty(constants[1], componentName);
    }

    private String escapeNewlines(String string) {
        return newlinePattern.matcher(string).replaceAll(constants[0]);
    }

    private void writeProperty(CalendarItem item, TimeZoneHolder timeZoneHolder) throws IOException {
        this.writeParamProperty(item.getName(), item.getParameters(timeZoneHolder), item.format());
    }

    private void writeEnd(String componentName) throws IOException {
        this.writeSimpleProperty(constants[3], componentName);
    }

    /**
     * XORs each character in place with one of five key characters, chosen by index modulo 5, and
     * interns the result.
     */
    private static String decode(char[] arrc) {
        int n = arrc.length;
        int n2 = 0;
        while (n > n2) {
            char c = arrc[n2];
            int n3 = n2 % 5;
            char c2 = n3 != 0 ? (n3 != 1 ? (n3 != 2 ? (n3 != 3 ? (char) 116 : '\u001b') : 'T') : 'S') : 'P';
            arrc[n2] = (char) (c ^ c2);

            ++n2;
        }
        return new String(arrc).intern();
    }

    /**
     * A single-character input is XORed with 116 first; longer inputs are returned unchanged as a
     * char array.
     */
    private static char[] toChars(String string) {
        char[] arrc;
        char[] arrc2 = string.toCharArray();
        if (arrc2.length == 1) {
            arrc = arrc2;
            arrc2[0] = (char) (arrc2[0] ^ 116);
        } else {
            arrc = arrc2;
        }
        return arrc;
    }
}
