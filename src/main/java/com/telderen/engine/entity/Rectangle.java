package com.telderen.engine.entity;

/// <summary>
/// Retangulo com posicao e tamanho.
/// </summary>
public class Rectangle extends Point
{

  private int height;

  private int width;

  /// <summary>Copia outro retangulo.</summary>
  /// <param name="value">retangulo a copiar</param>
  public Rectangle( Rectangle value )
  {
    // A null value throws NullPointerException.
    copyFrom( value );
  }

  /// <param name="x">posicao horizontal</param>
  /// <param name="y">posicao vertical</param>
  /// <param name="width">largura</param>
  /// <param name="height">altura</param>
  public Rectangle( int x, int y, int width, int height )
  {
    setBounds( x, y, width, height );
  }

  public Rectangle()
  {
  }

  /// <param name="x">posicao horizontal alvo</param>
  /// <param name="y">posicao vertical alvo</param>
  /// <returns>se o ponto esta dentro; false se o tamanho nao e positivo</returns>
  public boolean contains( int x, int y )
  {
    if ( getWidth() > 0 && getHeight() > 0 )
    {
      // The edges are inclusive. For a rectangle at x 0 with width 10, both 0 and 10 are inside.
      return x >= getX() && y >= getY() && x <= getRight() && y <= getBottom();
    }
    return false;
  }

  /// <param name="value">outro retangulo</param>
  /// <returns>se os retangulos se sobrepoem</returns>
  public boolean intersects( Rectangle value )
  {
    // The test is symmetric, so it does not matter which rectangle comes first.
    return overlapsRect(
      getX(),
      getY(),
      getWidth(),
      getHeight(),
      value.getX(),
      value.getY(),
      value.getWidth(),
      value.getHeight() );
  }

  /// <summary>
  /// Compara a distancia entre os centros com a soma das metades dos tamanhos.
  /// </summary>
  /// <param name="x">posicao horizontal</param>
  /// <param name="y">posicao vertical</param>
  /// <param name="width">largura</param>
  /// <param name="height">altura</param>
  public boolean collidesWith( int x, int y, int width, int height )
  {
    if ( width > 0
      && height > 0
      && getWidth() > 0
      && getHeight() > 0 )
    {
      return Math.abs( getX() - x + ( getWidth() - width >> 1 ) ) < getWidth() + width >> 1
        && Math.abs( getY() - y + ( getHeight() - height >> 1 ) ) < getHeight() + height >> 1;
    }
    return false;
  }

  public int getCenterX()
  {
    // A width of 7 at x 10 gives a center of 13.
    return getX() + getHalfWidth();
  }

  public int getCenterY()
  {
    return getY() + getHalfHeight();
  }

  public int getHalfHeight()
  {
    // The shift halves and rounds down, so 7 gives 3 and -7 gives -4.
    return getHeight() >> 1;
  }

  public int getHalfWidth()
  {
    return getWidth() >> 1;
  }

  public int getHeight()
  {
    return height;
  }

  /// <returns>borda direita</returns>
  public int getRight()
  {
    return getX() + getWidth();
  }

  /// <returns>borda inferior</returns>
  public int getBottom()
  {
    return getY() + getHeight();
  }

  /// <returns>largura</returns>
  public int getWidth()
  {
    return width;
  }

  /// <summary>
  /// Indica se dois retangulos se sobrepoem; cada um vem como posicao e tamanho.
  /// </summary>
  public static boolean overlapsRect(
    int left,
    int top,
    int right,
    int bottom,
    int thisLeft,
    int thisTop,
    int thisRight,
    int thisBottom
  )
  {
    // The parameters right and bottom hold the width and height, so each far edge is left + right
    // or top + bottom. Touching edges count as overlap.
    return thisTop + thisBottom >= top
      && thisTop <= top + bottom
      && thisLeft + thisRight >= left
      && thisLeft <= left + right;
  }

  /// <summary>Soma os valores a largura e a altura.</summary>
  /// <param name="deltaWidth">somado a largura</param>
  /// <param name="deltaHeight">somado a altura</param>
  public void grow( int deltaWidth, int deltaHeight )
  {
    // Only the size changes here and the position stays. Point.move is what shifts the position.
    growWidth( deltaWidth );
    growHeight( deltaHeight );
  }

  /// <param name="deltaHeight">valor somado a altura</param>
  public void growHeight( int deltaHeight )
  {
    setHeight( getHeight() + deltaHeight );
  }

  /// <param name="deltaWidth">valor somado a largura</param>
  public void growWidth( int deltaWidth )
  {
    setWidth( getWidth() + deltaWidth );
  }

  /// <summary>Copia o tamanho de outro retangulo.</summary>
  /// <param name="value">retangulo de origem</param>
  public void copySize( Rectangle value )
  {
    setSize( value.getWidth(), value.getHeight() );
  }

  /// <param name="width">largura</param>
  /// <param name="height">altura</param>
  public void setSize( int width, int height )
  {
    setWidth( width );
    setHeight( height );
  }

  /// <summary>Copia posicao e tamanho de outro retangulo.</summary>
  /// <param name="value">retangulo de origem</param>
  public void copyFrom( Rectangle value )
  {
    // getPosX and getPosY copy the stored position, without any Entity offset.
    setBounds(
      value.getPosX(),
      value.getPosY(),
      value.getWidth(),
      value.getHeight() );
  }

  /**
   * No size check is made here. A zero or negative size makes contains and collidesWith return
   * false.
   */
  public void setBounds( int x, int y, int width, int height )
  {
    set( x, y );
    setSize( width, height );
  }

  public void setHeight( int value )
  {
    height = value;
  }

  public void setWidth( int value )
  {
    width = value;
  }

}
