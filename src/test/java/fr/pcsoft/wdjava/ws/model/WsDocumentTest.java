/*
 * Builds web service models by hand from WsDocument, schemas, converters, messages and port types.
 * It checks how an operation resolves its input parameters and result value in document/literal
 * and in RPC style. lectureWsdl checks the errors of WsDocument.parse, including the one for a
 * missing file. The operation helper at the end wires a port type, an input message and an
 * optional output message, each with one part "p0", and the two model tests extend them.
 */
package fr.pcsoft.wdjava.ws.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.ws.model.schema.InputValue;
import fr.pcsoft.wdjava.ws.model.schema.MethodDef;
import fr.pcsoft.wdjava.ws.model.types.Converter;
import fr.pcsoft.wdjava.ws.model.types.NullValue;
import fr.pcsoft.wdjava.ws.value.IntegerValue;
import fr.pcsoft.wdjava.ws.value.SoapVersion;
import fr.pcsoft.wdjava.xml.QualifiedName;
import fr.pcsoft.wdjava.xml.XmlException;
import fr.pcsoft.wdjava.xml.XmlName;

/**
 * Lecture d'un WSDL et modèle d'un service (document/literal du web service SalesRep, opération RPC).
 */
@RunWith(RobolectricTestRunner.class)
public class WsDocumentTest
{
	/**
	 * The target namespace of the schemas and of most names built below.
	 */
	private static final String NS = "http://www.softwarehouse.example/";
	/**
	 * The XML Schema namespace; its "int" resolves to an IntegerValue.
	 */
	private static final String XSD = "http://www.w3.org/2001/XMLSchema";
	/**
	 * The WSDL resource, read through a relative file path.
	 */
	private static final String WSDL = "src/main/res/raw/salesrep.wsdl";

	/** Les noms de balises du lecteur sont masqués (vides) : aucune racine WSDL n'est reconnue, le message est vide. */
	@Test
	public void lectureWsdl()
	{
		try
		{
			WsDocument.parse(WSDL);
			fail();
		}
		catch (WDException e)
		{
			assertEquals("", e.getMessage());
		}
		try
		{
			WsDocument.parse("absent.wsdl");
			fail();
		}
		catch (WDException e)
		{
			// For a missing file the message starts with the file name and FileNotFoundException
			// and ends with the code ERREUR_LECTURE.
			assertTrue(e.getMessage(), e.getMessage().startsWith("absent.wsdl : java.io.FileNotFoundException"));
			assertTrue(e.getMessage(), e.getMessage().endsWith("(erreur " + XmlException.ERREUR_LECTURE + ")"));
		}
	}

	/** GetCustomer : élément global (type anonyme) en entrée, élément dont le type est défini plus loin en sortie. */
	@Test
	public void operationDocumentLiteral()
	{
		WsDocument doc = new WsDocument();
		// This first schema plays the WSDL's part: it has a target namespace and holds the port
		// types and messages.
		Schema wsdl = doc.createSchema();
		wsdl.setTargetNamespace(NS);
		// les types sont dans un autre schéma du document : celui du WSDL n'a pas de convertisseur
		Schema xsd = doc.createSchema();
		Converter conv = xsd.getTypeMapper().createConverter("salesrep.xsd");
		conv.setTargetNamespace(NS);
		// createMethodDef(null, true) makes the anonymous type that the global element GetCustomer
		// uses.
		MethodDef requete = conv.createMethodDef(null, true);
		conv.createInputValue("GetCustomer", true).setTypeDefinition(requete);
		MethodDef reponse = conv.createMethodDef(null, true);
		InputValue elementReponse = conv.createInputValue("GetCustomerResponse", true);
		elementReponse.setTypeDefinition(reponse);
		InputValue resultat = conv.createInputValue("GetCustomerResult", false);
		// GetCustomerResult refers to Customer by qualified name; resolve runs only after Customer
		// is defined, and assertSame at the end shows the link was made.
		resultat.setType(new QualifiedName(NS, "Customer"));
		reponse.addElement(resultat);
		MethodDef client = conv.createMethodDef("Customer", false);
		reponse.resolve();

		Operation op = operation(wsdl, "GetCustomer", new XmlName(NS, "GetCustomer"), new XmlName(NS, "GetCustomerResponse"));
		ParamValues p = op.getInputValues();
		// In document/literal style the single parameter is named after the input element, and its
		// value is that element's anonymous type.
		assertArrayEquals(new String[] { "GetCustomer" }, p.names);
		assertArrayEquals(new Object[] { requete }, p.values);
		// getResultValue returns the response element itself, while resolveElement returns its
		// type.
		assertSame(elementReponse, op.getResultValue());
		assertSame(reponse, doc.resolveElement(new XmlName(NS, "GetCustomerResponse")));
		assertSame(client, resultat.getValue());
		assertTrue(doc.resolveElement(new XmlName(XSD, "int")) instanceof IntegerValue);
		assertNull(doc.resolveElement(new XmlName(NS, "Absent")));
	}

