package fr.pcsoft.wdjava.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * Animation : une fraction qui va de 0 à 1 sur une durée, selon une courbe accélérée puis ralentie,
 * appliquée à chaque image.
 */
public abstract class BaseAnimation
{
	private ValueAnimator m_animateur;

	/**
	 * Lance l'animation sur le fil du looper courant.
	 */
	public final void start(long duree)
	{
		m_animateur = ValueAnimator.ofFloat(0F, 1F).setDuration(duree);
		m_animateur.addUpdateListener(animateur -> {
			if (!applyFraction((Float) animateur.getAnimatedValue()))
			{
				animateur.cancel();
			}
		});
		m_animateur.addListener(new AnimatorListenerAdapter()
		{
			@Override
			public void onAnimationEnd(Animator animation)
			{
				onEnd();
			}
		});
		m_animateur.start();
	}

	protected void onEnd()
	{
		m_animateur = null;
	}

	/**
	 * @return false pour arrêter l'animation.
	 */
	protected abstract boolean applyFraction(float ajustementCourbe);
}
