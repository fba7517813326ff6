/*
 * Extends the list field contract with enroule, deroule and an item factory taking display text
 * and a code.
 */
package fr.pcsoft.wdjava.ui.champs.combo;

import fr.pcsoft.wdjava.ui.champs.ListField;

public interface ComboDropdown extends ListField {

   void enroule();

   void deroule();

   Object creerItem( String affichage , String lcode );
}
