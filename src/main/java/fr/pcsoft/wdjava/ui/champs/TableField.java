package fr.pcsoft.wdjava.ui.champs;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.database.hf.DatabaseTable;

/**
 * Champ table qui parcourt un fichier : une ligne par enregistrement chargé (sa position et la valeur de
 * la rubrique affichée), plus les lignes connues mais pas encore chargées (vides).
 */
public class TableField extends WDChamp implements ListField
{
	/**
	 * Hauteur d'une ligne.
	 */
	public static final int HAUTEUR_LIGNE = 40;

	private final List<Integer> m_positions = new ArrayList<Integer>();
	private final List<WDObjet> m_valeurs = new ArrayList<WDObjet>();
	private int m_nbTotal;
	private String m_fichier;
	private String m_rubrique;
	private final BaseAdapter m_adaptateur = new BaseAdapter()
	{
		@Override
		public int getCount()
		{
			return getItemCount();
		}

		@Override
		public Object getItem(int position)
		{
			return getItemAt(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View vue, ViewGroup parent)
		{
			TextView texte = vue instanceof TextView ? (TextView) vue : new TextView(parent.getContext());
			Object valeur = getItemAt(position);
			texte.setText(valeur == null ? "" : valeur.toString());
			return texte;
		}
	};

	/**
	 * Fichier parcouru et rubrique affichée.
	 */
	public void setFichierParcouru(String fichier, String rubrique)
	{
		m_fichier = fichier;
		m_rubrique = rubrique;
	}

	public DatabaseTable getFichierParcouru()
	{
		return m_fichier == null ? null : WDAPIHF.getFichierSansCasseNiAccent(m_fichier);
	}

	public String getRubriqueAffichee()
	{
		return m_rubrique;
	}

	public String getName()
	{
		return getNom();
	}

	@Override
	public View creerVue(Context contexte)
	{
		ListView vue = new ListView(contexte);
		vue.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
		vue.setAdapter(m_adaptateur);
		return vue;
	}

	/**
	 * Ajoute une ligne à l'indice donné (à partir de 0).
	 */
	public void ajouterLigne(int index, int position, WDObjet valeur)
	{
		m_positions.add(index, position);
		m_valeurs.add(index, valeur);
	}

	/**
	 * Supprime la ligne d'indice donné (à partir de 0).
	 */
	public void supprimerLigne(int index)
	{
		m_valeurs.remove(index);
		m_positions.remove(index);
	}

	/**
	 * Nombre de lignes chargées.
	 */
	public int getModelItemCount()
	{
		return m_positions.size();
	}

	/**
	 * Nombre de lignes présentées : les lignes chargées, au moins le nombre de lignes connu.
	 */
	public int getItemCount()
	{
		return Math.max(m_nbTotal, m_positions.size());
	}

	/**
	 * Même rôle que getItemCount.
	 */
	public int getRowCount()
	{
		return getItemCount();
	}

	public void setNbTotal(int nbTotal)
	{
		m_nbTotal = nbTotal;
	}

	/**
	 * Valeur de la ligne d'indice donné (à partir de 0), null pour une ligne pas encore chargée.
	 */
	public Object getItemAt(int index)
	{
		return index < m_valeurs.size() ? m_valeurs.get(index) : null;
	}

	/**
	 * Position de la ligne d'indice donné (à partir de 0), -1 hors des lignes chargées.
	 */
	public int getPositionLigne(int index)
	{
		return index >= 0 && index < m_positions.size() ? m_positions.get(index) : -1;
	}

	/**
	 * Fait défiler la liste pour afficher la ligne donnée en premier ; rend cette ligne.
	 */
	@Override
	public int getPosition(int ligne)
	{
		if (m_vue != null)
		{
			((ListView) m_vue).setSelection(ligne - 1);
		}
		return ligne;
	}

	/**
	 * Ligne sélectionnée (à partir de 0), -1 sans sélection.
	 */
	public int getLigneSelectionnee()
	{
		return m_vue == null ? -1 : ((ListView) m_vue).getCheckedItemPosition();
	}

	/**
	 * Réaffiche les lignes.
	 */
	@Override
	public void listeAffiche(int option)
	{
		notifyDataSetChanged();
	}

	/**
	 * Les lignes ont changé : la vue les réaffiche.
	 */
	public void notifyDataSetChanged()
	{
		m_adaptateur.notifyDataSetChanged();
	}

	/**
	 * La valeur (la ligne sélectionnée) a changé : la vue se redessine.
	 */
	public void onValueChanged()
	{
		invalidateDrawCache();
	}

	public void invalidateDrawCache()
	{
		if (m_vue != null)
		{
			m_vue.invalidate();
		}
	}
}
