package com.telderen.engine.view;

import com.telderen.engine.GameCanvas;
import com.telderen.engine.config.ConfigStore;
import com.telderen.engine.config.KeyListener;
import com.telderen.engine.config.PointerListener;
import com.telderen.engine.entity.EntityList;
import com.telderen.engine.storage.GameSettings;

/// <summary>
/// Visor do motor.
/// Organiza as entidades em 4 camadas de imagens, guarda o nivel atual
/// e controla a posição do cursor dentro da tela.
/// </summary>
public class Viewport extends EntityList
{

  /// <summary>Camada de imagens inferior</summary>
  public static final int LAYER_BASE = 0;

  /// <summary>Camada de imagens superior</summary>
  public static final int LAYER_TOP = 3;

  /// <summary>Segunda camada de imagens</summary>
  public static final int LAYER_SECOND = 1;

  /// <summary>Terceira camada de imagens</summary>
  public static final int LAYER_THIRD = 2;

  /// <summary>O canvas dono deste visor</summary>
  private GameCanvas owner;

  /// <summary>
  /// Nivel atual, entre 0 e 100. Compartilhado por todos os visores.
  /// </summary>
  private static int level;

  /// <summary>Cursor do visor.</summary>
  private Shuttle cursor;

  /// <summary>Inicia o viewport.</summary>
  /// <param name="owner">O canvas para renderizar</param>
  public Viewport( GameCanvas owner )
  {
    setOwner( owner );
    // The size comes from GameSettings. The cursor below is sized from it, so setBounds must run
    // before the cursor is built.
    setBounds( 0, 0, GameSettings.screenWidth, GameSettings.screenHeight );

    // Camadas de imagens
    // {base, segunda, terceira, topo}
    for ( int i = 0 ; i < 4 ; i++ )
    {
      // The layers are added in index order, so each layer sits at the index of its LAYER_
      // constant. getBaseLayer below depends on index 0 already existing.
      add( new EntityList() );
    }
    // O cursor ocupa o visor inteiro e fica na camada base
    cursor = new Shuttle( 0, 0, getWidth(), getHeight() );
    getBaseLayer().add( cursor );
  }

  /**
   * This runs when the visor is removed from an EntityList, because removeAt and clear call leave
   * on the removed item.
   */
  public void leave()
  {
    ConfigStore.instance.load();
  }

  /// <summary>
  /// Direciona a entrada de teclado e ponteiro para o comportamento.
  /// </summary>
  /// <param name="entity">O comportamento que recebe a entrada</param>
  public void attachBehavior( Behavior entity )
  {
    // Behavior is an Entity, and Entity implements both listener types, so these casts always
    // succeed.
    setHandler( (KeyListener) entity );
    setCallback( (PointerListener) entity );
  }

  /// <summary>Remove os ouvintes de teclado e ponteiro.</summary>
  public void detachBehavior()
  {
    setHandler( null );
    setCallback( null );
  }

  /// <summary>Camada base, onde fica o cursor.</summary>
  /// <returns>A camada de indice LAYER_BASE</returns>
  public EntityList getBaseLayer()
  {
    return (EntityList) get( LAYER_BASE );
  }

  /// <returns>O canvas dono deste visor</returns>
  public GameCanvas getOwner()
  {
    return owner;
  }

  /// <summary>Camada pelo indice.</summary>
  /// <param name="layerID">indice da camada</param>
  /// <returns>a camada de imagens</returns>
  public EntityList getLayer( int layerID )
  {
    // There is no range check here. After construction only indexes 0 to 3 hold layers.
    return (EntityList) get( layerID );
  }

  /// <returns>O nivel atual, entre 0 e 100.</returns>
  public int getLevel()
  {
    return level;
  }

  /// <summary>
  /// Camada do topo, onde ficam os comportamentos adicionados.
  /// </summary>
  /// <returns>A camada de indice LAYER_TOP</returns>
  public EntityList getTopLayer()
  {
    return getLayer( LAYER_TOP );
  }

  /// <summary>Segunda camada de imagens</summary>
  /// <returns>A camada entre a base e a terceira</returns>
  public EntityList getSecondLayer()
  {
    return getLayer( LAYER_SECOND );
  }

  /// <summary>Terceira camada de imagens</summary>
  /// <returns>A camada entre a segunda e o topo</returns>
  public EntityList getThirdLayer()
  {
    return getLayer( LAYER_THIRD );
  }

  public Shuttle getCursor()
  {
    return cursor;
  }

  /// <summary>Aumenta/diminui o nivel atual.</summary>
  /// <param name="delta">numero a ser adicionado</param>
  public void addLevel( int delta )
  {
    // setLevel clamps the sum. Level 95 with delta 10 gives 100, and delta -200 gives 0.
    setLevel( getLevel() + delta );
  }

  /// <summary>Adiciona no topo e recebe a entrada.</summary>
  /// <param name="entity">o comportamento adicionado</param>
  public void addBehavior( Behavior entity )
  {
    // topo e controlador
    getTopLayer().add( entity );
    // For a Behavior, stop sets STATE_IDLE, so each added behavior starts idle.
    entity.enter();
    // Input goes to the most recently added behavior and replaces the previous handler and
    // callback.
    setHandler( entity );
    setCallback( entity );
  }

  /// <summary>Centraliza o cursor no ponto, sem sair do visor.</summary>
  /// <param name="x">coordenada x</param>
  /// <param name="y">coordenada y</param>
  public void centerCursor( int x, int y )
  {
    // Coordenadas x,y
    int posX = x - ( getCursor().getWidth() >> 1 );
    // Half the cursor size is taken with a shift. A cursor of width 40 centred at x 100 gives posX
    // 80.
    int posY = y - ( getCursor().getHeight() >> 1 );
    if ( posX < 0 )
    {
      posX = 0;
    }
    if ( posY < 0 )
    {
      posY = 0;
    }
    // The upper clamps run after the lower ones, so a cursor larger than the visor ends at a
    // negative position. A cursor exactly as large as the visor, as the constructor builds it,
    // always ends at 0,0.
    if ( posX > getWidth() - getCursor().getWidth() )
    {
      posX = getWidth() - getCursor().getWidth();
    }
    if ( posY > getHeight() - getCursor().getHeight() )
    {
      posY = getHeight() - getCursor().getHeight();
    }
    getCursor().set( posX, posY );
  }


  /// <param name="value">o canvas dono</param>
  public void setOwner( GameCanvas value )
  {
    owner = value;
  }

  /// <summary>Configura o nivel atual.</summary>
  /// <param name="value">limitado entre 0 e 100</param>
  public void setLevel( int value )
  {
    // The local shadows the static field, so the store below needs the class name.
    int level = value;
    if ( level < 0 )
    {
      level = 0;
    }
    if ( level > 100 )
    {
      level = 100;
    }
    Viewport.level = level;
  }

}
