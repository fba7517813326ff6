package fr.pcsoft.wdjava.ui.style;

import android.graphics.Matrix;

/**
 * A {@link MultiLengthStyle} that also holds a {@link Matrix}.
 */
final class MatrixMultiLengthStyle extends MultiLengthStyle implements MatrixHolder
{
  private Matrix matrix;

  @Override
  public void reset()
  {
    super.reset();
    matrix = null;
  }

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

}
