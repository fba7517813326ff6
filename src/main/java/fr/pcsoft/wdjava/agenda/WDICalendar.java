/*
 * Reads iCalendar or vCalendar text into calendar components and keeps the registries that map
 * names to types. A static block fills four maps once: component name to class, component class to
 * factory, property name to class and property class to factory. It learns each name by building
 * one throw-away instance from the factory. read drives a ContentLineParser and hands each line to
 * a ComponentHandler as a begin, an end or a property. The nested classes fix each property's
 * converter and its WL property. The TEXT helpers escape and unescape values.
 */
package fr.pcsoft.wdjava.agenda;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.utils.StringUtils;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Format iCalendar : lecture d'un flux, registres des composants et des propriétés connus, convertisseurs et
 * types des composants et des propriétés.
 */
final class WDICalendar {

	private static final String BEGIN = "";
	private static final String END = "";

	/**
	 * These are shared, stateless instances; stringConverter is the very same object as
	 * textConverter, so the two parse and format alike.
	 */
	static final Converter<DateTimeValue> dateTimeConverter = new DateTimeConverter();
	static final Converter<Integer> integerConverter = new IntegerConverter();
	static final Converter<StringPair> stringPairConverter = new ContactConverter();
	static final Converter<String> textConverter = new TextConverter();
	static final Converter<String> stringConverter = textConverter;

	/**
	 * All four maps are written only during class initialisation, by the static block and
	 * registerComponent; after that they are only read by the lookups below.
	 */
	private static final Map<String, Class<? extends CalendarComponent>> componentClasses = new HashMap<>();
	private static final Map<Class<?>, ComponentFactory<?>> componentFactories = new HashMap<>();
	private static final Map<String, Class<? extends CalendarItem>> propertyClasses = new HashMap<>();
	private static final Map<Class<?>, ItemFactory<?>> itemFactories = new HashMap<>();

	static {
		final ICalendarFactory calendarFactory = new ICalendarFactory();
		// Un calendrier lu ne reçoit pas les propriétés par défaut d'un calendrier à écrire
		registerComponent( new ComponentFactory<ICalendar>() {
			@Override
			public ICalendar create() {
				return calendarFactory.createEmpty();
			}

			@Override
			public ICalendar createWithDefaults() {
				return calendarFactory.create();
			}
		} );
		registerComponent( new EventFactory() );
		// Each factory's create() is called once, only to learn the property's name and runtime
		// class; that class is the key getItemFactory expects, so a lookup with any other class
		// returns null.
		ItemFactory<?>[] factories = { new AttendeeFactory(), new CategoriesFactory(), new CommentFactory(), new DateEndFactory(),
				new DateStartFactory(), new DateTimeStampFactory(), new DescriptionFactory(), new LocationFactory(),
				new OrganizerFactory(), new PriorityFactory(), new RecurrenceRuleFactory(), new TimezoneIdFactory(),
				new UidFactory() };
		for( ItemFactory<?> factory : factories ) {
			CalendarItem item = factory.create();
			// A later factory whose item has the same name replaces the earlier entry in
			// propertyClasses.
			propertyClasses.put( item.getName(), item.getClass() );
			itemFactories.put( item.getClass(), factory );
		}
	}

	private WDICalendar() {}

	/**
	 * The factory builds one instance to find the component's name and class, and the same factory
	 * object is then stored for that class.
	 */
	private static void registerComponent( ComponentFactory<?> factory ) {
		CalendarComponent component = factory.create();
		componentClasses.put( component.getComponentName(), component.getClass() );
		componentFactories.put( component.getClass(), factory );
	}

	/**
	 * Lit les calendriers d'un flux iCalendar ou vCalendar.
	 *
	 * @throws AgendaIoException sur une ligne mal formée.
	 */
	static List<ICalendar> read( Reader reader ) throws IOException {
		// A single ContentLine is reused: each parse call refills it and returns false at the end
		// of the input, so a handler must not keep the line object itself.
		ContentLineParser parser = new ContentLineParser( reader );
		ComponentHandler handler = new ComponentHandler();
		ContentLine line = new ContentLine();
		while( parser.parse( line ) ) {
			if( BEGIN.equalsIgnoreCase( line.name ) ) {
				handler.begin( line.value );
			} else if( END.equalsIgnoreCase( line.name ) ) {
				handler.end( line.value );
			} else {
				handler.addProperty( line.name, line.value, line.parameters );
			}
		}
		return handler.getCalendars();
	}

	/**
	 * Classe du composant de ce nom (sans casse), null s'il est inconnu.
	 */
	static Class<? extends CalendarComponent> getComponentClass( String name ) {
		// A null name returns null without a lookup; any other name is upper-cased with the
		// default locale before the search.
		return name != null ? componentClasses.get( name.toUpperCase() ) : null;
	}

