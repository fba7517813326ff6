/*
 * Produces MySQL statement text from table and column descriptions and runs two metadata queries
 * on the inherited connection. Every keyword comes from the fragments table, which is built once
 * at class load. buildColumnDef maps each column type code to a type clause, and
 * buildTableDefinition joins those column definitions with key and index clauses into a single
 * statement. Any SQLException is caught and its code and message are stored, so mapErrorCode can
 * turn the last MySQL error number into a generic code.
 */
package fr.pcsoft.wdjava.database.jdbc.dialect;

import fr.pcsoft.wdjava.database.hf.DatabaseColumn;
import fr.pcsoft.wdjava.database.hf.DatabaseTable;
import fr.pcsoft.wdjava.database.hf.SqlDialect;

import java.sql.SQLException;
import java.sql.Statement;

/**
 * Dialecte MySql
 */
public class MySqlDialect extends BaseSqlDialect implements SqlDialect {

	/**
	 * Pieces of statement text, each passed through toCharArray and then decode. Methods refer to
	 * them by index, so the entries must keep their order; index 5 doubles as the list separator
	 * in several statements.
	 */
	private final static String[] fragments = {
		MySqlDialect.decode(MySqlDialect.toCharArray("")),
		MySqlDialect.decode(MySqlDialect.toCharArray("")),
		MySqlDialect.decode(MySqlDialect.toCharArray("")),
		MySqlDialect.decode(MySqlDialect.toCharArray("")),
		MySqlDialect.decode(MySqlDialect.toCharArray("")),
		MySqlDialect.decode(MySqlDialect.toCharArray("")),
		MySqlDialect.decode(MySqlDialect.toCharArray("")),
		MySqlDialect.decode(MySqlDialect.toCharArray("")),
		MySqlDialect.decode(MySqlDialect.toCharArray("")),	
		MySqlDialect.decode(MySqlDialect.toCharArray("")),					
		MySqlDialect.decode(MySqlDialect.toCharArray("")),					
		MySqlDialect.decode(MySqlDialect.toCharArray("")),					
		MySqlDialect.decode(MySqlDialect.toCharArray("")),					
		MySqlDialect.decode(MySqlDialect.toCharArray("")),					
		MySqlDialect.decode(MySqlDialect.toCharArray("")),					
		MySqlDialect.decode(MySqlDialect.toCharArray("")),					
		MySqlDialect.decode(MySqlDialect.toCharArray("")),					
		MySqlDialect.decode(MySqlDialect.toCharArray("")),					
		MySqlDialect.decode(MySqlDialect.toCharArray("")),
		MySqlDialect.decode(MySqlDialect.toCharArray("")),					
		MySqlDialect.decode(MySqlDialect.toCharArray("")),					
		MySqlDialect.decode(MySqlDialect.toCharArray("")),					
		MySqlDialect.decode(MySqlDialect.toCharArray("")),					
		MySqlDialect.decode(MySqlDialect.toCharArray("")),					
		MySqlDialect.decode(MySqlDialect.toCharArray("")),					
		MySqlDialect.decode(MySqlDialect.toCharArray("")),					
		MySqlDialect.decode(MySqlDialect.toCharArray("")),					
		MySqlDialect.decode(MySqlDialect.toCharArray("")),					
		MySqlDialect.decode(MySqlDialect.toCharArray("")),					
		MySqlDialect.decode(MySqlDialect.toCharArray("")),					
		MySqlDialect.decode(MySqlDialect.toCharArray("")),					
		MySqlDialect.decode(MySqlDialect.toCharArray("")),					
		MySqlDialect.decode(MySqlDialect.toCharArray("")),					
		MySqlDialect.decode(MySqlDialect.toCharArray("")),					
		MySqlDialect.decode(MySqlDialect.toCharArray("")),					
		MySqlDialect.decode(MySqlDialect.toCharArray("")),					
		MySqlDialect.decode(MySqlDialect.toCharArray("")),					
		MySqlDialect.decode(MySqlDialect.toCharArray("")),					
		MySqlDialect.decode(MySqlDialect.toCharArray("")),					
	};	
		
	/**
	 * Constructeur.
	 */
	public MySqlDialect() {
	}
		
