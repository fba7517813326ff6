/*
 * A StyleBase that also carries a transform Matrix through MatrixHolder, whose reset clears the
 * base state and drops the matrix.
 */
package fr.pcsoft.wdjava.ui.style;

import android.graphics.Matrix;

class MatrixTransformStyle extends StyleBase implements MatrixHolder
{
  private Matrix matrix;

  @Override
  public Matrix getMatrix()
  {
    return matrix;
  }

  @Override
  public void setMatrix(Matrix _matrix)
  {
    matrix = _matrix;
  }

  @Override
  public void reset()
  {
    super.reset();
    matrix = null;
  }

}
