/*
 * Represents an ISO 8601 duration such as -P1Y2M3DT4H5M6.789S for web-service exchange, keeping
 * each component as a non-negative count and the sign in a separate flag. setValue parses the text
 * in one left-to-right pass: digits accumulate until a designator letter assigns them, and the
 * order of components is enforced. Any format error is logged and leaves a zero duration. toString
 * writes all components back, the fraction only when non-zero, and conversions to and from WDDuree
 * fold years and months into days using fixed 360- and 30-day lengths.
 */
package fr.pcsoft.wdjava.ws.value;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDStringUtils;
import fr.pcsoft.wdjava.core.debug.DebugLogger;
import fr.pcsoft.wdjava.core.types.WDDuree;

public class IsoDuration extends AbstractValue
{
	private int		years	= 0;
	private int		months	= 0;
	private int		days	= 0;
	private int		hours	= 0;
	private int		minutes	= 0;
	private int		seconds	= 0;
	/**
	 * Milliseconds of the seconds value; parsing keeps it between 0 and 999 because fraction
	 * digits are scaled to three places.
	 */
	private int		fraction= 0;
	private boolean	negative= false;

	@Override
	public String toString()
	{
		StringBuilder result = new StringBuilder();
		try
		{
			if(this.negative)
			{
				result.append('-');
			}
			result.append('P');
			result.append(this.years);
			result.append('Y');

			result.append(this.months);
			result.append('M');

			result.append(this.days);
			result.append(messages[0]);

			result.append(this.hours);
			result.append('H');

			result.append(this.minutes);
			result.append('M');

			result.append(this.seconds);

			if(this.fraction != 0)
			{
				result.append('.');
				// The fraction is padded to three digits through padWithZeros, since it counts
				// thousandths of a second.
				result.append(WDStringUtils.padWithZeros(this.fraction, 3));
			}
		}
		catch(IllegalArgumentException e)
		{
			throw e;
		}
		// Appended outside the try, so the text always ends with the seconds designator, even when
		// seconds and fraction are zero.
		result.append('S');
		return result.toString();
	}

