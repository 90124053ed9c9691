package com.telderen.engine.entity;

/// <summary>
/// Ponto 2D de coordenadas inteiras.
/// </summary>
public class Point
{

  /// <summary>Posicao horizontal.</summary>
  private int posX;

  /// <summary>Posicao vertical.</summary>
  private int posY;

  /// <summary>Copia outro ponto.</summary>
  /// <param name="value">ponto a copiar</param>
  public Point( Point value )
  {
    // A null value throws NullPointerException.
    setTo( value );
  }

  /// <summary>Inicia na posicao dada.</summary>
  /// <param name="x">horizontal</param>
  /// <param name="y">vertical</param>
  public Point( int x, int y )
  {
    set( x, y );
  }

  /// <summary>
  /// Inicia na origem.
  /// </summary>
  public Point()
  {
  }

  /// <returns>posicao horizontal</returns>
  public int getX()
  {
    // getX goes through getPosX, so subclasses can add to getX while getPosX keeps the stored
    // value. Entity adds its offset this way.
    return getPosX();
  }

  /// <returns>posicao vertical</returns>
  public int getY()
  {
    return getPosY();
  }

  /// <returns>posicao horizontal propria</returns>
  public int getPosX()
  {
    return posX;
  }

  /// <returns>posicao vertical propria</returns>
  public int getPosY()
  {
    return posY;
  }

  /// <summary>Desloca o ponto.</summary>
  /// <param name="movX">quanto mover horizontalmente</param>
  /// <param name="movY">quanto mover verticalmente</param>
  public void move( int movX, int movY )
  {
    moveX( movX );
    moveY( movY );
  }

  /// <param name="movX">valor somado a posicao horizontal</param>
  public void moveX( int movX )
  {
    // This uses getPosX, not getX, so an Entity's offset is never written into its own position.
    setX( getPosX() + movX );
  }

  /// <param name="movY">valor somado a posicao vertical</param>
  public void moveY( int movY )
  {
    // This follows the same rule as moveX, using getPosY.
    setY( getPosY() + movY );
  }

  /// <summary>
  /// Copia a posicao de outro ponto.
  /// </summary>
  /// <param name="value">ponto a copiar</param>
  public void setTo( Point value )
  {
    set( value.getPosX(), value.getPosY() );
  }

  /// <param name="x">valor para horizontal</param>
  /// <param name="y">valor para vertical</param>
  public void set( int x, int y )
  {
    setX( x );
    setY( y );
  }

  /// <summary>Outro nome de set.</summary>
  public void setLocation( int x, int y )
  {
    set( x, y );
  }

  public void setX( int value )
  {
    posX = value;
  }

  public void setY( int value )
  {
    posY = value;
  }

}
