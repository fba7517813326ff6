package fr.pcsoft.wdjava.geo;

/**
 * Adresse géographique (type WL Adresse) : un objet du runtime dont les propriétés ..Rue, ..Ville,
 * ..CodePostal, ..Région, ..Pays, ..Type et ..Etiquette décrivent l'adresse.
 */
public interface GeoAddress {
}
