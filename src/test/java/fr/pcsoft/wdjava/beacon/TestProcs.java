package fr.pcsoft.wdjava.beacon;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.IWDEnsembleElement;
import fr.pcsoft.wdjava.core.application.ProjetDeTest;
import fr.pcsoft.wdjava.core.application.WDApplicationManager;
import fr.pcsoft.wdjava.core.application.WDCollProcAndroid;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.types.WDBooleen;

/**
 * Procedures of a test project ("aucun", "un", "deux", "faux"): each records the values it receives; "faux" returns false.
 */
public class TestProcs extends WDCollProcAndroid {
	public static final List<WDObjet[]> calls = new ArrayList<>();

	/** Installs the context, a test project with these procedures, and forgets earlier calls. */
	public static void install(Context context) {
		ProjetDeTest.installer(context, "");
		WDApplicationManager.getInstance().getProjet().ajouterCollectionProcedures(new TestProcs());
		calls.clear();
	}

	public static void fWD_aucun() {
		calls.add(new WDObjet[0]);
	}

	public static void fWD_un(WDObjet a) {
		calls.add(new WDObjet[] {a});
	}

	public static void fWD_deux(WDObjet a, WDObjet b) {
		calls.add(new WDObjet[] {a, b});
	}

	public static WDObjet fWD_faux(WDObjet a, WDObjet b) {
		calls.add(new WDObjet[] {a, b});
		return new WDBooleen(false);
	}

	@Override
	protected String getNomCollection() {
		return "COL_Test";
	}

	@Override
	public WDProjet getProjet() {
		return WDApplicationManager.getInstance().getProjet();
	}

	@Override
	public IWDEnsembleElement getEnsemble() {
		return getProjet();
	}
}
