package fr.pcsoft.wdjava.splash;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import fr.pcsoft.wdjava.core.application.WDApplicationManager;
import fr.pcsoft.wdjava.core.ressources.ResourceChecksum;
import fr.pcsoft.wdjava.core.ressources.messages.MessageFormatter;
import fr.pcsoft.wdjava.ui.champs.WDChamp;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.utils.DisplayUtils;
import fr.pcsoft.wdjava.ui.utils.LayoutUtils;

import java.util.Locale;

public class BannerView extends TrialBanner 
{
  private static final String[] strings;
  
  private static Bitmap         cachedBitmap      = null;
  
  private static int            cachedGenerationId= 0;
  
  /**
   * Assure que la vue de bannière est présente et correctement positionnée à la fin de la fenêtre.
   * Ajoute une bannière si absente, restaure à sa position attendue si nécessaire.
   *
   * @param pFenetre La fenêtre à laquelle ajouter la bannière.
   * @throws TrialException En cas d'échec de création ou de vérification de la bannière.
   */
  public static final void ensureBannerVisible(WDFenetre pFenetre)
  {
    int                         step, retries, width = 0, height = 0;
    
    boolean                       stepOk = true, valid;
    
    Drawable                  drawable= null;
    
    Bitmap                        bitmap=null;
    
    WDChamp                       firstField;
    
    Rect                        dRect=null;
    
    ViewGroup                  dViewGroup= (ViewGroup) pFenetre.getCompPrincipal();
    
            View    lastChild=dViewGroup.getChildAt(dViewGroup.getChildCount() - 1); 
    
    // Chaque étape vérifie un point ; une étape en échec ajoute une nouvelle bannière,
    // et les vérifications reprennent une seule fois depuis le début.
    for (step = 1, valid = true, retries = 0; valid; ) 
    {
      switch (step) {
        case 1: {
          stepOk = lastChild != null;
          valid = stepOk;
          break;
        }
        case 2: {
          stepOk = lastChild instanceof ImageView;
          valid = stepOk;
          break;
        }
        case 3: {
          stepOk = lastChild.getVisibility() == View.VISIBLE;
          valid = stepOk;
          break;
        }
        case 4: {
          drawable = ( (ImageView) lastChild ).getDrawable();
          valid = drawable != null;
          if ( drawable != null ) {
            width = drawable.getIntrinsicWidth();
            height = drawable.getIntrinsicHeight();
          }
          stepOk = valid;
          break;
        }
        case 5: {
          if ( drawable != null && drawable instanceof BitmapDrawable ) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
            stepOk = bitmap.getGenerationId() == cachedGenerationId;
          } else {
            stepOk = false;
          }
          valid = stepOk;
          break;
        }
        case 6: {
          dRect = new Rect();
          
          lastChild.getHitRect(dRect);
          
          valid = ( dRect.left == 0 && dRect.top == 0 && dRect.right == width && dRect.bottom == height ) ? true : false;
          if (!valid ) {
            stepOk = !pFenetre.estOuverteEtAffichee();
            
            lastChild.layout(0,0,width,height);
            
            valid = stepOk;
          }
          
          break;
        }
        case 7: {
          valid = true;
          break;
        }
        case 8: {
          firstField = pFenetre.getPremierChamp();
          
          stepOk =     ( firstField == null || firstField.getCompPrincipal() != lastChild  );
          valid = stepOk;
          break;
        }
        default: {
          break;
        }
      }
      
      if (!stepOk ) {
        lastChild = createBannerView(pFenetre);
        
        if ( lastChild != null ) {
          dViewGroup.addView(lastChild);
          
          stepOk = true;
        }
        
      }
      
      ++step;
      
      if ( valid == false && retries == 0) {
        step = 0;
        valid = true;
        retries = 1;
      }
      
      if (step > 8 ) {
        break;
      }
    }
    
    if (!valid ) {
      throw new TrialException();
    }
    return;
  }

  /**
   * Charge l'image de la bannière depuis les ressources, tenant compte de la langue et de la densité d'écran.
   * @return le bitmap chargé, ou null s'il n'a pas pu être chargé
   */
  @SuppressWarnings("boxing")
