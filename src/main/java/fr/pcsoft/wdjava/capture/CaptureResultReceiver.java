/*
 * Receives one broadcast carrying a capture result and turns it into a file path through
 * MediaCapture.resolveResultPath. A non-empty path is passed to the stored callback as a single
 * string argument, and the receiver unregisters itself after that one delivery whatever the
 * outcome.
 */
package fr.pcsoft.wdjava.capture;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.utils.StringUtils;

final class CaptureResultReceiver extends BroadcastReceiver {
   final int                  nType;
   final WDCallback           callback;
   private static final String LOG_TAG = decode(toKeyChars(""));

   @Override
   public void onReceive(Context context, Intent intent) {
      // A WDException reaches the caller, while any other exception is only logged. In both cases
      // the finally block still unregisters the receiver.
      try {
         String szResultPath = MediaCapture.resolveResultPath(intent, nType);
         if (!StringUtils.isEmpty(szResultPath)) {
            callback.execute(new WDObjet[]{new WDChaine(szResultPath)});
         }
      }
      catch (WDException e) {
			throw e;
		}
		catch (Exception e) {
         DebugLog.logError(LOG_TAG, e);
      }
		finally {
			// Unregistering here means each receiver handles at most one broadcast, which is why
			// launchCapture builds a new one for every call.
			context.unregisterReceiver(CaptureResultReceiver.this);
		}
   }

   CaptureResultReceiver(int _nType,WDCallback _asychronCallback) {
      nType = _nType;
      callback = _asychronCallback;
   }

   private static String decode(char _c[]) {
      for (int i = 0,nLen = _c.length; nLen > i; i++) {
         _c[i] = (char) (_c[i] ^ (i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? '\024' : 'Y' : 'q' : '1' : '\026'));
      }
      return new String(_c).intern();
   }

   private static char[] toKeyChars(String _key) {
      char[] c = _key.toCharArray();
      if( c.length == 1 ) {
         c[0] ^= 0x14;
      }
      return c;
   }
}
