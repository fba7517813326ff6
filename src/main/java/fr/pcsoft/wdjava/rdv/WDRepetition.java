package fr.pcsoft.wdjava.rdv;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDStringUtils;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.core.utils.DayOfWeekUtils;
import fr.pcsoft.wdjava.core.utils.ScheduleFields;

import java.text.ParseException;
import java.util.Calendar;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Set;

/**
 * Répétition d'un rendez-vous : type, planification (minutes, heures, jours du mois, jours de la semaine, mois)
 * et fin (date ou nombre d'occurrences).
 */
public class WDRepetition
	extends WDObjet
{
	private static final Set<EWDPropriete> PROPRIETES = EnumSet.of( EWDPropriete.PROP_TYPE , EWDPropriete.PROP_MINUTE ,
		EWDPropriete.PROP_HEURE , EWDPropriete.PROP_JOURDUMOIS , EWDPropriete.PROP_JOURDELASEMAINE , EWDPropriete.PROP_MOIS ,
		EWDPropriete.PROP_DATEFIN , EWDPropriete.PROP_TYPEFIN , EWDPropriete.PROP_OCCURRENCE );

	private final EnumMap<EWDPropriete,WDObjet> proprietes = new EnumMap<EWDPropriete,WDObjet>( EWDPropriete.class );

	public WDRepetition()
	{
	}

	/**
	 * Valeur d'une propriété de la répétition (chaîne vide tant qu'elle n'est pas renseignée).
	 */
	@Override
	public WDObjet getProp( EWDPropriete propriete )
	{
		if( !PROPRIETES.contains( propriete ) )
		{
			return super.getProp( propriete );
		}
		WDObjet valeur = proprietes.get( propriete );
		return valeur != null ? valeur : new WDChaine( "" );
	}

	@Override
	public void setProp( EWDPropriete propriete , WDObjet valeur )
	{
		if( !PROPRIETES.contains( propriete ) )
		{
			super.setProp( propriete , valeur );
			return;
		}
		proprietes.put( propriete , valeur.getClone() );
	}

	public String getMinutesText()
	{
		return getProp( EWDPropriete.PROP_MINUTE ).getString();
	}

	public String getHoursText()
	{
		return getProp( EWDPropriete.PROP_HEURE ).getString();
	}

	public String getDaysOfMonthText()
	{
		return getProp( EWDPropriete.PROP_JOURDUMOIS ).getString();
	}

	public String getDaysOfWeekText()
	{
		return getProp( EWDPropriete.PROP_JOURDELASEMAINE ).getString();
	}

	public String getMonthsText()
	{
		return getProp( EWDPropriete.PROP_MOIS ).getString();
	}

	/**
	 * Planification de la répétition : un champ non renseigné prend la valeur de la date de référence.
	 *
	 * @throws ParseException si une valeur sort de l'intervalle de son champ.
	 */
	public ScheduleFields getSchedule( WDDateHeure reference ) throws ParseException
	{
		Calendar calendar = WDStringUtils.getCalendar();
		calendar.setTimeInMillis( reference.getTimeInMillis() );
		ScheduleFields schedule = new ScheduleFields();
		schedule.put( ScheduleFields.MINUTE , getMinutesText() , 0 , 59 , reference.getMinute() );
		schedule.put( ScheduleFields.HOUR , getHoursText() , 0 , 23 , reference.getHour() );
		schedule.put( ScheduleFields.DAY_OF_MONTH , getDaysOfMonthText() , 1 , 31 , reference.getDay() );
		schedule.put( ScheduleFields.MONTH , getMonthsText() , 1 , 12 , reference.getMonth() );
		schedule.put( ScheduleFields.DAY_OF_WEEK , getDaysOfWeekText() , 1 , 7 ,
			DayOfWeekUtils.fromCalendarDay( calendar.get( Calendar.DAY_OF_WEEK ) ) );
		return schedule;
	}

	@Override
	public String getString()
	{
		return getNomType();
	}
}
