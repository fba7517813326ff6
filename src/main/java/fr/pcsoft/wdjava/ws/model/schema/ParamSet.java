package fr.pcsoft.wdjava.ws.model.schema;

/**
 * Contenu dérivé d'un type complexe : ses deux formes de dérivation.
 */
public class ParamSet
{
	private final BindingPart inputPart = new BindingPart();
	private final BindingPart outputPart = new BindingPart();

	public BindingPart getInputPart()
	{
		return inputPart;
	}

	public BindingPart getOutputPart()
	{
		return outputPart;
	}
}
