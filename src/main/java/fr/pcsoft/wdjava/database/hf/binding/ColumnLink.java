/*
 * Resolves a displayed value through three sources: the current value of a column in the joined
 * table is searched in an exchange table, the matching exchange row gives a key, and that key is
 * searched in a value table or query whose aliased column is returned. The names of all three
 * sources come from one of two constructors. getValue saves each searched source's position before
 * seeking and restores it afterwards. When any source, column or row is missing, the inherited
 * default value is returned instead.
 */
package fr.pcsoft.wdjava.database.hf.binding;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.database.hf.DataItem;
import fr.pcsoft.wdjava.database.hf.DatabaseColumn;
import fr.pcsoft.wdjava.database.hf.DatabaseTable;
import fr.pcsoft.wdjava.database.hf.DataSource;
import fr.pcsoft.wdjava.database.hf.WDHF_Contexte;
import fr.pcsoft.wdjava.database.hf.WDHF_Manager;

public class ColumnLink extends ConditionalBinding {	

	/**
	 * Table or query that supplies the returned value; it is resolved by name on every call
	 * through getValueTable.
	 */
	protected String valueTableName = null;
	/**
	 * Key column of the value source, searched with the value read from the exchange row.
	 */
	protected String columnName = null;
	/**
	 * Column whose content is returned; it also serves as this binding's name.
	 */
	protected String valueAlias = null;
	
