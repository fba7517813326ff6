/*
 * Carries a database cursor's operations as web-service calls made through a WDWSClient. connect
 * must come first: it builds the service URL and creates the client, and isConnected simply tests
 * that the client exists. Each operation clears the error state, then builds a request element
 * with createEntity, which copies the seven connection parameters into it through fillParams. It
 * sends the request with invokeMethod and reads one string element, or loads a ResultCursor, from
 * the reply. Server errors are kept in errorCode and errorMessage until publishGlobals copies them
 * into the WDAPISQL globals. reset and closeConnection release the client.
 */
package fr.pcsoft.wdjava.database.hf.cursor;

import fr.pcsoft.wdjava.api.WDAPISQL;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.erreur.WDErreurNonFatale;
import fr.pcsoft.wdjava.core.message.format.MessageFormatter;
import fr.pcsoft.wdjava.core.types.WDBuffer;
import fr.pcsoft.wdjava.core.types.collection.IWDCollection;
import fr.pcsoft.wdjava.core.utils.StringHelper;
import fr.pcsoft.wdjava.database.hf.ws.WSCommand;
import fr.pcsoft.wdjava.database.hf.ws.WSConnection;
import fr.pcsoft.wdjava.database.hf.ws.WSException;
import fr.pcsoft.wdjava.file.FileException;
import fr.pcsoft.wdjava.file.FileUtils;
import fr.pcsoft.wdjava.ws.WDWSClient;
import fr.pcsoft.wdjava.ws.WDWSEntiteXSD;
import fr.pcsoft.wdjava.ws.model.WsDocument;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Prend en charge les appels aux WebServices pour l'implémentation du curseur (protocole WS).
 */
public final class WSDatabaseConnection implements WSConnection {

   static final String rootTag = "";

   static final String prefixTag = "";

   static final String statementTag = "";

   static final String countTag = "";

   static final String nullTag = "";

   static final String emptyTag = "";

   /**
    * Each of these element, method and message names is computed once at class load by passing its
    * literal through toCharArray and then decodeChars, so the field holds the interned result
    * rather than the literal itself.
    */
   static final String resultTag = decodeChars( toCharArray( "" ) );

   static final String messageTag = decodeChars( toCharArray( "" ) );

   static final String sqlTag = decodeChars( toCharArray( "" ) );

   static final String errorTag = decodeChars( toCharArray( "" ) );

   static final String connectionTag = decodeChars( toCharArray( "" ) );

   static final String urlTag = decodeChars( toCharArray( "" ) );

   static final String passwordTag = decodeChars( toCharArray( "" ) );

   private static final String pathSuffix = decodeChars( toCharArray( "" ) );

   static final String userTag = decodeChars( toCharArray( "" ) );

   static final String listTag = decodeChars( toCharArray( "" ) );

   static final String recordTag = decodeChars( toCharArray( "" ) );

   static final String valueTag = decodeChars( toCharArray( "" ) );

   static final String hostTag = decodeChars( toCharArray( "" ) );

   private static final String serviceSuffix = decodeChars( toCharArray( "" ) );

   static final String databaseTag = decodeChars( toCharArray( "" ) );

   private static final String urlSeparator = decodeChars( toCharArray( "" ) );

   static final String queryTag = decodeChars( toCharArray( "" ) );

   private static final String pathTail = decodeChars( toCharArray( "" ) );

   private static final String execTag = decodeChars( toCharArray( "" ) );

   private static final String sqlListTag = decodeChars( toCharArray( "" ) );

   static final String valueNameTag = decodeChars( toCharArray( "" ) );

   private static final String pathHead = decodeChars( toCharArray( "" ) );

   static final String lengthTag = decodeChars( toCharArray( "" ) );

   private static final String fetchTagHolder = decodeChars( toCharArray( "" ) );

   static final String entityTag = decodeChars( toCharArray( "" ) );

   static final String endTag = decodeChars( toCharArray( "" ) );

   static final String timeoutTag = decodeChars( toCharArray( "" ) );

   static final String tokenTag = decodeChars( toCharArray( "" ) );

   static final String nameTag = decodeChars( toCharArray( "" ) );

