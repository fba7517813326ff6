package fr.pcsoft.wdjava.ws.model;

import fr.pcsoft.wdjava.xml.XmlName;

import java.util.ArrayList;
import java.util.List;

public class PortType
  extends AbstractXmlNode
{
  private List<Operation> operations = null;
  private boolean complete = false;

  /**
   * <p> Créateur du port-type.
   */
  public PortType(XmlName p_elt)
  {
    super( p_elt );
  }

  @Override
  public void clear()
  {
    super.clear();

    if( operations != null )
    {
      for( Operation op : operations )
      {
        op.clear();
      }
      operations.clear();
      operations = null;
    }
  }

  /**
   * <p> Recherche une opération donnée par les propriétés de l'opération.
   * <p> Note : On compare aussi les identifiants de messages avec les
   * identifiants calculés de messages.
   * <p>
   *
   * @param p_name Nom de l'opération.
   * @param p_input Identifiant du message associé à l'input.
   * @param p_output Identifiant du message associé à l'output.
   * @return L'opération correspondante trouvée.
   */
  public Operation findOperation(String p_name, InputSpec p_input,
                                 OutputSpec p_output)
  {
    Operation found = null;
    if( operations != null )
    {
      boolean ok;
      for( Operation op : operations )
      {
        ok = op.getName().equals( p_name );
        if( ok && p_input != null )
        {
          InputNode in = op.getInput();
          if( in != null )
          {
            ok =
              p_input.getName().equals( in.getName() ) ||
              (
                in.getName().equals( "" ) &&
                p_input.getName().equals( op.getRequestName() )
              );
          }
          else
          {
            ok = false;
          }
        }
        if( ok && p_output != null )
        {
          OutputNode out = op.getOutput();
          if( out != null )
          {
            ok =
              p_output.getName().equals( out.getName() ) ||
              (
                out.getName().equals( "" ) &&
                p_output.getName().equals( op.getResponseName() )
              );
          }
          else
          {
            ok = false;
          }
        }
        if( ok )
        {
          found = op;
          break;
        }
      }
    }
    return found;
  }

  /**
   * <p> Indique si les compléments du port-type ont été effectué.
   */
  public final boolean isComplete()
  {
    return complete;
  }

  /**
   * <p> Ajoute une opération dans le port-type.
   * <p>
   *
   * @param p_operation L'opération.
   */
  private void addOperation(Operation p_operation)
  {
    if( operations == null )
    {
      operations = new ArrayList<Operation>();
    }
    operations.add( p_operation );
  }

  /**
   * <p> Indique si le remplissage du port-type est terminé ou non.
   */
  final void setComplete(boolean p_value)
  {
    complete = p_value;
  }

  /**
   * <p> Création d'une nouvelle opération dans l'interface de service.
   * <p>
   *
   * @param p_name Le nom de l'opération à créer.
   * @return L'opération créée.
   */
  final Operation createOperation(String p_name)
  {
    Operation lastOperation = new Operation( p_name );
    lastOperation.setPortType( this );
    addOperation( lastOperation );
    return lastOperation;
  }
}
