/*
 * Turns a WSDL document, loaded from a URI, into a WsDocument model. parse loads the root, and
 * parseDefinitions sends each top-level child to a parser for types, messages, port types,
 * bindings, element lists and imports; those parsers then descend recursively through schema
 * content. A reference to a message, binding or port type not yet seen is met with a placeholder
 * object, which a later full definition of the same name reuses and updates. Schema converters are
 * cached in a static map keyed by location and cleared at the start of each parse. Every MethodDef
 * built is queued in an instance list and resolved once the whole tree has been read.
 */
package fr.pcsoft.wdjava.ws.model;

import fr.pcsoft.wdjava.core.WDStringUtils;
import fr.pcsoft.wdjava.core.version.AndroidVersion;
import fr.pcsoft.wdjava.core.application.Platform;
import fr.pcsoft.wdjava.core.debug.DebugLogger;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.resources.messages.MessageFormatter;
import fr.pcsoft.wdjava.core.utils.SystemUtils;
import fr.pcsoft.wdjava.file.FileUtils;
import fr.pcsoft.wdjava.ws.WsException;
import fr.pcsoft.wdjava.ws.model.schema.BindingOperation;
import fr.pcsoft.wdjava.ws.model.schema.BindingPart;
import fr.pcsoft.wdjava.ws.model.schema.Converter;
import fr.pcsoft.wdjava.ws.model.schema.HeaderValue;
import fr.pcsoft.wdjava.ws.model.schema.InputValue;
import fr.pcsoft.wdjava.ws.model.schema.MethodDef;
import fr.pcsoft.wdjava.ws.model.schema.ParamSet;
import fr.pcsoft.wdjava.ws.model.schema.ValueRef;
import fr.pcsoft.wdjava.ws.value.SoapVersion;
import fr.pcsoft.wdjava.xml.QualifiedName;
import fr.pcsoft.wdjava.xml.XmlException;
import fr.pcsoft.wdjava.xml.XmlUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Objet utilitaire permettant d'interpreter un document WSDL et d'en extraire 
 * un modele d'objet Java interne.
 * @see WsDocument
 */
public class WsdlParser
{

    /**
     * Each string constant below is produced at class load by copying its literal through
     * toXorChars and decoding the copy with decodeString. The code compares these values with
     * element local names, attribute names and namespace URIs, so their roles follow from where
     * they are used.
     */
    private final static String SOAP_ENV_TAG = decodeString(toXorChars(""));

    private final static String TARGET_NAMESPACE_ATTR = decodeString(toXorChars(""));

    private final static String SOAP11_NS = decodeString(toXorChars(""));

    private final static String SOAP12_NS = decodeString(toXorChars(""));

    private final static String SCHEMA_TAG = decodeString(toXorChars(""));

    private final static String OPERATION_TAG = decodeString(toXorChars(""));

    public final static String MAX_OCCURS_ATTR = decodeString(toXorChars(""));

    private final static String SOAP_INPUT_TAG = decodeString(toXorChars(""));

    private final static String ATTRIBUTES_TAG = decodeString(toXorChars(""));

    private final static String IMPORT_TAG = decodeString(toXorChars(""));

    private final static String SOAP_HEADER_TAG = decodeString(toXorChars(""));

    private final static String TRANSPORT_ATTR = decodeString(toXorChars(""));

    private final static String PART_TAG = decodeString(toXorChars(""));

    private final static String WSDL_INPUT_TAG = decodeString(toXorChars(""));

    public final static String SOAP_ACTION_ATTR = decodeString(toXorChars(""));

    private final static String WSDL_MESSAGE_TAG = decodeString(toXorChars(""));

    private final static String DOCUMENT_TAG = decodeString(toXorChars(""));

    private final static String PORT_TAG = decodeString(toXorChars(""));

    private final static String TYPES_TAG = decodeString(toXorChars(""));

    private final static String FAULT_TAG = decodeString(toXorChars(""));

    private final static String GROUP_TAG = decodeString(toXorChars(""));

    public final static String UNBOUNDED_VALUE = decodeString(toXorChars(""));

    public final static String MIN_OCCURS_ATTR = decodeString(toXorChars(""));

    public final static String NAMESPACE_ATTR = decodeString(toXorChars(""));

    private final static String NAME_ATTR = decodeString(toXorChars(""));

    private final static String WSDL_NS = decodeString(toXorChars(""));

    private final static String LOCATION_TAG = decodeString(toXorChars(""));

    private final static String SCHEMA_LOCATION_ATTR = decodeString(toXorChars(""));

    private final static String ADDRESS_TAG = decodeString(toXorChars(""));

    private final static String BINDING_TAG = decodeString(toXorChars(""));

    private final static String STYLE_ATTR = decodeString(toXorChars(""));

    private final static String SERVICE_TAG = decodeString(toXorChars(""));

    private final static String ELEMENT_TAG = decodeString(toXorChars(""));

    private final static String PART_REF_ATTR = decodeString(toXorChars(""));

    private final static String ACTION_ATTR = decodeString(toXorChars(""));

    private final static String OPERATION_OUTPUT_TAG = decodeString(toXorChars(""));

    private final static String DEFINITIONS_TAG = decodeString(toXorChars(""));

    public final static String TYPE_ATTR = decodeString(toXorChars(""));

    private final static String SOAP_ADDRESS_TAG = decodeString(toXorChars(""));

    private final static String NAMESPACE_REF_ATTR = decodeString(toXorChars(""));

    private final static String PORT_TYPE_TAG = decodeString(toXorChars(""));

    private final static String PARAM_SET_TAG = decodeString(toXorChars(""));

    private final static String XSD_SCHEMA_TAG = decodeString(toXorChars(""));

    private final static String BASE_ATTR = decodeString(toXorChars(""));

    private final static String OPERATION_INPUT_TAG = decodeString(toXorChars(""));

    public final static String XSD_NS = decodeString(toXorChars(""));

    private final static String ELEMENT_DEF_TAG = decodeString(toXorChars(""));

    private final static String MESSAGE_DEF_TAG = decodeString(toXorChars(""));

    private final static String INCLUDE_TAG = decodeString(toXorChars(""));

    private final static String SOAP_OUTPUT_TAG = decodeString(toXorChars(""));

    public final static String MESSAGE_REF_TAG = decodeString(toXorChars(""));

    private final static String ALT_NS = decodeString(toXorChars(""));

