/*
 * Opens the system picker for an image or a video and turns the returned content URI into a local
 * file path. launchCapture registers a CaptureResultReceiver on the current activity and opens a
 * chooser; the receiver later gets the result as a broadcast, passes it to resolveResultPath and
 * then calls the user callback. captureAsString instead runs a CaptureTask and returns its result
 * as a string. resolveResultPath looks the URI up in the media store through queryFilePath and
 * copies the content into a local file with copyToFile or copyToTempFile when needed.
 */
package fr.pcsoft.wdjava.capture;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDProcedure;
import fr.pcsoft.wdjava.core.application.PermissionException;
import fr.pcsoft.wdjava.core.application.WDApplicationManager;
import fr.pcsoft.wdjava.core.ressources.messages.MessageFormatter;
import fr.pcsoft.wdjava.core.utils.DeviceUtils;
import fr.pcsoft.wdjava.core.utils.StreamUtils;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.core.utils.WDAsyncTask;
import fr.pcsoft.wdjava.core.version.AndroidVersion;
import fr.pcsoft.wdjava.file.FileException;
import fr.pcsoft.wdjava.file.FileUtils;
import fr.pcsoft.wdjava.media.MediaException;
import fr.pcsoft.wdjava.ui.activite.ActivityUtils;
import fr.pcsoft.wdjava.ui.utils.ImageUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;

public class MediaCapture {
   /**
    * Types are tested as bit flags with &. Any value with bit 2 set is handled as video, and every
    * other value, TYPE_IMAGE included, is handled as an image.
    */
   public static final int  TYPE_IMAGE = 1;
   public static final int  TYPE_VIDEO = 2;
   public static final int  NO_VALUE = Integer.MIN_VALUE;

   private static final String[] STRINGS          = {
      decode(toKeyChars("")), /* 0 */
      decode(toKeyChars("")), /* 1 */
      decode(toKeyChars("")), /* 2 */
      decode(toKeyChars("")), /* 3 */
      decode(toKeyChars("")), /* 4 */
      decode(toKeyChars("")), /* 5 */
      decode(toKeyChars("")), /* 6 */
      decode(toKeyChars("")), /* 7 */
      decode(toKeyChars("")), /* 8 */
      decode(toKeyChars("")), /* 9 */
      decode(toKeyChars("")), /* 10 */
      decode(toKeyChars("")), /* 11 */
      decode(toKeyChars("")), /* 12 */
      decode(toKeyChars("")), /* 13 */
      decode(toKeyChars("")), /* 14 */
      decode(toKeyChars("")), /* 15 */
      decode(toKeyChars(""))  /* 16 */
   };

   public static final void launchCapture(final int _nType, final WDProcedure _asynchCallback) throws MediaException {
      WDCallback fct = WDCallback.create(_asynchCallback,-1,true);
      if (DeviceUtils.isApiLevelAtLeast(AndroidVersion.MARSHMALLOW)) {
         try {
            // A refused permission is rethrown as a MediaException with error code 101794, and no
            // receiver is created.
            WDApplicationManager.getInstance().requestPermissions(new String[] { STRINGS[4] , STRINGS[3]});
         } catch (PermissionException e) {
            throw new MediaException(e.getMessage(), 101794);
         }
      }
      CaptureResultReceiver receiver = new CaptureResultReceiver(_nType,fct);

      try {
         startChooser(_nType, receiver);
      }
      catch (MediaException e) {
         // Any failure to open the chooser is wrapped in a generic capture error that keeps the
         // original message as its detail.
         throw new MediaException(MessageFormatter.getErrorMessage(STRINGS[5], new String[0]), e.getMessage());
      }
   }


   public static final String captureAsString(final int _nType) throws MediaException {
      if (DeviceUtils.isApiLevelAtLeast(AndroidVersion.MARSHMALLOW)) {
         try {
            WDApplicationManager.getInstance().requestPermissions(new String[] { STRINGS[4] , STRINGS[3]});
         } catch (PermissionException e) {
            throw new MediaException(e.getMessage(), 101794);
         }
      }
      WDAsyncTask task = new CaptureTask(_nType);

      try {
         // Any exception from execute is wrapped in the same generic capture error as in
         // launchCapture.
         task.execute();
      }
      catch (Exception e) {
         throw new MediaException(MessageFormatter.getErrorMessage(STRINGS[5], new String[0]), e.getMessage());
      }

      return task.getResult().toString();
   }

