package fr.pcsoft.wdjava.ui.compat;

/**
 * Android 5.0 (API 21) : l'état du paramètre sécurisé se lit comme un entier.
 */
public class LollipopCompat extends SecureSettingsCompat
{
}
