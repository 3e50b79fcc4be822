package com.CyneLor;

import com.CyneLor.entities.PlayerAIAction;
import com.CyneLor.entities.PlayerActor;
import com.CyneLor.mapservice.Level;
import com.CyneLor.savegame.SaveGame;
import com.CyneLor.screens.GameMenuScreen;
import com.CyneLor.screens.Planet;
import com.CyneLor.ui.hud.HUD;

import java.util.function.BooleanSupplier;

/**
 * Starts the real CyneLor on a fresh save, goes through the splash and loading screens and plays
 * a level from the menu as the game does, frame by frame.
 */
public class Play
{
	public final CyneLor game = new CyneLor();
	public final SaveGame save;
	public Planet planet;
	public Level level;
	public HUD hud;

	public Play()
	{
		Headless.start();
		save = new SaveGame("Main");
		save.Clear();
		game.create();
		if (Headless.renderUntil(game, GameMenuScreen.class, 15f) == null)
			throw new IllegalStateException("the menu did not come up");
	}

	/** Shows the level menu anew from what is saved, as after a reset. */
	public GameMenuScreen menu()
	{
		game.InitGameMenu(-1);
		return (GameMenuScreen) game.getScreen();
	}

	/** Starts the menu entry, 0-based, as a click on it does. */
	public Play start(int entry)
	{
		game.InitGame(entry, null, null);
		return attach();
	}

	/** Takes the planet the game shows now, after a start or a restart. */
	public Play attach()
	{
		planet = (Planet) game.getScreen();
		level = Headless.field(planet, "_level");
		hud = Headless.field(planet, "_hud");
		return this;
	}

	public PlayerActor player()
	{
		return level._playerActor;
	}

	public PlayerAIAction ai()
	{
		return level._playerActor.GetPlayerAIAction();
	}

	/** Renders frames while the planet is shown; returns false when it left earlier. */
	public boolean frames(int count)
	{
		for (int n = 0; n < count; n++)
		{
			if (game.getScreen() != planet)
				return false;
			planet.render(Headless.FRAME);
		}
		return true;
	}

	/** Renders until the condition holds, at most the given frames; returns whether it held. */
	public boolean until(BooleanSupplier condition, int maxFrames)
	{
		for (int n = 0; n < maxFrames && game.getScreen() == planet; n++)
		{
			if (condition.getAsBoolean())
				return true;
			planet.render(Headless.FRAME);
		}
		return condition.getAsBoolean();
	}

	/** Holds a key for the given frames, as a user does. */
	public void hold(int key, int frames)
	{
		planet.keyDown(key);
		frames(frames);
		planet.keyUp(key);
	}

	/** Waits until the ship has landed and the player stands on the ground. */
	public Play landed()
	{
		if (!until(() -> player().getParent() == level._playerGroup && ai().IsCollisionBottom(), 300))
			throw new IllegalStateException("the player did not step out of the ship");
		return this;
	}
}
