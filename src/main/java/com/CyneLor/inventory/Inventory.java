/*
 * Keeps carried items in a list in the order added; duplicates are kept.
 */
package com.CyneLor.inventory;

import com.CyneLor.entities.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * The items an actor carries.
 */
public class Inventory
{
	private final List<Item> _items = new ArrayList<Item>();

	public void AddItem(Item item)
	{
		_items.add(item);
	}
}
