/*
 * Plays the shipped levels headlessly and checks game behaviour frame by frame: landing, running,
 * turning, jumping, climbing, boulders, keys, monsters, traps, water and lifts, sounds, death,
 * rewind, and the finish with its saved progress and stars. Play starts a level by its menu-entry
 * index, steps frames, and with until waits for a condition within a budget of frames. Private
 * state is read with Headless.field, and sounds are swapped through reflection. Assets are
 * disposed after every test so the next level loads them again.
 */
package com.CyneLor.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.CyneLor.Headless;
import com.CyneLor.Play;
import com.CyneLor.assets.Assets;
import com.CyneLor.entities.PlayerAIAction.DEATH_TYPE;
import com.CyneLor.entities.PlayerActor;
import com.CyneLor.entities.PlayerAnimation;
import com.CyneLor.entities.SpaceShip;
import com.CyneLor.mapservice.MapHistory;
import com.CyneLor.mapservice.MapService;
import com.CyneLor.ui.INoListener;
import com.CyneLor.ui.LevelEntry;
import com.CyneLor.ui.Star;
import com.CyneLor.ui.StarPanel;
import com.CyneLor.ui.IYesListener;
import com.CyneLor.ui.YesNoDialog;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Rectangle;

import java.lang.reflect.Proxy;
import java.util.List;

import soundsystem.SoundObject;

import org.junit.After;
import org.junit.Test;

/**
 * Each job of a level, played from the menu entries of the shipped levels: 0 run, 1 jump,
 * 2 climb, 3 boulder, 4 keys, 5 monster, 6 traps, 7 water, 9 lightning, 10 fall.
 */
public class PlanetTest
{
	/**
	 * Menu-entry indices of the levels the tests play; no test uses entry 8.
	 */
	private static final int RUN = 0, JUMP = 1, CLIMB = 2, BOULDER = 3, KEYS = 4, MONSTER = 5, TRAPS = 6, WATER = 7,
			LIGHTNING = 9, FALL = 10;

	@After
	public void tearDown()
	{
		Assets.GetInstance().dispose();
	}

	/**
	 * Cells are addressed by column and by row counted from the map's bottom, as
	 * TiledMapTileLayer.getCell takes them; an empty cell reads as null.
	 */
	private static TiledMapTileLayer.Cell cell(Play play, int column, int rowFromBottom)
	{
		return play.level.GetGroundLayer().getCell(column, rowFromBottom);
	}

	@Test
	public void theShipLandsAndThePlayerStepsOutAndRuns()
	{
		Play play = new Play().start(RUN);
		// Until the ship lands, the player's parent is something other than the level's player
		// group.
		assertNotSame(play.level._playerGroup, play.player().getParent());
		SpaceShip ship = Headless.field(play.level, "_spaceShip");
		float shipX = ship.getX();
		play.landed();
		// The ship comes straight down.
		assertEquals(shipX, ship.getX(), 0f);
		float x = play.player().getX();
		// With no input at all, 20 frames carry the player more than 40 units to the right, so he
		// runs by himself.
		play.frames(20);
		assertTrue(play.player().getX() > x + 40);
	}

	@Test
	public void thePlayerTurnsAtAWall()
	{
		Play play = new Play().start(JUMP).landed();
		// In the jump level he turns by himself: within 300 frames LEFT_KEY joins his held keys,
		// and the next 30 frames take him more than 40 units left.
		assertTrue(play.until(() -> play.player()._keyDowns.contains(PlayerActor.LEFT_KEY), 300));
		float x = play.player().getX();
		play.frames(30);
		assertTrue(play.player().getX() < x - 40);
	}

