package fr.pcsoft.wdjava.ui.style;

/**
 * Enfant qu'accepte un style à longueurs multiples.
 */
interface ContainerChild extends StyleChild
{
}
