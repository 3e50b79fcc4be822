package com.CyneLor;

import com.CyneLor.assets.Assets;
import com.CyneLor.entities.GameObjectFactory;
import com.CyneLor.entities.PlayerActor;
import com.CyneLor.entities.SpaceShip;
import com.CyneLor.mapservice.MapHistory;
import com.CyneLor.savegame.SaveGame;
import com.CyneLor.screens.GameMenuScreen;
import com.CyneLor.screens.Levels;
import com.CyneLor.screens.LoadingScreen;
import com.CyneLor.screens.Planet;
import com.CyneLor.screens.SplashScreen;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;

/**
 * Runs a libGDX Game that moves from a splash screen to a loading screen, then to the level menu
 * and into Planet levels. The one SaveGame made in create() is shared by every menu and level.
 * Finishing a level successfully reopens the menu at the next level index, while failing or
 * resetting reopens it with -1. Restarting rebuilds the same level with the previous run's ghost.
 * Exiting disposes the shared Assets and then either shows an exit interstitial through the
 * optional ActionResolver or quits directly. Every lifecycle override defers to Game.
 */
public class Dynamine extends Game 
{	
	private PlayerActor _playerActor = null;
	private SpaceShip _spaceShip = null;
	
	private SaveGame _saveGame = null;
	/**
	 * Stays null when the no-argument constructor is used; OnExit checks for null before using it.
	 */
	private ActionResolver _actionResolver = null;
	
	public Dynamine()
	{
	}
	
	public Dynamine(ActionResolver actionResolver)
	{
		_actionResolver = actionResolver;
	}

	@Override
	public void create() 
	{
		_saveGame = new SaveGame("Main");
		
		// Routes the Android back key to the game instead of closing the app.
		Gdx.input.setCatchBackKey(true);
		
		// The float channels come from 0–255 values divided by 255.
		SplashScreen splashScreen = new SplashScreen(new Color(154f/255f, 217f/255f, 228f/255f, 1f));
		splashScreen.SetSplashScreenListener(new SplashScreen.ISplashScreenListener()
		{
			@Override
			public void OnStart() 
			{			
				InitLoadingScreen();
			}
		});
		
		setScreen(splashScreen);
	}
	
	protected void InitLoadingScreen()
	{
		LoadingScreen loadingScreen = new LoadingScreen();
		loadingScreen.SetILoadingListener(new LoadingScreen.ILoadingListener() {
			
			@Override
			public void OnFinished() 
			{
				InitGameMenu(-1);
			}
		});
		
		setScreen(loadingScreen);
	}
	
	protected void InitGameMenu(int levelNr)
	{
		GameMenuScreen gameMenuScreen = new GameMenuScreen(levelNr, _saveGame);
		gameMenuScreen.AddMainMenuListener(new GameMenuScreen.IMainMenuListener() {
			
			@Override
			public void OnStart(int levelNr) 
			{
				InitGame(levelNr, null, null);
			}
			
			@Override
			public void OnHomeLink() 
			{
				// Not used				
			}
			
			@Override
			public void OnExit() 
			{
				// Shared assets are released before quitting, whichever exit path follows.
				Assets.GetInstance().dispose();
				
				if(_actionResolver != null)
				{
					// With exitOnClose true, the resolver is left to end the app after the
					// interstitial closes.
					_actionResolver.showInterstital(0, true);		
				}
				else
				{
					Gdx.app.exit();
				}
			}
			
			@Override
			public void OnReset() 
			{
				InitGameMenu(-1);				
			}
		});
		
		setScreen(gameMenuScreen);
	}
	
	/**
	 * Creates new player and ship actors for each start or restart; ghost data is null on a first
	 * start.
	 */
	protected void InitGame(final int levelNr, PlayerActor ghost, MapHistory ghostHistory)
	{
		PlayerActor playerActor = (PlayerActor)GameObjectFactory.GetActor(GameObjectFactory.ActorType.PLAYER);
		playerActor.SetPushingOnKey(PlayerActor.RUN_KEY);
		
		SpaceShip spaceShip = (SpaceShip)GameObjectFactory.GetActor(GameObjectFactory.ActorType.SPACESHIP_A);
		spaceShip.setScaleX(-1f);
		
		_playerActor = playerActor;
		_spaceShip = spaceShip;
		
		Planet planet = new Planet(_playerActor, _spaceShip, levelNr, _saveGame, ghost, ghostHistory)
		{
			@Override
			public String GetLevelUrl() 
			{
				// Levels is indexed one above levelNr, for example index 2 reads Levels entry 3.
				return Levels.getLevelUrl(levelNr+1);				
			}
			
			@Override
			public int GetLevelStarsByTime(float time)
			{
				return Levels.getLevelStars(levelNr+1, time);				
			}
		};
		planet.AddPlanetListener(new Planet.IPlanetListener() {
			
			@Override
			public void OnBack(boolean success) 
			{	
				// Success advances the menu to levelNr+1; failure reopens it with -1.
				if(success){
					// Next level
					InitGameMenu(levelNr+1);
				}
				else{
					// this level
					InitGameMenu(-1);
				}
			}

			@Override
			public void OnRestart(PlayerActor ghost, MapHistory ghostHistory) 
			{
				InitGame(levelNr, ghost, ghostHistory);				
			}
			
		});
		setScreen(planet);
	}
	
	/**
	 * The lifecycle overrides below add nothing and leave all handling to Game.
	 */
	@Override
	public void dispose() 
	{
		super.dispose();
	}

	@Override
	public void render() 
	{		
		super.render();
	}

	@Override
	public void resize(int width, int height) 
	{
		super.resize(width, height);
	}

	@Override
	public void pause() 
	{
		super.pause();
	}

	@Override
	public void resume() 
	{
		super.resume();
	}
				
}