    private final static String MESSAGE_ATTR = decodeString(toXorChars(""));

    private final static String DOCUMENTATION_TAG = decodeString(toXorChars(""));

    /**
     * Nine message texts, decoded the same way and picked by index. Index 0 serves the
     * missing-document assertion in parseImport and 1 a failed reflective construction. 2 and 3
     * serve repeated input or output children, 4 the part and root errors, and 5 and 6 load
     * failures. 7 serves the platform check and 8 is the value compared with the style attribute
     * in parseInputValue.
     */
    private static final String[] MESSAGES = new String[]
                        {
    		decodeString(toXorChars("")),
    		decodeString(toXorChars("")), 
    		decodeString(toXorChars("")),
    		decodeString(toXorChars("")),
    		decodeString(toXorChars("")),
    		decodeString(toXorChars("")),
    		decodeString(toXorChars("")),
    		decodeString(toXorChars("")) ,
    		decodeString(toXorChars(""))
    		
                        };

    /**
     * Qualified names pair a namespace with a local name, so children are matched on both. Java
     * initializes static fields in text order, so these must stay below the string constants they
     * read; otherwise they would be built from null.
     */
    private static final QualifiedName DEFINITIONS_ELEMENT = new QualifiedName(WSDL_NS, DEFINITIONS_TAG);

    private static final QualifiedName TYPES_ELEMENT = new QualifiedName(WSDL_NS, TYPES_TAG);

    private static final QualifiedName MESSAGE_ELEMENT = new QualifiedName(WSDL_NS, MESSAGE_ATTR);

    private static final QualifiedName PORT_TYPE_ELEMENT = new QualifiedName(WSDL_NS, PORT_TYPE_TAG);

    private static final QualifiedName BINDING_ELEMENT = new QualifiedName(WSDL_NS, BINDING_TAG);

    private static final QualifiedName ELEMENT_LIST_ELEMENT = new QualifiedName(WSDL_NS, ELEMENT_TAG);

    private static final QualifiedName SCHEMA_ELEMENT = new QualifiedName(WSDL_NS, SCHEMA_TAG);

    private static final QualifiedName MESSAGE_PART_ELEMENT = new QualifiedName(WSDL_NS, MESSAGE_DEF_TAG);

    private static final QualifiedName OPERATION_ELEMENT = new QualifiedName(WSDL_NS, OPERATION_TAG);

    private static final QualifiedName OPERATION_INPUT_ELEMENT = new QualifiedName(WSDL_NS, OPERATION_INPUT_TAG);

    private static final QualifiedName OPERATION_OUTPUT_ELEMENT = new QualifiedName(WSDL_NS, OPERATION_OUTPUT_TAG);

    private static final QualifiedName FAULT_ELEMENT = new QualifiedName(WSDL_NS, FAULT_TAG);

    private static final QualifiedName ELEMENT_DECL = new QualifiedName(WSDL_NS, ELEMENT_DEF_TAG);
    /**
     * The three qualified names tested by isSchemaNode share XSD_SCHEMA_TAG as local name and
     * differ only in their decoded namespace.
     */
    private static final QualifiedName SCHEMA_NS_A = new QualifiedName(decodeString(toXorChars("")),XSD_SCHEMA_TAG);
    private static final QualifiedName SCHEMA_NS_B = new QualifiedName(decodeString(toXorChars("")),XSD_SCHEMA_TAG);
    private static final QualifiedName SCHEMA_NS_C = new QualifiedName(decodeString(toXorChars("")),XSD_SCHEMA_TAG);

    public static final QualifiedName WSDL_IMPORT_ELEMENT = new QualifiedName(WSDL_NS, LOCATION_TAG);

    // SOAP 1.1 :
    private static final QualifiedName SOAP11_BINDING_ELEMENT = new QualifiedName(SOAP11_NS, BINDING_TAG);

    /**
     * Each SOAP element has one name under SOAP11_NS and one under SOAP12_NS. The parsers test
     * both, so either flavour is accepted, and parseBinding derives the SoapVersion from the one
     * that matched.
     */
    private static final QualifiedName SOAP12_BINDING_ELEMENT = new QualifiedName(SOAP12_NS, BINDING_TAG);

    private static final QualifiedName SOAP11_OPERATION_ELEMENT = new QualifiedName(SOAP11_NS, OPERATION_TAG);

    private static final QualifiedName SOAP12_OPERATION_ELEMENT = new QualifiedName(SOAP12_NS, OPERATION_TAG);

    private static final QualifiedName SOAP11_HEADER_ELEMENT = new QualifiedName(SOAP11_NS, SOAP_HEADER_TAG);

    private static final QualifiedName SOAP12_HEADER_ELEMENT = new QualifiedName(SOAP12_NS, SOAP_HEADER_TAG);

    private static final QualifiedName SOAP11_ADDRESS_ELEMENT = new QualifiedName(SOAP11_NS, SOAP_ADDRESS_TAG);

    private static final QualifiedName SOAP12_ADDRESS_ELEMENT = new QualifiedName(SOAP12_NS, SOAP_ADDRESS_TAG);

    public static final QualifiedName SOAP_ENV_ELEMENT = new QualifiedName(ALT_NS, SOAP_ENV_TAG);

    public static final QualifiedName ALT_LOCATION_ELEMENT = new QualifiedName(ALT_NS, LOCATION_TAG);

    /**
     * Static, so shared by every parser instance. It maps a schema location to the Converter built
     * for it, which lets parseSchema skip locations already read; parse clears it at the start of
     * each run.
     */
    private static Map<String,Converter> converters = new HashMap<String,Converter>();

    /**
     * MethodDef objects awaiting resolution. parseMethodDef creates the list lazily, and parse
     * walks and empties it after the whole definition tree has been read.
     */
    private LinkedList<Deferred> pending = null;

    /**
     * Builds a map from each attribute's qualified name to its value, read as a qualified name,
     * using the converter's default namespace to qualify unprefixed values. It returns null when
     * the DOM gives no attribute map and an empty map for an element with no attributes.
     */
    protected static final Map<QualifiedName,QualifiedName> parseAttributes(Element xmlElement, Converter conv)
    {
        NamedNodeMap attrs = xmlElement.getAttributes();
        if (attrs != null)
        {
            int cnt = attrs.getLength();
            // Presized to the attribute count so the map does not rehash while it is filled.
            Map<QualifiedName,QualifiedName> res = new HashMap<QualifiedName,QualifiedName>(cnt);
            for (int i = 0; i < cnt; i++)
            {
                Node attr = attrs.item(i);
                res.put(XmlUtils.getQualifiedName(attr),
                        XmlUtils.getQualifiedAttribute(xmlElement, attr.getLocalName(),
                                conv.getDefaultNamespace(), attr.getNamespaceURI()));
            }
            return res;
        }
        return null;
    }

