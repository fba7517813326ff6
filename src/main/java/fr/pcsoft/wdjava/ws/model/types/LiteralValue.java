package fr.pcsoft.wdjava.ws.model.types;

/**
 * Descripteur d'un élément : un paramètre littéral porte le nom de l'élément.
 */
public interface LiteralValue extends Descriptor
{
}
