package fr.pcsoft.wdjava.ui.style;

/**
 * Enfant d'un style.
 */
interface StyleChild
{
}