    // Decodage XOR avec une cle cyclique de 5 caracteres
    private final static String decodeString(char[] v)
    {
        // Decodes in place: the character at index i is XORed with one of five key characters
        // chosen by i % 5, so index 7 uses the same key as index 2. The array passed in is
        // overwritten, which leaves the literal untouched because toXorChars hands over a fresh
        // copy.
        int i = 0;
        final int nb = v.length;
        while (nb > i)
        {
            switch (i % 5)
            {
                case 0:
                    v[i] = (char) (v[i] ^ ')');
                    break;
                case 1:
                    v[i] = (char) (v[i] ^ '#');
                    break;
                case 2:
                    v[i] = (char) (v[i] ^ ',');
                    break;
                case 3:
                    v[i] = (char) (v[i] ^ 'B');
                    break;
                default:
                    v[i] = (char) (v[i] ^ 'C');
                    break;
            }
            i++;
        }

        // Interning makes equal decoded values share one String instance.
        return new String(v).intern();
    }

    /**
     * Returns a new char array copied from the literal, so decodeString can work in place without
     * touching the String. A one-character literal is XORed with 67 here, and decodeString then
     * applies its index-0 key on top; longer literals pass through unchanged.
     */
    private final static char[] toXorChars(String v)
    {
    	char[] res = v.toCharArray();
    	
    	if( res.length == 1)
    		res[0] ^= 67;
    	
    	return res;
    }

    /**
     * Adds one typed element to the list, named by NAME_ATTR. If the element carries a BINDING_TAG
     * attribute, its owner is the document's binding of that qualified name. When none has been
     * parsed yet, the owner is a binding reference created in the schema and flagged validated,
     * which parseBinding resets if a full binding of that name appears later.
     */
    private final void parseElementDecl(ElementList elist, Element xmlElement)
            throws WsException
    {
        String name = XmlUtils.getAttribute(NAME_ATTR, null, xmlElement);

        TypedElement textElement = elist.createElement(name);

        QualifiedName value = XmlUtils.getQualifiedAttribute(xmlElement, BINDING_TAG, null, null);

        if (value != null)
        {
            Binding binding = elist.getDocument().findBinding(value);

            if (binding == null)
            {
                binding = elist.getSchema().createBindingRef(value);
                binding.setValidated(true);
            }

            textElement.setOwner(binding);
        }
        // Children are matched on local name only, so an ADDRESS_TAG child in any namespace sets
        // the type; with several such children the last one wins.
        Element child = XmlUtils.getFirstChild(xmlElement, Element.class);

        while (child != null)
        {
            if (child.getLocalName().equals(ADDRESS_TAG))
            {
                String elementRef = XmlUtils.getAttribute(SCHEMA_LOCATION_ATTR, null, child);
                textElement.setType(elementRef);
            }
            child = XmlUtils.getNextSibling(child, Element.class);
        }
    }

    /**
     * A named message reuses any message of that name already in the document and clears its
     * one-way flag now that the definition is present. Such a message can be a reference created
     * by parseNode or parseLeaf with that flag set. An unnamed message always gets a new message
     * with an empty name.
     */
    private final void parseMessage(Schema schema, Element xmlElement)
            throws WsException
    {
        String messageName = XmlUtils.getAttribute(NAME_ATTR, null, xmlElement);

        Message message;

        if (messageName != null)
        {
            message = schema.getDocument().findMessageByName(messageName);

            if (message == null)
            {
                message = schema.createMessage(messageName);
            } else
            {
                message.setOneWay(false);
            }
        } else
        {
            message = schema.createMessage("");
        }

        // Only children matching MESSAGE_PART_ELEMENT become parts; other children are skipped.
        Element child = XmlUtils.getFirstChild(xmlElement, Element.class);

        while (child != null)
        {
            QualifiedName currentType = XmlUtils.getQualifiedName(child);

            if (MESSAGE_PART_ELEMENT.equals(currentType))
            {
                parseMessagePart(message, child);
            }

            child = XmlUtils.getNextSibling(child, Element.class);
        }
    }

    /**
     * Fills the method's existing ParamSet rather than creating one. Input and output children are
     * recognised by SOAP_INPUT_TAG and SOAP_OUTPUT_TAG in the same namespace as this element, and
     * each is parsed into the corresponding BindingPart.
     */
    private final ParamSet parseParamSet(MethodDef method, Element xmlElement)
            throws WsException
    {
        ParamSet values = method.getParamSet();

        QualifiedName inputType = new QualifiedName(xmlElement.getNamespaceURI(),
                SOAP_INPUT_TAG);
        QualifiedName outputType = new QualifiedName(xmlElement.getNamespaceURI(),
                SOAP_OUTPUT_TAG);

        Element child = XmlUtils.getFirstChild(xmlElement, Element.class);

        while (child != null)
        {
            QualifiedName currentType = XmlUtils.getQualifiedName(child);

            if (currentType.equals(inputType))
            {
                parseMethodParts(method.getConverter(), values.getInputPart(), child);
            } else if (currentType.equals(outputType))
            {
                parseMethodParts(method.getConverter(), values.getOutputPart(), child);
            }

            child = XmlUtils.getNextSibling(child, Element.class);
        }

        return values;
    }