	@Test
	public void spaceOrATouchOnTheHudJumps()
	{
		Play play = new Play().start(RUN).landed();
		float y = play.player().getY();
		// Space held for ten frames lifts him more than 40 units.
		play.hold(Keys.SPACE, 10);
		assertTrue(play.player().getY() > y + 40);
		// Facing right, the jump turns into the right-hand roll.
		assertTrue(play.until(() -> play.ai()._isJumpRolling, 20));
		play.frames(1);
		PlayerAnimation animations = Headless.field(play.player(), "_playerAnimation");
		assertSame(animations.GetJumpRollRight(), Headless.field(play.player(), "_animation"));

		// He lands and stands for 40 more frames, so the touch jump starts from the ground.
		play.until(() -> play.ai().IsCollisionBottom(), 100);
		play.frames(40);
		y = play.player().getY();
		// A touch that begins and ends on the HUD ten frames apart jumps just as Space does.
		play.hud._onTouchBegin();
		play.frames(10);
		play.hud._onTouchEnd();
		assertTrue(play.player().getY() > y + 40);
	}

	@Test
	public void jumpingIntoAHighWallJumpsOffIt()
	{
		Play play = new Play().start(JUMP).landed();
		// Back to the left wall after turning at the block, then a jump held into it.
		play.until(() -> play.player()._keyDowns.contains(PlayerActor.LEFT_KEY) && play.player().getX() < 130, 400);
		// Space is held while he runs left; once a left collision is reported, 8 more frames raise
		// him more than 15 units, and RIGHT_KEY shows he now runs away from the wall.
		play.planet.keyDown(Keys.SPACE);
		assertTrue(play.until(() -> play.ai().IsCollisionLeft(), 40));
		float y = play.player().getY();
		play.frames(8);
		play.planet.keyUp(Keys.SPACE);
		assertTrue(play.player().getY() > y + 15);
		assertTrue(play.player()._keyDowns.contains(PlayerActor.RIGHT_KEY));
	}

	@Test
	public void thePlayerHangsOnALedgeAndClimbsOntoIt()
	{
		Play play = new Play().start(CLIMB).landed();
		// Past x 650, holding Space makes him catch the ledge within 40 frames, and he stays
		// hanging for 40 frames after it is released.
		play.until(() -> play.player().getX() > 650, 300);
		play.planet.keyDown(Keys.SPACE);
		assertTrue(play.until(() -> play.ai()._isHanging, 40));
		play.planet.keyUp(Keys.SPACE);
		play.frames(40);
		assertTrue(play.ai()._isHanging);
		// Space again starts the climb, which ends within 60 frames. At x 768 or beyond, twelve
		// 64-unit tiles in, he stands past the wall's edge.
		play.planet.keyDown(Keys.SPACE);
		assertTrue(play.until(() -> play.ai()._isClimbing, 10));
		assertTrue(play.until(() -> !play.ai()._isClimbing, 60));
		play.planet.keyUp(Keys.SPACE);
		// On top of the two-high wall, whose top is at 3 * 64 above the map's bottom.
		assertEquals(192f, play.player().getY(), 1f);
		assertTrue(play.player().getX() >= 768);
	}

	@Test
	public void aPushedBoulderMovesAndFallsIntoTheHole()
	{
		Play play = new Play().start(BOULDER);
		// Boulders are map cells, not actors, so a move shows up as one cell emptying and another
		// filling: here cell (8, 2) empties and the hole at (9, 1) takes a BOULDER.
		assertNotNull(cell(play, 8, 2));
		assertNull(cell(play, 9, 1));
		play.landed();
		assertTrue(play.until(() -> cell(play, 8, 2) == null, 300));
		assertTrue(play.until(() -> cell(play, 9, 1) != null, 100));
		assertEquals("BOULDER", MapService.GetType(cell(play, 9, 1)));
	}

