/*
 * Binds one column of a table or query in the current HF context, named by a table name and a
 * field name that the parsing constructor and the setters store lowercased and normalized. The
 * table is looked up again on every access, first as a table and then as a query, and the column
 * is then found with getItem. Only names, the alias and the enabled flag are kept. getValue,
 * setValue and readInto move values through the resolved column, and createCursor builds a browse
 * over it. Subclasses redirect getValueTable, getColumnRef, buildKey and isLinked.
 */
package fr.pcsoft.wdjava.database.hf.binding;

import fr.pcsoft.wdjava.core.WDIndirection;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.parcours.hf.WDParcoursFichier;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.utils.StringUtil;
import fr.pcsoft.wdjava.database.hf.DataItem;
import fr.pcsoft.wdjava.database.hf.DataSource;
import fr.pcsoft.wdjava.database.hf.DatabaseColumn;
import fr.pcsoft.wdjava.database.hf.DatabaseTable;
import fr.pcsoft.wdjava.database.hf.WDHF_Contexte;

public class ColumnBinding implements LinkTarget {
	protected String tableName = null;
	protected String fieldName = null;
	protected String alias = null;

	/**
	 * Starts true in every constructor; setTableName and setName recompute it from whether their
	 * target still resolves.
	 */
	private boolean enabled;
	
	/**
	 * Separator for the one-string constructor, built once at class load by the helpers at the end
	 * of the class.
	 */
	private static final String SEPARATOR = unmask(prepareChars(""));
	
	public ColumnBinding(){
		super();
		this.enabled = true;
	}
	
	public ColumnBinding(String tableName, String fieldName) {
		this();
		this.tableName = tableName;
		this.fieldName = fieldName;
	}

	/**
	 * A name that splits into at least two parts uses the first two as table and field. Otherwise
	 * the whole name is resolved through WDIndirection with kind 6, and the column's owner table
	 * and own name are taken. A null name or a failed lookup leaves both names null.
	 */
	public ColumnBinding(final String nom) {
		this();
		if (nom != null) {
			final String[] nomAtomes = nom.split(SEPARATOR);
			if (nomAtomes.length > 1) {
				this.tableName = StringUtil.normalize(nomAtomes[0].toLowerCase());
				this.fieldName = StringUtil.normalize(nomAtomes[1].toLowerCase());
			} else {
				final DatabaseColumn colonne = ((DatabaseColumn) WDIndirection.get(nom, 6));
				if (colonne != null) {
					this.tableName = StringUtil.normalize(colonne.getOwnerTable().getName()
							.toLowerCase());
					this.fieldName = StringUtil.normalize(colonne.getName().toLowerCase());
				}
			}
		}
	}

	@Override
	public void clear() {
		this.tableName = null;
		this.fieldName = null;
		this.alias = null;
	}

	@Override
	final public String getAlias() {
		return this.tableName;
	}

	@Override
	public final DataSource getTable() {
		// Tables are tried first, then a query of the same name; the result is null if neither
		// exists.
		DataSource result = WDHF_Contexte
				.getCurrent().findTable(this.tableName, false);
		if (result == null)
			result = WDHF_Contexte
					.getCurrent().getQuery(this.tableName);
		return result;
	}

	@Override
	public String getName() {
		return this.fieldName;
	}

	@Override
	public String getDisplayName() {
		return this.alias != null ? this.alias : buildKey();
	}

	@Override
	public boolean isValid(String table) {
		return isPresent(table);
	}

	@Override
	public boolean isPresent(String table) {
		// A null or empty table name is never present.
		if (table == null || table.equals(""))
			return false;

		DatabaseTable t = WDHF_Contexte.getCurrent().findTable(table, false);
		// The table found for the argument must match this binding's own table name under
		// StringUtil.compare mode 20, where 0 means a match.
		if (t != null && StringUtil.compare(t.getName(), 
										 getAlias(), 20) == 0)
			return true;

		return false;

	}

	@Override
	public void setTableName(String nom) {
		// nom must not be null, because toLowerCase would throw. The alias is cleared so
		// getDisplayName falls back to buildKey.
		tableName = StringUtil.normalize(nom.toLowerCase());
		setEnabled(getTable() != null);
		alias = null;
	}

	@Override
	public DataItem getOwnerColumn() {
		DatabaseTable tbl = (DatabaseTable) getTable();

		if (tbl != null) {
			// Returns null when the table or the column does not resolve.
			return tbl.getItem(this.fieldName);
		}
		return null;

	}

