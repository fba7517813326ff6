/*
 * Binding whose value comes from a lookup in an auxiliary table. The main table's field value is
 * sought in the auxiliary table's test column, and the value column of the row found is returned.
 * getValueTable, getColumnRef, getName and setName all work on the auxiliary table and its value
 * column, while getTable still returns the main table. Because isLinked is always true, the
 * inherited setValue ignores writes. getValue saves the auxiliary table's position before seeking
 * and restores it afterwards.
 */
package fr.pcsoft.wdjava.database.hf.binding;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.utils.StringUtil;
import fr.pcsoft.wdjava.database.hf.DataItem;
import fr.pcsoft.wdjava.database.hf.DataSource;
import fr.pcsoft.wdjava.database.hf.DatabaseColumn;
import fr.pcsoft.wdjava.database.hf.DatabaseTable;
import fr.pcsoft.wdjava.database.hf.WDHF_Contexte;
import fr.pcsoft.wdjava.database.hf.WDHF_Manager;

public class ConditionalBinding extends ColumnBinding { 

    /**
     * This class has its own separator, apart from the parent's private one; it is used by the
     * two-string constructor.
     */
    private static final String SEPARATOR = unmask(prepareChars(""));
	
    protected String auxTable = null;
    protected String auxField = null;
    protected String valueField = null;
    
    public ConditionalBinding() {
        super();
    }
    
    /**
     * Names are stored exactly as given here, with no lowercasing or normalizing, unlike the
     * two-string constructor.
     */
    public ConditionalBinding(String tableName, String tableField,
                              String aux_table_name , String aux_table_col_nametest, String aux_table_col_namevalue) {
        super();
        this.tableName = tableName;
        this.fieldName = tableField;        

        this.auxTable = aux_table_name;
        this.auxField = aux_table_col_nametest;
        this.valueField= aux_table_col_namevalue;
    }
    
    /**
     * nom needs at least two parts and nomAux at least three (auxiliary table, test column, value
     * column). nomAux is parsed only after nom has parsed, and any shortfall leaves the auxiliary
     * names null.
     */
    public ConditionalBinding(String nom, String nomAux) {
        super();

        if (nom != null) {
          final String[] nomAtomes = nom.split(SEPARATOR);
          if (nomAtomes.length > 1) {
            this.tableName = StringUtil.normalize(nomAtomes[0].toLowerCase());
            this.fieldName = StringUtil.normalize(nomAtomes[1].toLowerCase());

            if (nomAux != null) {
              final String[] nomAtomesAux = nomAux.split(SEPARATOR);
              if (nomAtomesAux.length > 2) {
                this.auxTable = StringUtil.normalize(nomAtomesAux[0].toLowerCase());
                this.auxField = StringUtil.normalize(nomAtomesAux[1].toLowerCase());
                this.valueField = StringUtil.normalize(nomAtomesAux[2].toLowerCase());
              }
            }
          }
        }
    }
    
    @Override
    public void clear() {
        super.clear();
        this.auxTable = null;
        this.auxField = null;
        this.valueField = null;

    }
    
    @Override
    public DataSource getValueTable() {
        
        // Uses the same table-then-query fallback as getTable, but applied to auxTable.
        DataSource aux_table =
           WDHF_Contexte.getCurrent().findTable(auxTable, false);
        if(aux_table == null)
            aux_table =
            WDHF_Contexte.getCurrent().getQuery(auxTable);
            
        return aux_table;        
        
    }
    
    @Override
    public DataItem getColumnRef() {
        
        DataItem result = null;
        
        DatabaseTable aux_table = ((DatabaseTable)getValueTable());
        
        if(aux_table != null)
            result = aux_table.getItem(valueField);
        
        return result;
        
    }
    
    @Override
    protected String buildKey() {
        // All five names go into the key, with a tab between the main pair and the auxiliary
        // triple, so lookups on the same main column get distinct display names.
        return new StringBuffer(tableName).append("").append(fieldName).append("\t").append(auxTable).append("").append(auxField).append("").append(valueField).toString();
    }
    
    @Override
    public WDObjet getValue() {
      WDObjet wdResult = null;
      
      // Each level must resolve, from the main table to its column, the auxiliary table and both
      // auxiliary columns; otherwise the result stays null and DEFAULT_VALUE is returned.
      DatabaseTable table = (DatabaseTable)getTable();
      if(table != null){
        
        DatabaseColumn colReference = table.getItem(fieldName);
        if(colReference != null){
            
          DatabaseTable auxTable = (DatabaseTable)getValueTable(); 
          if(auxTable != null){
          
            DatabaseColumn auxField_col = auxTable.getItem(auxField);
            if(auxField_col != null){
              DatabaseColumn valueField_col = auxTable.getItem(valueField);
              if(valueField_col != null){
                // Saves the auxiliary table's position on the test column so the seek below does
                // not leave that table moved for other users.
                int pos = auxTable.savePosition(auxField_col, 0);
                
                WDObjet keyValue = colReference.getValeur();
                
                // A hit returns the value column of the row found. A miss on an empty key, such as
                // 0 or "", returns an empty string, and any other miss falls through to
                // DEFAULT_VALUE.
                if (auxTable.seek(auxField_col, keyValue,
                    true, true, 0) && auxTable.isFound()) {
                          wdResult = valueField_col.getValeur();
                }
                else{
                  if (isEmptyValue(keyValue))
                    wdResult = new WDChaine();
                }
                
                // Runs whether or not the seek succeeded, but only when a position was actually
                // saved.
                if (pos >= 0)
                  WDHF_Manager.restorePosition(pos, 0);
              }
            }
          }
        }
      }
      
      if(wdResult != null)
          return wdResult;
      else
          return DEFAULT_VALUE;
    }

    @Override
    public void setName(String name) {
        // Retargets the value column rather than fieldName, and checks it on the auxiliary table
        // using name as passed.
        this.valueField = StringUtil.normalize(name.toLowerCase());
        DatabaseTable table = (DatabaseTable) this.getValueTable();
        setEnabled(table != null && table.getItem(name) != null);
        alias = null;
    }    

    @Override
    public String getName() {
        return this.valueField;
    }
    
    @Override
    public boolean isLinked() {
        // Always linked, so the inherited setValue never writes.
        return true;
    }
    
    // masked string helpers: the first turns a literal into chars, the second unmasks them
    private static final char[] prepareChars(final String base) {
		// Same scheme as the parent's helper, with its own key values.
		final char[] baseChars = base.toCharArray();
		if (baseChars.length == 1) baseChars[0] = ((char)(baseChars[0] ^ 123));
		return baseChars;
	}
	
	private static final String unmask(final char[] tabChar) {
		// Each character is XORed with this class's five-value key, picked by index modulo 5.
		for (int nombre = tabChar.length, i = 0; nombre > i ; i ++) {
			tabChar[i] = ((char)(tabChar[i] ^ new int[]{ 75, 99, 42, 5, 123 }[i % 5]));
		}
		return new String(tabChar).intern();
	}
}
