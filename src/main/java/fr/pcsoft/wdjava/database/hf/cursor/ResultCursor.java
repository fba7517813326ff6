/*
 * Holds one SQL result received as an XSD entity through a web-service connection. load reads a
 * column description text and the row nodes into a row-by-column cell matrix. The move methods
 * then shift currentRow and, after each move, publish cursor state to the WDAPISQL globals and
 * copy the current row into objects registered with bind. load must run before navigation or bind,
 * because both depend on columnCount and rowCount. reset drops names, data and bindings but leaves
 * the counts and position.
 */
package fr.pcsoft.wdjava.database.hf.cursor;

import fr.pcsoft.wdjava.api.WDAPISQL;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDStringUtils;
import fr.pcsoft.wdjava.core.resources.messages.MessageFormatter;
import fr.pcsoft.wdjava.core.debug.DebugLogger;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.types.WDBuffer;
import fr.pcsoft.wdjava.core.types.collection.IWDCollection;
import fr.pcsoft.wdjava.core.utils.StringUtil;
import fr.pcsoft.wdjava.database.hf.ws.SqlCursor;
import fr.pcsoft.wdjava.database.hf.ws.WSConnection;
import fr.pcsoft.wdjava.database.hf.ws.WSException;
import fr.pcsoft.wdjava.ws.WDWSEntiteXSD;

import java.lang.ref.SoftReference;

