package fr.pcsoft.wdjava.ui.champs.jauge;

import fr.pcsoft.wdjava.ui.UiComponent;

public interface ProgressGauge extends UiComponent {

   /**
    * Permet de connaître la valeur actuelle de la barre de progression.
    *
    * @return la valeur actuelle de la barre de progression.
    */
   int getProgressValue();

   /**
    * Permet de connaître la valeur maximum de la barre de progression.
    *
    * @return la valeur maximum de la barre de progression.
    */
   int getMaxProgress();

   /**
    * Permet de connaître la valeur minimum de la barre de progression.
    *
    * @return la valeur minimum de la barre de progression.
    */
   int getMinProgress();

   /**
    * Modifie la valeur de la barre de progression.
    *
    * @param pValue       la nouvelle valeur de la barre de progression.
    * @param pMinProgress minimum progress
    * @param pMaxProgress maximum progress
    */
   void setProgressValue( int pValue, int pMinProgress, int pMaxProgress );

   /**
    * Modifie la valeur de la barre de progression.
    *
    * @param pValue la nouvelle valeur de la barre de progression.
    */
   void setProgressValue( int pValue );

   /**
    * Modifie la valeur maximum de la barre de progression.
    *
    * @param pMaxProgress la nouvelle valeur maximum de la barre de progression.
    */
   void setMaxProgress( int pMaxProgress );

   /**
    * Modifie la valeur minimum de la barre de progression.
    *
    * @param pMinProgress la nouvelle valeur minimum de la barre de progression.
    */
   void setMinProgress( int pMinProgress );
}