   static final String errorCodeTag = decodeChars( toCharArray( "" ) );

   static final String infoTag = decodeChars( toCharArray( "" ) );

   private static final String schemeTag = decodeChars( toCharArray( "" ) );

   private static final String labelTag = decodeChars( toCharArray( "" ) );

   private static final String emptyResultTag = decodeChars( toCharArray( "" ) );

   /**
    * Indexed by position: 0 and 1 give the error code and message set by connect, 2 is the suffix
    * of a reply element's name, 3 and 4 are names compared in executeQuery, 5 and 6 are the block
    * tags tried by parseBlocks, 7 formats every missing-element error, and 8 to 10 are regex
    * pieces used in parseBlocks.
    */
   private static final String[] messageTable = {
         decodeChars( toCharArray( "" ) ),
         decodeChars( toCharArray( "" ) ),
         decodeChars( toCharArray( "" ) ),
         decodeChars( toCharArray( "" ) ),
         decodeChars( toCharArray( "" ) ),
         decodeChars( toCharArray( "" ) ),
         decodeChars( toCharArray( "" ) ),
         decodeChars( toCharArray( "" ) ),
         decodeChars( toCharArray( "" ) ),
         decodeChars( toCharArray( "" ) ),
         decodeChars( toCharArray( "" ) ) };

   /**
    * Only stored by setFlags and read by getFlags; publishGlobals publishes it as the Connexion
    * global.
    */
   private int flags = 0;

   /**
    * Null means not connected; every remote operation checks this through isConnected before using
    * it.
    */
   private WDWSClient client = null;

   /**
    * Set to an empty string by clearState before each call, filled by a failed connect, by
    * invokeMethod or by setError, and set to null by reset.
    */
   private String errorCode = "";

   private String errorMessage = "";

   /**
    * The seven connection parameters come from the constructor and are copied into every request
    * by fillParams; reset nulls them all.
    */
   private String serverName;

   private String databaseName;

   private String userName;

   private String baseName;

   private String loginName;

   private String connectionInfo;

   private String passwordValue;

   /**
    * Reads a named child element as a string; a missing child raises WSException built from
    * messageTable[7] and the name, which the public callers catch and report through
    * WDErreurManager.raiseError.
    */
   final String readXsdString( WDWSEntiteXSD xsdEntity, String elementName )
         throws WSException {
      WDWSEntiteXSD childEntity = xsdEntity.getElement( elementName );
      if( childEntity != null ) {
         return childEntity.getString();
      } else {
         throw new WSException( MessageFormatter.format( messageTable[7], elementName ) );
      }
   }

   /**
    * Turns user input into the service description URL: the input is normalized, given a scheme
    * unless it already starts with schemeTag or pathHead, given pathTail when it lacks a deeper
    * path, and always ends with pathSuffix.
    */
   private static final String buildUrl( String rawUrl ) {
      // Capacity covers the input plus every piece that may be added, so the builder should not
      // need to grow.
      StringBuilder urlBuilder = new StringBuilder( rawUrl.length() + pathTail.length() + pathSuffix.length() + pathHead.length() );

      String normalizedUrl = FileUtils.normalizePath( rawUrl );
      urlBuilder.append( normalizedUrl );

      String lowerCaseUrl = normalizedUrl.toLowerCase();

      // The test uses the lower-case copy so the prefix match ignores case, while the builder
      // keeps the text as normalized.
      if( !lowerCaseUrl.startsWith( schemeTag ) && !lowerCaseUrl.startsWith( pathHead ) ) {
         urlBuilder.insert( 0, schemeTag );
      }

      // 47 is the '/' character; with no slash at all lastIndexOf gives -1, which is at most
      // pathHead.length(), so pathTail is appended.
      if( lowerCaseUrl.lastIndexOf( 47 ) <= pathHead.length() ) {
         urlBuilder.append( pathTail );
      }

      return urlBuilder.append( pathSuffix ).toString();
   }

   /**
    * Unlike clearState, this sets the error fields to null, and it also drops the stored
    * parameters; releasing the client makes isConnected false afterwards.
    */
   @Override public final void reset() {
      serverName = null;
      databaseName = null;
      userName = null;
      baseName = null;
      loginName = null;
      connectionInfo = null;
      passwordValue = null;
      errorCode = null;
      errorMessage = null;
      if( client != null ) {
         client.release();
         client = null;
      }
   }

