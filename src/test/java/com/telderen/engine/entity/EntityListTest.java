/*
 * Tests EntityList's copy constructor and its sorted draw.
 */
package com.telderen.engine.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** The list's copy and its sorted draw. */
public class EntityListTest {

	@Test
	public void aCopyHoldsOnlyTheItems() {
		EntityList list = new EntityList();
		Entity item = new Entity();
		list.add(item);
		EntityList copy = new EntityList(list);
		assertEquals(1, copy.size());
		assertSame(item, copy.get(0));
	}

	@Test
	public void aSortedDrawSkipsAnEmptySlot() {
		EntityList list = new EntityList();
		Entity low = new Entity();
		low.set(0, 50);
		Entity high = new Entity();
		high.set(0, 10);
		list.add(low);
		list.add(null);
		list.add(high);
		list.setSorted(true);
		// Drawing with a null painter still sorts: set(0, 10) ends first, set(0, 50) last, and the
		// null slot stays between them.
		list.draw(null);
		assertSame(high, list.get(0));
		assertSame(low, list.get(2));
	}
}
