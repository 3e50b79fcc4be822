/*
 * Plays real levels through Play to check key locks, the properties of animated ground tiles, and
 * that starting a level clears the map history shared across levels.
 */
package com.CyneLor.mapservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.CyneLor.Play;
import com.CyneLor.assets.Assets;
import com.CyneLor.entities.CellInfo;
import com.CyneLor.entities.Key;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.tiles.AnimatedTiledMapTile;

import org.junit.After;
import org.junit.Test;

public class LevelTest
{
	/**
	 * 0-based menu entries of the levels used.
	 */
	private static final int KEYS = 4, SLOPES = 8;

	@After
	public void tearDown()
	{
		// Clears the Assets singleton so the next test's Play loads everything again.
		Assets.GetInstance().dispose();
	}

	@Test
	public void aLockOpensOnlyForAKeyOfItsColour()
	{
		Play play = new Play().start(KEYS);
		TiledMapTileLayer layer = play.level.GetGroundLayer();
		// Row 1 from the bottom: the red lock at column 13, the blue one at 18, a wall at 0.
		CellInfo red = new CellInfo(layer, 1, 13), blue = new CellInfo(layer, 1, 18), wall = new CellInfo(layer, 1, 0);
		// The player holds no key yet, so the red lock stays shut.
		assertFalse(play.level.canUnlockCell(red));
		play.player().AddKey(Key.Type.RED);
		assertTrue(play.level.canUnlockCell(red));
		// A red key opens neither the blue lock nor a plain wall.
		assertFalse(play.level.canUnlockCell(blue));
		assertFalse(play.level.canUnlockCell(wall));
	}

	@Test
	public void animatedAndRandomTilesKeepTheirProperties()
	{
		Play play = new Play().start(SLOPES);
		TiledMapTileLayer layer = play.level.GetGroundLayer();
		// Column 10 of row 0 is animated, yet every cell from 10 to 16 must still read as a
		// blocked wall.
		assertTrue(layer.getCell(10, 0).getTile() instanceof AnimatedTiledMapTile);
		for (int x = 10; x <= 16; x++)
		{
			assertTrue(MapService.isCellByKey(layer.getCell(x, 0), MapService.BLOCKED));
			assertEquals("WALL", MapService.GetType(layer.getCell(x, 0)));
		}
	}

	@Test
	public void eachLevelStartsWithAnEmptyWorldHistory()
	{
		Play play = new Play().start(KEYS);
		// 200 frames, about 6.7 s at 1/30 s each, let the history collect entries.
		play.frames(200);
		assertTrue(MapService._mapHistory.HasHistoryEntries());
		play.start(KEYS);
		// The history is static, so starting the same level again must empty it.
		assertFalse(MapService._mapHistory.HasHistoryEntries());
	}
}