public class ResultCursor
  implements SqlCursor
{
  private String name;
  
  private WSDatabaseConnection source;
  
  private String key;
  
  private int queryKind;
  
  private String rawData;
  
  private int columnCount = 0;
  
  private int rowCount = 0;
  
  /**
   * Zero-based; -1 until a move succeeds.
   */
  private int currentRow;
  
  /**
   * True until a move lands on a valid row; reported through WDAPISQL.EnDehors.
   */
  private boolean outOfRange;
  
  /**
   * One kind per column, set by load; 0 for a description line with fewer than three fields.
   */
  private int[] columnTypes;
  
  private WDObjet[][] cells;
  
  /**
   * Soft references, so a bound variable can still be collected while the cursor is alive.
   */
  private SoftReference<WDObjet>[] boundObjects;
  
  private static final int KIND_PLAIN=1;
  
  private static final int KIND_EMPTY=2;
  
  private static final int KIND_BINARY=3;
    
  /**
   * Index 0 joins titles in asText, 1 is the row error message, 2 and 6 label the count checks, 3
   * and 4 name XSD children read in load, and 5 is the decode argument for binary cells.
   */
  private static final String[] LITERALS = { unmask(prepareChars("")), unmask(prepareChars("")), unmask(prepareChars("")), unmask(prepareChars("")), unmask(prepareChars("")), unmask(prepareChars("")), unmask(prepareChars("")) };
  
  
  public ResultCursor(String name, WSDatabaseConnection source, String key)
  {
  this.queryKind=0;
  this.rawData=null;
  this.currentRow=-1;
  this.outOfRange=true;
  this.columnTypes=null;
  this.cells=null;
  this.boundObjects=null;
    this.name = name;
    this.source = source;
    this.key = key;
  }
  
  @Override
  public void reset()
  {
    this.name = null;
    this.source = null;
    this.key = null;
    this.rawData = null;
    this.columnTypes = null;
    this.cells = null;
    this.boundObjects = null;
  }
  
  @Override
  public boolean moveFirst()
  {
    // Always returns true; callers learn the outcome from outOfRange via the globals. An empty
    // result leaves currentRow unchanged.
    if (this.rowCount > 0)
    {
      this.currentRow = 0;
      this.outOfRange = false;
    }
    else
    {
      this.outOfRange = true;
    }
    updateGlobals();
    refreshBoundValues();
    return true;
  }
  
  @Override
  public boolean moveLast()
  {
    if (this.rowCount > 0)
    {
      this.currentRow = (this.rowCount - 1);
      this.outOfRange = false;
    }
    else
    {
      this.outOfRange = true;
    }
    updateGlobals();
    refreshBoundValues();
    return true;
  }
  
  @Override
  public boolean moveNext()
  {
    // With rowCount 3, currentRow -1 becomes 0. At row 2 the position stays and outOfRange turns
    // true.
    if (this.currentRow < this.rowCount - 1)
    {
      this.currentRow += 1;
      this.outOfRange = false;
    }
    else
    {
      this.outOfRange = true;
    }
    updateGlobals();
    refreshBoundValues();
    return true;
  }
  
  @Override
  public boolean advance()
  {
    // Unlike moveNext, this neither touches outOfRange nor updates the globals or bound values; it
    // returns false at the last row or on an empty result.
    if ((this.rowCount > 0) && (this.currentRow < this.rowCount - 1))
    {
      this.currentRow += 1;
      return true;
    }
    return false;
  }
  
  @Override
  public boolean movePrevious()
  {
    // At row 0 the position stays at 0 and only outOfRange is set.
    if (this.currentRow > 0)
    {
      this.currentRow -= 1;
      this.outOfRange = false;
    }
    else
    {
      this.outOfRange = true;
    }
    updateGlobals();
    refreshBoundValues();
    return true;
  }
  
  @Override
  public boolean moveTo(int row)
  {
    // Valid rows are 0 to rowCount-1; an invalid row keeps the old position.
    if ((row >= 0) && (row <= this.rowCount - 1))
    {
      this.currentRow = row;
      this.outOfRange = false;
    }
    else
    {
      this.outOfRange = true;
    }
    updateGlobals();
    refreshBoundValues();
    return true;
  }
  
  @Override
  public final void fillColumnTitles()
  {
    updateGlobals();
    WDAPISQL.TitreCol.clear();
    if (this.rawData != null)
    {
      // Each line of the raw text describes one column, and its title is the text before the first
      // tab. For example, a line "price" followed by a tab goes into TitreCol at index 1.
      String[] lines = StringUtil.splitLines(this.rawData);
      
      int count = 1;
      for (String s : lines)
      {
        int pos = s.indexOf("	");
        WDAPISQL.TitreCol.get(count++).setValeur(pos >= 0 ? s.substring(0, pos) : s);
      }
    }
    // source must still be set, so this must not be called after reset.
    this.source.publishGlobals();
  }
  
  @Override
  public void refreshBoundValues()
  {
    // Skipped while there is no current row. Each slot comes from bind, and a collected object is
    // simply passed over.
    if ((this.currentRow >= 0) && (this.currentRow < this.rowCount))
    {
      SoftReference<WDObjet>[] bound = this.boundObjects;
      if (bound != null)
      {
        int len = bound.length;
        for (int i = 0; i < len; i++)
        {
          WDObjet obj = this.boundObjects[i].get();
          if (obj != null) {
            obj.setValeur(getValue(i));
          }
        }
      }
    }
  }
  
  @Override
  public final void setQueryKind(int kind)
  {
    this.queryKind = kind;
  }
  
  @Override
  public void bind(WDObjet... values)
  {
    if (values == null)
    {
      this.boundObjects = null;
    }
    else
    {
      // At most columnCount objects are kept and any extras are ignored; before load, columnCount
      // is 0 and nothing is bound.
      int len = Math.min(values.length, this.columnCount);
      this.boundObjects = new SoftReference[len];
      
      for (int i = 0; i < len; i++) {
        this.boundObjects[i] = new SoftReference(values[i]);
      }
    }
  }
  
  @Override
  public final String getKey()
  {
    return this.key;
  }
  
  @Override
  public final int getQueryKind()
  {
    return this.queryKind;
  }
  
  @Override
  public WDObjet getValue(int columnIndex)
  {
    // Returns null for a bad column index or when no row is current.
    if ((columnIndex < 0) || (columnIndex >= this.columnCount)) {
      return null;
    }
    if ((this.currentRow < 0) || (this.currentRow >= this.rowCount)) {
      return null;
    }
    return this.cells[this.currentRow][columnIndex];
  }
  
  void load(WDWSEntiteXSD entite)
    throws WSException
  {
    // Each line of this text describes one column. Its third field gives the type code, and codes
    // 4 to 6 mark binary columns. Otherwise an empty second field gives KIND_EMPTY and any other
    // value gives KIND_PLAIN.
    this.rawData = this.source.readXsdString(entite, LITERALS[4]);
      if (!StringUtil.isEmpty(this.rawData))
      {
        String[] lignes = StringUtil.splitLines(this.rawData);
      this.columnCount = lignes.length;
      this.columnTypes = new int[this.columnCount];
        
      int i = 0;
      for (String ligne : lignes)
      {
        String[] vals = StringUtil.splitFields(ligne);
        if (vals.length>= 3)
          {
          // column types 4 to 6 are read as binary buffers
          switch (WDStringUtils.parseInt(vals[2]))
        	  {
        	  case 4:
        	  case 5:
        	  case 6:
        		  this.columnTypes[i] = KIND_BINARY;
        		  break;
        	  default:
      		if (vals[1].equals(""))
            	this.columnTypes[i] = KIND_EMPTY;
      		else
        	  this.columnTypes[i] = KIND_PLAIN;
        	  }
        }
        i++;
      }
    }
    
    WDWSEntiteXSD entiteNbLig = entite.getChild(LITERALS[3]);
    if (entiteNbLig != null)
    {
      // The cell matrix is sized from the declared row count. Rows or columns without a node keep
      // null cells.
      this.rowCount = WDStringUtils.parseInt(this.source.readXsdString(entiteNbLig, ""));
      
      this.cells = new WDObjet[this.rowCount][this.columnCount];
      
      WDWSEntiteXSD lignes = entiteNbLig.getChild("");
      if ((lignes != null) && ((lignes instanceof IWDCollection)))
      {
        IWDCollection lstNoeudLigne = (IWDCollection)lignes;
        
        // The declared count is compared with the actual node count, but the loop still runs to
        // rowCount.
        DebugLogger.checkCount(this.rowCount, lstNoeudLigne.getNbElementTotal(), LITERALS[6]);
        for (int l = 0; l < this.rowCount; l++)
        {
          WDWSEntiteXSD entiteLigne = (WDWSEntiteXSD)lstNoeudLigne.getElementByIndice(l);
          if (entiteLigne != null)
          {
            WDWSEntiteXSD entiteColonne = entiteLigne.getChild("");
            if ((entiteColonne != null) && ((entiteColonne instanceof IWDCollection)))
            {
              IWDCollection lstNoeudColonne = (IWDCollection)entiteColonne;
              
              DebugLogger.checkCount(this.columnCount, lstNoeudColonne.getNbElementTotal(), LITERALS[2]);
              WDObjet objCourant=null;
              for (int c=0; c < this.columnCount; c++)
              {
            	  objCourant = lstNoeudColonne.getElementByIndice(c);
            	  if(objCourant==null)
            		  this.cells[l][c] = null;
            	  else if (columnTypes[c] == KIND_BINARY)
                      this.cells[l][c] = new WDBuffer(StringUtil.toBytes(WDStringUtils.decode(objCourant.getString(),LITERALS[5])));
            	  else
            		  	this.cells[l][c] = objCourant.getValeur();
              }
            }
          }
        }
      }
    }
  }
  
  @Override
  public final String asText(boolean raw)
  {
    // raw returns the stored text unchanged. Otherwise the column titles, each cut at its first
    // tab, are joined with LITERALS[0].
    String data = this.rawData != null ? this.rawData : "";
    if (raw) {
      return data;
    }
    StringBuilder ret = new StringBuilder();
    
    int index = 0;
    for (String s : StringUtil.splitLines(data))
    {
      if (index > 0) {
        ret.append(LITERALS[0]);
      }
      int pos = s.indexOf("	");
    
      ret.append(pos >= 0 ? s.substring(0, pos) : s);
      index++;
    }
    return ret.toString();
  }
  
  @Override
  public void setRowValues(int row, String values)
  {
    if ((row >= 0) && (row < this.rowCount))
    {
      String[] vals = StringUtil.splitFields(values);
      
      int count = Math.min(this.columnCount, vals.length);
      for (int i = 0; i < count; i++) {
        // The target cells must already exist from load; only the first min(columnCount, fields)
        // values are written.
        this.cells[row][i].setValeur(vals[i]);
      }
    }
    else
    {
      // An out-of-range row raises an error naming the row, the cursor and rowCount.
      WDErreurManager.raiseError(MessageFormatter.format(LITERALS[1], String.valueOf(row), this.name, "", String.valueOf(this.rowCount)));
    }
  }
  
  private final void updateGlobals()
  {
    WDAPISQL.EnDehors.setValeur(this.outOfRange);
    // Converts the zero-based row through indexToPosition, and publishes 0 while no row has been
    // reached.
    WDAPISQL.EnCours.setValeur(this.currentRow >= 0 ? WDStringUtils.indexToPosition(this.currentRow) : 0);
    
    WDAPISQL.EnDehors.setValeur(this.outOfRange);
    WDAPISQL.NbCol.setValeur(this.columnCount);
    WDAPISQL.NbLig.setValeur(this.rowCount);
    WDAPISQL.Requete.setValeur(getQueryKind());
  }
  
  @Override
  public WSConnection getSource()
  {
    return this.source;
  }
  
  @Override
  public String getName()
  {
    return this.name;
  }
  
  // masked string helpers: the first turns a literal into chars, the second unmasks them
  private static final char[] prepareChars(String a)
  {
    // Only a one-character input is XORed here; other lengths are passed through.
    char[] c = a.toCharArray();
    if (c.length == 1) {
      c[0] = (char)(c[0] ^ 0x43);
    }
    return c;
  }
  
  private static final String unmask(char[] charArray)
  {
    int nb = charArray.length;
    // Each character is XORed with one of five constants chosen by index modulo 5, in place, and
    // the result is interned.
    for (int i = 0; nb > i; i++)
    {
      char car = charArray[i];
      switch (i % 5)
      {
      case 0: 
        car = (char)(car ^ 0x1C);
        break;
      case 1: 
        car = (char)(car ^ 0xC);
        break;
      case 2: 
        car = (char)(car ^ 0x20);
        break;
      case 3: 
        car = (char)(car ^ 0x13);
        break;
      case 4: 
        car = (char)(car ^ 0x43);
      }
      charArray[i] = car;
    }
    return new String(charArray).intern();
  }
}
