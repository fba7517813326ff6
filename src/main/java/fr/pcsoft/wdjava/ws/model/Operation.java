/*
 * Models one operation of a port type, holding its input and output nodes, faults, kind and SOAP
 * action. Request and response message names are derived from the operation name plus a suffix
 * chosen by the kind. Parameter and result values are resolved lazily through the root document
 * reached via the port type, and then cached. Both builtin XML types and schema descriptors are
 * handled. clear() releases the child nodes and faults.
 */
package fr.pcsoft.wdjava.ws.model;

import fr.pcsoft.wdjava.core.debug.DebugLogger;
import fr.pcsoft.wdjava.ws.model.types.Descriptor;
import fr.pcsoft.wdjava.ws.model.types.LiteralValue;
import fr.pcsoft.wdjava.ws.model.types.NullValue;
import fr.pcsoft.wdjava.ws.model.types.TypeUtil;
import fr.pcsoft.wdjava.xml.XmlName;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

public class Operation
  implements RootedNode
{
  private static final String valueMessage =
    decodeString( toXorChars( "" ) );
  private static final String requestSuffix =
    decodeString( toXorChars( "" ) );
  private static final String alternateRequestSuffix =
    decodeString( toXorChars( "" ) );
  private static final String responseSuffix =
    decodeString( toXorChars( "" ) );

  /**
   * Shared by every operation whose input has no message or no parts, so callers of getInputValues
   * must not change it.
   */
  private static final ParamValues emptyValues = new ParamValues( 0 );

  private PortType portType = null;
  private String name = "";
  private OperationKind kind = OperationKind.NONE;

  private InputNode input = null;
  private OutputNode output = null;
  private LinkedList<Fault> faults = null;
  private String soapAction = null;
  private boolean oneWay = false;

  /**
   * <p> Valeur en cache correspondant à la résolution des descripteurs
   * associés aux paramètres présents dans l'entrée du service webservice.
   * <p>
   *
   * @see Descriptor
   */
  private ParamValues inputValues = null;
  /**
   * <p>  Valeur en cache correspondant à la résolution des descripteurs
   * associés aux paramètres présents dans la sortie du service webservice.
   * <p>
   *
   * @see Descriptor
   */
  private Object resultValue = null;

  /**
   * An operation not yet attached to a port type has no root document.
   */
  @Override
  public WsDocument getRoot()
  {
    return portType != null ? portType.getRoot() : null;
  }

  @Override
  public void clear()
  {
    portType = null;
    name = null;

    if( input != null )
    {
      input.clear();
      input = null;
    }
    if( output != null )
    {
      output.clear();
      output = null;
    }
    if( faults != null )
    {
      for( Fault f : faults )
      {
        f.clear();
      }
      faults.clear();
      faults = null;
    }
  }

  /**
   * <p> Construction du container des paramètres pour cette opération
   * webservice.
   * <p>
   *
   * @return La liste des paramètres associés à l'opération.
   */
  public final ParamValues getInputValues()
  {
    // Computed only once: any non-null cache, including the shared empty instance, is returned as
    // is.
    if( inputValues != null ) return inputValues;
    InputNode in = getInput();
    Message msg;
    if( in != null )
    {
      // Parameters come from the message the input node is attached to, not from the node itself.
      msg = in.getParent();
      if( msg != null && msg.getPartCount() > 0 )
      {
        // Sized by part count, but i only advances when a slot is filled. Example: parts A, B, C
        // where B fails to resolve fill slot 0 with A and slot 1 with C, and slot 2 stays as
        // ParamValues created it.
        inputValues = new ParamValues( msg.getPartCount() );
        XmlName element;
        Iterator<MessagePart> it = msg.iterateParts();
        MessagePart part;
        Descriptor d;
        for( int i = 0; it.hasNext(); )
        {
          part = it.next();
          element = part.getElement();
          // Builtin types bypass the schemas; their value comes from the type's local name.
          if( TypeUtil.isBuiltinType( element ) )
          {
            inputValues.names[i] = part.getName();
            inputValues.values[i++] =
              TypeUtil.getBuiltinValue( element.getLocalName() );
          }
          else
          {
            // Non-builtin elements are looked up across every schema of the root document, which
            // requires the operation to be attached to a port type.
            d = getRoot().resolveDescriptor( element );
            DebugLogger.assertNotNull( d, valueMessage );
            if( d == null ) continue;

            // A literal value keeps its own descriptor name; any other descriptor is named after
            // the message part.
            inputValues.names[i] =
              d instanceof LiteralValue ?
                d.getName() :
                part.getName();
            inputValues.values[i++] = d.getValue();
          }
        }
      }
      else
      {
        inputValues = emptyValues;
      }
    }
    else
    {
      inputValues = emptyValues;
    }
    return inputValues;
  }

  public final Object getResultValue()
  {
    // Only a non-null result is cached, so a descriptor that failed to resolve is looked up again
    // on the next call.
    if( resultValue != null ) return resultValue;

    OutputNode out = getOutput();
    MessagePart part;
    if( out != null )
    {
      Message msg = out.getParent();
      if( msg != null )
      {
        // Only the first part of the output message is used as the result.
        part = msg.getPart( 0 );
        if( part != null )
        {
          XmlName element = part.getElement();
          if( TypeUtil.isBuiltinType( element ) )
          {
            resultValue = TypeUtil.getBuiltinValue( element.getLocalName() );
          }
          else
          {
            resultValue = getRoot().resolveDescriptor( element );
            DebugLogger.assertNotNull( resultValue, valueMessage );
          }
          return resultValue;
        }
      }
    }
    // A missing output, message or first part yields the NullValue singleton, which is then
    // cached.
    resultValue = NullValue.INSTANCE;
    return resultValue;
  }

  /**
   * <p> Positionne la sortie de l'opération.
   */
  final void setOutput(OutputNode output)
  {
    this.output = output;
  }

  final void setOneWay(boolean oneWay)
  {
    this.oneWay = oneWay;
  }

  /**
   * <p> Positionne le type de l'opération.
   */
  final void setKind(OperationKind kind)
  {
    this.kind = kind;
  }

  public Operation(String p_name)
  {
    name = p_name != null ? p_name : "";
  }

  /**
   * <p> Positionne le port-type associé à l'opération.
   */
  final void setPortType(PortType portType)
  {
    this.portType = portType;
  }

  /**
   * <p> Nom du message d'entrée calculé, suffixé selon le type de
   * l'opération.
   */
  final String getRequestName()
  {
    // REQUEST_RESPONSE appends requestSuffix, SOLICIT_RESPONSE appends alternateRequestSuffix, and
    // any other kind returns the bare name. PortType.findOperation compares this computed name
    // when the input node's own name is empty.
    String name = this.name;
    switch( kind )
    {
      case SOLICIT_RESPONSE:
        name += alternateRequestSuffix;
        break;
      case REQUEST_RESPONSE:
        name += requestSuffix;
        break;
    }
    return name;
  }

  public final OutputNode getOutput()
  {
    return output;
  }

  public final boolean isOneWay()
  {
    return oneWay;
  }

  public final InputNode getInput()
  {
    return input;
  }

  /**
   * <p> Nom du message de sortie calculé, suffixé selon le type de
   * l'opération.
   */
  final String getResponseName()
  {
    // Both response kinds share responseSuffix and any other kind keeps the bare name. This name
    // is matched in PortType.findOperation when the output node's name is empty.
    String name = this.name;
    switch( kind )
    {
      case REQUEST_RESPONSE:
      case SOLICIT_RESPONSE:
        name += responseSuffix;
        break;
    }
    return name;
  }

  public final PortType getPortType()
  {
    return portType;
  }

  final void setInput(InputNode input)
  {
    this.input = input;
  }

  /**
   * <p> Positionne la liste des fautes gérées par la méthode webservice.
   */
  final void setFaults(Collection<Fault> col)
  {
    // Copies the collection, so later changes to it do not reach the operation; a null collection
    // makes the LinkedList constructor throw NullPointerException.
    faults = new LinkedList<Fault>( col );
  }

  public final OperationKind getKind()
  {
    return kind;
  }

  final void setSoapAction(String p_soapAction)
  {
    soapAction = p_soapAction;
  }

  public final String getName()
  {
    return name;
  }

  private static char[] toXorChars(String p_source)
  {
    // A one-character input gets an extra XOR here before the cyclic pass in decodeString; other
    // lengths pass through unchanged.
    char[] chars = p_source.toCharArray();
    if( chars.length == 1 ) chars[0] ^= 37;
    return chars;
  }

  private static String decodeString(char[] p_chars)
  {
    // Each character is XORed in place with one of five keys chosen by its index modulo 5, so the
    // key cycle repeats every five characters. The result is interned, so equal strings share one
    // instance.
    for( int i = 0, nb = p_chars.length; nb > i; i++ )
    {
      int m = i % 5;
      switch( m )
      {
        case 0:
          m = 92;
          break;
        case 1:
          m = 80;
          break;
        case 2:
          m = 45;
          break;
        case 3:
          m = 64;
          break;
        default:
          m = 37;
          break;
      }
      p_chars[i] ^= m;
    }
    return new String( p_chars ).intern();
  }
}
