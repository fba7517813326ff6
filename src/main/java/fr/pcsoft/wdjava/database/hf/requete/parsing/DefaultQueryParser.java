/*
 * Query parser tied to one SQL dialect, which it receives at construction and keeps unchanged.
 */
package fr.pcsoft.wdjava.database.hf.requete.parsing;

import fr.pcsoft.wdjava.database.hf.SqlDialect;

/**
 * Analyseur du SQL d'un dialecte.
 */
public class DefaultQueryParser implements QueryParser
{
	private final SqlDialect m_dialecte;

	public DefaultQueryParser(SqlDialect dialecte)
	{
		m_dialecte = dialecte;
	}
}