    /**
     * Builds an InputValue from its attributes: a name, a type qualified by default against the
     * node's own namespace, a nillable flag and occurrence bounds. When no type attribute
     * resolves, the first child matching PART_TAG or DOCUMENTATION_TAG becomes an inline type
     * definition.
     */
    private final InputValue parseInputValue(Converter conv, Element node,
            boolean asBasic) throws WsException
    {
        String value = XmlUtils.getAttribute(NAME_ATTR, null, node);

        InputValue result = conv.createInputValue(value, asBasic);

        QualifiedName typeName = XmlUtils.getQualifiedAttribute(node, TYPE_ATTR, node.getNamespaceURI(), null);

        result.setType(typeName);

        value = XmlUtils.getAttribute(STYLE_ATTR, null, node);
        // The nillable flag is set only when the style attribute equals MESSAGES[8], ignoring
        // case; a missing attribute leaves it false.
        boolean doc = false;

        if (value != null && value.equalsIgnoreCase(MESSAGES[8]))
        {
            doc = true;
        }

        result.setNillable(doc);

        value = XmlUtils.getAttribute(MAX_OCCURS_ATTR, null, node);
        // Occurrence bounds default to 1, UNBOUNDED_VALUE maps to -1, and any other text goes
        // through WDStringUtils.toInt. So a maxOccurs of 3 gives 3 and an absent attribute gives
        // 1.
        int mValue = 1;

        if (value != null)
        {
            if (value.equals(UNBOUNDED_VALUE))
            {
                mValue = -1;
            } else
            {
                mValue = WDStringUtils.toInt(value);
            }
        }

        result.setMaxOccurs(mValue);

        value = XmlUtils.getAttribute(MIN_OCCURS_ATTR, null, node);
        // Reset to the default before reading the lower bound, so the upper bound cannot carry
        // over into it; the same -1 rule for UNBOUNDED_VALUE applies.
        mValue = 1;

        if (value != null)
        {
            if (value.equals(UNBOUNDED_VALUE))
            {
                mValue = -1;
            } else
            {
                mValue = WDStringUtils.toInt(value);
            }
        }

        result.setMinOccurs(mValue);

        // Inline definitions are looked for only when no type attribute resolved, so a type
        // attribute takes precedence over nested content.
        if (result.getType() == null)
        {
            QualifiedName referenceType = new QualifiedName(node.getNamespaceURI(),
                    PART_TAG);
            QualifiedName documentationType = new QualifiedName(node.getNamespaceURI(),
                    DOCUMENTATION_TAG);

            Element child = XmlUtils.getFirstChild(node, Element.class);

            ValueRef target = null;
            // target stays null until a matching child is parsed, so the loop stops at the first
            // match and ignores later candidates. PART_TAG children become nested MethodDefs,
            // which are also queued in pending.
            while (child != null)
            {
                QualifiedName currentType = XmlUtils.getQualifiedName(child);

                if (currentType.equals(referenceType))
                {
                    target = parseMethodDef(conv, child, true);
                } else if (currentType.equals(documentationType))
                {
                    target = parseHeaderValue(conv, child, true);
                }

                if (target != null)
                {
                    result.setTypeDefinition(target);
                    break;
                }

                child = XmlUtils.getNextSibling(child, Element.class);
            }
        }

        // Every attribute of the node is also stored as a qualified-name map, including those
        // already read above.
        result.setAttributes(parseAttributes(node, conv));

        return result;
    }

    /**
     * Creates a HeaderValue named by NAME_ATTR, whose type attribute is qualified by default
     * against the element's own namespace; children are not examined.
     */
    private final HeaderValue parseHeaderValue(Converter conv, Element xmlElement,
            boolean asBasic) throws WsException
    {
        String name = XmlUtils.getAttribute(NAME_ATTR, null, xmlElement);

        HeaderValue result = conv.createHeaderValue(name, asBasic);

        QualifiedName value = XmlUtils.getQualifiedAttribute(xmlElement, TYPE_ATTR, xmlElement.getNamespaceURI(), null);

        result.setType(value);

        return result;
    }

    private final void parseParamValues(Converter conv, BindingPart target,
            Element values) throws WsException
    {
        // Merges every attribute of the element into the part's attribute set.
        target.getAttributeSet().addAll(parseAttributes(values, conv));
    }

    /**
     * Creates a MethodDef and walks its children. A PARAM_SET_TAG child fills its ParamSet, and
     * GROUP_TAG or TRANSPORT_ATTR children in this element's namespace add their elements through
     * parseParticles. Each MethodDef built here, top-level or inline, is appended to pending so
     * parse can resolve it after all schemas have been read.
     */
    private final MethodDef parseMethodDef(Converter conv, Element xmlElement,
            boolean asBasic) throws WsException
    {
        String name = XmlUtils.getAttribute(NAME_ATTR, null, xmlElement);

        MethodDef result = conv.createMethodDef(name, asBasic);

        QualifiedName paramType = new QualifiedName(xmlElement.getNamespaceURI(),
                PARAM_SET_TAG);
        QualifiedName groupType = new QualifiedName(xmlElement.getNamespaceURI(),
                GROUP_TAG);
        QualifiedName altGroupType = new QualifiedName(xmlElement.getNamespaceURI(),
                TRANSPORT_ATTR);

        Element curNode = XmlUtils.getFirstChild(xmlElement, Element.class);

        while (curNode != null)
        {
            QualifiedName valueType = XmlUtils.getQualifiedName(curNode);

            if (valueType.equals(paramType))
            {
                parseParamSet(result, curNode);
            } else if (valueType.equals(groupType) || valueType.equals(altGroupType))
            {
                parseParticles(conv, result, curNode);
            }
            curNode = XmlUtils.getNextSibling(curNode, Element.class);
        }

        // Created on first use, so a parse that meets no such definitions leaves pending null and
        // skips the resolution loop in parse.
        if (pending == null)
        {
            pending = new LinkedList<Deferred>();
        }

        pending.add(result);

        return result;
    }

    /**
     * Creates a part under the message and binds it to the qualified name from TYPE_ATTR, or from
     * PART_REF_ATTR when that is absent. A part with neither attribute raises a WsException built
     * from MESSAGES[4].
     */
    private final void parseMessagePart(Message target, Element source)
            throws WsException
    {
        String partName = XmlUtils.getAttribute(NAME_ATTR, null, source);

        MessagePart part = target.createPart(partName);

        QualifiedName ref = XmlUtils.getQualifiedAttribute(source, TYPE_ATTR, null, null);

        if (ref == null)
        {
            ref = XmlUtils.getQualifiedAttribute(source, PART_REF_ATTR, null, null);

            if (ref == null)
            {
                throw new WsException(MessageFormatter.format(MESSAGES[4],new String[0]));
            }
        }

        part.bindElement(ref);
    }

