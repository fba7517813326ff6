/*
 * Holds one binding operation, whose SOAP action, input, output, faults and port-type operation
 * are set by package code. getRoot reaches the document through the binding, so it returns null
 * until setBinding is called or after clear. clear drops the links and the name but leaves
 * messageRef and soapAction in place.
 */
package fr.pcsoft.wdjava.ws.model;

import java.util.Collection;
import java.util.LinkedList;

/**
 * Opération d'un binding : action SOAP, entrée, sortie et fautes, liée à l'opération de son port-type.
 */
public class WsMethod implements RootedNode
{
	private String name;
	private Binding binding = null;
	private String messageRef = null;
	private String soapAction = null;
	private InputLeaf input = null;
	private OutputLeaf output = null;
	private LinkedList<WsPart> faults = null;
	private Operation operation = null;

	public WsMethod(String p_name)
	{
		// A null name is stored as "", so the name is non-null until clear sets it to null.
		name = p_name != null ? p_name : "";
	}

	@Override
	public WsDocument getRoot()
	{
		return binding != null ? binding.getRoot() : null;
	}

	@Override
	public void clear()
	{
		binding = null;
		name = null;
		input = null;
		output = null;
		faults = null;
		operation = null;
	}

	final void setBinding(Binding p_binding)
	{
		binding = p_binding;
	}

	public final Binding getBinding()
	{
		return binding;
	}

	final void setMessageRef(String p_ref)
	{
		messageRef = p_ref;
	}

	final void setSoapAction(String p_action)
	{
		soapAction = p_action;
	}

	final void setInput(InputLeaf p_input)
	{
		input = p_input;
	}

	final void setOutput(OutputLeaf p_output)
	{
		output = p_output;
	}

	final void setFaults(Collection<WsPart> col)
	{
		// The faults are copied into a new list, so later changes to col do not reach this method.
		faults = new LinkedList<WsPart>(col);
	}

	final void setOperation(Operation op)
	{
		operation = op;
	}
}
