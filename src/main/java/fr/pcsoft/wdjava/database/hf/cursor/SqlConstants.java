/*
 * Five string keys computed once at class load, plus a small mutable record of text, offset and
 * length that starts at "", 0 and 0. The record's name field defaults to KEY_TYPE. Being
 * package-private, the class is visible only within the cursor package.
 */
package fr.pcsoft.wdjava.database.hf.cursor;

final class SqlConstants
{
    static final String KEY_NAME = unmask(prepareChars(""));
    
    static final String KEY_ALIAS = unmask(prepareChars(""));
    
    static final String KEY_TYPE = unmask(prepareChars(""));
    
    static final String KEY_VALUE = unmask(prepareChars(""));
    
    static final String KEY_SIZE = unmask(prepareChars(""));
    
    String                   text                 = "";
    
    int                      offset               = 0;
    
    int                      length               = 0;
    
    String                   name                 = KEY_TYPE;
    
    // masked string helpers: the first turns a literal into chars, the second unmasks them
    private static final char[] prepareChars(final String string) {
		final char[] charArray = string.toCharArray();
		// Only a one-character input is XORed first; other lengths go to unmask unchanged.
		if (charArray.length == 1) charArray[0] = ((char)(charArray[0] ^ 0x39));
		return charArray;
	}
    
    private static final String unmask(final char[] array)
	{
		for (int i=array.length, j = 0; i > j ; j++) {
			// Each character is XORed with a five-value key picked by index modulo 5, in place,
			// and the resulting string is interned.
			array[j] = ((char)(array[j] ^ new int[]{ 39, 63, 111, 88, 57 }[j % 5]));
		}
		return new String(array).intern();
	}
    
}