	@Override
	public String buildColumnDef(final DatabaseTable table, final DatabaseColumn col) {
		
		final StringBuffer buffer = new StringBuffer("");

		boolean acceptsDefault = true;
				
		buffer.append(col.getSqlName(true, this)).append(" ");
		
		// Unknown type codes add no type clause, leaving only the name and any default or nullable
		// clause.
		switch (col.getType()) {
			case 2:
			case 39: {
				final int size = col.getSize();
				// Sizes up to 256 get a sized type. For example, size 50 gives fragment 33
				// followed by 50, while size 300 takes fragment 18 and disables the default value.
				if (size <= 256)
				{
					buffer.append(fragments[33]).append(size).append("");
				} else {
					acceptsDefault = false;
					buffer.append(fragments[18]);
				}
				break;
			}
			case 3:
				buffer.append(fragments[28]);
				break;
			case 4:
				buffer.append(fragments[29]);
				break;
			case 5:
			case 35:
				buffer.append(fragments[15]);
				break;
			case 6:
				buffer.append(fragments[25]);
				break;
			case 7:
				buffer.append(fragments[13]);
				break;
			case 9:
				buffer.append(fragments[23]);
				break;
			case 11:
				buffer.append(fragments[26]);
				break;
			case 12:
				buffer.append(fragments[27]);
				break;
			case 14:
				buffer.append(fragments[24]);
				break;
			case 17:
			case 41:
				buffer.append(fragments[17]);
				break;
			case 24: {
				acceptsDefault = false;
				buffer.append(fragments[20]);
				break;
			}
			case 25:
				buffer.append(fragments[12]);
				break;
			case 26:
				buffer.append(fragments[34]);
				break;
			case 27:
				buffer.append(fragments[22]);
				break;
			case 28:
				// Type 28 is always sized, without the 256 limit applied to types 2 and 39.
				buffer.append(fragments[33]).append(col.getSize()).append("");
				break;
			case 29:
			case 40:
				buffer.append(fragments[30]);
				break;
			case 30:
				buffer.append(fragments[16]);
				break;
			case 34:
				buffer.append(fragments[19]);
				break;
			case 36:
				buffer.append(fragments[32]);
				break;
			case 37:
				buffer.append(fragments[29]);
				break;
			case 38: {
				acceptsDefault = false;
				buffer.append(fragments[31]);
				break;
			}
		}
		// A default is written only when the type allows it; otherwise a nullable column gets
		// fragment 14, even if a default value was set.
		if (col.getDefaultValue() != null && acceptsDefault)
		{
			buffer.append(fragments[21]).append(formatValue(col, col.getDefaultValue(), 0));
		} else if (col.isNullable())
		{
			buffer.append(fragments[14]);
		}
		
		return buffer.toString();
	}

	@Override
	public String[] buildTableDefinition(DatabaseTable table) {
		
		// Column definitions build up here, each followed by fragment 5; index and key clauses
		// build up separately in buffer and are appended after it.
		final StringBuffer primaryKeyDef = new StringBuffer(fragments[3]);
		primaryKeyDef.append(table.getSqlName(true, this)).append("");
		
		final StringBuffer buffer = new StringBuffer();

		boolean hasFirstIndex = false;
		
 		for (final DatabaseColumn col : table.getColumns().values()) {
			
			if (!col.isCompositeKey()) {
				primaryKeyDef.append(buildColumnDef(table, col));
				primaryKeyDef.append(fragments[5]);	
			}	
			// hasFirstIndex is shared by unique and indexed columns, so only the first of them
			// gets fragment 4; every later one gets fragment 2.
			if (col.isUniqueKey()) {
				// Si on a déjà une premiere indexation
				if(hasFirstIndex) {
					buffer.append(fragments[2]);
				}
				else {
					buffer.append(fragments[4]);
					hasFirstIndex = true;
				}
			}
			// colonne non indexée
			else if (!col.isIndexed()) {				
				if (col.getKeyType() == 1) {
					buffer.append(fragments[2]);
				} else if (col.getKeyType() == 2) {
					buffer.append(fragments[0]);
				}
			} else // colonne indexée
			{			
				// Si on a déjà une premiere indexation ou si la table contient un autoincrément
				if(hasFirstIndex || table.hasAutoIncrement()) {
					buffer.append(fragments[2]);
				}
				else {
					buffer.append(fragments[4]);
					hasFirstIndex = true;
				}					
			}

			// A composite key lists the names of its components, separated by fragment 5.
			if (col.isCompositeKey())
			{	
				final StringBuffer sb = new StringBuffer(col.getSqlName(true, this));
				sb.append("");
				
				int i = 0;
				for (final String sRefTable : col.getComponents().keySet()) {
					if (i > 0) {
						sb.append(fragments[5]);
					}
					sb.append(sRefTable);
					i++;
				}				
				sb.append("");
				buffer.append(sb);
			}
			else
			if (col.isKey() || col.isUniqueKey()) {
				final StringBuffer sb = new StringBuffer("");
				sb.append(col.getSqlName(true, this));
				// Text types 2 and 39 longer than 256 get their size written into the key clause,
				// matching the unsized type chosen in buildColumnDef.
				if ((col.getType() == 2 || col.getType() == 39) && (col.getSize() > 256)) {
					sb.append("").append(col.getSize()).append(fragments[1]);
				} else {
					sb.append("");
				}
				buffer.append(sb);
			}
			
		}
		

		String sPrimaryKeys = primaryKeyDef.toString().trim();
		
		// Removes the separator left after the last column definition.
		if(sPrimaryKeys.lastIndexOf(',')==(sPrimaryKeys.length()-1)) {
			sPrimaryKeys = sPrimaryKeys.substring(0, sPrimaryKeys.length() - 1);
		}

		
		String sIndexed = buffer.toString().trim();

		
		String sql = sPrimaryKeys+sIndexed;
				
		return new String[] {
			sql + ""
		};
	}

