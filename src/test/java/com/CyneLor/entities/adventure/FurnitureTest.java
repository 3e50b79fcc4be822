/*
 * Checks that furniture doors open and close only from the opposite state, returning false on a
 * repeat, and that after acting a door shows the matching atlas frame and position.
 */
package com.CyneLor.entities.adventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.CyneLor.Headless;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import org.junit.Test;

public class FurnitureTest
{
	@Test
	public void doorsOpenAndCloseAndShowTheirState()
	{
		Headless.start();
		TextureAtlas atlas = new TextureAtlas("images/images.atlas");

		Door door = new Door(atlas);
		door.setX(100);
		assertTrue(door.open());
		// Already open, so a second open is refused.
		assertFalse(door.open());
		door.act(0.1f);
		assertSame(atlas.findRegion("door_left_open"), door.GetKeyFrame());
		// The open door at x 100 is shifted 25 units left to 75; closing puts it back at 100.
		assertEquals(75f, door.getX(), 0f);
		assertTrue(door.close());
		assertFalse(door.close());
		door.act(0.1f);
		assertSame(atlas.findRegion("door_left_close"), door.GetKeyFrame());
		assertEquals(100f, door.getX(), 0f);

		Wardrobe wardrobe = new Wardrobe(atlas);
		assertTrue(wardrobe.openLeftDoor());
		assertTrue(wardrobe.openRightDoor());
		// Each wardrobe door keeps its own state, so the right door refuses a second open.
		assertFalse(wardrobe.openRightDoor());
		assertTrue(wardrobe.closeLeftDoor());
		assertFalse(wardrobe.closeLeftDoor());

		Cupboard cupboard = new Cupboard(atlas);
		assertTrue(cupboard._rightDoor.open());
		cupboard.act(0.1f);
		assertTrue(cupboard._rightDoor.isOpen());
		// The right door shows the region named open_left, and opening it leaves the left door
		// closed.
		assertSame(atlas.findRegion("cupboard_door_open_left"), cupboard._rightDoor.GetKeyFrame());
		assertFalse(cupboard._leftDoor.isOpen());

		ComputerTable table = new ComputerTable(atlas);
		assertTrue(table.GetComputerTableDoor().open());
		// The computer table's door reports open straight away, without an act.
		assertTrue(table.GetComputerTableDoor().isOpen());
		assertTrue(table.GetComputerTableDoor().close());
	}
}
