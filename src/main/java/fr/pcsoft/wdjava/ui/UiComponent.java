package fr.pcsoft.wdjava.ui;

/**
 * Même rôle que UIComponent.
 */
public interface UiComponent extends UIComponent
{
}
