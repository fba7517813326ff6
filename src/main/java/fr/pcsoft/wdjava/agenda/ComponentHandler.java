package fr.pcsoft.wdjava.agenda;

import fr.pcsoft.wdjava.core.debug.DebugLogger;

import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

final class ComponentHandler {
    private static final String[] constants;

    static {
        constants = new String[]{
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars(""))
        };
    }

    private List<WDICalendar.ICalendar> calendars = new LinkedList<>();
    private WDICalendar.ICalendar rootCalendar = null;
    private Stack<CalendarComponent> components = new Stack<>();

    private Stack<String> pendingNames = null;
    private ICalendarVersion current = null;

    public final void begin(String componentName) {
        if (rootCalendar == null && !constants[1].equalsIgnoreCase(componentName)) {
            return;
        }

        final Class<? extends CalendarComponent> type = WDICalendar.getComponentClass(componentName);
        if (type != null) {
            if (hasPendingNames()) {
                return;
            }

            final CalendarComponent current = !components.isEmpty() ? components.peek() : null;
            CalendarComponent component = WDICalendar.getComponentFactory(type).create();
            components.push(component);
            if (current == null) {
                DebugLogger.checkInstanceOf(component, WDICalendar.ICalendar.class, constants[0]);
                rootCalendar = (WDICalendar.ICalendar) component;
                calendars.add(rootCalendar);
                return;
            }
            current.addChild(component);
        } else {
            if (pendingNames == null) {
                pendingNames = new Stack<>();
            }
            pendingNames.push(componentName);
        }
    }

    // Les valeurs de paramètre sans nom sont rattachées au paramètre dont elles relèvent
    private void applyParams(ParameterSet params) {
        List<String> unnamedValues = params.getValues(null);
        if (unnamedValues != null && !unnamedValues.isEmpty()) {
            for (String value : unnamedValues) {
                String name = Options.get(value) != null ? constants[4] : (ParameterEncoding.get(value) == null ? constants[5] : constants[6]);
                params.addValue(name, value);
            }
            params.removeValues(null);
        }
    }

    public final void end(String name) {
        Class type = WDICalendar.getComponentClass(name);
        if (type != null) {
            if (hasPendingNames()) {
                return;
            }

            CalendarComponent component;
            do {
                component = components.isEmpty() ? null : components.pop();
            } while (component != null && !component.getClass().equals(type));

            DebugLogger.checkNotNull(component, constants[2]);
        } else {
            String pendingName = null;
            if (pendingNames != null) {
                do {
                    pendingName = pendingNames.isEmpty() ? null : pendingNames.pop();
                } while (pendingName != null && !pendingName.equalsIgnoreCase(name));
            }

            DebugLogger.checkNotNull(pendingName, constants[2]);
        }
    }

    public final void addProperty(String name, String value, ParameterSet params) {
        if (this.hasPendingNames()) {
            return;
        }

        Class propertyType = WDICalendar.getPropertyClass(name);
        CalendarItem property = null;
        if (propertyType != null) {
            if (params != null) {
                this.applyParams(params);
            }

            Options options = params != null ? params.lookup() : null;
            CalendarComponent current = !components.isEmpty() ? components.peek() : null;

            DebugLogger.checkNotNull(current, constants[3]);
            if (current != null) {
                property = WDICalendar.getItemFactory(propertyType).create(value, options, params);
                if (property != null) {
                    current.addProperty(property);
                }
            }
        }
    }

    // Calendriers lus
    final List<WDICalendar.ICalendar> getCalendars() {
        return calendars;
    }

    private boolean hasPendingNames() {
        return this.pendingNames != null && !this.pendingNames.isEmpty();
    }

    private static String decode(char[] arrc) {
        int n = arrc.length;
        int n2 = 0;
        while (n > n2) {
            char c = arrc[n2];
            int n3 = n2 % 5;
            char c2 = n3 != 0 ? (n3 != 1 ? (n3 != 2 ? (n3 != 3 ? (char) 107 : '\u000e') : '\r') : '\u0003') : '<';
            arrc[n2] = (char) (c ^ c2);

            ++n2;
        }
        return new String(arrc).intern();
    }

    private static char[] toChars(String string) {
        char[] arrc;
        char[] arrc2 = string.toCharArray();
        if (arrc2.length == 1) {
            arrc = arrc2;
            arrc2[0] = (char) (arrc2[0] ^ 107);
        } else {
            arrc = arrc2;
        }
        return arrc;
    }
}
