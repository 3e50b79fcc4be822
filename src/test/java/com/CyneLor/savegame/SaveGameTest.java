package com.CyneLor.savegame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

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
		_saveGame.Clear();
	}

	@Test
	public void unsetKeysGiveZeroTheDefaultOrNull()
	{
		int[] defaults = new int[] { 0, 0 };
		assertEquals(0, _saveGame.GetSavedIntegerValue("progress"));
		assertSame(defaults, _saveGame.GetSavedIntegerArrayValue("times", defaults));
		assertNull(_saveGame.GetSavedFloatArrayValue("times"));
	}

	@Test
	public void arraysKeepTheirValuesAcrossAFlushAndANewSaveGame()
	{
		_saveGame.SaveIntegerArrayValue("ints", new int[] { 3, 0, 12 });
		_saveGame.SaveFloatArrayValue("times", new float[] { 42.5f, 0f });
		_saveGame.SaveIntegerArrayValue("empty", new int[0]);
		_saveGame.Flush();

		SaveGame reopened = new SaveGame("SaveGameTest");
		assertArrayEquals(new int[] { 3, 0, 12 }, reopened.GetSavedIntegerArrayValue("ints", null));
		assertArrayEquals(new float[] { 42.5f, 0f }, reopened.GetSavedFloatArrayValue("times"), 0f);
		assertEquals(0, reopened.GetSavedIntegerArrayValue("empty", null).length);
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
