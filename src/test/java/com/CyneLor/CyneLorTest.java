/*
 * Boots the whole game on the headless backend and checks that it passes from the splash through
 * loading to the level menu, and that the loaded atlas then serves a menu region.
 */
package com.CyneLor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.CyneLor.assets.Assets;
import com.CyneLor.screens.GameMenuScreen;
import com.CyneLor.screens.LoadingScreen;
import com.CyneLor.screens.SplashScreen;

import org.junit.BeforeClass;
import org.junit.Test;

public class CyneLorTest
{
	@BeforeClass
	public static void startBackend()
	{
		Headless.start();
	}

	@Test
	public void startsThroughSplashAndLoadingToTheLevelMenu()
	{
		CyneLor game = new CyneLor();
		game.create();
		assertTrue(game.getScreen() instanceof SplashScreen);
		// The splash counts 7 half seconds before the loading screen takes over.
		assertNull(Headless.renderUntil(game, LoadingScreen.class, 3.3f));
		// Together with the 3.3 s before, loading must appear by 3.8 s, bracketing the splash's
		// 3.5 s.
		assertNotNull(Headless.renderUntil(game, LoadingScreen.class, 0.5f));
		assertNotNull(Headless.renderUntil(game, GameMenuScreen.class, 10f));
		assertNotNull(Assets.GetInstance().GetImageTextureAtlas().findRegion("levelitem_locked"));
		// Clears the Assets singleton so later tests start with a fresh manager.
		Assets.GetInstance().dispose();
	}
}
