/*
 * Scans one path per instance. scan stores the path and connects, the connection callback starts
 * the scan, and completion disconnects and clears both fields.
 */
package fr.pcsoft.wdjava.capture;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

   private MediaScannerConnection connection;
   private String pendingPath;

   public MediaScanner(Context _context) {
      connection = new MediaScannerConnection(_context, this);
   }

   public final void scan(String _szPath) {
      // The path must be stored before connect, because onMediaScannerConnected reads it.
      pendingPath = _szPath;
      connection.connect();
   }

   @Override
   public void onMediaScannerConnected() {
      connection.scanFile(pendingPath, null);
   }

   @Override
   public void onScanCompleted(String path, Uri uri) {
      connection.disconnect();
      release();
   }

   public final void release() {
      connection = null;
      pendingPath = null;
   }
}