   static final void startChooser(final int _nType, final BroadcastReceiver _rcv) throws MediaException {
      Intent intent = new Intent(STRINGS[8]);

      // Only the video bit is checked, so a combined value of 3 also takes the video branch.
      final boolean isVideo = (_nType & TYPE_VIDEO) != 0;
      intent.setType(isVideo ? STRINGS[10] : STRINGS[6]);


      // The chooser is shown only if at least one activity answers the intent. Otherwise a
      // MediaException is thrown before any receiver is registered.
      List<ResolveInfo> activities = WDApplicationManager.getInstance().getPackageManager()
                                            .queryIntentActivities(intent,PackageManager.MATCH_DEFAULT_ONLY);
      if(activities==null || activities.isEmpty()) {
         throw new MediaException(MessageFormatter.getErrorMessage(STRINGS[9], new String[0]));
      }

      Activity ctx = ActivityUtils.getCurrentActivity();
      // From API 33 the receiver is registered as not exported, so only broadcasts from this app
      // reach it; older levels use the two-argument form.
      if (Build.VERSION.SDK_INT >= 33) {
         ctx.registerReceiver(_rcv,new IntentFilter(STRINGS[7]), Context.RECEIVER_NOT_EXPORTED);
      }
      else {
         ctx.registerReceiver(_rcv,new IntentFilter(STRINGS[7]));
      }
      // A chooser title set by the application takes priority; otherwise a video or image message
      // is used, depending on the type.
      String szTitle = WDApplicationManager.getInstance().getChooserTitle();
      if( szTitle == null ) {
         szTitle = MessageFormatter.getMessage((isVideo) ? STRINGS[12] : STRINGS[11], new String[0]);
      }

      ctx.startActivityForResult(Intent.createChooser(intent,szTitle), 4104);
   }

   /**
    * Returns an empty string unless the intent's result-code extra equals RESULT_OK. For video, a
    * media-store path is used as it is, and the content is copied to a temp file only if no path
    * is found. For images, the content is always copied, and the found path only supplies the
    * target name.
    */
   static final String resolveResultPath(Intent _data, int _nType) throws FileException, IOException {
      String szFilePath = "";
      if( _data.getIntExtra(STRINGS[15],0) == Activity.RESULT_OK ) {
         Uri pathUri = _data.getParcelableExtra(STRINGS[14]);

         if( (_nType & TYPE_VIDEO) != 0  ) {
            szFilePath = queryFilePath(pathUri,TYPE_VIDEO);
            if( StringUtils.isEmpty(szFilePath) ) {
               szFilePath = copyToTempFile(pathUri);
            }
         }
         else {
            szFilePath = copyToFile(pathUri,queryFilePath(pathUri,TYPE_IMAGE));
         }
      }
      return szFilePath;
   }