    /**
     * Builds a WsMethod for one binding operation. Input, output and fault children become leaves,
     * and a SOAP operation child of either version supplies the message reference and SOAP action.
     * The method is then linked to the matching operation of the binding's port type, and one is
     * created there if no match is found.
     */
    private final void parseBindingOperation(Binding target, Element source)
            throws WsException
    {
        String name = XmlUtils.getAttribute(NAME_ATTR, null, source);

        WsMethod operation = target.createMethod(name);

        Element lastChild = XmlUtils.getFirstChild(source, Element.class);

        OutputLeaf responseValue = null;

        InputLeaf requestValue = null;

        LinkedList<WsPart> soapFaults = null;

        while (lastChild != null)
        {
            QualifiedName currentType = XmlUtils.getQualifiedName(lastChild);

            if (OPERATION_INPUT_ELEMENT.equals(currentType))
            {
                // A repeated input only trips the debug assertion; parsing continues and the later
                // input replaces the earlier one.
                DebugLogger.assertNull(requestValue,MESSAGES[2]);

                requestValue = parseLeaf(operation, lastChild, InputLeaf.class);
            } else if (OPERATION_OUTPUT_ELEMENT.equals(currentType))
            {
                DebugLogger.assertNull(responseValue, MESSAGES[3]);

                responseValue = parseLeaf(operation, lastChild, OutputLeaf.class);
            } else if (FAULT_ELEMENT.equals(currentType))
            {
                if (soapFaults == null)
                {
                    soapFaults = new LinkedList<WsPart>();
                }
                // Faults are kept in document order, and the list is attached only if at least one
                // fault was seen.
                soapFaults.add(parseLeaf(operation, lastChild, WsPart.class));
            } else if (SOAP11_OPERATION_ELEMENT.equals(currentType)
                    || SOAP12_OPERATION_ELEMENT.equals(currentType))
            {
                operation.setMessageRef(XmlUtils.getAttribute(MESSAGE_REF_TAG, null, lastChild));
                operation.setSoapAction(XmlUtils.getAttribute(SOAP_ACTION_ATTR, null, lastChild));
            }

            lastChild = XmlUtils.getNextSibling(lastChild, Element.class);
        }

        operation.setInput(requestValue);

        operation.setOutput(responseValue);

        if (soapFaults != null && soapFaults.size() > 0)
        {
            operation.setFaults(soapFaults);
        }

        PortType portType = target.getPortType();

        // parseBinding reads the type attribute before walking operations precisely so that the
        // port type is available at this point.
        if (portType != null)
        {
            // The lookup first uses both leaves as parsed, then treats an empty leaf name as no
            // constraint. For example, an input named "" with an output named "resp" retries with
            // a null input and the response leaf; if both names are empty, it retries with
            // neither.
            Operation op = portType.findOperation(name, requestValue, responseValue);

            if (op == null)
            {
                if (requestValue != null && requestValue.getName().equals("")
                        && responseValue != null && responseValue.getName().equals(""))
                {
                    op = portType.findOperation(name, null, null);
                } else if (requestValue != null && requestValue.getName().equals(""))
                {
                    op = portType.findOperation(name, null, responseValue);
                } else if (responseValue != null && responseValue.getName().equals(""))
                {
                    op = portType.findOperation(name, requestValue, null);
                }
            }

            // With no match, an operation is created on the port type with input and output nodes
            // named after the leaves, or null where a leaf is missing. The port type is then
            // flagged complete.
            if (op == null)
            {
                op = portType.createOperation(name);

                InputNode input = null;

                if (requestValue != null)
                {
                    input = new InputNode(requestValue.getName());
                }

                op.setInput(input);

                OutputNode output = null;

                if (responseValue != null)
                {
                    output = new OutputNode(responseValue.getName());
                }

                op.setOutput(output);

                portType.setComplete(true);
            }
            operation.setOperation(op);
        }
    }

    /**
     * Follows the location attribute. When the loaded root matches DEFINITIONS_ELEMENT, it is
     * parsed as a full definitions tree into the same WsDocument; when it is a schema node, it is
     * parsed as a standalone schema under a new Schema keyed by that location. Other roots, and an
     * empty or missing location, are ignored.
     */
    private final void parseImport(Schema schema, Element xmlElement)
            throws WsException
    {
        String value = XmlUtils.getAttribute(SCHEMA_LOCATION_ATTR, null, xmlElement);

        if (value != null && !value.equals(""))
        {
            WsDocument document = schema.getDocument();

            // The assertion only reports a missing document; the null check that follows is what
            // skips loading in that case.
            DebugLogger.assertNotNull(document, MESSAGES[0]);

            if (document != null)
            {
                Document domDocument = loadDocument(value);

                Element docElement = domDocument.getDocumentElement();

                if (DEFINITIONS_ELEMENT.equals(XmlUtils.getQualifiedName(docElement)))
                {
                    parseDefinitions(document, docElement);
                } else if (isSchemaNode(docElement))
                {
                    parseSchema(document.createSchema().getTypeMapper(), docElement, value);
                }
            }
        }
    }

    /**
     * Requires a root matching DEFINITIONS_ELEMENT and otherwise throws with MESSAGES[4]. It then
     * gives the tree a fresh Schema with its target namespace and dispatches each child in
     * document order. Because order is kept, a binding, message or port type referenced before its
     * definition is met exists first as a placeholder, which the definition later reuses.
     */
    private final void parseDefinitions(WsDocument document, Element current)
            throws WsException
    {
        QualifiedName type = XmlUtils.getQualifiedName(current);

        if (!DEFINITIONS_ELEMENT.equals(type))
        {
            throw new WsException(MessageFormatter.format(MESSAGES[4],new String[0]));
        }

        Schema schema = document.createSchema();

        String targetNs = XmlUtils.getAttribute(TARGET_NAMESPACE_ATTR, null, current);

        schema.setTargetNamespace(targetNs);

        Element child = XmlUtils.getFirstChild(current, Element.class);

        while (child != null)
        {
            type = XmlUtils.getQualifiedName(child);

            if (TYPES_ELEMENT.equals(type))
            {
                parseSchemas(schema, child);
            } else if (MESSAGE_ELEMENT.equals(type))
            {
                parseMessage(schema, child);
            } else if (PORT_TYPE_ELEMENT.equals(type))
            {
                parsePortType(schema, child);
            } else if (BINDING_ELEMENT.equals(type))
            {
                parseBinding(schema, child);
            } else if (ELEMENT_LIST_ELEMENT.equals(type))
            {
                parseElementList(schema, child);
            } else if (SCHEMA_ELEMENT.equals(type))
            {
                parseImport(schema, child);
            }

            child = XmlUtils.getNextSibling(child, Element.class);
        }
    }

