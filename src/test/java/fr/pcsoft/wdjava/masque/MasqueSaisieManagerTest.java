package fr.pcsoft.wdjava.masque;

import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fr.pcsoft.wdjava.core.application.ProjetDeTest;
import fr.pcsoft.wdjava.core.erreur.WDException;

/**
 * Masques de saisie : la classe du projet qui les porte est une chaîne cachée (vide), le
 * gestionnaire n'est donc jamais créé et son accès lève l'erreur.
 */
@RunWith(RobolectricTestRunner.class)
public class MasqueSaisieManagerTest
{
	@Test
	public void gestionnaireIndisponible()
	{
		ProjetDeTest.installer(RuntimeEnvironment.getApplication(), "");
		assertThrows(WDException.class, MasqueSaisieManager::getInstance);
	}
}