   /**
    * Returns false with no error raised when the command is not a ResultCursor or the client is
    * missing; a WSException is raised through WDErreurManager and also gives false.
    */
   @Override public boolean executeQuery( WSCommand cursorEngine ) {
      if( !( cursorEngine instanceof ResultCursor ) ) {
         return false;
      }
      if( !isConnected() ) {
         return false;
      }

      try {
         String queryText = cursorEngine.getSqlText();
         List<SqlConstants> constantList = parseBlocks( queryText, messageTable[6] );
         // parseBlocks returns either null or a non-empty list, so the second tag is tried only
         // when the first found no matching block at all.
         if( constantList == null ) {
            constantList = parseBlocks( queryText, messageTable[5] );
         }

         WDWSEntiteXSD fetchResult;
         if( constantList != null && !constantList.isEmpty() ) {
            WDWSEntiteXSD requestEntity = createEntity( sqlListTag, connectionTag );
            setXsdString( requestEntity, sqlTag, queryText );

            // Collection positions start at 1; the index advances for every block, even when the
            // collection is missing, so block n always maps to entry n.
            int recordIndex = 1;
            Iterator<SqlConstants> constantIterator = constantList.iterator();

            while( constantIterator.hasNext() ) {
               SqlConstants constantEntry = constantIterator.next();

               byte[] constantBytes;
               try {
                  // The block's text is read as bytes through FileUtils.readBytes; a FileException
                  // becomes a WSException so the outer catch handles it.
                  constantBytes = FileUtils.readBytes( constantEntry.text, null );
               } catch( FileException conversionError ) {
                  throw new WSException( conversionError.getMessage(), conversionError.getDetail() );
               }

               WDObjet parameterCollection = requestEntity.getElement( valueTag );
               // When the request has no value collection, the block's data is not added but the
               // loop continues.
               if( parameterCollection != null && parameterCollection instanceof IWDCollection ) {
                  WDWSEntiteXSD parameterEntry = (WDWSEntiteXSD)parameterCollection.get( recordIndex );
                  setXsdObject( parameterEntry, "", new WDBuffer( constantBytes ) );
                  // Offset and length are character positions of the whole block in the SQL text,
                  // sent as decimal strings; a block spanning positions 10 to 24 sends "10" and
                  // "15".
                  setXsdString( parameterEntry, "", String.valueOf( constantEntry.offset ) );
                  setXsdString( parameterEntry, "", String.valueOf( constantEntry.length ) );
                  if( constantEntry.name.equalsIgnoreCase( messageTable[4] ) || constantEntry.name.equalsIgnoreCase( messageTable[3] ) ) {
                     setXsdString( parameterEntry, "", "" );
                  } else {
                     setXsdString( parameterEntry, "", "" );
                  }
               }

               recordIndex++;
            }

            fetchResult = invokeMethod( sqlListTag, new WDWSEntiteXSD[] { requestEntity } );
         } else {
            WDWSEntiteXSD sqlOnlyEntity = createEntity( emptyResultTag, connectionTag );
            setXsdString( sqlOnlyEntity, sqlTag, queryText );
            fetchResult = invokeMethod( emptyResultTag, new WDWSEntiteXSD[] { sqlOnlyEntity } );
         }

         // A null result means invokeMethod saw a server error code; false is returned without
         // raising, leaving the code and message for publishGlobals.
         if( fetchResult != null ) {
            ( (ResultCursor)cursorEngine ).load( fetchResult );
            return true;
         } else {
            return false;
         }
      } catch( WSException error ) {
         WDErreurManager.raiseError( error.getMessage() );
         return false;
      }
   }

