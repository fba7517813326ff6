/*
 * Supplies a new default WDRepetition on every create call, through the ObjectFactory interface.
 */
package fr.pcsoft.wdjava.rdv;

import fr.pcsoft.wdjava.core.allocation.ObjectFactory;

final class RepetitionFactory
	implements ObjectFactory<WDRepetition>
{
	RepetitionFactory()
	{
	}

	/* (non-Javadoc)
	 * @see fr.pcsoft.wdjava.core.allocation.ObjectFactory#create()
	 */
	@Override
	public WDRepetition create()
	{
		return new WDRepetition();
	}
}
