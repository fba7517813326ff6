package fr.pcsoft.wdjava.core.application;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import android.content.Context;
import android.graphics.Typeface;

import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/**
 * Projet : collections de procédures, fenêtres, fichiers associés et polices.
 * Le constructeur n'appelle aucune méthode redéfinie : la classe générée s'enregistre elle-même.
 */
public abstract class WDProjet implements IWDEnsembleElement
{
	private final List<WDCollProcAndroid> m_collections = new ArrayList<WDCollProcAndroid>();
	private final Map<String, WDFenetre> m_fenetres = new LinkedHashMap<String, WDFenetre>();
	private final Map<String, Integer> m_fichiersAssocies = new LinkedHashMap<String, Integer>();
	private final Map<String, String> m_policesPerso = new LinkedHashMap<String, String>();
	private final Map<String, Typeface> m_typefaces = new LinkedHashMap<String, Typeface>();
	private int[] m_paletteCouleurGabarit = new int[0];

	protected WDProjet()
	{
	}

	public void setLangueProjet(int[] langues, int[] alphabets, int langueDefaut, boolean unicode)
	{
	}

	public void ajouterCollectionProcedures(WDCollProcAndroid collection)
	{
		m_collections.add(collection);
	}

	public List<WDCollProcAndroid> getCollections()
	{
		return m_collections;
	}

	/**
	 * Collection de procédures par son nom (sans casse), null si le projet ne l'a pas.
	 */
	public WDCollProc getCollectionByName(String nom)
	{
		for (WDCollProcAndroid collection : m_collections)
		{
			if (collection.getNom().equalsIgnoreCase(nom))
			{
				return collection;
			}
		}
		return null;
	}

	public void setPaletteCouleurGabarit(int[] palette)
	{
		m_paletteCouleurGabarit = palette;
	}

	public int[] getPaletteCouleurGabarit()
	{
		return m_paletteCouleurGabarit;
	}

	public void ajouterFenetre(String nom, WDFenetre fenetre)
	{
		m_fenetres.put(nom.toUpperCase(Locale.ROOT), fenetre);
	}

	/**
	 * Fenêtre du projet par son nom (sans casse), null si elle n'existe pas.
	 */
	public WDFenetre getFenetre(String nom)
	{
		return m_fenetres.get(nom.toUpperCase(Locale.ROOT));
	}

	/**
	 * Première fenêtre déclarée : celle que le lanceur ouvre.
	 */
	public WDFenetre getPremiereFenetre()
	{
		WDFenetre login = getFenetre("WIN_Login");
		return login != null ? login : m_fenetres.values().iterator().next();
	}

	/**
	 * Associe le chemin d'un fichier du projet à une ressource Android.
	 */
	public void ajouterFichierAssocie(String chemin, int idRessource, String options)
	{
		m_fichiersAssocies.put(cleFichier(chemin), idRessource);
	}

	/**
	 * Ressource Android d'un fichier du projet, 0 si aucune. La recherche porte sur le nom du
	 * fichier sans casse, sans son dossier et sans le suffixe de densité (@dpi1x ...).
	 */
	public int getIdFichierAssocie(String chemin)
	{
		if (chemin == null || chemin.isEmpty())
		{
			return 0;
		}
		Integer id = m_fichiersAssocies.get(cleFichier(chemin));
		return id == null ? 0 : id;
	}

	private static String cleFichier(String chemin)
	{
		String nom = chemin.substring(Math.max(chemin.lastIndexOf('\\'), chemin.lastIndexOf('/')) + 1);
		return nom.toLowerCase(Locale.ROOT).replaceAll("@dpi\\d+x", "");
	}

	/**
	 * Police livrée dans les assets sous le nom de fichier donné.
	 */
	public void ajouterPolicePerso(String famille, String fichier, int style)
	{
		m_policesPerso.put(famille.toLowerCase(Locale.ROOT), fichier);
	}

	/**
	 * Police personnelle de cette famille, null si le projet n'en livre pas.
	 */
	public Typeface getPolicePerso(Context contexte, String famille)
	{
		String fichier = m_policesPerso.get(famille.toLowerCase(Locale.ROOT));
		if (fichier == null)
		{
			return null;
		}
		Typeface tf = m_typefaces.get(fichier);
		if (tf == null)
		{
			tf = Typeface.createFromAsset(contexte.getAssets(), fichier);
			m_typefaces.put(fichier, tf);
		}
		return tf;
	}

	public abstract int getInfoPlateforme(EWDInfoPlateforme type);

	protected abstract void declarerRessources();

	public abstract void initCollections();

	public abstract void terminaisonCollections();

	public abstract void runAutoProc();

	public abstract String getAdresseEmail();

	public abstract String getFichierWDM();

	public abstract int getIdIconeApplication();

	public abstract int getIdNomApplication();

	public abstract String getMotDePasseAnalyse();

	public abstract String getNomAPK();

	public abstract String getNomAnalyse();

	public abstract String getNomConfiguration();

	public abstract String getNomProjet();

	public abstract String getNomSociete();

	public abstract String getPackageRacine();

	public abstract String getVersionApplication();

	public abstract boolean isModeAnsi();

	public abstract boolean isUniteAffichageLogique();

	public abstract boolean isAffectationTableauParCopie();

	public abstract boolean isAssistanceAutoHFActive();

	public abstract boolean isModeGestionFichierMultiUtilisateur();

	public abstract boolean isIgnoreErreurCertificatHTTPS();

	public abstract boolean isCreationAutoFichierDonnees();

	public abstract boolean isActiveThemeMaterialDesign();
}