	@SuppressWarnings("unchecked")
	static <T extends CalendarComponent> ComponentFactory<T> getComponentFactory( Class<T> type ) {
		// The unchecked cast holds because registerComponent stores each class with the factory
		// that produced it.
		return (ComponentFactory<T>) componentFactories.get( type );
	}

	/**
	 * Classe de la propriété de ce nom (sans casse), null si elle est inconnue.
	 */
	static Class<? extends CalendarItem> getPropertyClass( String name ) {
		return name != null ? propertyClasses.get( name.toUpperCase() ) : null;
	}

	@SuppressWarnings("unchecked")
	static <T extends CalendarItem> ItemFactory<T> getItemFactory( Class<T> type ) {
		return (ItemFactory<T>) itemFactories.get( type );
	}

	/**
	 * Texte d'une valeur TEXT : \n, \, \; et \\ redeviennent saut de ligne, virgule, point-virgule et \.
	 */
	static String decodeText( String text ) {
		// Text without a backslash comes back as the same instance, and null stays null.
		if( text == null || text.indexOf( '\\' ) < 0 ) {
			return text;
		}
		StringBuilder sb = new StringBuilder( text.length() );
		for( int i = 0; i < text.length(); i++ ) {
			char c = text.charAt( i );
			// A backslash drops out and the next character is kept as it is, except n or N, which
			// become a line break; for example a\,b\nc reads as a,b then a line break then c. A
			// lone trailing backslash is kept.
			if( c == '\\' && i + 1 < text.length() ) {
				c = text.charAt( ++i );
				sb.append( c == 'n' || c == 'N' ? '\n' : c );
			} else {
				sb.append( c );
			}
		}
		return sb.toString();
	}

	/**
	 * Valeur TEXT d'un texte : inverse de decodeText.
	 */
	static String encodeText( String text ) {
		// Unlike decodeText, null gives empty text here.
		if( text == null ) {
			return "";
		}
		StringBuilder sb = new StringBuilder( text.length() );
		for( int i = 0; i < text.length(); i++ ) {
			char c = text.charAt( i );
			// For example a;b,c becomes a\;b\,c.
			if( c == '\\' || c == ',' || c == ';' ) {
				sb.append( '\\' ).append( c );
			} else if( c == '\n' ) {
				sb.append( "\\n" );
			} else if( c != '\r' ) {
				sb.append( c );
			}
		}
		return sb.toString();
	}

	/**
	 * Même rôle que decodeText.
	 */
	static String unescape( String text ) {
		return decodeText( text );
	}

	static String normalizeName( String name ) {
		return StringUtils.normalizeName( name );
	}

	/**
	 * Morceaux d'un texte coupé au séparateur, chacun lu par le convertisseur.
	 */
	static <T> List<T> split( String text, char separator, Converter<T> converter ) {
		List<T> pieces = new ArrayList<T>();
		int start = 0;
		// The loop runs one step past the end so the last piece is added. For example, a,,b split
		// on a comma gives the pieces a, empty and b, and empty text gives one empty piece. A null
		// text throws NullPointerException.
		for( int i = 0; i <= text.length(); i++ ) {
			if( i == text.length() || text.charAt( i ) == separator ) {
				pieces.add( converter.parse( text.substring( start, i ) ) );
				start = i + 1;
			}
		}
		return pieces;
	}

	/**
	 * Calendrier : racine d'un flux.
	 */
	static class ICalendar extends CalendarComponent {
		/**
		 * The cast makes the call bind to the superclass constructor that takes an XmlWriter.
		 */
		ICalendar() {
			super( (XmlWriter) null );
		}

		@Override
		public String getComponentName() {
			return "";
		}
	}

	/**
	 * Événement.
	 */
	static class Event extends CalendarComponent {
		Event() {
			super( (XmlWriter) null );
		}

		@Override
		public String getComponentName() {
			return "";
		}

		/**
		 * Même rôle que storeProperty : la propriété remplace celles de sa classe.
		 */
		void setProperty( CalendarItem property ) {
			// Any existing property of the same class is replaced rather than added to.
			storeProperty( property );
		}
	}

	static class Attendee extends NamedValueProperty {
		Attendee() {}

		Attendee( String name, String address ) {
			super( name, address );
		}

		@Override
		String getName() {
			return "";
		}

		/**
		 * Null means this property has no associated WL property; Description, Location, DateStart
		 * and DateEnd are the only classes here that return one.
		 */
		@Override
		EWDPropriete getWDProperty() {
			return null;
		}
	}

	static class Organizer extends NamedValueProperty {
		Organizer() {}

		Organizer( String name, String address ) {
			super( name, address );
		}

		@Override
		String getName() {
			return "";
		}

		@Override
		EWDPropriete getWDProperty() {
			return null;
		}
	}

	static class Categories extends StringProperty {
		Categories() {}

