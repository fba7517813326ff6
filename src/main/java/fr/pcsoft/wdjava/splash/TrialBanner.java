package fr.pcsoft.wdjava.splash;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import fr.pcsoft.wdjava.core.application.WDApplicationManager;
import fr.pcsoft.wdjava.core.ressources.ResourceChecksum;
import fr.pcsoft.wdjava.core.ressources.messages.MessageFormatter;
import fr.pcsoft.wdjava.ui.dialogue.DialogManager;

import java.util.Locale;

public class TrialBanner 
{
  /**
   * Décode une chaîne préparée par {@link TrialBanner#toChars(String)}.
   * Chaque caractère est combiné par XOR avec une clé qui dépend de sa position modulo 5.
   * 
   * @param pChaine chaîne codée
   * @return chaîne décodée, internée
   */
  private static String decode(char[] pChaine)
  {
    int        length, i             = 0, rest          , n =  5 ;
    
    for ( length = pChaine.length; length > i; ++i) 
    {
      if((rest = (i % n)) != 0) 
      {
        switch (rest) 
        {
          case 1:{
            pChaine[i] ^= 58;
            continue;
          }
          case 2:{
            pChaine[i] ^= 82;
            continue;
          }
          case 3:{
            pChaine[i] ^= 92;
            continue;
          }
          case 4:{
            pChaine[i] ^= 67;
          }
        }
        continue;
      }
      
      pChaine[i] ^= 60;
    }
    
    return new String(pChaine).intern();
  }

  /**
   * Convertit une chaîne en tableau de caractères.
   *
   * Pour une chaîne d'un seul caractère, ce caractère est combiné par XOR avec 67.
   *
   * @param pChaine La chaîne à convertir.
   * @return Le tableau de caractères.
   */
  private static char[] toChars(String pChaine) 
  {
    char[] pBuffer = pChaine.toCharArray();

    int n=2;
    // astuce pour les chaines d'un seul caractère
    if ( pBuffer.length == 1 ) 
    {
      pBuffer[0] ^= 67;
    }
    
    return pBuffer;
  }

  private static final String [] strings;

  /**
   * Constante non utilisée dans cette classe.
   */
  private static final long bootTimestamp   = 3022234903L;

  /**
   * Somme de contrôle attendue pour l'image de la bannière.
   */
  private static final long expectedChecksum  = 713756839L;

  /**
   * Chaîne décodée à l'initialisation, non utilisée dans cette classe.
   */
  private static final String fallbackLabel;

  /**
   * Nom de la ressource image de la bannière.
   */
  private static final String imageResName;

  /**
   * Indice du prochain message affiché par {@link #showTrialDialog()}.
   */
  private static int dialogStep;

  /**
   * Vérifie si la période d'essai de 30 jours de l'application est expirée.
   * Si expirée, affiche un dialogue et lance une {@link TrialException}.
   */
  public static final void checkTrialExpired() 
  {
    long referenceTime        = WDApplicationManager.getInstance().getReferenceTime()        ;

    long now       = System.currentTimeMillis();

    if ( (now - referenceTime) > 2592000000L ) {
      TrialBanner.showTrialDialog();
      throw new TrialException();
    }

  }

  /**
   * Affiche dans une boîte de dialogue l'un des trois messages, à tour de rôle.
   */
  public static final void showTrialDialog() 
  {
    String sMsg;

    switch ( dialogStep ) {
      case 1: {
        sMsg = MessageFormatter.format(

            strings[4]

            , new String[0]
        );
        ++dialogStep;
        break;
      }
      case 2: {
        sMsg = MessageFormatter.getLocale().equals(
            Locale.FRENCH
        ) ? strings[1] : strings[2];
        dialogStep = 0;
        break;
      }
      default: {
        sMsg = MessageFormatter.format(

            strings[3]

            , new String[0]
        );
        ++dialogStep;
      }
      
    }
    
    DialogManager.getInstance().showMessage(1111,sMsg,null,0);
  }

  /**
   * Affiche le dialogue lorsque le compteur de l'application est un multiple de 10.
   */
  public static final void maybeShowNotice() 
  {
    if ( ( WDApplicationManager.getInstance().getCounter() % 10 ) == 0) {
      TrialBanner.showTrialDialog();
    }

  }

  /**
   * Ajoute l'image de bannière au ViewGroup donné, dont le fond devient blanc.
   * Récupère l'image depuis les ressources et vérifie sa somme de contrôle ;
   * lance une {@link TrialException} si la ressource manque ou ne correspond pas.
   *
   * @param pContext Le contexte Android.
   * @param pCompPrincipal Le ViewGroup principal pour y insérer l'image.
   */
  @SuppressWarnings("unused")
public static final void addSplashImage(
      Context pContext,
      ViewGroup pCompPrincipal) 
  {

    Resources resources        = pContext.getResources()        ;

    int identifier                = resources.getIdentifier(

        imageResName

        ,

        strings[0]

        ,pContext.getPackageName());
    if ( identifier <= 0 ) {
      throw new TrialException();
    }

    long                checksum = ResourceChecksum.getChecksum(identifier);

    Drawable            drawable = resources.getDrawable(identifier);

    if ( checksum == expectedChecksum &&
        drawable != null ) 
    {

      ImageView dImageView         = new ImageView(pContext);
      dImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
      ViewGroup.LayoutParams dlp         = new ViewGroup.LayoutParams(-1,-1);
      dImageView.setImageDrawable(drawable);
      pCompPrincipal.addView(dImageView,dlp);
      pCompPrincipal.setBackgroundColor(-1);
    } else {
      throw new TrialException();
    }

  }

  static 
  {
    String[] dStrings = new String[5];
    /*00*/dStrings[0] =  decode(toChars("")) ;

    /*01*/dStrings[1] =  decode(toChars("")) ;
    /*02*/dStrings[2] =  decode(toChars("")) ;
    /*03*/dStrings[3] =  decode(toChars("")) ;
    /*04*/dStrings[4] =  decode(toChars("")) ;
    strings = dStrings;
    fallbackLabel=decode(toChars(""));
    imageResName=decode(toChars(""));
    dialogStep     = 0;
  }
}
