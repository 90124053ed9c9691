package com.telderen.engine.view;

import com.telderen.engine.config.TimeStamp;
import com.telderen.engine.entity.EntityList;

/// <summary>
/// Comportamento ligado a um <c>Viewport</c>, com uma maquina de estados simples.
/// </summary>
public class Behavior extends EntityList
{

  public static final byte STATE_DEAD = 3;

  public static final byte STATE_HIT  = 2;

  public static final byte STATE_MOVE = 1; 

  public static final byte STATE_IDLE = 0; 

  /// <summary>Estado atual.</summary>
  private byte state;

  /// <summary>
  /// Visor ao qual este comportamento pertence.
  /// </summary>
  private Viewport viewport;

  /// <summary>Passa para STATE_HIT.</summary>
  @Override
  public void leave()
  {
    // EntityList.removeAt and clear call leave, so a behavior removed from a list ends in
    // STATE_HIT.
    setState( STATE_HIT );
  }

  /// <summary>
  /// Volta para STATE_IDLE.
  /// </summary>
  @Override
  public void enter()
  {
    setState( STATE_IDLE );
  }

  /// <summary>Atualiza os itens e chama o tratador do estado atual.</summary>
  /// <param name="e">tick recebido do gameloop</param>
  @Override
  public void onTick( TimeStamp e )
  {
    // The items are ticked before the state handler runs, so the handler sees them already
    // updated.
    super.onTick( e );
    // Values other than the four STATE_ constants match no case, and then no handler runs.
    switch ( getState() )
    {
      case  STATE_IDLE:
      {
        onStateIdle();
        break;
      }
      case STATE_MOVE:
      {
        onStateMove();
        break;
      }
      case  STATE_HIT:
      {
        onStateHit();
        break;
      }
      case  STATE_DEAD:
      {
        onStateDead();
        break;
      }
    }
  }

  /**
   * The state starts at STATE_IDLE, which is the byte default.
   */
  public Behavior(Viewport viewport)
  {
    setViewport( viewport );
  }

  public byte getState()
  {
    return state;
  }

  public Viewport getViewport()
  {
    return viewport;
  }

  /// <summary>Chamado a cada tick em STATE_DEAD.</summary>
  protected void onStateDead()
  {
  }

  /// <summary>Chamado a cada tick em STATE_HIT.</summary>
  protected void onStateHit()
  {
  }

  /// <summary>Chamado a cada tick em STATE_MOVE.</summary>
  protected void onStateMove()
  {
  }

  /// <summary>Chamado a cada tick em STATE_IDLE.</summary>
  protected void onStateIdle()
  {
  }

  /// <param name="value">novo estado</param>
  public void setState( byte value )
  {
    state = value;
  }

  /// <param name="value">o visor dono</param>
  public void setViewport( Viewport value )
  {
    viewport = value;
  }
}
