package com.telderen.engine.entity;

import com.telderen.engine.config.ConfigStore;
import com.telderen.engine.config.Drawable;
import com.telderen.engine.config.KeyListener;
import com.telderen.engine.config.Painter;
import com.telderen.engine.config.PointerListener;
import com.telderen.engine.config.TickListener;
import com.telderen.engine.config.TimeStamp;
import com.telderen.engine.config.Lifecycle;

/// <summary>
/// Entidade base: retangulo com deslocamento opcional, contagens de tempo
/// para atualizacao e desenho, e ouvintes de teclado e ponteiro.
/// </summary>
public class Entity extends Rectangle implements ConfigStore, Lifecycle, Drawable, TickListener, KeyListener, PointerListener
{

  /// <summary>Deslocamento somado a getX() e getY().</summary>
  private Point position;

  /// <summary>Quando false, a lista dona remove a entidade.</summary>
  private boolean visible = true;

  /// <summary>Quando true, a entidade recebe elapse.</summary>
  private boolean active = true;

  /// <summary>
  /// Ouvinte de teclado.
  /// </summary>
  private KeyListener handler;

  /// <summary>
  /// Espera restante, em milissegundos, antes de onTick.
  /// </summary>
  private long lifeLeft;

  /// <summary>Duracao depois da espera; -1 e sem limite.</summary>
  private long lifeTotal = -1;

  /// <summary>Espera restante, em milissegundos, antes de draw.</summary>
  private long timerLeft;

  /// <summary>Duracao depois da espera; -1 e sem limite.</summary>
  private long timerTotal = -1;

  /// <summary>Ouvinte de ponteiro.</summary>
  private PointerListener callback;

  public void draw( Painter g )
  {
  }

  /// <summary>Atualizacao em sincronia com o jogo.</summary>
  /// <param name="e">elapsed time data</param>
  public void onTick( TimeStamp e )
  {
  }

  /// <summary>
  /// Chamado quando a entidade sai de uma lista.
  /// </summary>
  public void leave()
  {
  }

  public void enter()
  {
  }

  /// <summary>Indica se todos os bits de flags estao em value.</summary>
  /// <param name="value"/>
  /// <param name="flags"/>
  public boolean hasFlags( int value, int flags )
  {
    // Zero flags always give true. Value 6 with flag 4 gives true, and value 6 with flag 5
    // gives false.
    return ( value & flags ) == flags;
  }

  /// <summary>
  /// Desconta o tempo decorrido das esperas e das duracoes.
  /// </summary>
  /// <param name="deltaMills">milissegundos decorridos</param>
  public void elapse( long deltaMills )
  {
    // The wait counts down first, and the duration only starts dropping on a later tick. Any
    // overshoot of the wait is not carried into the duration. With ticks of 30 ms, lifeLeft 50 and
    // lifeTotal 100, the sequence is: lifeLeft 20, then lifeLeft -10, then lifeTotal 70, 40, 10
    // and 0.
    if ( getLifeLeft() > 0 )
    {
      setLifeLeft( getLifeLeft() - deltaMills );
    }
    else if ( getLifeTotal() != -1 )
    {
      // The duration is floored at 0, and reaching 0 is what stops isTickDue. A duration of -1 is
      // never decremented.
      setLifeTotal( Math.max( 0L, getLifeTotal() - deltaMills ) );
    }

    // The draw timer follows the same rule, independently of the tick timer.
    if ( getTimerLeft() > 0 )
    {
      setTimerLeft( getTimerLeft() - deltaMills );
    }
    else if ( getTimerTotal() != -1 )
    {
      setTimerTotal( Math.max( 0L, getTimerTotal() - deltaMills ) );
    }
  }

  /// <returns>o deslocamento, ou null</returns>
  public Point getPosition()
  {
    return position;
  }

  /// <returns>false quando a entidade deve sair da lista</returns>
  public boolean isRunning()
  {
    return visible;
  }

  /// <returns>true se a entidade recebe elapse</returns>
  public boolean isActive()
  {
    return active;
  }

  public KeyListener getHandler()
  {
    return handler;
  }

  /// <summary>Posicao horizontal somada ao deslocamento.</summary>
  /// <returns>+position.x</returns>
  public int getX()
  {
    // getPosX stays the entity's own coordinate. copyFrom and Point.moveX use getPosX, so the
    // offset is never stored into the position.
    return super.getX() + ( getPosition() == null ? 0 : getPosition().getX() );
  }

  /// <summary>Posicao vertical somada ao deslocamento.</summary>
  /// <returns>+position.y</returns>
  public int getY()
  {
    return super.getY() + ( getPosition() == null ? 0 : getPosition().getY() );
  }

  /// <summary>Em milissegundos</summary>
  public long getLifeLeft()
  {
    return lifeLeft;
  }

  public long getLifeTotal()
  {
    return lifeTotal;
  }

  /// <summary>
  /// Verdadeiro quando a espera acabou e a duracao nao chegou a 0;
  /// so entao a lista chama onTick.
  /// </summary>
  public boolean isTickDue()
  {
    // With the defaults, a wait of 0 and a duration of -1, this is true at once, so a new entity
    // is ticked on the first pass.
    return getLifeTotal() != 0 && getLifeLeft() <= 0;
  }

  /// <summary>Em milissegundos</summary>
  public long getTimerLeft()
  {
    return timerLeft;
  }

  public long getTimerTotal()
  {
    return timerTotal;
  }

  /// <summary>
  /// Verdadeiro quando a espera acabou e a duracao nao chegou a 0;
  /// so entao a lista chama draw.
  /// </summary>
  public boolean isDrawDue()
  {
    // The same defaults apply here, so a new entity is drawn on the first pass.
    return getTimerTotal() != 0 && getTimerLeft() <= 0;
  }

  public PointerListener getCallback()
  {
    return callback;
  }

  public void keyPressed( int key )
  {
  }

  public void keyReleased( int key )
  {
  }

  public void keyRepeated( int key )
  {
  }

  public void keyHeld( int key )
  {
  }

  public void onPress( int x, int y )
{
}

  public void onDrag( int x, int y )
  {
  }

  public void onRelease( int x, int y )
  {
  }

  /// <param name="value">deslocamento, ou null</param>
  public void setPosition( Point value )
  {
    position = value;
  }

  /// <summary>Outro nome de setPosition.</summary>
  public void attachTo( Point parent )
  {
    setPosition( parent );
  }

  /// <param name="value">false para a lista remover a entidade</param>
  public void setVisible( boolean value )
  {
    // This is read through isRunning. Once it is false, EntityList.elapse removes the entity
    // on its next pass.
    visible = value;
  }

  /// <param name="value">true para receber elapse</param>
  public void setActive( boolean value )
  {
    // When this is false, EntityList.elapse skips the entity, so both of its timers stay
    // frozen.
    active = value;
  }

  public void setHandler( KeyListener value )
  {
    handler = value;
  }

  /// <param name="value">milissegundos</param>
  public void setLifeLeft( long value )
  {
    lifeLeft = value;
  }

  /// <param name="value">milissegundos, ou -1 para sem limite</param>
  public void setLifeTotal( long value )
  {
    lifeTotal = value;
  }

  /// <param name="value">milissegundos</param>
  public void setTimerLeft( long value )
  {
    timerLeft = value;
  }

  /// <param name="value">milissegundos, ou -1 para sem limite</param>
  public void setTimerTotal( long value )
  {
    timerTotal = value;
  }

  public void setCallback( PointerListener value )
  {
    callback = value;
  }

}