private static final Bitmap loadBitmap() 
  {
    if ( cachedBitmap == null) 
    {
      int                        density, identifier;
      
      Resources                   resources;
      
      boolean                       notFrench;
      
      String                        baseName, resName;
      
      long                       expected;
      
      WDApplicationManager        dWDApplicationManager= WDApplicationManager.getInstance();
        
      Context                     dContext= dWDApplicationManager.getContext();
        
      resources            = dContext.getResources();
        
      notFrench = !MessageFormatter.getLocale().equals(Locale.FRENCH);
        
      baseName = strings[3];
        
      density = DisplayUtils.getDensityDpi();
        
      if ( density >= 240 ) {
        if ( density >= 320 ) {
          if ( density >= 480 ) {
            if ( density > 480 ) {
              resName = baseName + "";
              
              expected = notFrench ? 1351741358L : 3458119263L;
            } else {
              resName = baseName + "";
              
              expected = notFrench ? 913337440L : 275649582L;
            }
          } else {
            resName = baseName + "";
            
            expected = notFrench ? 2527977594L : 2295325880L;
          }
        } else {
          resName = baseName + strings[0];
          
          expected = notFrench ? 2158975343L : 2340642511L;
        }
      } else {
        resName = baseName + "";
        
        expected = notFrench ? 3256406270L : 273914679L;
      }
      
      resName = resName + strings[notFrench ? 2 : 4];
      
      identifier = resources.getIdentifier(resName,strings[1],dContext.getPackageName());
      
      if ( identifier > 0 && ResourceChecksum.getChecksum(identifier) == expected) {
        BitmapFactory.Options        opts = new BitmapFactory.Options();
        
        opts.inScaled = false;
        
        cachedBitmap = BitmapFactory.decodeResource(resources,identifier,opts);
        if ( cachedBitmap != null) {
          cachedBitmap.setDensity(density);
          
          cachedGenerationId = cachedBitmap.getGenerationId();
        }
        
      }
      
    }
    
    return cachedBitmap;
  }

  /**
   * Crée une vue ImageView contenant la bannière de période d'essai.
   *
   * @param pFenetre La fenêtre cible.
   * @return Une instance de vue contenant la bannière, ou null si l'image n'a pas pu être chargée.
   */
  public static final View createBannerView(WDFenetre pFenetre) 
  {
    ImageView                   view = new BannerImageView(pFenetre.getActivite());
    
    Bitmap                      bitmap= loadBitmap();
    
    if ( bitmap != null ) {
      view.setImageDrawable(new BitmapDrawable(WDApplicationManager.getInstance().getResources(),cachedBitmap));
      
      LayoutUtils.setSize(view,bitmap.getWidth(),bitmap.getHeight());
      
      return view;
    }
    
    return null;
  }
  
  /**
   * Décode une chaîne préparée par {@link BannerView#toChars(String)}.
   * Chaque caractère est combiné par XOR avec une clé qui dépend de sa position modulo 5.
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
            pChaine[i] ^= 30;
            continue;
          }
          case 2:{
            pChaine[i] ^= 31;
            continue;
          }
          case 3:{
            pChaine[i] ^= 126;
            continue;
          }
          case 4:{
            pChaine[i] ^= 43;
          }
        }
        continue;
      }
      
      pChaine[i] ^= 37;
    }
    
    return new String(pChaine).intern();
  }

  /**
   * Convertit une chaîne en tableau de caractères ; pour une chaîne d'un seul
   * caractère, ce caractère est combiné par XOR avec 43.
   */
  private static char[] toChars(String pChaine)
  {
    char[] pBuffer = pChaine.toCharArray();

    int n=2;
    // astuce pour les chaines d'un seul caractère
    if ( pBuffer.length == 1 ) 
    {
      pBuffer[0] ^= 43;
    }
    
    return pBuffer;
  }

  static {
    String []dStrings=new String[5];
    dStrings[0] = decode(toChars(""));
    dStrings[1] = decode(toChars(""));
    dStrings[2] = decode(toChars(""));
    dStrings[3] = decode(toChars(""));
    dStrings[4] = decode(toChars(""));
    strings=dStrings;
  }
}
