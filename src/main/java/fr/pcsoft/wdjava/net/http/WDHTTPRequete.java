/*
 * Describes an HTTP request and performs it. Setters fill in the URL, the headers and an optional
 * body. envoyer then runs echanger, which opens an HttpURLConnection, sends the headers and body,
 * and reads the whole reply into a WDHTTPReponse. On the main looper thread the exchange runs on a
 * new thread, and the caller blocks until its result arrives.
 */
package fr.pcsoft.wdjava.net.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import android.os.Looper;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaineU;

/**
 * Requête HTTP (httpRequête) : URL, méthode (GET par défaut), en-têtes et corps ; s'envoie avec HttpURLConnection.
 */
public class WDHTTPRequete extends WDObjet
{
	private String m_url = "";
	private String m_methode = "GET";
	private byte[] m_contenu;
	/**
	 * Insertion order is kept, so headers go out in the order they were set; setting a name again
	 * replaces its value.
	 */
	private final Map<String, String> m_entetes = new LinkedHashMap<String, String>();

	public WDHTTPRequete()
	{
	}

	public WDHTTPRequete(String url)
	{
		m_url = url;
	}

	/**
	 * Corps de la requête et son type ; la méthode passe à POST.
	 */
	public void setContenu(String typeContenu, byte[] contenu)
	{
		m_methode = "POST";
		m_contenu = contenu;
		// Content-Type is stored in the same map, so a later setEntete with that name overrides
		// it.
		m_entetes.put("Content-Type", typeContenu);
	}

	public void setEntete(String nom, String valeur)
	{
		m_entetes.put(nom, valeur);
	}

	@Override
	public String getString()
	{
		return m_url;
	}

	@Override
	public WDObjet getProp(EWDPropriete propriete)
	{
		return propriete == EWDPropriete.PROP_URL ? new WDChaineU(m_url) : super.getProp(propriete);
	}

	@Override
	public void setProp(EWDPropriete propriete, WDObjet valeur)
	{
		if (propriete != EWDPropriete.PROP_URL)
		{
			super.setProp(propriete, valeur);
		}
		m_url = valeur.getString();
	}

	/**
	 * Envoie la requête et attend la réponse. Sur le thread principal, l'échange passe par un thread de travail
	 * (Android y interdit le réseau) que l'appelant attend.
	 */
	public WDHTTPReponse envoyer() throws IOException
	{
		Callable<WDHTTPReponse> echange = new Callable<WDHTTPReponse>()
		{
			@Override
			public WDHTTPReponse call() throws IOException
			{
				return echanger();
			}
		};
		// A thread with no looper, or with a looper other than the main one, runs the exchange
		// directly on itself.
		if (Looper.myLooper() == null || Looper.myLooper() != Looper.getMainLooper())
		{
			return echanger();
		}
		FutureTask<WDHTTPReponse> tache = new FutureTask<WDHTTPReponse>(echange);
		// Each call on the main thread starts a fresh thread named after the URL.
		new Thread(tache, "HTTP " + m_url).start();
		try
		{
			return tache.get();
		}
		catch (InterruptedException e)
		{
			// The interrupt flag is restored before the wait is reported as an
			// InterruptedIOException carrying the URL.
			Thread.currentThread().interrupt();
			throw new InterruptedIOException(m_url);
		}
		catch (ExecutionException e)
		{
			// IOExceptions raised by echanger reach the caller unwrapped, as if the exchange had
			// run on the calling thread.
			if (e.getCause() instanceof IOException)
			{
				throw (IOException) e.getCause();
			}
			throw (RuntimeException) e.getCause();
		}
	}

	private WDHTTPReponse echanger() throws IOException
	{
		HttpURLConnection connexion = (HttpURLConnection) new URL(m_url).openConnection();
		try
		{
			// Setting up the connection may take up to 20 s, and each read may wait up to 60 s.
			connexion.setConnectTimeout(20000);
			connexion.setReadTimeout(60000);
			connexion.setRequestMethod(m_methode);
			for (Map.Entry<String, String> e : m_entetes.entrySet())
			{
				connexion.setRequestProperty(e.getKey(), e.getValue());
			}
			if (m_contenu != null)
			{
				connexion.setDoOutput(true);
				// The body length is known in advance, so the request is sent with exactly that
				// length.
				connexion.setFixedLengthStreamingMode(m_contenu.length);
				try (OutputStream out = connexion.getOutputStream())
				{
					out.write(m_contenu);
				}
			}
			int code = connexion.getResponseCode();
			// A status of 400 or above is read from the error stream. That stream may be null, in
			// which case the body stays empty.
			InputStream in = code >= HttpURLConnection.HTTP_BAD_REQUEST ? connexion.getErrorStream() : connexion.getInputStream();
			ByteArrayOutputStream corps = new ByteArrayOutputStream();
			if (in != null)
			{
				try (InputStream flux = in)
				{
					byte[] tampon = new byte[8192];
					for (int n; (n = flux.read(tampon)) > 0;)
					{
						corps.write(tampon, 0, n);
					}
				}
			}
			// A null content type from the connection is turned into "" by the WDHTTPReponse
			// constructor.
			return new WDHTTPReponse(code, connexion.getContentType(), corps.toByteArray());
		}
		finally
		{
			// Runs whether the exchange succeeded or threw.
			connexion.disconnect();
		}
	}
}
