/*
 * Overrides three base methods with direct platform calls: recorder setup from a camcorder
 * profile, plugin state through WebSettings, and the context's external cache directory.
 */
package fr.pcsoft.wdjava.ui.compat;

import android.content.Context;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.webkit.WebSettings;

import java.io.File;

public class FroyoCompat extends EclairCompat {
	@Override
	public void configureRecorder(MediaRecorder recorder, boolean audioonly) {
		// audioonly picks the low-quality profile and false picks the high one; setProfile applies
		// the format and encoders in one call.
		recorder.setProfile(CamcorderProfile
				.get(audioonly ? CamcorderProfile.QUALITY_LOW
						: CamcorderProfile.QUALITY_HIGH));
	}

	@SuppressWarnings("deprecation")
	@Override
	public void setPluginState(WebSettings settings, boolean state) {
		settings.setPluginState(state ? WebSettings.PluginState.ON : WebSettings.PluginState.OFF);
	}

	@Override
	public File getExternalCacheDir(Context context) {
		return context.getExternalCacheDir();
	}
}