	@Override
	public WDObjet getValue() {
		DatabaseTable table1 = (DatabaseTable) getTable();
		if (table1 != null) {
			DatabaseColumn col_joinTable1 = table1.getColumn(fieldName);
			if (col_joinTable1 != null) {
				DatabaseTable table = getOwnerTable();
				if (table != null) {
					DatabaseColumn fieldMatch = table.getColumn(auxField);
					if (fieldMatch != null) {
						// Valeur de clé
						DatabaseColumn fieldValue = table.getColumn(valueField);
						if (fieldValue != null) {
							WDObjet value = null;
							DatabaseTable valueTable = (DatabaseTable) getValueTable();
							if (valueTable != null) {
								DatabaseColumn valueKey = valueTable.getColumn(columnName);
								if (valueKey != null) {
									// Champ de valeur
									DatabaseColumn valueColumn = valueTable.getColumn(valueAlias);
									if (valueColumn != null) {
										// The exchange table's position is saved before seeking so
										// that reading a linked value does not move the caller's
										// current record.
										int exchangePosition = table.savePosition(fieldMatch,0);
										value = col_joinTable1.getValeur();
										// Si une ligne a été trouvée dans la table d'échange,
										if (table.seek(fieldMatch, value,true,true,0L) && table.isFound()) {
											// On se positionne dedans.
											int valuePosition=valueTable.savePosition(valueKey,0);
											value = fieldValue.getValeur();
											// On va rechercher dans la table de valeurs l'enregistrement correspondant.
											if (valueTable.seek(valueKey, value,true,true,0L) && valueTable.isFound()) {
												value = valueColumn.getValeur();
											} else {
												value = null;
											}
											// A negative saved position means nothing was saved,
											// so there is nothing to restore.
											if (valuePosition >= 0) {
												WDHF_Manager.restorePosition(valuePosition,0);
											}
										} else if (isEmptyValue(value)) {
											value = new WDChaine();
										} else {
											value = null;
										}
										if (exchangePosition >= 0) {
											WDHF_Manager.restorePosition(exchangePosition,0);
										}
										// A null value here, from either failed search, lets
										// execution reach the default value below.
										if (value != null) {
											return value;
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return defaultValue;
	}

	/**
	 * Separator between the names packed into the strings given to the three-argument constructor.
	 */
	private static final String separator = decode(toCharArray(""));

	public ColumnLink(String joinedTableName, String joinedColumnName, String exchangeTableName, String exchangeColumnOnjoinedTable, String exchangeColumnValue, String valueTableName,
			String valueColumnName, String valueColumnNameAlias) {
		tableName = joinedTableName;
		fieldName = joinedColumnName;
		auxTable = exchangeTableName;
		auxField = exchangeColumnOnjoinedTable;
		valueField = exchangeColumnValue;
		this.valueTableName = valueTableName;
		columnName = valueColumnName;
		valueAlias = valueColumnNameAlias;
	}

	/**
	 * Each string is parsed only if the previous one held enough parts: the joined column needs at
	 * least 2, and the exchange and value columns need at least 3 each. Every name is lowercased
	 * and normalized; if a string is null or too short, it and the ones after it are left unset.
	 */
	public ColumnLink(String sJoinedColumn, String sExchangeColumn, String sValColumn) {
		String[] sTemp;
		if (sJoinedColumn != null) {
			sTemp = sJoinedColumn.split(separator);
			if (sTemp.length > 1) {
				tableName = StringUtils.normalize(sTemp[0].toLowerCase());
				fieldName = StringUtils.normalize(sTemp[1].toLowerCase());
				if (sExchangeColumn != null) {
					sTemp = sExchangeColumn.split(separator);
					if (sTemp.length > 2) {
						auxTable = StringUtils.normalize(sTemp[0].toLowerCase());
						auxField = StringUtils.normalize(sTemp[1].toLowerCase());
						valueField = StringUtils.normalize(sTemp[2].toLowerCase());

						if (sValColumn != null) {
							sTemp = sValColumn.split(separator);
							if (sTemp.length > 2) {
									valueTableName = StringUtils.normalize(sTemp[0].toLowerCase());
									columnName = StringUtils.normalize(sTemp[1].toLowerCase());
									valueAlias = StringUtils.normalize(sTemp[2].toLowerCase());
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Réinitialise la liaison (et la désïnitialise, évidemment).
	 */
	@Override
	public void clear() {
		// After the inherited reset, the value-source names are cleared too, so getValue falls
		// back to the default until new names are set.
		super.clear();
		valueTableName = null;
		columnName = null;
		valueAlias = null;
	}

	@Override
	public String getName() {
		return valueAlias;
	}

	@Override
	public DataItem getColumnRef() {
		DatabaseTable table = (DatabaseTable) getValueTable();
		if (table != null) {
			return table.getColumn(valueAlias);
		}
		return null;
	}

	@Override
	public DataSource getValueTable() {
		// A table is tried first, then a query of the same name; null when neither exists.
		final DatabaseTable t = WDHF_Contexte.getInstance().findTable(valueTableName, false);
		if (t != null) {
			return t;
		}
		final fr.pcsoft.wdjava.database.hf.requete.Requete r = WDHF_Contexte.getInstance().getQuery(valueTableName);
		if (r != null) {
			return r;
		}
		return null;
	}

	private DatabaseTable getOwnerTable() {
		// Resolves the exchange source by auxTable, a table first and then a query; getValue stops
		// with the default when this is null.
		final DatabaseTable t = WDHF_Contexte.getInstance().getTable(auxTable);
		if (t != null) {
			return t;
		}
		final fr.pcsoft.wdjava.database.hf.requete.Requete r = WDHF_Contexte.getInstance().getQuery(auxTable);
		if (r != null) {
			return r;
		}
		return null;
	}

	@Override
	protected String buildKey() {
		// A tab separates the joined, exchange and value name groups in the key.
		return new StringBuffer(tableName).append("")
			.append(fieldName).append("\t")
			.append(auxTable).append("")
			.append(auxField).append("")
			.append(valueField).append("\t")
			.append(valueTableName).append("")
			.append(columnName).append("")
			.append(valueAlias).toString();
	}

	@Override
	public void setName(String sName) {
		// sName must be non-null. The stored alias is lowercased and normalized, but the column
		// check uses sName as given; the binding is enabled only when the value source resolves
		// and has that column.
		valueAlias = StringUtils.normalize(sName.toLowerCase());
		DatabaseTable table = (DatabaseTable) getValueTable();
		setEnabled(table != null && table.getColumn(sName)!=null);
		alias=null;
	}

	/**
	 * Méthode interne d'obfuscation.
 	 */
	private static String decode(char[] cc) {
		// XORs each character with one of five values picked by its index modulo 5, then interns
		// the resulting string.
		final int n = cc.length;
		for (int i = 0; n > i; ++i) {
			cc[i] ^= i%5==0?76:i%5==1?24:i%5==2?72:i%5==3?114:49;
		}
		return new String(cc).intern();
	}	
	/**
	 * Méthode interne d'obfuscation.
 	 */
	private static char[] toCharArray(String s) {
		// A one-character string is XORed once more before decode runs.
		char[] cc = s.toCharArray();
		if(cc.length==1) {
			cc[0] = (char) (cc[0] ^ 49);
		}
		return cc;
	}

	@Override
	public boolean isLinked() {
		// The value always goes through the exchange and value sources.
		return true;
	}

}