	@Test
	public void stackedBouldersFallAndTheTopOneRollsOffToTheFreeSide()
	{
		Play play = new Play().start(BOULDER);
		assertEquals("BOULDER", MapService.GetType(cell(play, 25, 5)));
		assertEquals("BOULDER", MapService.GetType(cell(play, 25, 4)));
		// Only frames are stepped here, with no landing and no input, and 150 frames are enough
		// for the lower boulder to drop from row 4 to row 2 with row 3 left empty.
		play.frames(150);
		assertNull(cell(play, 25, 5));
		assertNull(cell(play, 25, 3));
		assertEquals("BOULDER", MapService.GetType(cell(play, 25, 2)));
		// Left is free down to the floor, so the top boulder rolls there rather than right.
		assertEquals("BOULDER", MapService.GetType(cell(play, 24, 2)));
		assertNull(cell(play, 26, 2));
	}

	@Test
	public void bananasFillTheBarAndTheBigBananaFinishesTheLevel()
	{
		Play play = new Play().start(RUN);
		// Running untouched, the player collects every banana within 400 frames, and the bar then
		// reads 0.15.
		assertTrue(play.until(() -> play.level._coins.isEmpty(), 400));
		assertEquals(0.15f, play.hud.GetBananaProgressBar().getProgressBar().GetValue(), 0.001f);

		assertTrue(play.until(() -> play.player()._gameOver, 200));
		StarPanel shown = Headless.field(play.hud, "_gameOverPanel");
		// renderUntil keeps rendering the game for up to 10 s until a GameMenuScreen is on screen,
		// then returns it.
		GameMenuScreen menu = Headless.renderUntil(play.game, GameMenuScreen.class, 10f);
		assertNotNull(menu);
		// The finish saves progress 1 and a positive time for the first level. The stars that time
		// earns under Levels.getLevelStars must match both the game-over panel and the menu entry.
		assertEquals(1, play.save.GetSavedIntegerValue("progress"));
		float[] times = play.save.GetSavedFloatArrayValue("times");
		assertTrue(times[0] > 0);
		int stars = Levels.getLevelStars(1, times[0]);
		assertTrue(stars > 0);
		assertEquals(stars, unlockedStars(shown));
		// The menu shows the next entry unlocked and the same stars for the finished one.
		LevelEntry[] entries = Headless.field(menu, "_levelEntries");
		assertTrue(entries[1].isUnlocked());
		assertFalse(entries[2].isUnlocked());
		assertEquals(stars, unlockedStars(Headless.field(entries[0], "_starPanel")));
	}

	/**
	 * Counts the stars in a panel's _stars array that report themselves unlocked;
	 * GameMenuScreenTest uses it too.
	 */
	static int unlockedStars(StarPanel panel)
	{
		int count = 0;
		for (Star star : Headless.<Star[]>field(panel, "_stars"))
			count += star.isUnlocked() ? 1 : 0;
		return count;
	}

	@Test
	public void jumpsBananasAndTheFinishPlayTheirSounds()
	{
		Play play = new Play().start(RUN);
		// The counting sounds go in before landing, so the single jump, all three bananas and the
		// one finish sound are each counted.
		int[] jump = countPlays(play, "_jump_soundObject"), banana = countPlays(play, "_collectBanana_soundObject"),
				finish = countPlays(play, "_gameOver_soundObject");
		play.landed();
		play.hold(Keys.SPACE, 5);
		assertEquals(1, jump[0]);
		assertTrue(play.until(() -> play.player()._gameOver, 500));
		assertEquals(3, banana[0]);
		assertEquals(1, finish[0]);
	}

