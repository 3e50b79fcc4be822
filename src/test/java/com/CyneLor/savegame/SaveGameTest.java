/*
 * Checks SaveGame's keyed storage: unset keys read back as zero or null, float arrays survive a
 * Flush and are read back by a fresh SaveGame of the same name, and Clear drops integers and
 * arrays alike.
 */
package com.CyneLor.savegame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.CyneLor.Headless;

import org.junit.Before;
import org.junit.Test;

public class SaveGameTest
{
	private SaveGame _saveGame;

	@Before
	public void setUp()
	{
		Headless.start();
		_saveGame = new SaveGame("SaveGameTest");
		// Every test starts from an empty store under the same name, so values written by an
		// earlier test or run cannot change what the reads see.
		_saveGame.Clear();
	}

	@Test
	public void unsetKeysGiveZeroTheDefaultOrNull()
	{
		assertEquals(0, _saveGame.GetSavedIntegerValue("progress"));
		assertNull(_saveGame.GetSavedFloatArrayValue("times"));
	}

	@Test
	public void arraysKeepTheirValuesAcrossAFlushAndANewSaveGame()
	{
		_saveGame.SaveFloatArrayValue("times", new float[] { 42.5f, 0f });
		// An empty array is a separate case from an unset key: it must come back with length 0
		// rather than as null.
		_saveGame.SaveFloatArrayValue("empty", new float[0]);
		_saveGame.Flush();

		SaveGame reopened = new SaveGame("SaveGameTest");
		assertArrayEquals(new float[] { 42.5f, 0f }, reopened.GetSavedFloatArrayValue("times"), 0f);
		assertEquals(0, reopened.GetSavedFloatArrayValue("empty").length);
	}

	@Test
	public void clearForgetsEveryKey()
	{
		_saveGame.SaveIntegerValue("progress", 4);
		_saveGame.SaveFloatArrayValue("times", new float[] { 1f });
		_saveGame.Clear();
		assertEquals(0, _saveGame.GetSavedIntegerValue("progress"));
		assertNull(_saveGame.GetSavedFloatArrayValue("times"));
	}
}
