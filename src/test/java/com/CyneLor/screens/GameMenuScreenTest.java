/*
 * Drives GameMenuScreen through a Play harness. Level entries are unlocked and given stars from
 * the saved "progress" and "times". The sliding panel opens on the page of "lastlevel" and turns
 * on drags and flings, a click starts a level, and Escape opens the exit dialog when tapped and
 * the reset dialog when held. Private state is read with Headless.field, and touches go to the
 * screen's own stage so the real listeners react.
 */
package com.CyneLor.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.CyneLor.Headless;
import com.CyneLor.Play;
import com.CyneLor.assets.Assets;
import com.CyneLor.ui.IYesListener;
import com.CyneLor.ui.INoListener;
import com.CyneLor.ui.LevelEntry;
import com.CyneLor.ui.YesNoDialog;
import com.CyneLor.ui.slidepanel.HorizontalSlidingPanel;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

import java.util.List;

import org.junit.After;
import org.junit.Test;

public class GameMenuScreenTest
{
	/**
	 * JUnit builds a new instance of the class for each test method, so each test gets its own
	 * Play and its own save state.
	 */
	private final Play _play = new Play();

	@After
	public void tearDown()
	{
		// Assets are disposed after each test so the next Play loads them again.
		Assets.GetInstance().dispose();
	}

	private static LevelEntry[] entries(GameMenuScreen menu)
	{
		return Headless.field(menu, "_levelEntries");
	}

	/**
	 * Returns the first HorizontalSlidingPanel among the children of _mainGroup, or null when that
	 * group holds none.
	 */
	private static HorizontalSlidingPanel panel(GameMenuScreen menu)
	{
		for (Actor actor : Headless.<Group>field(menu, "_mainGroup").getChildren())
			if (actor instanceof HorizontalSlidingPanel)
				return (HorizontalSlidingPanel) actor;
		return null;
	}

	private void drag(GameMenuScreen menu, Actor actor, int dx)
	{
		drag(menu, actor, dx, 0);
	}

	/** Touches the actor's centre, moves the touch by dx screen pixels, flings if asked and lets go. */
	private void drag(GameMenuScreen menu, Actor actor, int dx, float fling)
	{
		Stage stage = Headless.field(menu, "_stage");
		// The actor's centre is mapped from its own space to stage space and then to screen space,
		// because Stage.touchDown and touchDragged take screen coordinates.
		Vector2 at = stage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
		stage.touchDown((int) at.x, (int) at.y, 0, 0);
		// The touch moves in five equal steps, with a frame rendered after each, so the panel
		// follows it over several frames; for dx = -500 the touch sits at -100, -200, -300, -400
		// and -500.
		for (int step = 1; step <= 5; step++)
		{
			stage.touchDragged((int) at.x + dx * step / 5, (int) at.y, 0);
			menu.render(Headless.FRAME);
		}
		// A non-zero fling is handed straight to the panel's gesture listener before the touch is
		// released.
		if (fling != 0)
			Headless.<ActorGestureListener>field(panel(menu), "actorGestureListener").fling(new InputEvent(), fling, 0, 0);
		stage.touchUp((int) at.x + dx, (int) at.y, 0, 0);
		// Half a second of rendering after the release lets the panel settle on a page before the
		// caller reads it.
		Headless.render(menu, 0.5f);
	}

	@Test
	public void progressUnlocksTheEntriesUpToItAndTimesGiveStars()
	{
		// A progress of 2 unlocks entries 0 to 2, and entry 3 stays locked; 5 s is under the first
		// level's 6 s mark for three stars.
		_play.save.SaveIntegerValue("progress", 2);
		_play.save.SaveFloatArrayValue("times", new float[] { 5f, 7f });
		LevelEntry[] entries = entries(_play.menu());
		assertEquals(26, entries.length);
		assertTrue(entries[2].isUnlocked());
		assertFalse(entries[3].isUnlocked());
		assertEquals(3, PlanetTest.unlockedStars(Headless.field(entries[0], "_starPanel")));
		// The shorter saved times are padded to one a level and written back.
		float[] times = _play.save.GetSavedFloatArrayValue("times");
		// Entry 2 has no saved time and shows no stars, while the second saved time keeps its
		// value after the array grows to 26.
		assertEquals(26, times.length);
		assertEquals(7f, times[1], 0f);
		assertEquals(Levels.getLevelStars(2, 7f), PlanetTest.unlockedStars(Headless.field(entries[1], "_starPanel")));
		assertEquals(0, PlanetTest.unlockedStars(Headless.field(entries[2], "_starPanel")));

		// A progress past the 26 entries still unlocks the last one, with no index out of range.
		_play.save.SaveIntegerValue("progress", 40);
		entries = entries(_play.menu());
		assertTrue(entries[25].isUnlocked());
	}

