/*
 * Acts as the fallback JDBC dialect, handing most SQL generation to SqlHelper: column definitions,
 * name quoting, URLs, paging clauses and value conversion. SQL text, URL prefixes and messages of
 * its own come from the sqlTemplates table, which is filled when the class loads. connect
 * normalizes the URL and catalog before passing them to the base class, and the query methods then
 * use the resulting connection. Query failures are stored in errorCode and errorMessage, and
 * mapErrorCode turns an exception's message text into a numeric code.
 */
package fr.pcsoft.wdjava.database.jdbc.dialect;

import fr.pcsoft.wdjava.core.application.WDApplicationManager;
import fr.pcsoft.wdjava.database.hf.DatabaseColumn;
import fr.pcsoft.wdjava.database.hf.DatabaseTable;
import fr.pcsoft.wdjava.database.hf.SqlDialect;
import fr.pcsoft.wdjava.database.hf.sql.SqlHelper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DefaultDialect
	extends BaseSqlDialect
	implements SqlDialect
{
	
	/**
	 * Indexed table with indexes hard-coded in the methods: 0 getDriverName, 1 and 2
	 * queryLongValue, 3 and 4 mapErrorCode, 5 to 7 isAutoIncrement, 8 to 10 connect, 11
	 * getErrorMessage.
	 */
	private final static String[] sqlTemplates = new String[12];
	static {
		// Each entry goes through this class's own toCharBuffer and decrypt, whose keys differ
		// from the other dialect's.
		sqlTemplates[0] = decrypt(toCharBuffer(""));
		sqlTemplates[1] = decrypt(toCharBuffer(""));
		sqlTemplates[2] = decrypt(toCharBuffer(""));
		sqlTemplates[3] = decrypt(toCharBuffer(""));
		sqlTemplates[4] = decrypt(toCharBuffer(""));
		sqlTemplates[5] = decrypt(toCharBuffer(""));
		sqlTemplates[6] = decrypt(toCharBuffer(""));
		sqlTemplates[7] = decrypt(toCharBuffer(""));
		sqlTemplates[8] = decrypt(toCharBuffer(""));
		sqlTemplates[9] = decrypt(toCharBuffer(""));
		sqlTemplates[10] = decrypt(toCharBuffer(""));
		sqlTemplates[11] = decrypt(toCharBuffer(""));
	}
	
	/*
	 * (non-Javadoc)
	 * @see fr.pcsoft.wdjava.database.hf.SqlDialect#describeColumn(fr.pcsoft.wdjava.database.hf.DatabaseTable, fr.pcsoft.wdjava.database.hf.DatabaseColumn)
	 */
	@Override
	public String describeColumn(final DatabaseTable table, final DatabaseColumn column)
	{		
		// Column text comes entirely from SqlHelper, so changes to column SQL for this dialect are
		// made there.
		return SqlHelper.describeColumn(table, column);
	}
	
	/**
	 * <p>
	 * Vérifie si une colonne est auto-incrémentée.
	 * </p>
	 * @param table la table à laquelle la colonne est rattachée.
	 * @param column la colonne à tester
	 * @return <code>true</code> si la colonne est auto-incrémentée.
	 */
	@Override
	public boolean isAutoIncrement(final DatabaseTable table, final DatabaseColumn column)
	{
		boolean bRet = false;
		
		Statement st = null;
		ResultSet rs = null;
		StringBuffer sbSQL = null;
		try {
			sbSQL = new StringBuffer(); //$NON-NLS-1$
			// The query is template 5, column name, template 7, table name, template 6; only its
			// metadata is read, so no row has to come back.
			sbSQL.append(sqlTemplates[5]).append(column.getSqlName(true, this)).append(sqlTemplates[7])
			.append(table.getSqlName(true, this)).append(sqlTemplates[6]);
	
			st = connection.createStatement();
			
			st.executeQuery(sbSQL.toString());
			rs = st.getResultSet();
			// Result column 1 is the requested column, and no rs.next() call is needed to read its
			// metadata.
			bRet = rs.getMetaData().isAutoIncrement(1);
		}
		catch(SQLException e)
		{
			errorCode = e.getErrorCode();
			errorMessage = e.getLocalizedMessage();
			// Any SQL failure is answered as not auto-incremented, with the driver's code and
			// message kept.
			bRet = false;				
		}
		finally
		{
			if (st != null) {
				try {
					st.close();
				} catch (SQLException e) {
					// Unlike in queryLongValue, a failed close here only records the error and
					// keeps the computed answer.
					errorCode = e.getErrorCode();
					errorMessage = e.getLocalizedMessage();
				}
			}
		}
		
		return bRet;
	}	
	
	/*
	 * (non-Javadoc)
	 * @see fr.pcsoft.wdjava.database.hf.SqlDialect#buildTableScripts(fr.pcsoft.wdjava.database.hf.DatabaseTable)
	 */
	@Override
	public String[] buildTableScripts(final DatabaseTable table)
	{		
		return super.buildTableScripts(table);
	}	
	
	/*
	 * (non-Javadoc)
	 * @see fr.pcsoft.wdjava.database.hf.SqlDialect#queryLongValue(fr.pcsoft.wdjava.database.hf.DatabaseTable, fr.pcsoft.wdjava.database.hf.DatabaseColumn)
	 */
	@Override
	public long queryLongValue(final DatabaseTable table, final DatabaseColumn column)
	{
		long lRet = 0l;

		Statement st = null;
		ResultSet rs = null;
		StringBuffer sbSQL = null;
		try {
			sbSQL = new StringBuffer(); //$NON-NLS-1$
			// The query is template 1, column name, template 2, table name; the first column of
			// the first row is the result, and 0 is returned when there is no row.
			sbSQL.append(sqlTemplates[1]).append(column.getSqlName(true, this)).append(sqlTemplates[2])
			.append(table.getSqlName(true, this));
	
			st = connection.createStatement();
			
			st.executeQuery(sbSQL.toString());				
			rs = st.getResultSet();		
			if(rs.next())
			{
				lRet = rs.getLong(1);
			}
		}
		catch(SQLException e)
		{
			errorCode = e.getErrorCode();
			errorMessage = e.getLocalizedMessage();
			lRet = -1l;	
		}
		finally
		{
			if (st != null) {
				try {
					st.close();
				} catch (SQLException e) {
					errorCode = e.getErrorCode();
					errorMessage = e.getLocalizedMessage();
					// Returning from finally overrides lRet, so a failed close gives -1 even after
					// a successful read.
					return -1l;	
				}
			}
		}
				
		return lRet;
	}
	
	/*
	 * (non-Javadoc)
	 * @see fr.pcsoft.wdjava.database.hf.SqlDialect#connect(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public boolean connect(String url, final String user, final String password, String catalog, final String options)
	{
		// An empty URL is built from the catalog; if the catalog is empty too, the application
		// name plus template 8 is used instead.
		if (url.equals("")) { //$NON-NLS-1$
			if (catalog.equals("")) { //$NON-NLS-1$
				catalog = WDApplicationManager.getInstance().getApplicationName() + sqlTemplates[8]; //$NON-NLS-1$
			}
			// Template 8 is also appended to any catalog without a '.', including one just built
			// above, and the updated catalog is what super.connect receives.
			if(catalog.indexOf('.') == -1) {
				catalog += sqlTemplates[8]; //$NON-NLS-1$
			}
			url = sqlTemplates[10] + catalog; //$NON-NLS-1$
		}
		else {
			// A URL that is given is prefixed with template 10 unless its lower-case form already
			// starts with template 9.
			if (!url.toLowerCase().startsWith(sqlTemplates[9])) { //$NON-NLS-1$
				url = sqlTemplates[10] + url; //$NON-NLS-1$
			}
		}
		return super.connect(url, user, password, catalog, options);
	}	
	
	/*
	 * (non-Javadoc)
	 * @see fr.pcsoft.wdjava.database.jdbc.dialect.BaseSqlDialect#mapErrorCode(java.sql.SQLException)
	 */
	@Override
	protected int mapErrorCode(final SQLException exception)
	{
		// Only the lower-cased message is examined: starting with template 3 gives 70018,
		// otherwise containing template 4 gives 1, and anything else gives 99. The prefix test
		// takes priority when both match.
		String strErrMsg = exception.getMessage().toLowerCase();
		int iErrCode = 99;
		if (strErrMsg.startsWith(sqlTemplates[3]))
		{
			iErrCode = 70018;
		}
		else if (strErrMsg.indexOf(sqlTemplates[4]) >= 0)
		{
			iErrCode = 1;
		}
		return iErrCode;
	}

	/* (non-Javadoc)
	 * @see fr.pcsoft.wdjava.database.jdbc.dialect.BaseSqlDialect#getErrorMessage(int)
	 */
	@Override
	public String getErrorMessage(final int errorCode)
	{
		// Codes 42 and 44 share template 11; other codes use the base class message.
		if (errorCode == 42
			|| errorCode == 44)
			return sqlTemplates[11];
		else
			return super.getErrorMessage(errorCode);
	}	
	
	/*
	 * (non-Javadoc)
	 * @see fr.pcsoft.wdjava.database.hf.SqlDialect#convertValue(java.lang.Object, int)
	 */
	@Override
	public Object convertValue(final Object value, final int iType)
	{
		
		return SqlHelper.convertValue(value, iType);
	}
	
	/*
	 * (non-Javadoc)
	 * @see fr.pcsoft.wdjava.database.hf.SqlDialect#getErrorCode()
	 */
	@Override
	public int getErrorCode() {
		return errorCode;
	}
	
	/*
	 * (non-Javadoc)
	 * @see fr.pcsoft.wdjava.database.hf.SqlDialect#quoteName(java.lang.String)
	 */
	@Override
	public String quoteName(final String strValue)
	{		
		return SqlHelper.quoteName(strValue);
	}
	
	/*
	 * (non-Javadoc)
	 * @see fr.pcsoft.wdjava.database.hf.SqlDialect#buildUrl(java.lang.String, java.lang.String, java.lang.String, java.lang.String, int)
	 */
	@Override
	public String buildUrl(final String host, final String login,
			final String password, final String baseName, final int port)
	{		
		return SqlHelper.buildUrl(host, login, password, baseName, port);
	}
	
	/*
	 * (non-Javadoc)
	 * @see fr.pcsoft.wdjava.database.hf.SqlDialect#getDriverName()
	 */
	@Override
	public String getDriverName()
	{
		return sqlTemplates[0];
	}
	
	/*
	 * (non-Javadoc)
	 * @see fr.pcsoft.wdjava.database.hf.SqlDialect#buildLimitClause(java.lang.String, java.lang.String, java.lang.String, java.lang.String, long, long, java.lang.String, boolean)
	 */
	@Override
	public String buildLimitClause(final String strColumnsList,
			final String strTables, final String strJoins,
			final String strCriteria, final long lFirstRow,
			final long lnumberOfItems, final String strOrder, final boolean bDistinct)
	{
		return SqlHelper.buildLimitClause(strColumnsList, strTables, strJoins,
				strCriteria, lFirstRow, lnumberOfItems, strOrder, bDistinct);
	}	
	
	/**
	 * XORs each character in place with the keys 26, 86, 88, 36 and 84, chosen by index modulo 5,
	 * overwriting the caller's array, and returns the interned String.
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
		       cValue ^= 86; break;
		      case 2:
		       cValue ^= 88; break;
		      case 3:
		       cValue ^= 36; break;
		      case 0:
		       cValue ^= 26; break;
		      default:
		       cValue ^= 84; break;
		    }
	        encString[i] = cValue;
	    }
	    return new String(encString).intern();
	}
	
	/**
	 * A one-character string gets an extra XOR with 84 here, and decrypt then applies 26 at index
	 * 0.
	 */
	private static final char[] toCharBuffer(final String strValue)
	{
	    final char[] cValue = strValue.toCharArray();
	    if(cValue.length == 1)
	        cValue[0] = (char)(cValue[0] ^ 84);
	    return cValue;
	}

	@Override
	public boolean supportsBatch() {
		// Batch execution is reported as supported, while sequences and schemas are reported as
		// unsupported below.
		return true;
	}

	@Override
	public boolean supportsSequences() {
		return false;
	}

	@Override
	public boolean supportsSchemas() {
		return false;
	}

}
