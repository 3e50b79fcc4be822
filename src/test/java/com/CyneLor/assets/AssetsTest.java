/*
 * Drives the Assets singleton's load cycle with a listener that records B, one L for any run of
 * progress calls, and F, so the call order can be compared as a string.
 */
package com.CyneLor.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.CyneLor.Headless;
import com.badlogic.gdx.audio.Sound;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AssetsTest
{
	private final StringBuilder _calls = new StringBuilder();
	private final Assets.ILoadListener _listener = new Assets.ILoadListener()
	{
		public void OnBegin() { _calls.append('B'); }
		// Runs of OnLoading collapse into one L, since their number depends on loading speed.
		public void OnLoading(float progress) { if (_calls.charAt(_calls.length() - 1) != 'L') _calls.append('L'); }
		public void OnFinished() { _calls.append('F'); }
	};

	@Before
	public void setUp()
	{
		Headless.start();
	}

	@After
	public void tearDown()
	{
		// Disposing also drops the singleton, so each test starts with an unloaded manager.
		Assets.GetInstance().dispose();
	}

	@Test
	public void updateBeforeLoadReportsNothing()
	{
		Assets.GetInstance().SetLoadListener(_listener);
		for (int n = 0; n < 10; n++)
			Assets.GetInstance().update();
		// Without load(), update returns at once and reports nothing, not even OnBegin.
		assertEquals("", _calls.toString());
	}

	@Test
	public void loadReportsBeginProgressAndFinishedOnceThenServesTheAssets()
	{
		Assets assets = Assets.GetInstance();
		assets.load();
		// Set after load() and still told of the begin, which update reports, not load.
		assets.SetLoadListener(_listener);
		// Up to ten seconds of real time, since the manager loads on its own thread.
		long end = System.currentTimeMillis() + 10000;
		while (_calls.indexOf("F") < 0 && System.currentTimeMillis() < end)
			assets.update();
		// The extra updates show OnFinished is not repeated once loading has stopped.
		for (int n = 0; n < 10; n++)
			assets.update();
		assertEquals("BLF", _calls.toString());
		assertNotNull(assets.GetImageTextureAtlas().findRegion("jump_right3"));
		assertNotNull((Sound) assets.get("sounds/rockstop1.wav"));
		assertNotNull(assets.GetPlayerJointAtlas().findRegion("climb_left2"));
	}
}
