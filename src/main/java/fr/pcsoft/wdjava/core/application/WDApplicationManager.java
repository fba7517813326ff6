package fr.pcsoft.wdjava.core.application;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import fr.pcsoft.wdjava.ui.activite.ActivityUtils;
import fr.pcsoft.wdjava.ui.champs.fenetre.FenetreBase;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/**
 * Accès au contexte de l'application et au projet qui tourne.
 */
public final class WDApplicationManager
{
	private static final WDApplicationManager ms_instance = new WDApplicationManager();

	private final Object m_verrouExecution = new Object();
	private Context m_contexte;
	private WDProjet m_projet;
	private boolean m_veilleActive = true;
	private long m_compteur;
	private final List<WDTask> m_taches = new ArrayList<WDTask>();

	private WDApplicationManager()
	{
	}

	public static WDApplicationManager getInstance()
	{
		return ms_instance;
	}

	/**
	 * Contexte de l'application (fixé au lancement).
	 */
	public Context getContext()
	{
		return m_contexte;
	}

	void setContext(Context contexte)
	{
		m_contexte = contexte.getApplicationContext();
	}

	/**
	 * Verrou que prend tout code du projet (événements, procédures automatiques) : un seul
	 * s'exécute à la fois.
	 */
	public Object getVerrouExecution()
	{
		return m_verrouExecution;
	}

	/**
	 * Projet en cours d'exécution, null avant le lancement.
	 */
	public WDProjet getProjet()
	{
		return m_projet;
	}

	void setProjet(WDProjet projet)
	{
		m_projet = projet;
	}

	/**
	 * Projet en cours s'il est de la classe donnée, null sinon.
	 */
	public <T extends WDProjet> T getProjet(Class<T> classe)
	{
		WDProjet projet = m_projet;
		return classe.isInstance(projet) ? classe.cast(projet) : null;
	}

	/**
	 * Vrai si le projet en cours est de la classe donnée.
	 */
	public boolean hasProjet(Class<?> classe)
	{
		return classe.isInstance(m_projet);
	}

	/**
	 * Même rôle que getProjet().
	 */
	public WDProjet getProject()
	{
		return getProjet();
	}

	/**
	 * Vrai quand aucun projet ne tourne (avant le lancement ou après l'arrêt).
	 */
	public boolean isTerminating()
	{
		return m_projet == null;
	}

	public ContentResolver getContentResolver()
	{
		return m_contexte == null ? null : m_contexte.getContentResolver();
	}

	public Resources getResources()
	{
		return m_contexte == null ? null : m_contexte.getResources();
	}

	public String getPackageName()
	{
		return m_contexte == null ? null : m_contexte.getPackageName();
	}

	public PackageManager getPackageManager()
	{
		return m_contexte == null ? null : m_contexte.getPackageManager();
	}

	/**
	 * Service système par son nom, null s'il n'existe pas.
	 */
	public Object getSystemService(String nom)
	{
		if (m_contexte == null || nom == null)
		{
			return null;
		}
		try
		{
			return m_contexte.getSystemService(nom);
		}
		catch (RuntimeException e)
		{
			return null;
		}
	}

	/**
	 * Nom de l'application (son libellé Android).
	 */
	public String getApplicationName()
	{
		if (m_contexte == null)
		{
			return "";
		}
		return m_contexte.getApplicationInfo().loadLabel(m_contexte.getPackageManager()).toString();
	}

	/**
	 * Titre des boîtes de l'application : le nom du projet, null sans projet.
	 */
	public String getTitle()
	{
		WDProjet projet = m_projet;
		return projet == null ? null : projet.getNomProjet();
	}

	/**
	 * Titre du sélecteur d'applications : le projet n'en définit pas, null (l'appelant prend son
	 * propre texte).
	 */
	public String getChooserTitle()
	{
		return null;
	}

	/**
	 * Langue de l'application.
	 */
	public Locale getLanguage()
	{
		if (m_contexte != null)
		{
			return m_contexte.getResources().getConfiguration().getLocales().get(0);
		}
		return Locale.getDefault();
	}

	/**
	 * Date de référence de l'application (ms) : sa première installation sur l'appareil, 0 si elle
	 * n'est pas connue.
	 */
	public long getReferenceTime()
	{
		if (m_contexte == null)
		{
			return 0L;
		}
		try
		{
			return m_contexte.getPackageManager().getPackageInfo(m_contexte.getPackageName(), 0).firstInstallTime;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return 0L;
		}
	}

	/**
	 * Compteur de l'application : augmente de 1 à chaque appel (1 au premier), gardé dans les
	 * préférences de l'application d'un lancement à l'autre.
	 */
	public synchronized long getCounter()
	{
		if (m_contexte == null)
		{
			return ++m_compteur;
		}
		SharedPreferences preferences = m_contexte.getSharedPreferences("wdjava", Context.MODE_PRIVATE);
		long compteur = preferences.getLong("compteur", 0L) + 1;
		preferences.edit().putLong("compteur", compteur).apply();
		return compteur;
	}

	/**
	 * Vérifie que les permissions sont accordées.
	 * @throws PermissionException si l'une ne l'est pas.
	 */
	public void checkPermissions(String[] permissions) throws PermissionException
	{
		List<String> manquantes = getPermissionsManquantes(permissions);
		if (!manquantes.isEmpty())
		{
			throw new PermissionException("Permission refusée : " + String.join(", ", manquantes));
		}
	}

	/**
	 * Demande à l'utilisateur les permissions qui ne sont pas accordées.
	 * @throws PermissionException si l'une n'est pas accordée au moment de l'appel (la demande
	 * est faite par l'activité courante ; l'appel pourra être refait après la réponse).
	 */
	public void requestPermissions(String[] permissions) throws PermissionException
	{
		List<String> manquantes = getPermissionsManquantes(permissions);
		if (manquantes.isEmpty())
		{
			return;
		}
		Activity activite = ActivityUtils.getCurrentActivity();
		if (activite != null)
		{
			activite.requestPermissions(manquantes.toArray(new String[0]), 0);
		}
		throw new PermissionException("Permission refusée : " + String.join(", ", manquantes));
	}

	private List<String> getPermissionsManquantes(String[] permissions)
	{
		List<String> manquantes = new ArrayList<String>();
		for (String permission : permissions)
		{
			if (m_contexte == null || m_contexte.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
			{
				manquantes.add(permission);
			}
		}
		return manquantes;
	}

	/**
	 * Vrai si la mise en veille de l'appareil est permise (faux : l'écran reste allumé).
	 */
	public boolean isVeilleActive()
	{
		return m_veilleActive;
	}

	public void setVeilleActive(boolean active)
	{
		m_veilleActive = active;
	}

	/**
	 * Confie une tâche à exécuter quand l'application se ferme.
	 */
	public void addListener(WDTask tache)
	{
		synchronized (m_taches)
		{
			m_taches.add(tache);
		}
	}

	/**
	 * Vérifie que l'application peut servir un appel : son projet est lancé et, si demandé, son
	 * contexte est fixé.
	 * @throws ApplicationException sinon.
	 */
	public void checkAvailable(boolean avecContexte) throws ApplicationException
	{
		if (isTerminating() || (avecContexte && m_contexte == null))
		{
			throw new ApplicationException("L'application n'est pas lancée");
		}
	}

	/**
	 * Fenêtres ouvertes, de la plus récente à la plus ancienne.
	 */
	public Iterator<FenetreBase> getWindows()
	{
		return new ArrayList<FenetreBase>(WDFenetre.getFenetresOuvertes()).iterator();
	}
}
