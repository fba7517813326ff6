/*
 * Copies a media file or a drawn image into the device's public Pictures or Movies directory, then
 * asks the media scanner to index the new file. A source holding an ImageSource is rendered
 * through its ImagePeintre and saved under a timestamped name. Any other source is read as a file
 * path, classified by the prefix of its MIME type, and copied under a name that does not collide
 * with an existing file. On Marshmallow and later, permissions are requested first, and storage
 * must be in the expected state before anything is written.
 */
package fr.pcsoft.wdjava.capture;

import android.os.Environment;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.PermissionException;
import fr.pcsoft.wdjava.core.application.WDApplicationManager;
import fr.pcsoft.wdjava.core.ressources.messages.MessageFormatter;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.utils.DeviceUtils;
import fr.pcsoft.wdjava.core.version.AndroidVersion;
import fr.pcsoft.wdjava.file.FileCopy;
import fr.pcsoft.wdjava.file.FileException;
import fr.pcsoft.wdjava.file.FileUtils;
import fr.pcsoft.wdjava.file.MediaFileUtils;
import fr.pcsoft.wdjava.media.MediaException;
import fr.pcsoft.wdjava.ui.UIException;
import fr.pcsoft.wdjava.ui.activite.ActivityUtils;
import fr.pcsoft.wdjava.ui.dessin.ImageSource;
import fr.pcsoft.wdjava.ui.dessin.peintre.ImagePeintre;

import java.io.File;
import java.io.IOException;

public class GalleryExporter extends MediaCapture {

   private static final String[] STRINGS          = {
      decode(toKeyChars("")), /* 0 */
      decode(toKeyChars("")), /* 1 */
      decode(toKeyChars("")), /* 2 */
      decode(toKeyChars("")), /* 3 */
      decode(toKeyChars("")), /* 4 */
      decode(toKeyChars("")), /* 5 */
      decode(toKeyChars("")), /* 6 */
      decode(toKeyChars(""))  /* 7 */
   };

	public static final void saveToGallery(final WDObjet _source) throws MediaException, FileException {
   	if (DeviceUtils.isApiLevelAtLeast(AndroidVersion.MARSHMALLOW)) {
   		try {
   			// A refused permission is rethrown as a FileException with error code 101794, before
   			// any storage check.
   			WDApplicationManager.getInstance().requestPermissions(new String[] { STRINGS[6] , STRINGS[0]});
   		} catch (PermissionException e) {
   			throw new FileException(101794, e.getMessage());
   		}
   	}
      String szNewPath = null;
      // Only state 1 from DeviceUtils.getStorageState lets the export continue; any other value
      // raises a MediaException.
      if(DeviceUtils.getStorageState() != 1) {
         throw new MediaException(MessageFormatter.getErrorMessage(STRINGS[2], new String[0]));
      }
      final String TYPE;

      ImageSource imgPeintre = _source.checkType(ImageSource.class);
      if( imgPeintre == null ) {
         File srcFile = FileUtils.toFile(_source.getString());
         if( !srcFile.exists() ) {
            throw new MediaException(MessageFormatter.getErrorMessage(STRINGS[7],srcFile.getPath()));
         }

         // A file already known to the media store is left where it is, and the method returns
         // without copying or scanning it.
         if( MediaFileUtils.isInMediaStore(srcFile) ) {
            return;
         }
         String szMimeType = MediaFileUtils.getMimeType(srcFile);
         // The MIME type prefix picks the target directory: one prefix selects Pictures, another
         // selects Movies, and any other type is rejected with the file's extension in the error
         // message.
         if( szMimeType.startsWith(STRINGS[4]) ) {
            TYPE = Environment.DIRECTORY_PICTURES;
         }
         else if( szMimeType.startsWith(STRINGS[1]) ) {
            TYPE = Environment.DIRECTORY_MOVIES;
         }
         else {
            throw new MediaException(
                  MessageFormatter.getErrorMessage(STRINGS[3], FileUtils.extractPart(srcFile.getPath(), FileUtils.EXTENSION)));
         }
         File destDir = Environment.getExternalStoragePublicDirectory(TYPE);

         String szNamePrefix = FileUtils.extractPart(srcFile.getPath(), FileUtils.NOM);
         String szExt = FileUtils.extractPart(srcFile.getPath(), FileUtils.EXTENSION);

         File file = new File(destDir, szNamePrefix+szExt);
         int sfx = 1;
         // Appends an increasing counter until the name is free. For example, if the prefix is
         // photo, the extension is .jpg and photo.jpg exists, photo1.jpg is tried next, then
         // photo2.jpg, and so on.
         while( file.exists() ) {
            file = new File(destDir, szNamePrefix+""+sfx+szExt);
            sfx ++;
         }

         // Ajout le fichier dans la galerie.
			try {
				// A copy failure surfaces as a MediaException carrying the IOException message.
				FileCopy.copy(srcFile, file, new WDBooleen(false), false);
			} catch (IOException e) {
				throw new MediaException(e.getMessage());
			}

				
         szNewPath = file.getAbsolutePath();
      }
      else {
         // On enregistre l'image du peintre
         szNewPath =FileUtils.completeDirPath(
               Environment.getExternalStoragePublicDirectory(
                     Environment.DIRECTORY_PICTURES).getPath())+
               buildFileName(STRINGS[5]);
         // The drawing is saved into the public Pictures directory under a name from
         // buildFileName. A UIException from the save keeps both its message and its error code in
         // the MediaException.
         ImagePeintre bmp = imgPeintre.getImagePeintre(1, false);
         try
         {
            bmp.save(szNewPath, 0, -9999, STRINGS[5]);
         }
         catch (UIException _error)
         {
            throw new MediaException(_error.getMessage(), _error.getErrorCode());
         }
      }
      // Ajoute l'image à la librairie d'image.
      new MediaScanner(ActivityUtils.getContext()).scan(szNewPath);
	}


   /**
    * Rewrites each char in place by XOR with one of five keys, chosen by the index modulo 5, and
    * returns the interned result.
    */
   private static String decode(char[] _c) {
      for (int i = 0,nLen = _c.length; nLen > i; i++) {
         _c[i] = (char) (_c[i] ^ (i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 19 : 72 : 19 : 105 : 119));
      }
      return new String(_c).intern();
   }

   /**
    * A one-character input has its char XORed with 0x13 before decode applies its own index-0 key;
    * empty or longer input is returned unchanged.
    */
   private static char[] toKeyChars(String _key) {
      char[] c = _key.toCharArray();
      if( c.length == 1 ) {
         c[0] ^= 0x13;
      }
      return c;
   }
}
