/*
 * AltBeacon region extended with a display name and a WD callback that runs on enter, exit and
 * ranging detections. The callback is set directly by setCallback, or after deserialization it is
 * rebuilt lazily from its stored name by getCallback, which is why every notify method goes
 * through that getter. Custom serialization writes only the region name and the callback name.
 */
package fr.pcsoft.wdjava.beacon;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.allocation.WDObjetFactory;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauSimple;
import fr.pcsoft.wdjava.core.utils.StringHelper;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.Region;

public class BeaconRegion
		extends
			Region
		implements
			Serializable {

	/**
	 * Second callback argument: 1 on entry, 0 on exit.
	 */
	private static final int	ENTERING_EVENT		= 1;
	private static final int	EXITING_EVENT		= 0;
	private String				sRegionName			= null;
	private WDCallback			oCallback			= null;
	private String				sCallbackName		= null;

	/**
	 * Reads in the same order writeObject writes; oCallback stays null until getCallback recreates
	 * it from sCallbackName.
	 */
	private void readObject(ObjectInputStream ois) throws IOException,
			ClassNotFoundException {
		sRegionName = (String) ois.readObject();
		sCallbackName = (String) ois.readObject();
	}

	public BeaconRegion(String szUId, Identifier uuid, Identifier major,
			Identifier minor, String szNom) {
		super(szUId, uuid, major, minor);
		sRegionName = szNom;
	}

	/**
	 * Removes detections with a negative distance from the caller's list, which is changed in
	 * place, then runs the callback. The remaining list is passed as a WD array only if the
	 * callback declares parameters. Nothing runs if the list is empty before or after filtering,
	 * or if there is no callback.
	 */
	public final void notifyDetection(List<WDBeaconInfoDetection> oInfos) {
		if (oInfos.isEmpty()) {
			return;
		}

		if (null != getCallback()) {
			WDTableauSimple oTable = null;
			Iterator<WDBeaconInfoDetection> iterator = oInfos
					.iterator();
			while (iterator.hasNext()) {
				WDBeaconInfoDetection oBeaconInfo = iterator.next();
				if (oBeaconInfo.getDistance() < 0d) {
					iterator.remove();
				}
			}

			if (oInfos.isEmpty()) {
				return;
			}

			// oCallback is non-null here because the getCallback call above assigned it.
			if (oCallback.getParameterCount() > 0) {
				oTable = new WDTableauSimple(oInfos,
						new BeaconInfoAllocator());
			}

			if (oTable != null) {
				oCallback.execute(2, new WDObjet[]{oTable});
			} else {
				oCallback.execute(2, new WDObjet[]{});
			}
		}
	}

	/**
	 * Clearing sCallbackName keeps getCallback from rebuilding a callback from an old name, even
	 * when the new callback is null.
	 */
	final void setCallback(WDCallback callback) {
		sCallbackName = null;
		if (oCallback != null) {
			oCallback.release();
			oCallback = null;
		}
		oCallback = callback;
	}

	/**
	 * Runs the callback with a WDBeaconGroupe for this region and ENTERING_EVENT; throws
	 * MissingCallbackException when no callback is set and none can be recreated.
	 */
	public final void notifyEnter() throws MissingCallbackException {
		WDCallback oCallback = getCallback();
		if (oCallback != null) {
			WDBeaconGroupe oBeaconGroup = new WDBeaconGroupe(this);
			oCallback.execute(2, new WDObjet[]{oBeaconGroup,
					WDObjetFactory.fromInt(ENTERING_EVENT)});
		} else {
			throw new MissingCallbackException();
		}
	}

	public final WDCallback getCallback() {
		// The name is cleared only after creation succeeds, so a failed create is tried again on
		// the next call.
		if (oCallback == null && false == StringHelper.isEmpty(sCallbackName)) {
			oCallback = WDCallback.create(sCallbackName, -1,
					null, 0);
			if (oCallback != null) {
				sCallbackName = null;
			}
		}
		return oCallback;
	}

	/**
	 * Stores the callback's name rather than the callback, or null when there is none; readObject
	 * depends on this order.
	 */
	private void writeObject(ObjectOutputStream oos) throws IOException {
		oos.writeObject(sRegionName);
		if (oCallback != null) {
			oos.writeObject(oCallback.getName());
		} else {
			oos.writeObject(null);
		}
	}

	public final void reset() {
		sRegionName = null;
		if (oCallback != null) {
			oCallback.release();
			oCallback = null;
		}
		sCallbackName = null;
	}

	public final String getName() {
		// Returns an empty string rather than null, for example after reset.
		return sRegionName == null ? "" : sRegionName;
	}

	/**
	 * Same as notifyEnter but passes EXITING_EVENT.
	 */
	public final void notifyExit() throws MissingCallbackException {
		WDCallback oCallback = getCallback();
		if (oCallback != null) {
			WDBeaconGroupe beaconInfos = new WDBeaconGroupe(this);
			oCallback.execute(2, new WDObjet[]{beaconInfos,
					WDObjetFactory.fromInt(EXITING_EVENT)});
		} else {
			throw new MissingCallbackException();
		}
	}
}