    /**
     * Creates the converter for one schema location, records its target and schema namespaces, and
     * registers it in converters before reading any child. Registering first stops a cycle: a
     * schema reached again through its own imports is found in the map and not reloaded.
     */
    private final void parseSchema(TypeMapper mapper, Element xmlElement, String location)
            throws WsException
    {
        Converter conv = mapper.createConverter(location);

        String targetNamespace = XmlUtils.getAttribute(TARGET_NAMESPACE_ATTR, null, xmlElement);

        conv.setTargetNamespace(targetNamespace);

        String schemaNamespace = XmlUtils.getAttribute(NAMESPACE_ATTR, null, xmlElement);

        conv.setSchemaNamespace(schemaNamespace);

        converters.put(location, conv);

        // Child kinds are compared in the schema element's own namespace, so a schema in any of
        // the three recognised namespaces matches its children.
        QualifiedName schemaType = new QualifiedName(xmlElement.getNamespaceURI(),
                SCHEMA_TAG);
        QualifiedName importType = new QualifiedName(xmlElement.getNamespaceURI(),
                INCLUDE_TAG);
        QualifiedName receiptType = new QualifiedName(xmlElement.getNamespaceURI(),
                IMPORT_TAG);

        QualifiedName inputType = new QualifiedName(xmlElement.getNamespaceURI(),
                PART_TAG);

        QualifiedName outputType = new QualifiedName(xmlElement.getNamespaceURI(),
                DOCUMENTATION_TAG);

        QualifiedName textType = new QualifiedName(xmlElement.getNamespaceURI(),
                PART_REF_ATTR);

        Element child = XmlUtils.getFirstChild(xmlElement, Element.class);

        while (child != null)
        {
            QualifiedName currentType = XmlUtils.getQualifiedName(child);

            if (currentType.equals(schemaType) || currentType.equals(importType)
                    || currentType.equals(receiptType))
            {
                // Import-like children take their target from NAMESPACE_REF_ATTR; a child without
                // it is skipped.
                String nextLoc = XmlUtils.getAttribute(NAMESPACE_REF_ATTR, null, child);

                // A location with no colon and no leading slash or backslash counts as relative
                // and is prefixed with the path part of the importing location taken by
                // FileUtils.extractPath; anything else passes unchanged.
                if (nextLoc != null)
                {
                    // Chemin relatif : on le resout par rapport au document qui l'importe
                    if (nextLoc.indexOf(':') == -1 && !nextLoc.startsWith("/") && !nextLoc.startsWith("\\"))
                    {
                        nextLoc = FileUtils.extractPath(location, 3) + nextLoc;
                    }
                    // The cache key is the resolved location, so a location already registered,
                    // including the importing schema itself, is not loaded again. Each newly
                    // loaded schema gets its own Schema and TypeMapper, and a root that is not a
                    // schema node is dropped.
                    if (converters.get(nextLoc) == null)
                    {
                        Document domDocument = loadDocument(nextLoc);

                        if (isSchemaNode(domDocument.getDocumentElement()))
                        {
                            parseSchema(mapper.getDocument().createSchema().getTypeMapper(),domDocument.getDocumentElement(), nextLoc);
                        }
                    }
                }
            } else if (inputType.equals(currentType))
            {
                // Top-level PART_TAG and DOCUMENTATION_TAG children are parsed with asBasic false,
                // while top-level PART_REF_ATTR children, like the inline definitions found by
                // parseInputValue, use true.
                parseMethodDef(conv, child, false);
            } else if (outputType.equals(currentType))
            {
                parseHeaderValue(conv, child, false);
            } else if (textType.equals(currentType))
            {
                parseInputValue(conv, child, true);
            }

            child = XmlUtils.getNextSibling(child, Element.class);
        }
    }

    /**
     * Creates a named element list in the schema and adds one typed element for each child
     * matching ELEMENT_DECL; other children are skipped.
     */
    private final void parseElementList(Schema schema, Element current)
            throws WsException
    {
        String name = XmlUtils.getAttribute(NAME_ATTR, null, current);

        ElementList textElements = schema.createElementList(name);

        Element lastChild = XmlUtils.getFirstChild(current, Element.class);

        while (lastChild != null)
        {
            QualifiedName currentType = XmlUtils.getQualifiedName(lastChild);

            if (ELEMENT_DECL.equals(currentType))
            {
                parseElementDecl(textElements, lastChild);
            }
            lastChild = XmlUtils.getNextSibling(lastChild, Element.class);
        }
    }

    /**
     * Reuses a binding of the same name already in the document and clears its validated flag, or
     * creates a new one; the reused binding can be the placeholder made by parseElementDecl. The
     * type attribute is resolved to a port type, or to a port type reference flagged complete,
     * before the operation children are walked, because parseBindingOperation reads that port
     * type.
     */
    private final void parseBinding(Schema schema, Element current)
            throws WsException
    {
        String name = XmlUtils.getAttribute(NAME_ATTR, null, current);

        Binding binding;

        if (name != null)
        {
            binding = schema.getDocument().findBinding(name);

            if (binding == null)
            {
                binding = schema.createBinding(name);
            } else
            {
                binding.setValidated(false);
            }
        } else
        {
            binding = schema.createBinding("");
        }

        QualifiedName typeName = XmlUtils.getQualifiedAttribute(current, TYPE_ATTR, null, null);

        if (typeName != null)
        {
            PortType portType = schema.getDocument().findPortType(typeName);

            if (portType == null)
            {
                portType = schema.createPortTypeRef(typeName);
                portType.setComplete(true);
            }
            binding.setPortType(portType);
        }

        Element lastChild = XmlUtils.getFirstChild(current, Element.class);

        while (lastChild != null)
        {
            QualifiedName currentType = XmlUtils.getQualifiedName(lastChild);

            if (OPERATION_ELEMENT.equals(currentType))
            {
                parseBindingOperation(binding, lastChild);
            } else if (SOAP12_BINDING_ELEMENT.equals(currentType)
                    || SOAP11_BINDING_ELEMENT.equals(currentType))
            {
                String namespace = currentType.getNamespace();

                // SOAP 1.1 is the default; the version becomes 1.2 only when the matched element's
                // namespace equals SOAP12_NS, ignoring case.
                SoapVersion version = SoapVersion.VERSION_11;

                if (namespace.equalsIgnoreCase(SOAP12_NS))
                {
                    version = SoapVersion.VERSION_12;
                }
                binding.setSoapVersion(version);

                // The style is read from the attribute named by SOAP_ACTION_ATTR on the SOAP
                // binding child. With several such children, the last one sets both version and
                // style.
                String style = XmlUtils.getAttribute(SOAP_ACTION_ATTR, null, lastChild);

                binding.setStyle(style);
            }

            lastChild = XmlUtils.getNextSibling(lastChild, Element.class);
        }
    }

