/*
 * Checks the SMS request over HTTPS against a local gateway service, both while the gateway runs
 * and after it stops. The gateway is started and its JVM properties applied before the request
 * object is built and sent. Errors from HTTPEnvoie are read from the global error flag and
 * message, not from exceptions, so each send is followed by a check of that flag. The gateway is
 * stopped in a finally block before the second send, which must fail.
 */
package fr.pcsoft.wdjava.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.ProjetDeTest;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.poo.WDInstance;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.net.http.WDHTTPReponse;
import fr.pcsoft.wdjava.net.http.WDHTTPRequete;
import stubs.SmsGatewayService;

/**
 * L'envoi du SMS de la fenêtre principale : https vers la passerelle, à travers son proxy et son certificat.
 */
@RunWith(RobolectricTestRunner.class)
public class WDAPIHttpTest
{
	@Test
	public void smsParLaPasserelle() throws Exception
	{
		// The project must be installed before the network check and the HTTP calls below.
		ProjetDeTest.installer(RuntimeEnvironment.getApplication(), "clubmember");
		assertTrue(WDAPINet.internetConnecte().getBoolean());
		SmsGatewayService passerelle = SmsGatewayService.start(0, Paths.get("target/sms-gateway"));
		// Must run before HTTPEnvoie so that the first send already uses the settings the gateway
		// applies.
		passerelle.applyJvmProperties();
		WDObjet requete = new WDInstance(new WDHTTPRequete());
		requete.setProp(EWDPropriete.PROP_URL, new WDChaineU(
			"https://platform.clickatell.com/messages/http/send?apiKey=test-api-key&to=+353870000000&content=%231*2%23"));
		WDObjet reponse = new WDInstance(new WDHTTPReponse());
		try
		{
			// The returned response is stored in the WDHTTPReponse instance so that its status
			// code can be read on the next lines.
			reponse.setValeur(WDAPIHttp.HTTPEnvoie(requete));
			assertFalse(WDErreurManager.getMessage(), WDObjet.ErreurDetectee.getBoolean());
			// HTTP_ACCEPTED is 202; any other status, even a success code, fails here.
			assertEquals(HttpURLConnection.HTTP_ACCEPTED, ((WDHTTPReponse) reponse.getValeur()).getCodeEtat());
			// The app does not encode the '+' of the number: the gateway reads it as a space.
			assertEquals(List.of(new SmsGatewayService.Message("test-api-key", " 353870000000", "#1*2#")), passerelle.messages());
		}
		finally
		{
			// In finally so the gateway is stopped even when an assertion above fails; the send
			// after this block depends on it being stopped.
			passerelle.stop();
		}
		// The same request with nothing answering: no exception is thrown, the error flag is set
		// and the message has to name the requested host.
		reponse.setValeur(WDAPIHttp.HTTPEnvoie(requete));
		assertTrue(WDObjet.ErreurDetectee.getBoolean());
		assertTrue(WDErreurManager.getMessage(), WDErreurManager.getMessage().contains("platform.clickatell.com"));
	}
}
