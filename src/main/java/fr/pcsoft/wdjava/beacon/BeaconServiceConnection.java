/*
 * Binds to the beacon detection service asynchronously and publishes it to WDBeaconManager.
 * onStart calls bindService with BIND_AUTO_CREATE, and onServiceConnected takes the service from
 * the ServiceBinder as the task result. onFinish then copies that result into
 * WDBeaconManager.detectionService and clears WDBeaconManager.connectionTask.
 */
package fr.pcsoft.wdjava.beacon;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import fr.pcsoft.wdjava.core.application.WDApplicationManager;
import fr.pcsoft.wdjava.core.utils.WDAsyncTask;

final class BeaconServiceConnection
		extends
			WDAsyncTask<WDBeaconManager.BeaconDetectionService>
		implements
			ServiceConnection {

	@Override
	protected void onStart() {
		Context oContext = WDApplicationManager
				.getInstance().getContext();
		Intent intent = new Intent(oContext,
				WDBeaconManager.BeaconDetectionService.class);
		oContext.bindService(intent, this, Context.BIND_AUTO_CREATE);
	}

	BeaconServiceConnection() {
		super();
	}

	@Override
	protected void onFinish() {
		super.onFinish();
		WDBeaconManager.detectionService = getResult();
		WDBeaconManager.connectionTask = null;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		setResult(((ServiceBinder) service).getService());
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// A disconnect only clears the shared service reference.
		WDBeaconManager.detectionService = null;
	}
}
