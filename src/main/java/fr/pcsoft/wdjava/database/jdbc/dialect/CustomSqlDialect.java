/*
 * Generates and runs SQL for one database dialect, taking every keyword, type name, URL piece and
 * message from the columnSqlParts table, which is filled once when the class loads. Generation
 * methods place table and column names from DatabaseTable and DatabaseColumn between fixed entries
 * of that table, and buildTableScripts calls describeColumn once for each non-virtual column.
 * Methods that query the database use the connection opened by connect. When one of them gets an
 * SQLException, it stores the driver's code and message in errorCode and errorMessage, and
 * getErrorCode reads the code back.
 */
package fr.pcsoft.wdjava.database.jdbc.dialect;

import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.resources.messages.MessageFormatter;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.database.hf.DatabaseColumn;
import fr.pcsoft.wdjava.database.hf.DatabaseTable;
import fr.pcsoft.wdjava.database.hf.SqlDialect;
import fr.pcsoft.wdjava.database.hf.requete.parsing.QueryParser;
import fr.pcsoft.wdjava.database.hf.sql.SqlHelper;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;

public class CustomSqlDialect
	extends BaseSqlDialect
	implements SqlDialect
{
	/**
	 * Format pattern used by quoteName; StringUtils.format receives the unwrapped name as its
	 * first argument and the name as passed in as its second.
	 */
	private static final String identifierQuote = decrypt(toCharBuffer(""));
	
	/**
	 * Indexed fragment table whose indexes are hard-coded in the methods, so entries must keep
	 * their positions: 0 to 18 describeColumn, 19 getDatabaseTypeName, 20 and 21 getErrorMessage,
	 * 22 and 23 connect, 24 to 27 buildForeignKeyClause, 28 getDriverName, 29 and 30
	 * buildTableScripts, 31 to 33 buildUrl, 34 and 35 queryLongValue, 36 to 41 formatTypedValue.
	 */
	private static final String[] columnSqlParts = new String[42];
	static {
		// Each entry passes through toCharBuffer and then decrypt, which rewrites the char array
		// in place before turning it into a String.
		columnSqlParts[0] = decrypt(toCharBuffer(""));
		columnSqlParts[1] = decrypt(toCharBuffer(""));
		columnSqlParts[2] = decrypt(toCharBuffer(""));
		columnSqlParts[3] = decrypt(toCharBuffer(""));
		columnSqlParts[4] = decrypt(toCharBuffer(""));
		columnSqlParts[5] = decrypt(toCharBuffer(""));
		columnSqlParts[6] = decrypt(toCharBuffer(""));
		columnSqlParts[7] = decrypt(toCharBuffer(""));
		columnSqlParts[8] = decrypt(toCharBuffer(""));
		columnSqlParts[9] = decrypt(toCharBuffer(""));
		columnSqlParts[10] = decrypt(toCharBuffer(""));
		columnSqlParts[11] = decrypt(toCharBuffer(""));
		columnSqlParts[12] = decrypt(toCharBuffer(""));
		columnSqlParts[13] = decrypt(toCharBuffer(""));
		columnSqlParts[14] = decrypt(toCharBuffer(""));
		columnSqlParts[15] = decrypt(toCharBuffer(""));
		columnSqlParts[16] = decrypt(toCharBuffer(""));
		columnSqlParts[17] = decrypt(toCharBuffer(""));
		columnSqlParts[18] = decrypt(toCharBuffer(""));
		columnSqlParts[19] = decrypt(toCharBuffer(""));
		columnSqlParts[20] = decrypt(toCharBuffer(""));
		columnSqlParts[21] = decrypt(toCharBuffer(""));
		columnSqlParts[22] = decrypt(toCharBuffer(""));
		columnSqlParts[23] = decrypt(toCharBuffer(""));
		columnSqlParts[24] = decrypt(toCharBuffer(""));
		columnSqlParts[25] = decrypt(toCharBuffer(""));
		columnSqlParts[26] = decrypt(toCharBuffer(""));
		columnSqlParts[27] = decrypt(toCharBuffer(""));
		columnSqlParts[28] = decrypt(toCharBuffer(""));
		columnSqlParts[29] = decrypt(toCharBuffer(""));
		columnSqlParts[30] = decrypt(toCharBuffer(""));
		columnSqlParts[31] = decrypt(toCharBuffer(""));
		columnSqlParts[32] = decrypt(toCharBuffer(""));
		columnSqlParts[33] = decrypt(toCharBuffer(""));
		columnSqlParts[34] = decrypt(toCharBuffer(""));
		columnSqlParts[35] = decrypt(toCharBuffer(""));
		columnSqlParts[36] = decrypt(toCharBuffer(""));
		columnSqlParts[37] = decrypt(toCharBuffer(""));
		columnSqlParts[38] = decrypt(toCharBuffer(""));
		columnSqlParts[39] = decrypt(toCharBuffer(""));
		columnSqlParts[40] = decrypt(toCharBuffer(""));
		columnSqlParts[41] = decrypt(toCharBuffer(""));
	}
	
	/*
	 * (non-Javadoc)
	 * @see fr.pcsoft.wdjava.database.hf.SqlDialect#isAutoIncrement(fr.pcsoft.wdjava.database.hf.DatabaseTable, fr.pcsoft.wdjava.database.hf.DatabaseColumn)
	 */
	@Override
	public boolean isAutoIncrement(DatabaseTable table, DatabaseColumn column)
	{
		// Answers false for every table and column without querying the database.
		return false;
	}	

	/* (non-Javadoc)
	 * @see fr.pcsoft.wdjava.database.hf.SqlDialect#queryLongValue(fr.pcsoft.wdjava.database.hf.DatabaseTable, fr.pcsoft.wdjava.database.hf.DatabaseColumn)
	 */
	@Override
	public long queryLongValue(final DatabaseTable table, final DatabaseColumn column)
	{
		// Stays 0 when the query returns no row and becomes -1 when it fails.
		long lRet = 0l;

		Statement st = null;
		ResultSet rs = null;
		StringBuffer sbSQL = null;
		try {
			sbSQL = new StringBuffer(); //$NON-NLS-1$
			// The query is part 34, the quoted column name, part 35 and the quoted table name,
			// joined with nothing added between them.
			sbSQL.append(columnSqlParts[34]).append(column.getSqlName(true, this)).append(columnSqlParts[35])
			.append(table.getSqlName(true, this));
	
			st = connection.createStatement();
			
			st.executeQuery(sbSQL.toString());				
			// The rows are read through getResultSet rather than from the return value of
			// executeQuery, and only the first column of the first row is used.
			rs = st.getResultSet();		
			if(rs.next())
			{
				lRet = rs.getLong(1);
			}
		}
		catch(SQLException e)
		{
			// The driver's code and localized message are kept so that a caller who sees -1 can
			// find out why.
			errorCode = e.getErrorCode();
			errorMessage = e.getLocalizedMessage();
			lRet = -1l;	
		}
		finally
		{
			// Under JDBC rules, closing the statement also closes its ResultSet, so rs is never
			// closed separately.
			if (st != null) {
				try {
					st.close();
				} catch (SQLException e) {
					errorCode = e.getErrorCode();
					errorMessage = e.getLocalizedMessage();
					// A return inside finally replaces lRet, so a failed close gives -1 even after
					// a successful read.
					return -1l;	
				}
			}
		}
				
		return lRet;
	}	

	/* (non-Javadoc)
	 * @see fr.pcsoft.wdjava.database.hf.SqlDialect#getErrorCode()
	 */
	@Override
	public int getErrorCode()
	{
		return errorCode;
	}

	/* (non-Javadoc)
	 * @see fr.pcsoft.wdjava.database.hf.SqlDialect#quoteName(java.lang.String)
	 */
	@Override
	public String quoteName(final String strValue)
	{
		final String strQuote = getQuote();
		// One character is cut from each end only when the quote string is non-empty, the name
		// starts and ends with it and is longer than one character; with a one-character quote q,
		// qNameq becomes Name, while Name or a lone q is left as it is.
		final String strActualValue = (strQuote != null && !strQuote.equals("") && strValue.startsWith(strQuote) && strValue.endsWith(strQuote) && strValue.length() > 1) ? strValue.substring(1, strValue.length() - 1) : strValue; //$NON-NLS-1$
		return StringUtils.format(identifierQuote, new String[] { strActualValue, strValue });
	}

	/* (non-Javadoc)
	 * @see fr.pcsoft.wdjava.database.hf.SqlDialect#buildTableScripts(fr.pcsoft.wdjava.database.hf.DatabaseTable)
	 */
	@Override
	public String[] buildTableScripts(final DatabaseTable table)
	{
		String strElement = null;
		String[] as = null;
		int i = 0;
		ArrayList<String> listRet = new ArrayList<String>();
		// The create script starts with part 29 followed by the quoted table name.
		StringBuffer sbCreateString = new StringBuffer(columnSqlParts[29]);
		sbCreateString.append( table.getSqlName(true, this));
		sbCreateString.append( ""); //$NON-NLS-1$

		Collection<DatabaseColumn> cols = table.getColumns().values();
		for(DatabaseColumn currColumn:cols)
		{
			// A virtual column gets no definition but still goes through buildIndexScript below.
			if (!currColumn.isVirtual()) {
				sbCreateString.append( describeColumn(table, currColumn));
				// Part 30 follows every definition, the last one included, so the check after the
				// loop drops a final ',' if the text ends with one.
				sbCreateString.append(columnSqlParts[30]);
			}

			// additional script for the column, appended after the creation script
			strElement = buildIndexScript(table, currColumn);
			// Null or empty extra scripts are skipped.
			if (strElement != null && !strElement.equals("")) //$NON-NLS-1$
			{
				listRet.add(strElement);
			}

		}
		String strCreateString = sbCreateString.toString().trim();

		// -- Remove the trailing comma from the creation script.
		int iLastComma = strCreateString.lastIndexOf(',');
		int iLastIndex = strCreateString.length() - 1;
		// Only a comma in the very last position of the trimmed text is removed; commas elsewhere,
		// such as in a default value, are kept.
		if (iLastComma == iLastIndex)
		{
			strCreateString = strCreateString.substring(0, strCreateString
					.length() - 1);
		}
		// Inserted at index 0 so the create statement comes before the per-column scripts, which
		// follow the iteration order of the column collection.
		listRet.add(0, strCreateString + ""); 
		listRet.trimToSize();

		as = new String[listRet.size()];
		// The result always holds at least the create statement.
		i = 0;
		for(String strTmp:listRet) {
			as[i++] = strTmp;
		}

		return as;		
	}

	/* (non-Javadoc)
	 * @see fr.pcsoft.wdjava.database.hf.SqlDialect#describeColumn(fr.pcsoft.wdjava.database.hf.DatabaseTable, fr.pcsoft.wdjava.database.hf.DatabaseColumn)
	 */
	@Override
	public String describeColumn(final DatabaseTable table, final DatabaseColumn column)
	{
		StringBuffer strRet = new StringBuffer(""); //$NON-NLS-1$

		// The column text is the quoted name, a space, a type fragment chosen by getType(), and
		// then an optional default clause and an optional not-null clause.
		strRet.append(column.getSqlName(true, this));
		strRet.append(" "); //$NON-NLS-1$
		switch(column.getType())
		{
			// Types 2 and 39 put the size directly after part 9; for example, size 50 gives part 9
			// followed by 50.
			case 2:
			case 39: {
				strRet.append(columnSqlParts[9]);
				strRet.append(column.getSize());
				strRet.append(""); //$NON-NLS-1$
				break;
			}
			case 3:
			case 9: {
				strRet.append(columnSqlParts[17]);
				break;
			}
			case 4: {
				strRet.append(columnSqlParts[6]);
				break;
			}
			case 5:
			case 26: {
				strRet.append(columnSqlParts[12]);
				break;
			}
			case 6: {
				strRet.append(columnSqlParts[0]);
				break;
			}
			case 7:
			case 41: {
				strRet.append(columnSqlParts[11]);
				break;
			}
			case 11:
			case 14:
			case 34: {
				strRet.append(columnSqlParts[14]);
				break;
			}
			case 12: {
				strRet.append(columnSqlParts[5]);
				break;
			}
			case 17: {
				strRet.append(columnSqlParts[1]);
				break;
			}
			case 24: {
				strRet.append(columnSqlParts[3]);
				break;
			}
			case 25:
			case 27:
			case 35: {
				strRet.append(columnSqlParts[2]);
				break;
			}
			case 28: {
				strRet.append(columnSqlParts[7]);
				strRet.append(column.getSize());
				strRet.append(""); //$NON-NLS-1$
				break;
			}
			case 29:
			case 40: {
				strRet.append(columnSqlParts[16]);
				break;
			}
			case 30: {
				strRet.append(columnSqlParts[4]);
				break;
			}
			case 36: {
				strRet.append(columnSqlParts[15]);
				break;
			}
			case 37: {
				strRet.append(columnSqlParts[18]);
				break;
			}
			case 38: {
				strRet.append(columnSqlParts[10]);
				break;
			}
			// A type code not listed here adds no type text, leaving only the name and the clauses
			// below.
			default: {
				break;
			}
		}
		// An auto-increment column never gets the default clause, even when it has a default
		// value.
		if (column.getDefaultValue()!=null && !column.isAutoIncrement()) {
			strRet.append(columnSqlParts[8]);
			strRet.append(formatValue(column, column.getDefaultValue(), 0));
		}
		// A primary-key column never gets the not-null clause, even when it is marked
		// non-nullable.
		if(!column.isNullable() && !column.isPrimaryKey())
		{
			strRet.append(columnSqlParts[13]);
		}

		return strRet.toString();		
	}

	/* (non-Javadoc)
	 * @see fr.pcsoft.wdjava.database.hf.SqlDialect#buildUrl(java.lang.String, java.lang.String, java.lang.String, java.lang.String, int)
	 */
	@Override
	public String buildUrl(final String strHost, final String strLogin, final String strPassword, final String strDatabase, final int iPort)
	{
		StringBuffer sbRet = new StringBuffer(""); //$NON-NLS-1$
		// Any port of 0 or more, 0 included, selects part 31 followed by the number; a negative
		// port selects part 33 and writes no port.
		if (iPort > -1)
		{
			sbRet.append(columnSqlParts[31]);
			sbRet.append(iPort);
		}
		else {
			sbRet.append(columnSqlParts[33]);
		}
		// Host, part 32, login, password and database are appended as given, with nothing inserted
		// between login, password and database.
		sbRet.append(strHost);
		sbRet.append(columnSqlParts[32]);
		sbRet.append(strLogin);
		sbRet.append(strPassword);
		sbRet.append(strDatabase);

		return sbRet.toString();
	}

	/* (non-Javadoc)
	 * @see fr.pcsoft.wdjava.database.hf.SqlDialect#buildForeignKeyClause(java.lang.String, java.lang.String)
	 */
	@Override
	public String buildForeignKeyClause(final String strForeignTableName, final String strForeignAttribName)
	{
		// The foreign attribute name appears twice: part 25, attribute, part 26, table, part 24,
		// attribute, part 27.
		return new StringBuffer(columnSqlParts[25]).append(strForeignAttribName).append(columnSqlParts[26]).append(strForeignTableName) //$NON-NLS-1$ //$NON-NLS-2$
		.append(columnSqlParts[24]).append(strForeignAttribName).append(columnSqlParts[27]).toString();
	}

	/* (non-Javadoc)
	 * @see fr.pcsoft.wdjava.database.hf.SqlDialect#connect(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public boolean connect(final String url, final String strLogin, final String strPassword, final String strDatabase, final String strOptions)
	{
		// The isolation change is tried only after the base class reports a successful connection.
		boolean bRet = super.connect(url, strLogin, strPassword, strDatabase, strOptions);
		if (bRet) {
			try {
				if (connection != null) {
					// READ_UNCOMMITTED is applied only when the driver metadata says it is
					// supported; otherwise the driver's default level is kept.
					if (connection.getMetaData().supportsTransactionIsolationLevel(Connection.TRANSACTION_READ_UNCOMMITTED))
					{
						connection.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);
					}
				}
			} catch (SQLException e) {
				// A failure here is reported but leaves bRet unchanged, so connect still returns
				// true.
				WDErreurManager.reportError(
						MessageFormatter.format(columnSqlParts[22], url, strDatabase)
						+ "\n" + MessageFormatter.format(columnSqlParts[23], strDatabase, String.valueOf(e.getErrorCode()), e.getMessage())); //$NON-NLS-1$
			}
		}
		return bRet;
	}
	
	/**
	 * Wraps the value in a prefix and suffix chosen by type, for codes 11, 14 and 34 only, which
	 * are the same codes describeColumn maps to part 14; any other code gives an empty string and
	 * drops the value.
	 */
	public static String formatTypedValue(final String value, final int paramType) 
	{
		StringBuffer sb = new StringBuffer();
		
		switch (paramType) {		
			case 11: {
		        sb.append(columnSqlParts[40]);
		        sb.append(value);    	
		        sb.append(columnSqlParts[36]);
		    	break;
		    }
			case 14: {
		        sb.append(columnSqlParts[38]);
		        sb.append(value);    	
		        sb.append(columnSqlParts[41]);
		    	break;
		    }
			case 34: {
		        sb.append(columnSqlParts[39]);
		        sb.append(value);    	
		        sb.append(columnSqlParts[37]);
		    	break;
		    }
		}
		
		return sb.toString();
	}
	
	/* (non-Javadoc)
	 * @see fr.pcsoft.wdjava.database.hf.SqlDialect#executeWithParams(java.lang.String, java.lang.Object[])
	 */
	@Override
    public boolean executeWithParams(final String sql, final Object[] params) 
	{
		return super.executeWithParams(sql, params);
	}

	public String getDatabaseTypeName() {
		return columnSqlParts[19];
	}
	
	/* (non-Javadoc)
	 * @see fr.pcsoft.wdjava.database.hf.SqlDialect#getDriverName()
	 */
	@Override
	public String getDriverName() {
		return columnSqlParts[28];
	}
	
	/* (non-Javadoc)
	 * @see fr.pcsoft.wdjava.database.jdbc.dialect.BaseSqlDialect#getErrorMessage(int)
	 */
	@Override
	public String getErrorMessage(final int errorCode)
	{
		// Codes 54 and 55 share part 20, and codes 50 and 51 share part 21; every other code falls
		// back to the base class.
		switch (errorCode) {
			case 54 :
			case 55 : {
				return columnSqlParts[20];
			}
			case 50 :
			case 51 : {
				return columnSqlParts[21];
			}
			default :
				return super.getErrorMessage(errorCode);
		}
	}
	
	/* (non-Javadoc)
	 * @see fr.pcsoft.wdjava.database.jdbc.dialect.BaseSqlDialect#readTimestamp(fr.pcsoft.wdjava.database.hf.DatabaseColumn, java.sql.ResultSet, int)
	 */
	@Override
	protected Object readTimestamp(DatabaseColumn column, ResultSet rs, int index) throws SQLException
	{
		// Returns the driver's Timestamp unchanged; the column argument is not used.
		return rs.getTimestamp(index);
	}
	
	/* (non-Javadoc)
	 * @see fr.pcsoft.wdjava.database.hf.SqlDialect#buildLimitClause(java.lang.String, java.lang.String, java.lang.String, java.lang.String, long, long, java.lang.String, boolean)
	 */
	@Override
	public String buildLimitClause(String strColumns, String strTables, String strJoins, String strCriteria, long lFirstRow, long lCount, String strOrder, boolean bDistinct)
	{
		return SqlHelper.buildLimitClause(strColumns, strTables, strJoins, strCriteria, lFirstRow, lCount, strOrder, bDistinct);
	}	
	
	@Override
	public QueryParser createParser()
	{
		// Each call creates a new DefaultQueryParser bound to this dialect.
		return new fr.pcsoft.wdjava.database.hf.requete.parsing.DefaultQueryParser(this);
	}	
	
	/**
	 * XORs each character with a key chosen by its index modulo 5 (84, 92, 40, 103, 70 for
	 * remainders 0 to 4), writes the result back into the given array and returns the interned
	 * String.
	 */
	private static final String decrypt(final char[] encString)
	{
	    final int iSize = encString.length;
	    char cValue = 0;
	    for(int i = 0; iSize > i; i++)
	    {
	        cValue = encString[i];
	        switch(i%5)
	        {
		      case 1:
		       cValue ^= 92; break;
		      case 2:
		       cValue ^= 40; break;
		      case 3:
		       cValue ^= 103; break;
		      case 0:
		       cValue ^= 84; break;
		      default:
		       cValue ^= 70; break;
		    }
	        encString[i] = cValue;
	    }
	    return new String(encString).intern();
	}
	
	/**
	 * A one-character string is XORed with 70 here before decrypt applies 84 at index 0, so it
	 * receives both keys; longer strings pass through unchanged.
	 */
	private static final char[] toCharBuffer(final String strValue)
	{
	    final char[] cValue = strValue.toCharArray();
	    if(cValue.length == 1)
	        cValue[0] = (char)(cValue[0] ^ 70);
	    return cValue;
	}
	@Override
	public Object getDefaultValue() {	
		return null;
	}

	@Override
	public boolean supportsBatch() {
		// Batch execution and sequences are both reported as unsupported.
		return false;
	}

	@Override
	public boolean supportsSequences() {
		return false;
	}
}