	/** Puts a sound that counts its plays in place of one of the level's sounds. */
	private static int[] countPlays(Play play, String soundField)
	{
		// A one-element array gives the proxy's lambda a counter it can raise and the caller can
		// read, since captured locals must be effectively final.
		int[] plays = new int[1];
		Sound sound = (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] { Sound.class },
				(proxy, method, args) -> {
					if (method.getName().equals("play"))
						plays[0]++;
					// Methods such as play return a primitive long, so the proxy hands back 0L for
					// those; a null return for a primitive type would throw a
					// NullPointerException.
					return method.getReturnType() == long.class ? 0L : null;
				});
		try
		{
			// getDeclaredField looks only at the level's own runtime class, not its superclasses,
			// so the named sound field must be declared there.
			java.lang.reflect.Field field = play.level.getClass().getDeclaredField(soundField);
			field.setAccessible(true);
			field.set(play.level, new SoundObject(sound));
		}
		catch (ReflectiveOperationException e)
		{
			// A missing or inaccessible field fails the test at once as an IllegalStateException.
			throw new IllegalStateException(e);
		}
		return plays;
	}

	@Test
	public void keysOpenTheLocksOfTheirColour()
	{
		Play play = new Play().start(KEYS);
		// The LOCK cells at columns 13 and 23 of row 1 vanish once the player holds the red key,
		// and he then goes on to the finish.
		assertEquals("LOCK", MapService.GetType(cell(play, 13, 1)));
		assertTrue(play.until(() -> play.player().HasKey(com.CyneLor.entities.Key.Type.RED), 300));
		assertTrue(play.until(() -> cell(play, 13, 1) == null, 300));
		assertTrue(play.until(() -> cell(play, 23, 1) == null, 300));
		assertTrue(play.until(() -> play.player()._gameOver, 200));
	}

	@Test
	public void aHeartRaisesTheLifeAndMonstersKill()
	{
		Play play = new Play().start(MONSTER);
		// Max life starts at 1, a heart picked up on the way raises it to 2, and a monster still
		// kills him within 400 frames.
		assertEquals(1, play.ai().GetMaxLife());
		assertTrue(play.until(() -> play.ai().GetMaxLife() == 2, 300));
		assertTrue(play.until(() -> play.ai()._isDeath, 400));
		assertEquals(DEATH_TYPE.DEATH_BY_MONSTER, play.ai()._deathType);
	}

	@Test
	public void aFallFromHighKillsAndStopsTheCapture()
	{
		Play play = new Play().start(FALL);
		assertTrue(play.until(() -> play.ai()._isDeath, 400));
		// A deadly fall leaves no life at all and stops the capture timeline, so nothing more is
		// recorded once he is dead.
		assertEquals(DEATH_TYPE.FALL_TO_DEATH, play.ai()._deathType);
		assertEquals(0f, play.ai().GetLife(), 0f);
		assertFalse(play.level.GetPhysic().GetCaptureTimeline().isPlaying());
	}

	@Test
	public void spikesKillAndWithNoBananasTheLevelRestartsWithTheLastRunAsGhost()
	{
		Play play = new Play().start(TRAPS);
		assertTrue(play.until(() -> play.ai()._isDeath, 400));
		assertEquals(DEATH_TYPE.DEATH_BY_STICKS, play.ai()._deathType);
		PlayerActor firstRun = play.player();
		Planet first = play.planet;
		// With no bananas collected, 300 frames after the spike death the game is on a new screen
		// rather than the first Planet.
		play.frames(300);
		assertNotSame(first, play.game.getScreen());
		play.attach().landed();
		// The first run's PlayerActor is kept as the ghost in the level's ghost group, and its x
		// changing over 150 frames shows it replays the run beside the new player.
		assertSame(firstRun, Headless.field(play.planet, "_ghostPlayer"));
		assertNotSame(firstRun, play.player());
		assertSame(play.level._ghostGroup, firstRun.getParent());
		float x = firstRun.getX();
		play.frames(150);
		assertTrue(firstRun.getX() != x);
	}

	@Test
	public void aCellThatGoesOnTouchIsRemovedWhenThePlayerRunsIntoIt()
	{
		Play play = new Play().start(TRAPS).landed();
		// The cell at (23, 1) carries the destroyOnTouch key; jumping into it past x 540 removes
		// it, and he survives.
		assertTrue(MapService.isCellByKey(cell(play, 23, 1), "destroyOnTouch"));
		play.until(() -> play.player().getX() > 540, 200);
		play.hold(Keys.SPACE, 10);
		assertTrue(play.until(() -> cell(play, 23, 1) == null, 300));
		assertFalse(play.ai()._isDeath);
	}

	@Test
	public void aPlayerResetAfterTheFinishRunsAndClimbsByItselfAgain()
	{
		PlayerActor player = new Play().start(RUN).landed().player();
		player.gameOver();
		// gameOver drops RUN_KEY, and reset puts back both RUN_KEY and UP_KEY, so a reset player
		// runs and climbs with no input.
		assertFalse(player._keyDowns.contains(PlayerActor.RUN_KEY));
		player.reset();
		assertTrue(player._keyDowns.contains(PlayerActor.RUN_KEY));
		assertTrue(player._keyDowns.contains(PlayerActor.UP_KEY));
	}

	@Test
	public void afterADeathWithBananasLeftTheRewindUndoesTheRunWhileTheBarDrains()
	{
		Play play = new Play().start(FALL);
		assertTrue(play.until(() -> play.ai()._isDeath, 400));
		float bar = play.hud.GetBananaProgressBar().getProgressBar().GetValue();
		// Unlike the trap level, this death leaves bananas on the bar. A rewind button is offered,
		// and 20 frames later the same Planet is still on screen.
		assertTrue(bar > 0);
		assertNotNull(play.hud.getRewindBtn());
		play.frames(20);
		assertSame(play.planet, play.game.getScreen());
		// The dead panel's rewind button is bound once, however long the death lasts.
		assertEquals(1, Headless.<List<?>>field(play.hud.getRewindBtn(), "_buttonListeners").size());

		MapHistory history = Headless.field(play.level.GetPhysic(), "_worldHistory_save");
		// Time position of the newest recorded frame before rewinding; each rewind step lowers it
		// by about one.
		int last = history.GetLastHistoryEntry().GetTimePos();
		play.planet.startRewinding();
		play.frames(30);
		// Each step of the rewind timeline undoes one recorded frame, give or take its start.
		int steps = play.level.GetPhysic().GetRewindTimeline().getCurrentFrame();
		assertEquals(last - steps, history.GetLastHistoryEntry().GetTimePos(), 2);
		// Rewinding drains the bar, lifts the player back above y 100 and clears his death.
		assertTrue(play.hud.GetBananaProgressBar().getProgressBar().GetValue() < bar);
		assertTrue(play.player().getY() > 100);
		assertFalse(play.ai()._isDeath);
		// Held on until the bar is empty: the rewind ends by itself.
		assertTrue(play.until(() -> !play.level.GetPhysic().GetRewindTimeline().isPlaying(), 2000));
		assertEquals(0f, play.hud.GetBananaProgressBar().getProgressBar().GetValue(), 0f);
	}

	@Test
	public void escapeOpensTheExitDialogNoPlaysOnAndYesGoesBackToTheMenu()
	{
		Play play = new Play().start(RUN).landed();
		// Releasing Escape opens the HUD's exit dialog and pauses play: 20 frames leave his x
		// unchanged.
		play.planet.keyUp(Keys.ESCAPE);
		assertTrue(play.hud.IsExitMenuShowing());
		float x = play.player().getX();
		play.frames(20);
		assertEquals(x, play.player().getX(), 0f);

		YesNoDialog dialog = Headless.field(play.hud, "_exitDialog");
		// Calling the no listeners closes the dialog, and play resumes with another 20 frames
		// carrying him more than 40 units.
		for (INoListener listener : Headless.<List<INoListener>>field(dialog, "_noListeners"))
			listener.action();
		assertFalse(play.hud.IsExitMenuShowing());
		play.frames(20);
		assertTrue(play.player().getX() > x + 40);

		play.planet.keyUp(Keys.ESCAPE);
		dialog = Headless.field(play.hud, "_exitDialog");
		// The yes listeners return to the menu without saving any progress, which stays at 0.
		for (IYesListener listener : Headless.<List<IYesListener>>field(dialog, "_yesListeners"))
			listener.action();
		assertTrue(play.game.getScreen() instanceof GameMenuScreen);
		assertEquals(0, play.save.GetSavedIntegerValue("progress"));
	}

	@Test
	public void theJetpackLiftsThePlayerWhileMIsHeld()
	{
		Play play = new Play().start(RUN).landed();
		float y = play.player().getY();
		// ACTION_KEY held for 30 frames sets the jetpack flag and raises him more than 40 units;
		// it is released afterwards.
		play.planet.keyDown(PlayerActor.ACTION_KEY);
		play.frames(30);
		assertTrue(play.ai()._isJetpackFlying);
		assertTrue(play.player().getY() > y + 40);
		play.planet.keyUp(PlayerActor.ACTION_KEY);
	}

	@Test
	public void thePlayerSwimsInWaterAndASideLiftMoves()
	{
		Play play = new Play().start(WATER);
		// The SIDE_LIFT starts at column 14 of row 1. He is swimming within 300 frames, and within
		// 100 frames the lift has left column 14.
		assertEquals("SIDE_LIFT", MapService.GetType(cell(play, 14, 1)));
		assertTrue(play.until(() -> play.ai()._isSwimming, 300));
		assertTrue(play.until(() -> !"SIDE_LIFT".equals(MapService.GetType(cell(play, 14, 1))), 100));
	}

	@Test
	public void aSideLiftCarriesThePlayerStandingOnIt()
	{
		Play play = new Play().start(WATER).landed();
		float largestStep = 0;
		// Set onto the lift right after each of its steps, wherever it is along the pit row,
		// until a step of the lift takes the player along.
		for (int tries = 0; tries < 10 && largestStep < 56; tries++)
		{
			int column = liftColumn(play);
			// Waiting for the lift column to change places the player just after a lift step: x is
			// the column times 64, and y is 128, the top of a row-1 cell.
			play.until(() -> liftColumn(play) != column, 20);
			play.player().setPosition(liftColumn(play) * 64, 128);
			for (int n = 0; n < 6; n++)
			{
				float x = play.player().getX();
				play.frames(1);
				// Over six frames the largest single-frame change in x is kept, whichever way it
				// goes.
				largestStep = Math.max(largestStep, Math.abs(play.player().getX() - x));
			}
		}
		// Walking moves a few units a frame; the lift moves the player a whole tile at once.
		assertEquals(64f, largestStep, 8f);
	}

	@Test
	public void aSideLiftMovingLeftPushesThePlayerInTheGapToBesideIt()
	{
		Play play = new Play().start(WATER).landed();
		// At the gap's far end the lift turns and comes back left, onto the player standing on
		// the gap's floor.
		assertTrue(play.until(() -> liftColumn(play) == 16, 60));
		// Column 15 at y 64 puts him in the gap, where the lift coming back from column 16 has to
		// meet him; he must be pushed more than 20 units left within 20 frames.
		play.player().setPosition(15 * 64, 64);
		assertTrue(play.until(() -> play.player().getX() < 15 * 64 - 20, 20));
		// Beside the cell the lift pushed from: his right edge 1 unit short of that cell's left
		// edge, neither inside the lift nor carried on by it.
		Rectangle bounds = play.player().GetGlobalBounds();
		// For example, pushed from a cell at column 15, whose left edge is 960, his right edge is
		// 959, and 959 % 64 = 63.
		assertEquals(63f, (bounds.x + bounds.width) % 64, 0.5f);
	}

	/**
	 * Scans row 1 from column 14 to 18 for the SIDE_LIFT cell; with no lift found it returns 19.
	 */
	private static int liftColumn(Play play)
	{
		int column = 14;
		while (column < 19 && !"SIDE_LIFT".equals(MapService.GetType(cell(play, column, 1))))
			column++;
		return column;
	}

	@Test
	public void aLightningObjectIsHandedToTheLevel()
	{
		Play play = new Play().start(LIGHTNING);
		List<?> lightnings = Headless.field(play.level, "_lightnings");
		// The lightning level hands exactly one lightning object to the level's _lightnings list.
		assertEquals(1, lightnings.size());
	}
}
