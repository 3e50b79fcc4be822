/*
 * Builds a LifePanel of three hearts holding 2.5 life, with all assets loaded first, and checks
 * each heart's state. Removing a max heart trims the life to 2, and adding two puts empty hearts
 * at the end, laid out edge to edge.
 */
package com.CyneLor.ui.hud;

import static org.junit.Assert.assertEquals;

import com.CyneLor.Headless;
import com.CyneLor.assets.Assets;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import org.junit.Test;

public class LifePanelTest
{
	@Test
	public void heartsAreAddedAndRemovedAtTheEndWithNoGapLeft()
	{
		Headless.start();
		Assets.GetInstance().load();
		// finishLoading blocks until every queued asset is loaded, before the panel is built.
		Assets.GetInstance()._assetManager.finishLoading();
		LifePanel panel = new LifePanel(3, 2.5f);
		Table table = Headless.field(panel, "_lifeTable");
		assertEquals(3, panel.GetLifeCount());
		// With 2.5 life over three hearts, heart 1 is full and heart 2 is half.
		assertEquals(Life.LifeState.FULL, panel.GetLife(1)._state);
		assertEquals(Life.LifeState.HALF, panel.GetLife(2)._state);

		panel.removeMaxLife();
		assertEquals(2, panel.GetLifeCount());
		assertEquals(2f, panel.GetLife(), 0f);

		panel.addMaxLife(2);
		assertEquals(4, panel.GetLifeCount());
		// Positions are read only after table.layout has placed the hearts.
		table.layout();
		// Each heart sits right after the one before it.
		float width = panel.GetLifeRenderer(0).getWidth();
		for (int n = 1; n < 4; n++)
			assertEquals(width, panel.GetLifeRenderer(n).getX() - panel.GetLifeRenderer(n - 1).getX(), 0.01f);
		assertEquals(Life.LifeState.EMPTY, panel.GetLife(3)._state);
		Assets.GetInstance().dispose();
	}
}