		Categories( String raw, ParameterSet params ) {
			super( raw, params );
		}

		@Override
		String getName() {
			return "";
		}

		@Override
		EWDPropriete getWDProperty() {
			return null;
		}
	}

	static class Comment extends StringProperty {
		Comment() {}

		Comment( String raw, ParameterSet params ) {
			super( raw, params );
		}

		@Override
		String getName() {
			return "";
		}

		@Override
		EWDPropriete getWDProperty() {
			return null;
		}
	}

	static class Description extends StringProperty {
		Description() {}

		Description( String raw, ParameterSet params ) {
			super( raw, params );
		}

		@Override
		String getName() {
			return "";
		}

		@Override
		EWDPropriete getWDProperty() {
			return EWDPropriete.PROP_CONTENU;
		}
	}

	static class Location extends StringProperty {
		Location() {}

		Location( String raw, ParameterSet params ) {
			super( raw, params );
		}

		@Override
		String getName() {
			return "";
		}

		@Override
		EWDPropriete getWDProperty() {
			return EWDPropriete.PROP_LIEU;
		}
	}

	static class TimezoneId extends StringProperty {
		TimezoneId() {}

		TimezoneId( String raw, ParameterSet params ) {
			super( raw, params );
		}

		@Override
		String getName() {
			return "";
		}

		@Override
		EWDPropriete getWDProperty() {
			return null;
		}
	}

	static class Uid extends StringProperty {
		Uid() {}

		Uid( String raw, ParameterSet params ) {
			super( raw, params );
		}

		/**
		 * Nouvel identifiant unique.
		 */
		static Uid generate() {
			Uid uid = new Uid();
			// Each call yields a fresh random UUID in its 36-character text form.
			uid.setValue( UUID.randomUUID().toString() );
			return uid;
		}

		@Override
		String getName() {
			return "";
		}

		@Override
		EWDPropriete getWDProperty() {
			return null;
		}
	}

	/**
	 * Produit qui a écrit le calendrier.
	 */
	static class ProductId extends StringProperty {
		static ProductId createDefault() {
			ProductId id = new ProductId();
			// The value is built from this class's package name, giving
			// -//fr.pcsoft.wdjava.agenda//EN.
			id.setValue( "-//" + WDICalendar.class.getPackage().getName() + "//EN" );
			return id;
		}

		@Override
		String getName() {
			return "";
		}

		@Override
		EWDPropriete getWDProperty() {
			return null;
		}
	}

	static class DateStart extends DateTimeProperty {
		DateStart() {}

		DateStart( String raw, ParameterSet params ) {
			super( raw, params );
		}

		@Override
		String getName() {
			return "";
		}

		@Override
		EWDPropriete getWDProperty() {
			return EWDPropriete.PROP_DATEDEBUT;
		}
	}

	static class DateEnd extends DateTimeProperty {
		DateEnd() {}

		DateEnd( String raw, ParameterSet params ) {
			super( raw, params );
		}

		@Override
		String getName() {
			return "";
		}

		@Override
		EWDPropriete getWDProperty() {
			return EWDPropriete.PROP_DATEFIN;
		}
	}

	static class DateTimeStamp extends DateTimeProperty {
		DateTimeStamp() {}

		DateTimeStamp( String raw, ParameterSet params ) {
			super( raw, params );
		}

		@Override
		String getName() {
			return "";
		}

		@Override
		EWDPropriete getWDProperty() {
			return null;
		}
	}

	static class Priority extends IntegerProperty {
		Priority() {}

		Priority( String raw, ParameterSet params ) {
			super( raw, params );
		}

		@Override
		String getName() {
			return "";
		}

		@Override
		EWDPropriete getWDProperty() {
			return null;
		}
	}

	/**
	 * Règle de répétition (RRULE).
	 */
	static class RecurrenceRule extends CalendarProperty<RepetitionRule> {
		/**
		 * This must be static: CalendarProperty's constructor calls getConverter before this
		 * subclass's instance fields are set.
		 */
		private static final Converter<RepetitionRule> parser = new RecurrenceRuleParser();

		RecurrenceRule() {}

		RecurrenceRule( String raw, ParameterSet params ) {
			super( raw, params );
		}

		@Override
		protected Converter<RepetitionRule> getConverter() {
			return parser;
		}

		@Override
		protected RepetitionRule createDefaultValue() {
			// The no-argument constructor stores a fresh rule from here, so isEmpty stays false
			// until setValue(null) is called.
			return new RepetitionRule();
		}

		/**
		 * La règle n'a pas de propriété WL associée : rien n'est recopié.
		 */
		@Override
		protected void copyTo( WDObjet value ) {
		}

		@Override
		public boolean isEmpty() {
			return value == null;
		}

		@Override
		String getName() {
			return "";
		}

		@Override
		EWDPropriete getWDProperty() {
			return null;
		}
	}
}