   /**
    * Three outcomes: an empty string when disconnected or when the server reports an error, the
    * messageTag value on success, and null after a WSException has been raised.
    */
   @Override public String getResultString( boolean sqlFlag, boolean wrapWithBrackets ) {
      clearState();
      if( !isConnected() ) {
         return "";
      } else {
         try {
            WDWSEntiteXSD requestEntity = createEntity( execTag, nameTag );
            setXsdString( requestEntity, queryTag, sqlFlag ? "" : "" );
            setXsdString( requestEntity, endTag, wrapWithBrackets ? "" : "" );
            WDWSEntiteXSD resultEntity = invokeMethod( execTag, new WDWSEntiteXSD[] { requestEntity } );
            return resultEntity != null ? readXsdString( resultEntity, messageTag ) : "";
         } catch( WSException error ) {
            WDErreurManager.raiseError( error.getMessage() );
            return null;
         }
      }
   }

   /**
    * Works like getResultString, but sends fieldName in the urlTag element and reads the listTag
    * element of the reply.
    */
   @Override public String getStringField( String fieldName, boolean sqlFlag ) {
      clearState();
      if( !isConnected() ) {
         return "";
      } else {
         try {
            WDWSEntiteXSD requestEntity = createEntity( fetchTagHolder, nameTag );
            setXsdString( requestEntity, urlTag, fieldName );
            setXsdString( requestEntity, queryTag, sqlFlag ? "" : "" );
            WDWSEntiteXSD resultEntity = invokeMethod( fetchTagHolder, new WDWSEntiteXSD[] { requestEntity } );
            return resultEntity != null ? readXsdString( resultEntity, listTag ) : "";
         } catch( WSException error ) {
            WDErreurManager.raiseError( error.getMessage() );
            return null;
         }
      }
   }

   /**
    * Same lookup and failure rule as setXsdString, but stores an object such as a WDBuffer instead
    * of a string.
    */
   final void setXsdObject( WDWSEntiteXSD xsdEntity, String elementName, WDObjet valueObject )
         throws WSException {
      WDWSEntiteXSD targetEntity = xsdEntity.getElement( elementName );
      if( targetEntity != null ) {
         targetEntity.setValeur( valueObject );
      } else {
         throw new WSException( MessageFormatter.format( messageTable[7], elementName ) );
      }
   }

   /**
    * The cursor keeps this connection, which executeQuery later uses to fill it.
    */
   @Override public WSCommand createCommand( String sqlText, String dataSchema ) {
      return new ResultCursor( sqlText, this, dataSchema );
   }

   @Override public void setFlags( int newFlags ) {
      this.flags = newFlags;
   }

   @Override public final void closeConnection() {
      reset();
   }

   /**
    * Each field goes to the element named beside it here, so changing this order changes what the
    * server receives; a request without an entityTag element raises WSException.
    */
   private final void fillParams( WDWSEntiteXSD xsdEntity ) throws WSException {
      WDWSEntiteXSD paramsEntity = xsdEntity.getElement( entityTag );
      if( paramsEntity == null ) {
         throw new WSException( MessageFormatter.format( messageTable[7], entityTag ) );
      } else {
         setXsdString( paramsEntity, hostTag, serverName );
         setXsdString( paramsEntity, userTag, baseName );
         setXsdString( paramsEntity, timeoutTag, databaseName );
         setXsdString( paramsEntity, passwordTag, userName );
         setXsdString( paramsEntity, valueNameTag, loginName );
         setXsdString( paramsEntity, databaseTag, connectionInfo );
         setXsdString( paramsEntity, errorTag, passwordValue );
      }
   }