    /**
     * Reuses a port type of the same name and clears its complete flag, or creates one; the reused
     * port type can be a reference created by parseBinding. Each OPERATION_ELEMENT child is then
     * parsed into it.
     */
    private final void parsePortType(Schema schema, Element xmlElement)
            throws WsException
    {
        PortType portType;

        String portName = XmlUtils.getAttribute(NAME_ATTR, null, xmlElement);

        if (portName != null)
        {
            portType = schema.getDocument().findPortType(portName);

            if (portType == null)
            {
                portType = schema.createPortType(portName);
            } else
            {
                portType.setComplete(false);
            }
        } else
        {
            portType = schema.createPortType("");
        }

        Element child = XmlUtils.getFirstChild(xmlElement, Element.class);

        while (child != null)
        {
            QualifiedName currentType = XmlUtils.getQualifiedName(child);

            if (OPERATION_ELEMENT.equals(currentType))
            {
                parseOperation(portType, child);
            }
            child = XmlUtils.getNextSibling(child, Element.class);
        }
    }

    /**
     * Instantiates the leaf class by reflection, so each class passed in needs an accessible
     * no-argument constructor; on failure the exception is logged with MESSAGES[1] and the caller
     * receives null. The leaf takes its name from NAME_ATTR. Each SOAP header child with a message
     * attribute sets the parent to that message, or to a new one-way message reference if none
     * exists yet, and the last header wins.
     */
    private final <T extends AbstractLeaf> T parseLeaf(WsMethod operation,
            Element source, Class<T> type) throws WsException
    {
        String partName = XmlUtils.getAttribute(NAME_ATTR, null, source);

        T part;
        try
        {
            part = type.newInstance();
        } catch (Exception e)
        {
            DebugLogger.logException(MESSAGES[1], e);
            return null;
        }

        part.setName(partName);

        Element lastChild = XmlUtils.getFirstChild(source, Element.class);

        while (lastChild != null)
        {
            QualifiedName currentType = XmlUtils.getQualifiedName(lastChild);

            if (SOAP11_HEADER_ELEMENT.equals(currentType)
                    || SOAP12_HEADER_ELEMENT.equals(currentType))
            {
                QualifiedName message = XmlUtils.getQualifiedAttribute(lastChild, MESSAGE_ATTR, null, null);

                if (message != null)
                {
                    Schema schema = operation.getBinding().getSchema();

                    Message node = schema.getDocument().findMessage(message);

                    if (node == null)
                    {
                        node = schema.createMessageRef(message);
                        node.setOneWay(true);
                    }
                    part.setParent(node);
                }
            }
            lastChild = XmlUtils.getNextSibling(lastChild, Element.class);
        }
        return part;
    }

    /**
     * Sets the part's base from BASE_ATTR, then merges attributes from ATTRIBUTES_TAG children and
     * element particles from GROUP_TAG children, both matched in the namespace of the element
     * being read.
     */
    private final void parseMethodParts(Converter conv, BindingPart target,
            Element paramValues) throws WsException
    {
        target.setBase(XmlUtils.getQualifiedAttribute(paramValues, BASE_ATTR, null, null));

        QualifiedName attributesType = new QualifiedName(paramValues.getNamespaceURI(),
                ATTRIBUTES_TAG);

        QualifiedName groupType = new QualifiedName(paramValues.getNamespaceURI(),
                GROUP_TAG);

        Element lastChild = XmlUtils.getFirstChild(paramValues, Element.class);

        while (lastChild != null)
        {
            QualifiedName currentType = XmlUtils.getQualifiedName(lastChild);

            if (currentType.equals(attributesType))
            {
                parseParamValues(conv, target, lastChild);
            } else if (currentType.equals(groupType))
            {
                parseParticles(conv, target, lastChild);
            }

            lastChild = XmlUtils.getNextSibling(lastChild, Element.class);
        }
    }

    /**
     * Collects element particles into one group, recursing into nested groups of either kind, so
     * nesting is flattened. For example, a group holding a group that holds two elements adds both
     * elements to the outer group in document order.
     */
    private final void parseParticles(Converter conv, BindingOperation group,
            Element source) throws WsException
    {
        QualifiedName elementType = new QualifiedName(source.getNamespaceURI(),
                PART_REF_ATTR);

        QualifiedName groupType = new QualifiedName(source.getNamespaceURI(),
                GROUP_TAG);

        QualifiedName altGroupType = new QualifiedName(source.getNamespaceURI(),
                TRANSPORT_ATTR);

        Element lastChild = XmlUtils.getFirstChild(source, Element.class);

        while (lastChild != null)
        {
            QualifiedName currentType = XmlUtils.getQualifiedName(lastChild);

            if (currentType.equals(elementType))
            {
                group.addElement(parseInputValue(conv, lastChild, false));
            } else if (currentType.equals(groupType) || currentType.equals(altGroupType))
            {
                parseParticles(conv, group, lastChild);
            }

            lastChild = XmlUtils.getNextSibling(lastChild, Element.class);
        }
    }

    /**
     * Parses each schema child of the types element with the schema's shared TypeMapper. Every
     * inline schema is registered under the document's name, so in converters a later inline
     * schema replaces the entry of an earlier one.
     */
    private final void parseSchemas(Schema schema, Element current)
            throws WsException
    {
        TypeMapper mapper = schema.getTypeMapper();

        Element child = XmlUtils.getFirstChild(current, Element.class);

        while (child != null)
        {
            if (isSchemaNode(child))
            {
                parseSchema(mapper, child, schema.getDocument().getName());
            }
            child = XmlUtils.getNextSibling(child, Element.class);
        }
    }

