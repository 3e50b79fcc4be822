package com.CyneLor.ui.levelmenu;

import static org.junit.Assert.assertEquals;

import com.CyneLor.Headless;
import com.CyneLor.ui.gamemenu.GameMenu;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

import org.junit.Test;

public class LevelMenuTest
{
	private static void fling(HorizontalSlidingPane pane, float velocityX)
	{
		Headless.<ActorGestureListener>field(pane, "actorGestureListener").fling(new InputEvent(), velocityX, 0, 0);
	}

	@Test
	public void theLevelMenuAndTheGameMenuOpenAndPage()
	{
		Headless.start();
		LevelMenu levelMenu = new LevelMenu();
		levelMenu.show();
		HorizontalSlidingPane pane = Headless.field(levelMenu, "_slidingMenuPure");
		Headless.render(levelMenu, 0.2f);
		assertEquals(4, pane.getSectionsCount());
		assertEquals(1, pane.calculateCurrentSection());
		fling(pane, -2000);
		Headless.render(levelMenu, 1f);
		assertEquals(2, pane.calculateCurrentSection());
		fling(pane, 2000);
		Headless.render(levelMenu, 1f);
		assertEquals(1, pane.calculateCurrentSection());

		GameMenu gameMenu = new GameMenu();
		gameMenu.show();
		pane = Headless.field(gameMenu, "_slidingMenuPure");
		Headless.render(gameMenu, 0.2f);
		assertEquals(1, pane.getSectionsCount());
		fling(pane, -2000);
		Headless.render(gameMenu, 1f);
		assertEquals(1, pane.calculateCurrentSection());
	}
}
