/*
 * Holds the outcome of an HTTP exchange as a status code, a content type and the raw body bytes.
 * It turns the body into text on demand, using the charset named in the content type.
 */
package fr.pcsoft.wdjava.net.http;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Réponse HTTP (httpRéponse) : code d'état, type et contenu ; vide quand la requête n'a pas abouti.
 */
public class WDHTTPReponse extends WDObjet
{
	private int m_codeEtat;
	private String m_typeContenu = "";
	private byte[] m_contenu = new byte[0];

	public WDHTTPReponse()
	{
	}

	public WDHTTPReponse(int codeEtat, String typeContenu, byte[] contenu)
	{
		m_codeEtat = codeEtat;
		// A null content type becomes "", so getString can search it without a null check.
		m_typeContenu = typeContenu == null ? "" : typeContenu;
		m_contenu = contenu;
	}

	public int getCodeEtat()
	{
		return m_codeEtat;
	}

	public byte[] getContenu()
	{
		return m_contenu;
	}

	/**
	 * Contenu décodé avec le jeu de caractères annoncé (UTF-8 sinon).
	 */
	@Override
	public String getString()
	{
		int i = m_typeContenu.toLowerCase(Locale.ROOT).indexOf("charset=");
		// For "text/html; Charset=\"ISO-8859-1\"; q=1" the search ignores case and keeps the text
		// after "charset=" up to the next ';'. It then strips quotes and spaces, which gives
		// ISO-8859-1.
		String jeu = i < 0 ? "UTF-8" : m_typeContenu.substring(i + 8).split(";")[0].replace("\"", "").trim();
		try
		{
			return new String(m_contenu, jeu);
		}
		catch (UnsupportedEncodingException e)
		{
			// A charset name the platform does not know falls back to UTF-8 instead of failing.
			return new String(m_contenu, StandardCharsets.UTF_8);
		}
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		WDObjet v = valeur.getValeur();
		if (!(v instanceof WDHTTPReponse))
		{
			super.setValeur(v);
		}
		WDHTTPReponse r = (WDHTTPReponse) v;
		m_codeEtat = r.m_codeEtat;
		m_typeContenu = r.m_typeContenu;
		m_contenu = r.m_contenu;
	}
}