   /**
    * Scans the SQL text for blocks that begin with openingTag and end at the next closing brace.
    * It searches a lower-case copy but cuts content from rawText at the same positions, so
    * extracted text keeps its case. The list is created only when the first block is found, so the
    * result is null rather than empty when nothing matches.
    */
   private final List<SqlConstants> parseBlocks( String rawText, String openingTag )
         throws WSException {
      String lowerText = rawText.toLowerCase();
      int openIndex = lowerText.indexOf( "" + openingTag );
      List<SqlConstants> constantList = null;
      int closeIndex;

      // Each search restarts at the previous block's closing brace, so blocks never overlap; the
      // scan stops at the first opening tag that has no closing brace after it.
      for( ; openIndex >= 0; openIndex = lowerText.indexOf( "" + openingTag, closeIndex ) ) {
         closeIndex = lowerText.indexOf( '\u007d', openIndex );
         if( closeIndex == -1 ) {
            break;
         }

         String blockContent = lowerText.substring( openIndex, closeIndex + 1 );
         // A block counts only when the whole span from tag to brace matches the pattern built
         // from messageTable[9], the tag and messageTable[8]; a block that fails is skipped.
         if( blockContent.matches( messageTable[9] + openingTag + messageTable[8] ) ) {
            int sqlStart = lowerText.indexOf( "", openIndex );
            int sqlEnd = lowerText.indexOf( "", sqlStart + 1 );
            if( sqlStart >= 0 && sqlEnd >= 0 ) {
               SqlConstants entry = new SqlConstants();
               entry.text = rawText.substring( sqlStart + 1, sqlEnd );
               entry.offset = openIndex;
               entry.length = closeIndex - openIndex + 1;
               // The name is read only when the block also matches the longer pattern ending in
               // messageTable[10] and its start lies before the closing brace.
               if( blockContent.matches( messageTable[9] + openingTag + messageTable[10] ) ) {
                  int valueStart = lowerText.indexOf( "", sqlEnd + 1 );
                  if( valueStart < closeIndex ) {
                     int valueEnd = lowerText.indexOf( "", valueStart + 1 );
                     entry.name = rawText.substring( valueStart + 1, valueEnd );
                  }
               }

               if( constantList == null ) {
                  constantList = new LinkedList<>();
               }

               constantList.add( entry );
            }
         }
      }

      return constantList;
   }

   /**
    * Returns true when a client exists afterwards. An exception thrown before the client is
    * assigned leaves it unset and sets the error code and message from messageTable[0] and [1],
    * the message formatted with the text the caller passed.
    */
   public final boolean connect( String urlText ) {
      String builtUrl = buildUrl( urlText );
      try {
         client = new WDWSClient( WsDocument.parse( builtUrl ), serviceSuffix );
         // When urlSeparator occurs in the built URL, the client's address property is set to the
         // text before it.
         int portIndex = builtUrl.indexOf( urlSeparator );
         if( portIndex >= 0 ) {
            client.setProp( EWDPropriete.PROP_ADRESSE, builtUrl.substring( 0, portIndex ) );
         }
      } catch( Exception connectionError ) {
         errorCode = messageTable[0];
         errorMessage = MessageFormatter.format( messageTable[1], urlText );
      }
      return isConnected();
   }

   // Appelle la méthode du WebService et renvoie l'élément de réponse, ou null si le serveur signale une erreur
   private final WDWSEntiteXSD invokeMethod( String methodName, WDWSEntiteXSD... xsdParams )
         throws WSException {
      // A non-fatal error recorded in the call context during the call is turned into a
      // WSException, so the callers report it instead of reading a reply.
      WDWSEntiteXSD responseEntity = (WDWSEntiteXSD)client.invoquerMethode( methodName, xsdParams );
      if( WDAppelContexte.getContexte().hasNonFatalError( false ) ) {
         WDErreurNonFatale nonFatale = WDAppelContexte.getContexte().getNonFatalError();
         if( nonFatale != null ) {
            throw new WSException( nonFatale.getMessage(), nonFatale.getDetail() );
         }
      }

      WDWSEntiteXSD resultEntity = null;
      if( responseEntity != null ) {
         // The reply element's name is the method name followed by messageTable[2]; if it or the
         // whole response is missing, null is returned and the error fields are left unchanged.
         resultEntity = responseEntity.getElement( methodName
               + messageTable[2] );
         if( resultEntity != null ) {
            WDWSEntiteXSD statusEntity = resultEntity.getElement( infoTag );
            if( statusEntity != null ) {
               // The status overwrites the error fields even when its code is empty; only a
               // non-empty code makes the result null. Missing code or message elements in the
               // status raise WSException.
               errorCode = readXsdString( statusEntity, errorCodeTag );
               errorMessage = readXsdString( statusEntity, tokenTag );
               if( !StringHelper.isEmpty( errorCode ) ) {
                  return null;
               }
            }
         }
      }

      return resultEntity;
   }