	@Override
	public boolean setValue(Object p_value)
	{
		try
		{
			super.setValue(p_value);
			// Null becomes empty text, which the check below rejects, so a null input ends as a
			// zero duration.
			String pValue = "";
			if(p_value != null)
			{
				pValue = p_value.toString();
			}
			try
			{
				if(pValue.equals(""))
					throw new IllegalArgumentException(messages[20]);

				int length = pValue.length();
				char c;
				int index = 0;
				boolean isNegative = false;
				// An optional leading sign: only '-' sets the flag, while '+' is skipped.
				c = pValue.charAt(0);
				if(c == '-')
				{
					isNegative = true;
					index++;
				}
				else
				{
					if(c == '+')
						index++;
				}

				// P must follow the sign, so "-" alone or "5D" fail here.
				if(index >= length || pValue.charAt(index) != 'P')
					throw new IllegalArgumentException(messages[3]);

				index++;

				StringBuilder res = new StringBuilder();
				// A value of -1 marks a component not seen yet; the repeat and order checks below
				// rely on it.
				int yearTemp = -1;
				int monthTemp = -1;
				int dayTemp = -1;
				int hourTemp = -1;
				int minTemp = -1;
				// integer part of the seconds, held until the fraction is read
				int secTemp = -1;
				int secondsTemp = -1;
				int secFracTemp = -1;
				boolean datetime = false;
				// Digits collect in res until a designator consumes them; 'T' switches to the time
				// part and may appear only once.
				for(int i = index; i < length; i++)
				{
					c = pValue.charAt(i);
					if(Character.isDigit(c))
					{
						res.append(c);
					}
					else
					{
						if(c == 'T')
						{
							if(datetime)
								throw new IllegalArgumentException(messages[7]);
							datetime = true;
						}
						else
						{
							// A designator with no digits before it assigns 0, so "PTM" sets
							// minutes to 0.
							int resTemp = 0, digits = res.length();
							if(res.length() > 0)
							{
								try
								{
									resTemp = Integer.parseInt(res.toString());
								}
								catch(NumberFormatException e)
								{
									// Too many digits for an int end here and, through the outer
									// catch, give a zero duration.
									throw new IllegalArgumentException(messages[4]);
								}
								res.setLength(0);

							}
							// After a decimal point, the next designator must be S, in the time
							// part, with seconds not yet set.
							if(secTemp >= 0)
							{
								if(c != 'S')
									throw new IllegalArgumentException(messages[18]);

								if(!datetime)
									throw new IllegalArgumentException(messages[11]);

								if(secondsTemp != -1)
									throw new IllegalArgumentException(messages[21]);

								// Scales the fraction to milliseconds by its digit count: "PT1.5S"
								// gives 5 * 10^2 = 500, and "PT1.2345S" gives 1234 * 10^-1 =
								// 123.4, truncated to 123.
								secFracTemp = (int) (resTemp * Math.pow(10, 3 - digits));
								secondsTemp = secTemp;
								secTemp = -1;
							}
							else
							{
								if(c == '.')
								{
									// Keeps the integer seconds; the time-part check waits for the
									// closing S.
									secTemp = resTemp;
								}
								else
								{
									// In the time part M means minutes; hours must come before
									// minutes and seconds, and minutes before seconds.
									if(datetime)
									{
										if(c == 'Y' || c == 'D')
											throw new IllegalArgumentException(messages[17]);

										if(c == 'S')
										{
											if(secondsTemp != -1)
												throw new IllegalArgumentException(messages[21]);
											secondsTemp = resTemp;
											secFracTemp = 0;
										}
										else
										{
											if(c == 'M')
											{
												if(minTemp != -1)
													throw new IllegalArgumentException(messages[14]);

												if(secondsTemp != -1)
													throw new IllegalArgumentException(messages[2]);
												minTemp = resTemp;
											}
											else
											{
												if(c == 'H')
												{
													if(hourTemp != -1)
														throw new IllegalArgumentException(messages[10]);

													if(minTemp != -1)
														throw new IllegalArgumentException(messages[8]);

													if(secondsTemp != -1)
														throw new IllegalArgumentException(messages[13]);
													hourTemp = resTemp;
												}
											}
										}
									}
									else
									{
										// In the date part M means months; years must come before
										// months and days, and months before days.
										if(c == 'H' || c == 'S')
											throw new IllegalArgumentException(messages[16]);

										if(c == 'Y')
										{
											if(yearTemp != -1)
												throw new IllegalArgumentException(messages[5]);

											if(monthTemp != -1)
												throw new IllegalArgumentException(messages[19]);

											if(dayTemp != -1)
												throw new IllegalArgumentException(messages[1]);
											yearTemp = resTemp;
										}
										else
										{
											if(c == 'M')
											{
												if(monthTemp != -1)
													throw new IllegalArgumentException(messages[9]);

												if(dayTemp != -1)
													throw new IllegalArgumentException(messages[6]);
												monthTemp = resTemp;
											}
											else
											{
												if(c == 'D')
												{
													if(dayTemp != -1)
														throw new IllegalArgumentException(messages[15]);
													dayTemp = resTemp;
												}
											}
										}
									}
								}
							}
						}
					}
				}
				// Fields change only after the whole text has parsed, so a failure midway never
				// leaves a partial value.
				this.years = (yearTemp == -1) ? 0 : yearTemp;
				this.months = (monthTemp == -1) ? 0 : monthTemp;
				this.days = (dayTemp == -1) ? 0 : dayTemp;
				this.hours = (hourTemp == -1) ? 0 : hourTemp;
				this.minutes = (minTemp == -1) ? 0 : minTemp;
				this.seconds = (secondsTemp == -1) ? 0 : secondsTemp;
				this.fraction = (secFracTemp == -1) ? 0 : secFracTemp;

				this.negative = isNegative;
			}
			catch(IllegalArgumentException e)
			{
				// Any format error is logged and yields a zero, positive duration; the method
				// still returns true.
				DebugLogger.log(messages[12] + e.getMessage(), e);
				this.years = 0;
				this.months = 0;
				this.days = 0;
				this.hours = 0;
				this.minutes = 0;
				this.seconds = 0;
				this.fraction = 0;

				this.negative = false;
			}
			return true;
		}
		catch(NumberFormatException e)
		{
			throw e;
		}
	}

