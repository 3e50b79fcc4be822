package com.CyneLor.ui.levelmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.CyneLor.Headless;
import com.CyneLor.ui.gamemenu.GameMenu;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Array;

import org.junit.Test;

public class LevelMenuTest
{
	private static void fling(HorizontalSlidingPane pane, float velocityX)
	{
		Headless.<ActorGestureListener>field(pane, "actorGestureListener").fling(new InputEvent(), velocityX, 0, 0);
	}

	/** Each page is a pane wide and the next starts a page further on; the first fills the screen. */
	private static void assertPagesSideBySide(HorizontalSlidingPane pane, int count)
	{
		// The panel reorders its pages by depth for drawing, so they are taken by position.
		Array<Actor> pages = new Array<Actor>(Headless.<Group>field(pane, "_sections").getChildren());
		pages.sort((a, b) -> Float.compare(a.getX(), b.getX()));
		assertEquals(count, pages.size);
		for (int n = 0; n < count; n++)
		{
			assertEquals(pane.getWidth(), pages.get(n).getWidth(), 0f);
			assertEquals(n * (pane.getWidth() + 15f), pages.get(n).getX() - pages.first().getX(), 0f);
		}
		assertEquals(0f, pages.first().localToStageCoordinates(new Vector2()).x, 1f);
		// The rows lie within the screen, none below its bottom edge.
		for (Actor item : ((Group) pages.first()).getChildren())
			assertTrue(item.localToStageCoordinates(new Vector2()).y >= 0);
	}

	@Test
	public void theLevelMenuAndTheGameMenuShowTheirPagesSideBySide()
	{
		Headless.start();
		LevelMenu levelMenu = new LevelMenu();
		levelMenu.show();
		HorizontalSlidingPane pane = Headless.field(levelMenu, "_slidingMenuPure");
		Headless.render(levelMenu, 0.2f);
		assertPagesSideBySide(pane, 4);
		assertEquals(1, pane.calculateCurrentSection());
		fling(pane, -2000);
		Headless.render(levelMenu, 1f);
		assertEquals(2, pane.calculateCurrentSection());
		fling(pane, 2000);
		Headless.render(levelMenu, 1f);
		assertEquals(1, pane.calculateCurrentSection());

		// Shown again, the items are numbered from 1 to 48 anew.
		levelMenu.hide();
		levelMenu.show();
		int highest = 0;
		for (Actor page : Headless.<Group>field(Headless.field(levelMenu, "_slidingMenuPure"), "_sections").getChildren())
			for (Actor item : ((Group) page).getChildren())
				highest = Math.max(highest, Headless.<Integer>field(item, "_currentN"));
		assertEquals(48, highest);

		GameMenu gameMenu = new GameMenu();
		gameMenu.show();
		pane = Headless.field(gameMenu, "_slidingMenuPure");
		Headless.render(gameMenu, 0.2f);
		assertPagesSideBySide(pane, 1);
	}
}