    /**
     * Charge le document XML spécifié dans un objet DOM
     * 
     * @param uri L'URI du document XML
     * @return Le document XML converti en objet DOM
     * @throws WsException
     */
    private final static Document loadDocument(String uri) throws WsException
    {
        // Parser errors are rethrown as WsException, with a message built from MESSAGES[6],
        // MESSAGES[5] and the cause's message, keeping the original error code.
        try
        {
            return XmlUtils.loadDocument(XmlUtils.getDocumentBuilder(), uri);
        } catch (XmlException e)
        {
            throw new WsException(
                    MessageFormatter.format(MESSAGES[6],new String[0]) + MESSAGES[5]
                            + e.getMessage(), e.getErrorCode());
        }
    }

    /**
     * Uses the same reflective construction as parseLeaf, for port type nodes. The node is named
     * from NAME_ATTR and, when a message attribute is present, parented to the document's message
     * of that qualified name. If the document has none yet, the parent is a new message reference
     * flagged one-way, which parseMessage later reuses.
     */
    private final <T extends AbstractNode> T parseNode(Schema schema, Element source,
            Class<T> type) throws WsException
    {
        String sName = XmlUtils.getAttribute(NAME_ATTR, null, source);

        T target;
        try
        {
            target = type.newInstance();
        } catch (Exception e)
        {
            DebugLogger.logException(MESSAGES[1], e);
            return null;
        }

        target.setName(sName);

        QualifiedName value = XmlUtils.getQualifiedAttribute(source, MESSAGE_ATTR, null, null);

        if (value != null)
        {
            Message node = schema.getDocument().findMessage(value);

            if (node == null)
            {
                node = schema.createMessageRef(value);
                node.setOneWay(true);
            }
            target.setParent(node);
        }
        return target;
    }

    /**
     * Collects the input, output and fault nodes of one port type operation, then finds or creates
     * the operation by its name and those nodes and stores everything on it.
     */
    private final void parseOperation(PortType portType, Element current)
            throws WsException
    {
        Element operationChild = XmlUtils.getFirstChild(current, Element.class);

        LinkedList<Fault> faultlist = null;

        InputNode input = null;

        OutputNode output = null;

        // The kind follows child order. An input first gives ONE_WAY, and a following output turns
        // it into REQUEST_RESPONSE; an output first gives NOTIFICATION, and a following input
        // turns it into SOLICIT_RESPONSE. With no input or output the kind stays NONE.
        OperationKind kind = OperationKind.NONE;

        while (operationChild != null)
        {
            QualifiedName currentType = XmlUtils.getQualifiedName(operationChild);

            if (OPERATION_INPUT_ELEMENT.equals(currentType))
            {
                DebugLogger.assertNull(input, MESSAGES[2]);

                input = parseNode(portType.getSchema(), operationChild, InputNode.class);

                if (kind == OperationKind.NOTIFICATION)
                {
                    kind = OperationKind.SOLICIT_RESPONSE;
                } else
                {
                    kind = OperationKind.ONE_WAY;
                }
            } else if (OPERATION_OUTPUT_ELEMENT.equals(currentType))
            {
                DebugLogger.assertNull(output, MESSAGES[3]);

                output = parseNode(portType.getSchema(), operationChild, OutputNode.class);

                if (kind == OperationKind.ONE_WAY)
                {
                    kind = OperationKind.REQUEST_RESPONSE;
                } else
                {
                    kind = OperationKind.NOTIFICATION;
                }
            } else if (FAULT_ELEMENT.equals(currentType))
            {
                if (faultlist == null)
                {
                    faultlist = new LinkedList<Fault>();
                }
                faultlist.add(parseNode(portType.getSchema(), operationChild, Fault.class));
            }
            operationChild = XmlUtils.getNextSibling(operationChild, Element.class);
        }

        // The name is used only after the children are read, because findOperation also matches on
        // the parsed input and output; a found operation has its one-way flag cleared.
        String name = XmlUtils.getAttribute(NAME_ATTR, null, current);

        Operation operation;

        if (name != null)
        {
            operation = portType.findOperation(name, input, output);

            if (operation == null)
            {
                operation = portType.createOperation(name);
            } else
            {
                operation.setOneWay(false);
            }
        } else
        {
            operation = portType.createOperation("");
        }

        operation.setKind(kind);
        // The SOAP action here comes from ACTION_ATTR on the operation element itself, while
        // parseBindingOperation reads SOAP_ACTION_ATTR from a SOAP operation child.
        operation.setSoapAction(XmlUtils.getAttribute(ACTION_ATTR, null, current));
        operation.setInput(input);
        operation.setOutput(output);

        if (faultlist != null && faultlist.size() > 0)
        {
            operation.setFaults(faultlist);
        }
    }

    // Indique si le noeud est un schema XSD (un des trois espaces de noms reconnus)
    private final boolean isSchemaNode(Node source)
    {
        // Matching uses both namespace and local name, so an element with the schema local name in
        // any other namespace is not treated as a schema.
        QualifiedName currentType = XmlUtils.getQualifiedName(source);

        return currentType.equals(SCHEMA_NS_A) || currentType.equals(SCHEMA_NS_B)
                || currentType.equals(SCHEMA_NS_C);
    }

    /**
     * Entry point: builds a new WsDocument named after the URI, parses its root, then resolves
     * each queued MethodDef. The static converter cache is cleared first, so schemas read during
     * an earlier parse are loaded again.
     */
    public final WsDocument parse(String uri)
            throws WsException
    {
        // On Android below FROYO an error is signalled through WDErreurManager; this method itself
        // does not return early after that call.
        if (SystemUtils.getPlatform() == Platform.ANDROID
                && !SystemUtils.isVersionAtLeast(AndroidVersion.FROYO))
        {
            WDErreurManager.signalError(MessageFormatter.format(MESSAGES[7],new String[0]));
        }

        WsDocument res = new WsDocument();
        converters.clear();

        res.setName(uri);

        Document pDocument = loadDocument(uri);
        Element root = pDocument.getDocumentElement();

        parseDefinitions(res, root);

        // Resolution des definitions mises en attente pendant l'analyse
        if (pending != null)
        {
            // Resolution waits until parseDefinitions has finished, so everything it reaches,
            // imported documents and schemas included, has been read before any MethodDef is
            // resolved.
            for (Deferred deferred : pending)
            {
                deferred.resolve();                    
            }
						
		// Clearing the list lets the same parser instance be reused without resolving old entries
		// again.
		pending.clear();        
        }
         
        return res;
    }

}
