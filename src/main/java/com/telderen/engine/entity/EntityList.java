package com.telderen.engine.entity;

import com.telderen.engine.config.Painter;
import com.telderen.engine.config.TimeStamp;

/// <summary>
/// Entidade que contem outras entidades num vetor que cresce.
/// </summary>
public class EntityList extends Entity
{

  /**
   * Slots 0 to count-1 hold the items. A slot may hold null, and onTick, draw, elapse, clear
   * and remove skip null slots.
   */
  private Entity[] items;

  /// <summary>Se true, draw ordena os itens pela posicao vertical.</summary>
  private boolean sorted;

  /// <summary>Tamanho do vetor de itens.</summary>
  private int capacity;

  /// <summary>Quantidade de itens</summary>
  private int count;

  /// <summary>Copia outra lista</summary>
  /// <param name="value">lista a copiar</param>
  public EntityList( EntityList value )
  {
    this( value.capacity );
    for ( int n = 0 ; n < value.size() ; n++ )
    {
      add( value.get( n ) );
    }
  }

  /// <param name="maxCount">capacidade inicial</param>
  public EntityList( int maxCount )
  {
    items = new Entity[maxCount];
    capacity = maxCount;
  }

  public EntityList()
  {
    this( 8 );
  }

  /// <summary>Outro nome de add.</summary>
  public void addChild( Entity entity )
  {
    add( entity );
  }

  /// <param name="value">entidades a adicionar</param>
  public void addAll( Entity[] value )
  {
    for ( int n = 0 ; n < value.length ; n++ )
    {
      add( value[n] );
    }
  }

  /// <summary>Adiciona no fim. Dobra a capacidade quando fica cheia.</summary>
  /// <param name="entity">entidade a adicionar</param>
  public void add( Entity entity )
  {
    // The array grows while one slot is still free. With capacity 8, the add at count 7 doubles
    // the capacity to 16 before storing; a capacity of 0 grows to 1.
    if ( count >= capacity - 1 )
    {
      // Aux to old items
      Entity[] oldValues = items;
      items = null;
      capacity = Math.max( capacity * 2, 1 );
      items = new Entity[capacity];

      // This copies the whole old array, whose length equals the old capacity.
      for ( int n = 0 ; n < oldValues.length ; n++ )
      {
        items[n] = oldValues[n];
      }
    }

    items[count] = entity;

    count++;
  }

  /// <summary>
  /// Repassa o tick aos itens cuja espera acabou.
  /// </summary>
  /// <param name="e">tick recebido do gameloop</param>
  @Override
  public void onTick( TimeStamp e )
  {
    for ( int n = 0 ; n < this.size() ; n++ )
    {
      if ( this.get( n ) == null )
      {
        continue;
      }
      // Items whose wait has not ended are skipped on this tick.
      if ( this.get( n ).isTickDue() )
      {
        this.get( n ).onTick( e );
      }
    }
  }

  /// <summary>Ordena pela posicao vertical, se preciso, e desenha.</summary>
  /// <param name="g">onde desenhar</param>
  @Override
  public void draw( Painter g )
  {
    // Ordena na vertical se precisar
    if ( this.isSorted() && this.size() >= 2 )
    {
      // This is a swap sort by getPosY in ascending order, so smaller getPosY is drawn first. It
      // reorders the list itself, so indexes change after a sorted draw. Null slots stay where
      // they are.
      for ( int x = 0 ; x < this.size() ; x++ )
      {
        for ( int y = x + 1 ; y < this.size() ; y++ )
        {
          if ( this.get( x ) != null && this.get( y ) != null
            && this.get( x ).getPosY() > this.get( y ).getPosY() )
          {
            swap( x, y );
          }
        }
      }
    }

    // Desenhando cada
    for ( int n = 0 ; n < this.size() ; n++ )
    {
      if ( this.get( n ) == null )
      {
        continue;
      }
      if ( this.get( n ).isDrawDue() )
      {
        this.get( n ).draw( g );
      }
    }
  }

  /// <summary>Remove os itens encerrados e repassa o tempo aos ativos.</summary>
  /// <param name="deltaMills">milissegundos decorridos</param>
  @Override
  public void elapse( long deltaMills )
  {
    // The list's own timers are updated before its items.
    super.elapse( deltaMills );

    for ( int n = 0 ; n < this.size() ; n++ )
    {
      if ( this.get( n ) == null )
      {
        continue;
      }

      if ( !this.get( n ).isRunning() )
      {
        this.removeAt( n );
        // O proximo item ocupou este indice
        n--;
        continue;
      }
      if ( this.get( n ).isActive() )
      {
        this.get( n ).elapse( deltaMills );
      }
    }
  }

  /// <summary>Troca dois itens de lugar</summary>
  /// <param name="x">indice</param>
  /// <param name="y">indice</param>
  public void swap( int x, int y )
  {
    Entity temp = items[x];
    items[x] = items[y];
    items[y] = temp;
  }

  public boolean isSorted()
  {
    return sorted;
  }

  /**
   * This returns the backing array itself, whose length is capacity, not size(). Slots from size()
   * onward may hold null.
   */
  public Entity[] getItems()
  {
    return items;
  }

  /// <param name="index">indice</param>
  /// <returns>o item no indice</returns>
  public Entity get( int index )
  {
    return items[index];
  }

  /// <returns>quantidade de itens</returns>
  public int size()
  {
    return count;
  }

  public void setSorted( boolean value )
  {
    sorted = value;
  }

  /// <param name="entity">novo item</param>
  /// <param name="index">indice</param>
  public void set( Entity entity, int index )
  {
    items[index] = entity;
  }

  /// <summary>Remove todos os itens, chamando leave em cada.</summary>
  public void clear()
  {
    for ( int n = 0 ; n < this.size() ; n++ )
    {
      if ( items[n] != null )
      {
        items[n].leave();
      }
      items[n] = null;
    }
    count = 0;
  }

  /// <summary>
  /// Remove o item no indice, chama leave nele e desloca os seguintes.
  /// </summary>
  /// <param name="index">indice</param>
  public void removeAt( int index )
  {
    // An index past capacity, or an empty slot, is ignored. A negative index throws
    // ArrayIndexOutOfBoundsException.
    if ( index >= capacity || items[index] == null )
    {
      return;
    }
    // leave runs while the item is still in the list, before the shift.
    items[index].leave();
    items[index] = null;

    for ( int n = index + 1 ; n < this.size() ; n++ )
    {
      items[n - 1] = items[n];
    }
    items[count - 1] = null;
    count--;
  }

  /// <summary>
  /// Remove os itens iguais a entidade.
  /// </summary>
  /// <param name="entity">entidade a remover</param>
  public void remove( Entity entity )
  {
    for ( int n = 0 ; n < this.size() ; n++ )
    {
      // Items are compared with equals, which is identity unless a subclass overrides it.
      if ( this.get( n ) != null && this.get( n ).equals( entity ) )
      {
        this.removeAt( n );
        // O proximo item ocupou este indice
        n--;
      }
    }
  }

}