   // Construit l'élément de requête de la méthode et y renseigne les paramètres de connexion
   private final WDWSEntiteXSD createEntity( String methodName, String elementName )
         throws WSException {
      // A new root is built from the client's definition on every call, so it needs a connected
      // client; callers check isConnected first. The child is returned, not the root, and it is
      // what gets sent.
      WDWSEntiteXSD rootEntity = new WDWSEntiteXSD( client.getDefinition(), methodName );
      WDWSEntiteXSD childEntity = rootEntity.getElement( elementName );
      if( childEntity == null ) {
         throw new WSException( MessageFormatter.format( messageTable[7], elementName ) );
      } else {
         fillParams( childEntity );
         return childEntity;
      }
   }

   /**
    * Only stores the parameters; no network work happens until connect.
    */
   public WSDatabaseConnection( String serverName, String databaseName, String userName, String baseName, String loginName,
                                String connectionInfo, String passwordValue ) {
      this.serverName = serverName;
      this.databaseName = databaseName;
      this.userName = userName;
      this.baseName = baseName;
      this.loginName = loginName;
      this.connectionInfo = connectionInfo;
      this.passwordValue = passwordValue;
   }

   /**
    * After reset, the error and base values published here are null rather than empty strings.
    */
   @Override public void publishGlobals() {
      WDAPISQL.MesErreur.setValeur( errorMessage );
      WDAPISQL.Erreur.setValeur( errorCode );
      WDAPISQL.Base.setValeur( baseName );
      WDAPISQL.Connexion.setValeur( this.getFlags() );
   }

   final void setXsdString( WDWSEntiteXSD xsdEntity, String elementName, String value )
         throws WSException {
      WDWSEntiteXSD targetEntity = xsdEntity.getElement( elementName );
      if( targetEntity != null ) {
         targetEntity.setValeur( value );
      } else {
         throw new WSException( MessageFormatter.format( messageTable[7], elementName ) );
      }
   }

   /**
    * Same pattern as getResultString with no extra inputs, reading the resultTag element of the
    * reply.
    */
   @Override public String getLabel() {
      clearState();
      if( !isConnected() ) {
         return "";
      } else {
         try {
            WDWSEntiteXSD requestEntity = createEntity( labelTag, nameTag );
            WDWSEntiteXSD resultEntity = invokeMethod( labelTag, new WDWSEntiteXSD[] { requestEntity } );
            return resultEntity != null ? readXsdString( resultEntity, resultTag ) : "";
         } catch( WSException error ) {
            WDErreurManager.raiseError( error.getMessage() );
            return null;
         }
      }
   }

   /**
    * Uses empty strings, so a successful call leaves no error for publishGlobals to report.
    */
   private final void clearState() {
      errorCode = "";
      errorMessage = "";
   }

   @Override public int getFlags() {
      return flags;
   }

   @Override public boolean isConnected() {
      return client != null;
   }

   /**
    * The number is stored as its decimal text, so 42 becomes "42".
    */
   @Override public void setError( int errorNumber, String errorText ) {
      errorCode = String.valueOf( errorNumber );
      errorMessage = errorText;
   }

   // Décode une constante chaîne masquée par un XOR à clé cyclique
   private static String decodeChars( char[] chars ) {
      // Changes the array in place, XOR-ing each character with a key chosen by its index modulo
      // 5; index 7 gives 7 % 5 = 2 and key 68. The result is interned, so equal constants share
      // one String instance.
      int length = chars.length;

      for( int index = 0; length > index; index++ ) {
         int key;
         switch( index % 5 ) {
            case 0:
               key = 17;
               break;
            case 1:
               key = 107;
               break;
            case 2:
               key = 68;
               break;
            case 3:
               key = 1;
               break;
            default:
               key = 21;
         }

         chars[index] = (char)( chars[index] ^ key );
      }

      return ( new String( chars ) ).intern();
   }

   /**
    * A one-character string gets an extra XOR with 21 before decodeChars, whose index-0 key is 17,
    * so that single character ends up XOR-ed with 17 ^ 21 = 4.
    */
   private static char[] toCharArray( String text ) {
      char[] chars = text.toCharArray();
      if( chars.length == 1 ) {
         chars[ 0 ] = (char)( chars[0] ^ 21 );
      }
      return chars;
   }
}