	/**
	 * Returns the first column of the first row as a long, 0 when there is no row, and -1 after an
	 * SQLException. The return inside finally means a failed close gives -1 even when a value was
	 * already read.
	 */
	@Override
	public long queryLongValue(DatabaseTable table, DatabaseColumn col) {

		Statement statement = null;
		try
		{

			final StringBuffer buffer = new StringBuffer();
			buffer.append(fragments[9]).append(col.getSqlName(true, this));
			buffer.append(fragments[10]).append(table.getSqlName(true, this));

			statement = connection.createStatement();
			statement.executeQuery(buffer.toString());
			if (statement.getResultSet().next())
			{
				return statement.getResultSet().getLong(1);
			}
			return 0;
							
		}
		catch (final SQLException e)
		{
			errorCode = e.getErrorCode();
			errorMessage = e.getLocalizedMessage();
		}
		
		finally
		{
			try
			{
				if (statement != null)
				{
					statement.close();
				}
			}
			catch (final SQLException e)
			{
				errorCode = e.getErrorCode();
				errorMessage = e.getLocalizedMessage();
				// Un échec de fermeture invalide le résultat
				return -1;
			}

		}
		return -1;
	}

	@Override
	public String buildLimitClause(String sColumns, String sTables, String sJoins, String sCriterion, long nOffset, long nLimit, String sOrder, boolean bUnique) {
		final StringBuffer buffer = new StringBuffer();
		// Pieces are joined in a fixed order: columns, tables, joins, criterion, then offset and
		// limit. For example, offset 20 and limit 10 end the text with 20, fragment 5, then 10.
		buffer.append(fragments[8]).append(sColumns).append(fragments[7]).append(sTables);
		buffer.append(sJoins).append(sCriterion).append(fragments[6]).append(nOffset)
				.append(fragments[5]).append(nLimit);
		return buffer.toString();
	}
			
	@Override
	public boolean isAutoIncrement(DatabaseTable table, DatabaseColumn col) {
		boolean result = false;
		Statement statement = null;
		try
		{
			StringBuffer buffer = new StringBuffer();
			buffer.append(fragments[37]).append(col.getSqlName(true, this));
			buffer.append(fragments[7]).append(table.getSqlName(true, this));
			buffer.append(fragments[38]);
			statement = connection.createStatement();
			statement.executeQuery(buffer.toString());
			// The answer comes from the result set's metadata for its first column. It stays false
			// when the query or the metadata read fails.
			result = statement.getResultSet().getMetaData().isAutoIncrement(1);
		}
		catch (final SQLException e)
		{
			errorCode = e.getErrorCode();
			errorMessage = e.getLocalizedMessage();

		}
		finally
		{
			try
			{
				if (statement != null)
				{
					statement.close();
				}
			}
			catch (final SQLException e)
			{
				errorCode = e.getErrorCode();
				errorMessage = e.getLocalizedMessage();
			}

		}
		return result;
	}

	@Override
	public String buildFieldClause(String tableName, String modificator, String alias, String type, int len) {
		final StringBuffer buffer = new StringBuffer("");
		buffer.append(fragments[8]).append(tableName);
		buffer.append(fragments[7]).append(modificator).append(alias);
		buffer.append(type);
		// A len of -1 or less leaves out the length part.
		if (len > -1) {
			buffer.append(fragments[6]).append(len);
		}
		return buffer.toString();
	}
	
	public String getPrefix() {
		return fragments[36];
	}

	@Override
	public boolean checkWithSuffix(String sRef, int length) {
		// A positive length is appended to the reference, after fragment 6, before the inherited
		// check runs; a zero or negative length leaves the reference unchanged.
		return super.checkWithSuffix((length>0)?(sRef + fragments[6] + length):sRef, length);
	}
	
	@Override
	public String getKeyword() {
		return fragments[11];
	}

	@Override
	public String buildNameRef(String tableRef) {
		return new StringBuffer().append(fragments[35]).append(tableRef).toString();
	}
		
	@Override
	public int mapErrorCode() {
		// 1054, 1062 and 1146 are the MySQL server errors for an unknown column, a duplicate entry
		// and a missing table. Every other code maps to 99.
		switch(errorCode) {
			case 1054:
				return 3;
			case 1062:
				return 1;
			case 1146:
				return 70018;
			default:
				return 99;
		}
	}

	/**
	 * Méthode interne d'obfuscation.
 	 */
	private static String decode(char[] cc) {
		// Same scheme as the decode used by the bindings, but with a different set of five values.
		final int n = cc.length;
		for (int i = 0; n > i; ++i) {
			cc[i] ^= i%5==0?115:i%5==1?5:i%5==2?102:i%5==3?116:23;
		}
		return new String(cc).intern();
	}	
	/**
	 * Méthode interne d'obfuscation.
 	 */
	private static char[] toCharArray(String s) {
		char[] cc = s.toCharArray();
		if(cc.length==1) {
			cc[0] = (char) (cc[0] ^ 23);
		}
		return cc;
	}

	@Override
	public boolean isSupported() {
		// This dialect always reports itself as usable.
		return true;
	}

}