	protected String buildKey() {
		// Joins the two names, so a null name appears as the text "null" through string
		// concatenation.
		return tableName + "" + fieldName;
	}

	@Override
	public void setName(String nom) {
		fieldName = StringUtil.normalize(nom.toLowerCase());
		// The check uses getValueTable, which subclasses may point at another table, and looks the
		// column up by nom as passed.
		DatabaseTable table = (DatabaseTable) this.getValueTable();
		setEnabled(table != null && table.getItem(nom) != null);
		alias = null;
	}

	public DataSource getValueTable() {
		return this.getTable();
	}

	@Override
	public DataItem getColumnRef() {
		return this.getOwnerColumn();
	}

	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}
	
	/**
	 * Null, SQL null, numeric zero and the empty string all count as empty. For example, a numeric
	 * 0 gives true, while the string "abc" reaches the last test and gives false.
	 */
	protected final boolean isEmptyValue(WDObjet objet) {

		if (objet == null || objet.isValeurNull())
			return true;

		if (objet.isNumerique() && objet.getInt() == 0)
			return true;

		String valeurStr = objet.getString();

		if (valeurStr.equals(""))
			return true;

		return false;

	}

	@Override
	public void setValue(WDObjet val) {
		// Linked bindings are read-only. The base class is never linked, but ConditionalBinding
		// always is, so this write is skipped there.
		if (isLinked())
			return;

		DataItem colRef = this.getOwnerColumn();
		if (colRef != null)
			((WDObjet) colRef).setValeur(val);

	}

	@Override
	public WDObjet getValue() {
		DataItem colRef = this.getOwnerColumn();
		// An unresolved column yields the shared DEFAULT_VALUE rather than null.
		if (colRef == null)
			return DEFAULT_VALUE;
		else
			return ((WDObjet) colRef)
					.getValeur();
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	@Override
	public boolean isLinked() {
		return false;
	}

	@Override
	public void readInto(WDObjet val) {
		// val must not be null; it receives the current column value or DEFAULT_VALUE.
		val.setValeur(this.getValue());
	}

	@Override
	public IWDParcours createCursor(boolean lastOnly, String condition, int nbLine,
			boolean close) {
		// Stays null, and is returned as null, unless both the table and the column resolve.
		IWDParcours parcours = null;
		DatabaseTable table = (DatabaseTable) this.getTable();
		DatabaseColumn colonne = (DatabaseColumn) this.getOwnerColumn();

		if (table != null && colonne != null) {

			if (table.isRequete()) {
				fr.pcsoft.wdjava.database.hf.requete.DatabaseQuery requete = (fr.pcsoft.wdjava.database.hf.requete.DatabaseQuery) table;

				// A query that has not run yet is executed first with empty text and no
				// parameters, so the browse has rows to read.
				if (!requete.isExecuted()) {
					requete.execute("", 0,
							null, false);
				}
			}

			// An empty condition or a non-positive nbLine browses the whole source. Otherwise the
			// condition and nbLine are passed to the filtered browse.
			if (StringUtil.isEmpty(condition) || nbLine <= 0)
				parcours = WDParcoursFichier.pourTout(table,
						colonne, lastOnly);
			else
				parcours = WDParcoursFichier.pourTout(table,
						colonne, new WDChaine(condition), nbLine, lastOnly);
			

			// With close set, the browse is closed at once but the object is still returned.
			if (close) {
				((WDParcoursFichier) parcours).close();
			}
		}
		return parcours;
	}
	
	
	// masked string helpers: the first turns a literal into chars, the second unmasks them
	private static final char[] prepareChars(final String base) {
		// Only a one-character input gets this first XOR; any other input passes to unmask
		// unchanged.
		final char[] baseChars = base.toCharArray();
		if (baseChars.length == 1) baseChars[0] = ((char)(baseChars[0] ^ 106));
		return baseChars;
	}
	
	private static final String unmask(final char[] tabChar) {
		for (int nombre = tabChar.length, i = 0; nombre > i ; i ++) {
			// Each character is XORed with a five-value key picked by index modulo 5. The array is
			// changed in place, and the result is interned so equal constants share one instance.
			tabChar[i] = ((char)(tabChar[i] ^ new int[]{ 21, 98, 78, 15, 106 }[i % 5]));
		}
		return new String(tabChar).intern();
	}
}
