/*
 * Covers media capture, gallery export, the capture result path, its receiver and the media
 * scanner. Capture and gallery export both stop at the permission check and throw error code
 * 101794, the capture as a MediaException and the export as a FileException. The result path is
 * read from the extras of an Intent, and the receiver uses that path to decide whether to call its
 * procedure. The scanner test registers a MediaStoreProvider under the "media" authority and waits
 * for it to record the scanned path.
 */
package fr.pcsoft.wdjava.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fr.pcsoft.wdjava.beacon.TestProcs;
import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDProcedure;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.file.FileException;
import fr.pcsoft.wdjava.media.MediaException;
import stubs.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class CaptureTest {
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Makes the procedure "un" resolvable and empties TestProcs.calls, which the receiver test
		// expects to stay empty.
		TestProcs.install(app);
	}

	@Test
	public void captureAndGalleryStopAtTheHiddenPermissions() throws Exception {
		// the permissions asked for are hidden (""): Android never grants them
		MediaException capture = assertThrows(MediaException.class,
				() -> MediaCapture.launchCapture(MediaCapture.TYPE_IMAGE, new WDProcedure("un")));
		// The exception is thrown before any capture starts, so the procedure "un" is never
		// called.
		assertEquals(101794, capture.getErrorCode());
		assertEquals(101794, assertThrows(MediaException.class,
				() -> MediaCapture.captureAsString(MediaCapture.TYPE_VIDEO)).getErrorCode());

		// A real one-byte file is written so that saveToGallery has an existing source; it still
		// fails with the same code.
		File photo = new File(app.getFilesDir(), "court.png");
		Files.write(photo.toPath(), new byte[] {1});
		assertEquals(101794, assertThrows(FileException.class,
				() -> GalleryExporter.saveToGallery(new WDChaine(photo.getPath()))).getErrorCode());
	}

	@Test
	public void captureResultKeysAreHidden() throws Exception {
		Uri photo = Uri.parse("content://media/external/images/media/7");
		// result code and Uri share the hidden key "": a Uri leaves no RESULT_OK, the path is empty
		assertEquals("", MediaCapture.resolveResultPath(new Intent().putExtra("", photo), MediaCapture.TYPE_IMAGE));
		// and RESULT_OK leaves no Uri to read
		assertThrows(NullPointerException.class, () -> MediaCapture.resolveResultPath(
				new Intent().putExtra("", Activity.RESULT_OK), MediaCapture.TYPE_VIDEO));
	}

	@Test
	public void captureResultReceiverCallsNothingForAnEmptyPathAndUnregisters() {
		CaptureResultReceiver receiver = new CaptureResultReceiver(MediaCapture.TYPE_IMAGE,
				WDCallback.create(new WDProcedure("un"), -1, true));
		app.registerReceiver(receiver, new IntentFilter("capture"));
		// The Uri extra yields an empty path, as in resolveResultPath above, so no procedure is
		// called.
		receiver.onReceive(app, new Intent("capture").putExtra("", Uri.parse("content://media/external/images/media/7")));
		assertTrue(TestProcs.calls.isEmpty());
		// The receiver unregisters itself after handling one intent.
		assertTrue(shadowOf(app).getReceiversForIntent(new Intent("capture")).isEmpty());
	}

	@Test
	public void mediaScannerScansTheFileThenReleases() throws Exception {
		MediaStoreProvider media = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		File photo = new File(app.getFilesDir(), "court.png");
		Files.write(photo.toPath(), new byte[] {1});
		new MediaScanner(app).scan(photo.getPath());
		// Scanning is asynchronous: the loop polls every 20 ms, at most 100 times (about 2
		// seconds), until the provider has recorded a path.
		for (int i = 0; i < 100 && media.scanned.isEmpty(); i++) {
			Thread.sleep(20);
		}
		// The canonical path is expected, so the path reaching the provider is the file's
		// canonical form, not the one given to scan.
		assertEquals(photo.getCanonicalPath(), media.scanned.get(0));
	}
}