	@Override
	public void setFromWDObject(WDObjet p_value)
	{
		super.setFromWDObject(p_value);
		WDDuree duree = WDStringUtils.toDuree(p_value);
		// Splits the WDDuree day count with the fixed lengths: 400 days give 1 year (360), 1 month
		// (30) and 10 days.
		this.years = duree.getDays() / DAYS_PER_YEAR;
		this.months = (duree.getDays() - this.years * DAYS_PER_YEAR) / DAYS_PER_MONTH;
		this.days = duree.getDays() - this.years * DAYS_PER_YEAR - this.months * DAYS_PER_MONTH;
		this.hours = duree.getHours();
		this.minutes = duree.getMinutes();
		this.seconds = duree.getSeconds();
		this.fraction = duree.getMilliseconds();
		this.negative = duree.isNegative();
	}

	@Override
	public void reset()
	{
		this.years = 0;
		this.months = 0;
		this.days = 0;
		this.hours = 0;
		this.minutes = 0;
		this.seconds = 0;
		this.fraction = 0;

		this.negative = false;
	}

	@Override
	@SuppressWarnings("rawtypes")
	public Class getType()
	{
		// Returns the runtime class, not a ksoap2 PropertyInfo type as the scalar values do.
		return getClass();
	}

	@Override
	public WDObjet toWDObject()
	{
		try
		{
			// Folds years and months back into days, so 1Y1M10D gives 400 days. A parsed P13M
			// becomes 390 days, which setFromWDObject would split into 1 year and 1 month. The
			// sign is passed as -1 or 1.
			return new WDDuree(this.years * DAYS_PER_YEAR + this.months * DAYS_PER_MONTH + this.days, this.hours, this.minutes, this.seconds, this.fraction, this.negative ? -1 : 1);
		}
		catch(IllegalArgumentException e)
		{
			throw e;
		}
	}

	/**
	 * Both conversions use these lengths, which keeps a round trip through WDDuree consistent.
	 */
	private static final int	DAYS_PER_YEAR	= 360;

	private static final int	DAYS_PER_MONTH	= 30;

	/**
	 * La table de messages utilisés par cette classe.<br>
	 * <br>
	 * Les chaînes sont stockées sous forme chiffrée.
	 *
	 */
	private static final String	messages[]		= new String[] { decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars(""))
			, decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars(""))
			, decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars(""))
			, decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars(""))					};

	/**
	 * XORs each character in place with a key that cycles every five positions, then returns the
	 * interned string; the array passed in is modified.
	 */
	private static String decodeString(char[] p_chars)
	{
		int nbChar = p_chars.length;
		char cRes;
		for(int i = 0; nbChar > i; i++)
		{
			switch(i % 5)
			{
				case 0:
					cRes = 22;
					break;
				case 1:
					cRes = 44;
					break;
				case 2:
					cRes = 94;
					break;
				case 3:
					cRes = 11;
					break;
				case 4:
				default:
					cRes = (char) 102;
					break;
			}
			p_chars[i] ^= cRes;
		}
		return (new String(p_chars)).intern();

	}

	private static char[] toXorChars(String intialString)
	{
		char[] res = intialString.toCharArray();
		// on ajoute le cas d'un char ou d'une chaine vide 
		if(res.length == 1)
			res[0] ^= (char)0x66;
		return res;
	}

	@Override
	public Object getValue()
	{
		// Returns this instance itself rather than a boxed field.
		return this;
	}

	@Override
	public void release()
	{
	}
}
