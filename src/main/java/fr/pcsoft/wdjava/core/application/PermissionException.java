package fr.pcsoft.wdjava.core.application;

/**
 * Une permission Android nécessaire n'est pas accordée à l'application.
 */
public class PermissionException extends Exception
{
	public PermissionException(String message)
	{
		super(message);
	}
}
