package fr.pcsoft.wdjava.ui.compat;

/**
 * Android 2.0 (API 5) : rien de plus que la base.
 */
public class EclairCompat extends ApiCompat
{
}
