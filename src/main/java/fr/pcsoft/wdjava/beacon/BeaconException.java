/*
 * Beacon-specific coded exception. Only the (code, message) constructor sets the error code; the
 * other two leave it at 0, which getErrorCode then returns.
 */
package fr.pcsoft.wdjava.beacon;

import fr.pcsoft.wdjava.core.exception.WDCodedException;

public class BeaconException
		extends
			WDCodedException {
	private int	m_code	= 0;

	public BeaconException(int nCode, String szMessage) {
		super(szMessage);
		m_code = nCode;
	}

	public BeaconException(String szTitle, String szMessage) {
		super(szTitle, szMessage);
	}

	public BeaconException(String szMessage) {
		super(szMessage);
	}

	@Override
	public int getErrorCode() {
		return m_code;
	}

}
