/*
 * Holds the zone that date-time properties write into their parameters. It starts as the JVM
 * default and can be replaced by a TimeZone or by an ID resolved through TimeZoneUtils.
 */
package fr.pcsoft.wdjava.agenda;

import fr.pcsoft.wdjava.core.utils.TimeZoneUtils;

import java.util.TimeZone;

final class TimeZoneHolder {

	/**
	 * Read once at construction; later changes to the JVM default do not reach an existing holder.
	 */
	private TimeZone timeZone = TimeZone.getDefault();

	public final void setTimeZone( TimeZone timeZone ) {
		this.timeZone = timeZone;
	}

	private TimeZoneHolder() {}

	TimeZoneHolder( fr.pcsoft.wdjava.agenda.XmlWriter xmlWriter ) {
		this();
	}

	public final void setTimeZone( String timeZoneId ) {
		this.timeZone = TimeZoneUtils.getTimeZone( timeZoneId );
	}

	public final TimeZone getTimeZone() {
		return timeZone;
	}
}