	@Test
	public void theMenuOpensOnThePageOfTheLastLevelAndPagesFollowDrags()
	{
		// With everything unlocked, a lastlevel of 9 opens on section 2 of 4, and a lastlevel of 0
		// opens on section 1, so sections count from 1 here.
		_play.save.SaveIntegerValue("progress", 25);
		_play.save.SaveIntegerValue("lastlevel", 9);
		GameMenuScreen menu = _play.menu();
		HorizontalSlidingPanel panel = panel(menu);
		// Rendering 0.2 s first gives the panel its layout and position before the sections are
		// read.
		Headless.render(menu, 0.2f);
		assertEquals(4, panel.getSectionsCount());
		assertEquals(2, panel.calculateCurrentSection());
		assertEquals(2, panel.GetCurrentSection());

		// Dragging 500 pixels left turns to the next page, and a positive fling velocity turns
		// back one. Because the screen is still the menu afterwards, the drag over entry 11 did
		// not count as a click.
		drag(menu, entries(menu)[11], -500);
		assertEquals(3, panel.GetCurrentSection());
		fling(panel, 2000);
		assertEquals(2, panel.GetCurrentSection());
		assertSame(menu, _play.game.getScreen());

		_play.save.SaveIntegerValue("lastlevel", 0);
		menu = _play.menu();
		panel = panel(menu);
		Headless.render(menu, 0.2f);
		assertEquals(1, panel.GetCurrentSection());
		// A negative velocity moves one page forward each time, from section 1 to 2 and then to 3.
		fling(panel, -2000);
		assertEquals(2, panel.GetCurrentSection());
		fling(panel, -2000);
		assertEquals(3, panel.GetCurrentSection());
		// A swipe across nearly two pages flings on to the page after the one it reached.
		drag(menu, entries(menu)[16], 1600, 2000);
		assertEquals(1, panel.GetCurrentSection());
	}

	/** A fast swipe, as the panel's gesture listener reports it. */
	private static void fling(HorizontalSlidingPanel panel, float velocityX)
	{
		// After the fling, 15 frames of act give the panel's slide time to reach its section
		// before GetCurrentSection is read.
		Headless.<ActorGestureListener>field(panel, "actorGestureListener").fling(new InputEvent(), velocityX, 0, 0);
		for (int n = 0; n < 15; n++)
			panel.act(Headless.FRAME);
	}

	@Test
	public void aClickStartsAnUnlockedLevelAndAShortDragStartsNone()
	{
		// A progress of 1 unlocks entries 0 and 1 only. A click on locked entry 2 does nothing,
		// and a 40 pixel drag on unlocked entry 1 starts nothing either. A zero-length drag on
		// entry 1 opens a Planet and saves entry 1 as lastlevel.
		_play.save.SaveIntegerValue("progress", 1);
		GameMenuScreen menu = _play.menu();
		Headless.render(menu, 0.2f);
		drag(menu, entries(menu)[2], 0);
		assertSame(menu, _play.game.getScreen());
		drag(menu, entries(menu)[1], -40);
		assertSame(menu, _play.game.getScreen());
		drag(menu, entries(menu)[1], 0);
		assertTrue(_play.game.getScreen() instanceof Planet);
		assertEquals(1, _play.save.GetSavedIntegerValue("lastlevel"));
	}

	@Test
	public void holdingEscapeOffersAResetThatYesClearsAndNoKeeps()
	{
		_play.save.SaveIntegerValue("progress", 3);
		_play.save.SaveFloatArrayValue("times", new float[] { 5f });
		GameMenuScreen menu = _play.menu();
		// Holding Escape for 1.5 s is not long enough, while 2.1 s in all opens the reset dialog
		// on release instead of the exit dialog.
		menu.keyDown(Keys.ESCAPE);
		Headless.render(menu, 1.5f);
		assertNull(Headless.field(menu, "_resetDialog"));
		Headless.render(menu, 0.6f);
		menu.keyUp(Keys.ESCAPE);
		YesNoDialog dialog = Headless.field(menu, "_resetDialog");
		assertNotNull(dialog);
		assertNull(Headless.field(menu, "_exitDialog"));
		// Calling the dialog's no listeners directly stands for pressing No: the dialog is dropped
		// and the progress of 3 is kept.
		for (INoListener listener : Headless.<List<INoListener>>field(dialog, "_noListeners"))
			listener.action();
		assertNull(Headless.field(menu, "_resetDialog"));
		assertEquals(3, _play.save.GetSavedIntegerValue("progress"));

		menu.keyDown(Keys.ESCAPE);
		Headless.render(menu, 2.1f);
		menu.keyUp(Keys.ESCAPE);
		dialog = Headless.field(menu, "_resetDialog");
		// The yes listeners clear the save and put a rebuilt menu on screen; there only the first
		// entry is unlocked, it shows no stars, and the progress reads 0.
		for (IYesListener listener : Headless.<List<IYesListener>>field(dialog, "_yesListeners"))
			listener.action();
		GameMenuScreen rebuilt = (GameMenuScreen) _play.game.getScreen();
		LevelEntry[] entries = entries(rebuilt);
		assertTrue(entries[0].isUnlocked());
		assertFalse(entries[1].isUnlocked());
		assertEquals(0, PlanetTest.unlockedStars(Headless.field(entries[0], "_starPanel")));
		assertEquals(0, _play.save.GetSavedIntegerValue("progress"));
	}

	@Test
	public void escapeTogglesTheExitDialog()
	{
		GameMenuScreen menu = _play.menu();
		// A short press, one frame long, opens the exit dialog on key up, and a second press
		// closes it again without any frame in between.
		menu.keyDown(Keys.ESCAPE);
		menu.render(Headless.FRAME);
		menu.keyUp(Keys.ESCAPE);
		assertTrue(menu.IsExitMenuShowing());
		menu.keyDown(Keys.ESCAPE);
		menu.keyUp(Keys.ESCAPE);
		assertFalse(menu.IsExitMenuShowing());
	}
}
