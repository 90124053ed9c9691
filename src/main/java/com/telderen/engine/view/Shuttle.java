package com.telderen.engine.view;

import com.telderen.engine.config.TimeStamp;
import com.telderen.engine.ui.widget.AnchoredBox;

/// <summary>
/// <seealso cref="Viewport"/> Cursor.
/// Treme na vertical enquanto houver tempo restante ou amplitude.
/// </summary>
public class Shuttle extends AnchoredBox
{

  /// <summary>
  /// milissegundos restantes de tremor
  /// </summary>
  private long remaining;

  /// <summary>amplitude do tremor; diminui a cada tick depois do tempo.</summary>
  private int amplitude;
  /**
   * This is the vertical offset added by getPosY. It is +amplitude or -amplitude, and the sign flips on
   * every tick that changes something.
   */
  private int offset;

  /// <summary>
  /// Alterna entre 0 e 1 para inverter o sinal do offset
  /// </summary>
  private byte phase;

  /// <summary>Inicia o quadro.</summary>
  /// <param name="screenX">coordenada x na tela</param>
  /// <param name="screenY">coordenada y na tela</param>
  /// <param name="screenW">largura</param>
  /// <param name="screenH">altura</param>
  public Shuttle( 
    int screenX, 
    int screenY,
    int screenW, 
    int screenH )
  {
    setBounds( screenX, screenY, screenW, screenH );
  }

  /// <summary>
  /// Consome o tempo ou a amplitude e inverte o deslocamento vertical.
  /// </summary>
  /// <param name="e">tick recebido do gameloop</param>
  public void onTick( TimeStamp e )
  {
    boolean changed = false;
    // Elapsed time is consumed first while the amplitude is held. Only after the time runs out
    // does amplitude drop by 1 per tick.
    if ( remaining > 0 )
    {
      changed = true;
      remaining -= e.getTime();
    }
    else if ( amplitude > 0 )
    {
      changed = true;
      amplitude--;
    }
    if ( changed )
    {
      phase = (byte) ( ( phase == 0 ) ? ( 1 ) : ( 0 ) );
      // With amplitude 3 after the time is gone, the offsets are +2, then -1, then 0. Once amplitude is 0
      // nothing changes any more and the offset stays 0.
      offset = phase == 0 ? -1 * amplitude : 1 * amplitude;
    }
  }

  /// <summary>Posicao vertical somada ao deslocamento do tremor.</summary>
  @Override
  public int getPosY()
  {
    // Only getPosY is overridden. EntityList.draw sorts by this value, so shaking can change the
    // draw order.
    return super.getPosY() + offset;
  }


  /// <summary>Configura a amplitude do tremor.</summary>
  /// <param name="value">reduzida em 1 a cada tick depois do tempo</param>
  public void setAmplitude( int value )
  {
    amplitude = value;
  }

}
