package fr.pcsoft.wdjava.ws.model.schema;

import java.util.LinkedList;
import java.util.List;

import fr.pcsoft.wdjava.ws.model.Deferred;
import fr.pcsoft.wdjava.ws.model.types.Converter;
import fr.pcsoft.wdjava.ws.model.types.Value;

/**
 * Type complexe : ses éléments et son contenu dérivé. Sa valeur est une structure de ce type.
 */
public class MethodDef extends ValueRef implements BindingOperation, Deferred
{
	private final ParamSet paramSet = new ParamSet();
	private final List<InputValue> elements = new LinkedList<InputValue>();

	public MethodDef(Converter p_converter, String p_name)
	{
		super(p_converter, p_name);
	}

	public ParamSet getParamSet()
	{
		return paramSet;
	}

	@Override
	public void addElement(InputValue element)
	{
		elements.add(element);
	}

	@Override
	public Value getValue()
	{
		return this;
	}

	/**
	 * Lie les éléments du type (et de son contenu dérivé) aux types nommés qu'ils référencent, une fois
	 * tous les schémas lus.
	 */
	@Override
	public void resolve()
	{
		for (List<InputValue> l : List.of(elements, paramSet.getInputPart().elements, paramSet.getOutputPart().elements))
		{
			for (InputValue e : l)
			{
				e.resolve();
			}
		}
	}
}