	/** Parties RPC typées (type prédéfini, type nommé), opération sans sortie, noms de messages par défaut. */
	@Test
	public void operationRpc()
	{
		WsDocument doc = new WsDocument();
		Schema wsdl = doc.createSchema();
		wsdl.setTargetNamespace(NS);
		// In this RPC case the converter belongs to the WSDL schema itself.
		Converter conv = wsdl.getTypeMapper().createConverter("rpc");
		conv.setTargetNamespace(NS);
		MethodDef client = conv.createMethodDef("Customer", false);
		Operation op = operation(wsdl, "Credit", new XmlName(XSD, "int"), null);
		Message in = op.getInput().getParent();
		// A second part added after the helper's p0 gives two parameters, in part order.
		in.createPart("client").bindElement(new XmlName(NS, "Customer"));
		op.setKind(OperationKind.ONE_WAY);
		ParamValues p = op.getInputValues();
		assertArrayEquals(new String[] { "p0", "client" }, p.names);
		// p0 is bound to xsd:int and resolves to an IntegerValue, while the client part resolves
		// to the Customer definition itself.
		assertTrue(p.values[0] instanceof IntegerValue);
		assertSame(client, p.values[1]);
		// A one-way operation has the shared NullValue.INSTANCE as its result.
		assertSame(NullValue.INSTANCE, op.getResultValue());

		// suffixes des noms par défaut masqués : une entrée sans nom se retrouve sous le nom de l'opération
		op.setKind(OperationKind.REQUEST_RESPONSE);
		PortType pt = op.getPortType();
		// An input named "Credit" matches, "CreditRequest" does not, and an output named after the
		// operation does not match either.
		assertSame(op, pt.findOperation("Credit", new InputLeaf("Credit"), null));
		assertNull(pt.findOperation("Credit", new InputLeaf("CreditRequest"), null));
		assertNull(pt.findOperation("Credit", null, new OutputLeaf("Credit")));

		Binding b = wsdl.createBinding("CreditSoap");
		// A new binding defaults to SOAP 1.1.
		assertEquals(SoapVersion.VERSION_11, b.getSoapVersion());
		b.setStyle("document");
		// After setStyle("document"), getStyle still reports RPC.
		assertEquals(BindingStyle.RPC, b.getStyle());
	}

	private static Operation operation(Schema wsdl, String nom, XmlName entree, XmlName sortie)
	{
		Operation op = wsdl.createPortType(nom + "Soap").createOperation(nom);
		// The node's name is empty, and its parent message must be set before getParent is used on
		// the next line.
		InputNode i = new InputNode("");
		i.setParent(wsdl.createMessage(nom + "In"));
		i.getParent().createPart("p0").bindElement(entree);
		op.setInput(i);
		// A null output leaves the operation with an input only, as operationRpc uses it.
		if (sortie != null)
		{
			OutputNode o = new OutputNode("");
			o.setParent(wsdl.createMessage(nom + "Out"));
			o.getParent().createPart("p0").bindElement(sortie);
			op.setOutput(o);
		}
		return op;
	}
}
