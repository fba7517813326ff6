package fr.pcsoft.wdjava.ui.style;

import android.graphics.Matrix;

/**
 * Style qui porte une transformation.
 */
interface MatrixHolder
{
	Matrix getMatrix();

	void setMatrix(Matrix matrix);
}
