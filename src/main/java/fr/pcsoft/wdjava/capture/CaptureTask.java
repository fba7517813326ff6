package fr.pcsoft.wdjava.capture;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.utils.WDAsyncTask;
import fr.pcsoft.wdjava.media.MediaException;

/**
 * Capture attendue : ouvre le choix de l'application de capture, puis rend le chemin du fichier obtenu
 * (vide si la capture est annulée).
 */
final class CaptureTask extends WDAsyncTask<String> {
   final int nType;

   CaptureTask(int _nType) {
      nType = _nType;
   }

   @Override
   protected void onStart() {
      try {
         MediaCapture.startChooser(nType, new CaptureTaskReceiver());
      }
      catch (MediaException e) {
         throw new WDException(e.getMessage());
      }
   }

   /**
    * Reçoit le résultat de la capture, une seule fois.
    */
   private final class CaptureTaskReceiver extends BroadcastReceiver {
      @Override
      public void onReceive(Context context, Intent intent) {
         context.unregisterReceiver(this);
         try {
            CaptureTask.this.setResult(MediaCapture.resolveResultPath(intent, nType));
         }
         catch (Exception e) {
            CaptureTask.this.finishWithError(e);
         }
      }
   }
}
