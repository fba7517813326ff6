/*
 * A dialect that reports itself unsupported: it keeps BaseSqlDialect's connection, parameterised
 * execution and error fields, but its overrides return null for column and table definitions,
 * limit clauses and name references, 0 for long values and error mapping, and false for
 * auto-increment. The keyword, prefix and field clause come from a fragment table built once when
 * the class loads.
 */
package fr.pcsoft.wdjava.database.jdbc.dialect;

import fr.pcsoft.wdjava.database.hf.DatabaseColumn;
import fr.pcsoft.wdjava.database.hf.DatabaseTable;
import fr.pcsoft.wdjava.database.hf.SqlDialect;

public class UnsupportedDialect extends BaseSqlDialect implements SqlDialect {

	/**
	 * Filled in order at class load; getPrefix reads index 0, buildFieldClause indexes 1 to 4,
	 * getKeyword index 5.
	 */
	private final static String[] fragments = {
		UnsupportedDialect.decode(UnsupportedDialect.toCharArray("")),
		UnsupportedDialect.decode(UnsupportedDialect.toCharArray("")),
		UnsupportedDialect.decode(UnsupportedDialect.toCharArray("")),
		UnsupportedDialect.decode(UnsupportedDialect.toCharArray("")),
		UnsupportedDialect.decode(UnsupportedDialect.toCharArray("")),
		UnsupportedDialect.decode(UnsupportedDialect.toCharArray("")),		
	};

	@Override
	public String getKeyword() {
		return fragments[5];
	}
	
	@Override
	public String buildColumnDef(DatabaseTable table, DatabaseColumn col) {
		return null;
	}

	@Override
	public String[] buildTableDefinition(DatabaseTable table) {
		return null;
	}
	
	@Override
	public long queryLongValue(DatabaseTable table, DatabaseColumn col) {
		return 0;
	}

	@Override
	public String buildFieldClause(String tableName, String modificator, String alias, String type, int len) {
		// Joins fragments 2, tableName, 1, modificator, alias, type, 3, len and 4, adding no
		// separators or quoting of its own.
		return new StringBuffer("").append(fragments[2]).append(tableName).append(fragments[1]).append(modificator).append(alias).append(type).append(fragments[3]).append(len).append(fragments[4]).toString();	
	}
	
	@Override
	public String buildKeyList(DatabaseTable table) {
		int count = 0;
		StringBuffer buffer = new StringBuffer(" ");
		// Unlike the base class, every column name is listed, not only key columns, in the map's
		// key order, after a leading space.
		for (final String s : table.getColumns().keySet()) {
			if (count > 0) buffer.append("");
			buffer.append("");
			buffer.append(s);
			buffer.append("");
			count++;
		}
		return buffer.toString();
	}
	
	public String getPrefix() {
		return fragments[0];
	}
	
	/**
	 * Méthode interne d'obfuscation.
 	 */
	private static String decode(char[] cc) {
		final int n = cc.length;
		for (int i = 0; n > i; ++i) {
			// XORs each char in place with a key that repeats every five positions, so the
			// caller's array is changed.
			cc[i] ^= i%5==0?71:i%5==1?24:i%5==2?106:i%5==3?22:68;
		}
		return new String(cc).intern();
	}	
	/**
	 * Méthode interne d'obfuscation.
 	 */
	private static char[] toCharArray(String s) {
		char[] cc = s.toCharArray();
		// Only a one-character string gets this extra XOR with 68 before decode.
		if(cc.length==1) {
			cc[0] = (char) (cc[0] ^ 68);
		}
		return cc;
	}
	
	@Override
	public boolean isAutoIncrement(DatabaseTable table,	DatabaseColumn column) {
		return false;
	}

	@Override
	public String buildLimitClause(String sColumns, String sTables, String sJoins, String sCriterion, long nOffset, long nLimit, String sOrder, boolean bUnique) {
		return null;
	}

	@Override
	public String buildNameRef(String tableRef) {
		return null;
	}

	@Override
	public boolean isSupported() {
		return false;
	}

	@Override
	public int mapErrorCode() {
		return 0;
	}
	
	
}