   private static final String queryFilePath(Uri _camUri, int _nType) {
      String szName = null;
      String szPath = null;
      String[] col = {( _nType == TYPE_VIDEO) ? STRINGS[2] : STRINGS[2]};
      Cursor camCur = null;
      try {
         WDApplicationManager application = WDApplicationManager.getInstance();
         // First pass: the single column is read for the URI itself and reduced to a name, which
         // the later passes use as their selection argument.
         camCur = application.getContentResolver().query(_camUri,col,null,null,null);
         if (camCur.moveToFirst()) {
            final String path = camCur.getString(0);
            int nSep = (path != null) ? path.lastIndexOf("") : -1;
            szName = (nSep >= 0) ? path.substring(nSep+1) : null;
         }
      }
      finally {
         // Every pass closes its cursor in finally, so a failed read does not leave it open.
         if(camCur!=null && !camCur.isClosed()) {
            camCur.close();
            camCur = null;
         }
      }


      // Recherche par nom seulement si un nom a été trouvé
      if( !StringUtils.isEmpty(szName) ) {
         // Second pass: searches the external media store for a row matching the name, using the
         // video or image table according to the type.
         if( _nType == TYPE_VIDEO ) {
            camCur = queryVideoFilePath(szName, col, null, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
         }
         else {
            camCur = queryImageFilePath(szName, col, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
         }
         try {
            if( camCur.moveToFirst() ) {
               szPath = camCur.getString(camCur.getColumnIndex(col[0]));
            }
         }
         finally {
            if(camCur!=null && !camCur.isClosed()) {
               camCur.close();
               camCur = null;
            }
         }
         if (szPath == null) {
            // Deuxième essai, sur la mémoire interne du téléphone
            if( _nType == TYPE_VIDEO ) {
               camCur = queryVideoFilePath(szName, col, null, MediaStore.Video.Media.INTERNAL_CONTENT_URI);
            }
            else {
               camCur = queryImageFilePath(szName, col, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
            }
            try {
               if (camCur.moveToFirst()) {
                  szPath = camCur.getString(camCur.getColumnIndex(col[0]));
               }
            }
            finally {
               if(camCur!=null && !camCur.isClosed()) {
                  camCur.close();
                  camCur = null;
               }
            }
         }
      }
      // Last resort, also reached when no name was found: reads the column straight from the
      // original URI. If that also fails, the method returns null.
      if (szPath == null) {
         // Troisièeme essai
         camCur = WDApplicationManager.getInstance().getContentResolver().query(_camUri, col, null, null, null);
         try {
            if (camCur != null && camCur.moveToFirst()) {
               szPath = camCur.getString(camCur.getColumnIndex(STRINGS[2]));
            }
         }
         finally {
            if(camCur!=null && !camCur.isClosed()) {
               camCur.close();
               camCur = null;
            }
         }
      }

      return szPath;
   }

   /**
    * The selection comes from STRINGS[1] and takes the name as its only argument, with no sort
    * order.
    */
   private static final Cursor queryImageFilePath(String _szName, String[] _col, Uri _from) {
      WDApplicationManager application = WDApplicationManager.getInstance();
      return application.getContentResolver().query(_from,
                            _col,
                            STRINGS[1],
                            new String[]{ _szName },
                            null);
   }

   private static final Cursor queryVideoFilePath(String _szName, String[] _col, String _szQuery, Uri _from) {
      WDApplicationManager application = WDApplicationManager.getInstance();
      // A null query falls back to the same selection as queryImageFilePath, so both run the same
      // name lookup, each on its own table.
      if( _szQuery == null ) {
         _szQuery = STRINGS[1];
      }
      return application.getContentResolver().query(_from,
                          _col,
                          _szQuery,
                          new String[]{ _szName },
                          null);
   }

   /**
    * Copies the content behind the URI into a new file and returns its path. Without a name, the
    * format is detected from the start of the stream and the file gets a timestamped name with
    * that extension. With a name, only its base name and extension are kept, and
    * FileUtils.getUniqueFile picks a free variant.
    */
   private static final String copyToFile(Uri _in, String _szName) throws IOException, FileException {
      File newFile;
   	BufferedInputStream ins = new BufferedInputStream(WDApplicationManager.getInstance().getContentResolver().openInputStream(_in),8192);
   	try {
	   	if(StringUtils.isEmpty(_szName)) {
            // The mark lets reset rewind after detectExtension reads the header, so the copy below
            // starts at the first byte. Integer.MAX_VALUE keeps the mark valid however far
            // detection reads.
            ins.mark(Integer.MAX_VALUE);
            String szExt = ImageUtils.detectExtension(ins,1);// Je me base sur le fichier d'import pour déduire le format et donc l'extension du fichier
            // An unknown format aborts with an IOException before any file is created.
            if( StringUtils.isEmpty(szExt) ) {
               throw new IOException(MessageFormatter.getErrorMessage(STRINGS[13],new String[0]));
            }
            ins.reset();
            newFile = FileUtils.createFile(buildFileName(szExt), false);
	   	}
	   	else {
	   	   newFile = FileUtils.getUniqueFile(FileUtils.toFile(FileUtils.extractPart(_szName, FileUtils.NOM | FileUtils.EXTENSION)));
	   	   FileUtils.createFile(newFile.getPath(), false);
	   	}

	    	StreamUtils.copy(ins,newFile);
	      return newFile.getPath();
   	}
      finally {
      	try {
	      	ins.close();
      	}
      	catch (IOException e) {
				// Erreur de fermeture ignorée
			}
      }
   }

   /**
    * Video fallback when no media-store path exists: copies the content into a temp file named
    * from the current time, with an empty suffix and a null directory passed to
    * FileUtils.createTempFile.
    */
   private static final String copyToTempFile(Uri _in) throws IOException, FileException {
      File tmpFile;
      BufferedInputStream ins = new BufferedInputStream(WDApplicationManager.getInstance().getContentResolver().openInputStream(_in),8192);
      try {
         tmpFile = FileUtils.createTempFile(buildTimestampName(), "", (File) null);
         StreamUtils.copy(ins,tmpFile);
         return tmpFile.getPath();
      }
      finally {
         try {
            ins.close();
         }
         catch (IOException e) {
            // Erreur de fermeture ignorée
         }
      }
   }

   /**
    * Formats a pattern with the current time in milliseconds and the lowercased extension. Two
    * calls in the same millisecond with the same extension therefore produce the same name.
    */
   protected static final String buildFileName(String _szExt) {
      return StringUtils.format(STRINGS[16],
                  new String[]{
                     String.valueOf(System.currentTimeMillis()),
                     _szExt.toLowerCase()
                  });
   }

   /**
    * Same as buildFileName, but the pattern gets only the timestamp as its argument.
    */
   protected static final String buildTimestampName() {
      return StringUtils.format(STRINGS[0],
            new String[]{
               String.valueOf(System.currentTimeMillis())
            });
   }

   /**
    * XORs each char in place with one of five keys, chosen by the index modulo 5, then interns the
    * string.
    */
   private static String decode(char _c[]) {
      for (int i = 0,nLen = _c.length; nLen > i; i++) {
         _c[i] = (char) (_c[i] ^ (i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 'U' : 'P' : ',' : 27 : ']'));
      }
      return new String(_c).intern();
   }

   private static char[] toKeyChars(String _key) {
      char[] c = _key.toCharArray();
      if( c.length == 1 ) {
         c[0] ^= 0x55;
      }
      return c;
   }
}
