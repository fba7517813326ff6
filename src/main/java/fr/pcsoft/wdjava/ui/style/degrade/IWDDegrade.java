package fr.pcsoft.wdjava.ui.style.degrade;

/**
 * Dégradé de remplissage.
 */
public interface IWDDegrade
{
}
