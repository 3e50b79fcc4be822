/*
 * Runs one playable level as a libGDX screen and turns the player's death or finish into events
 * for the screen's owner. show builds the HUD, the level, the jetpack and the input chain, and it
 * must run before render, input or any listener callback, since each of those uses the level and
 * HUD. Each frame, render advances a fixed step through act, which updates rewinding, the player,
 * any ghost player and the level, then checks for death or game over. A death with banana energy
 * left offers a rewind, one with none restarts through IPlanetListener.OnRestart, and a finish
 * saves progress and best time before OnBack.
 */
package com.CyneLor.screens;

import com.CyneLor.entities.AnimatedGameObject;
import com.CyneLor.entities.CellInfo;
import com.CyneLor.entities.GameObjectFactory;
import com.CyneLor.entities.IPlayerAIListener;
import com.CyneLor.entities.IPlayerListener;
import com.CyneLor.entities.IPushListener;
import com.CyneLor.entities.ISpaceShipListener;
import com.CyneLor.entities.Item;
import com.CyneLor.entities.Jetpack;
import com.CyneLor.entities.MonsterActor;
import com.CyneLor.entities.PlayerActor;
import com.CyneLor.entities.SpaceShip;
import com.CyneLor.helper.Timer;
import com.CyneLor.mapservice.Level;
import com.CyneLor.mapservice.MapHistory;
import com.CyneLor.mapservice.MapService;
import com.CyneLor.savegame.SaveGame;
import com.CyneLor.ui.Button;
import com.CyneLor.ui.ProgressBar;
import com.CyneLor.ui.StarPanel;
import com.CyneLor.ui.hud.HUD;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

public abstract class Planet implements Screen , InputProcessor, IPlayerListener, IPlayerAIListener, ISpaceShipListener
{		
	/**
	 * Callbacks for the screen's owner: OnBack(true) after a finish, or after a death once the
	 * game is over, and OnBack(false) from the HUD's return action; OnRestart after a death with
	 * no banana energy, with the ghost history saved by the level's physics.
	 */
	public interface IPlanetListener
	{
		void OnBack( boolean success );
		void OnRestart( PlayerActor playerActor, MapHistory history );
	}
	
	private Level _level = null;
	private HUD _hud = null;
	
	/**
	 * Design resolution; show scales the HUD and level by whichever axis of the real window is
	 * larger relative to it.
	 */
	private final float _nativeWidth = 800.0f, _nativeHeight = 480.0f;
	private boolean _autoScale = true;
	private float _scale = 1;
	private BitmapFont _debug_bitmapFont = null;
	private SpriteBatch _debug_spritebatch = null;
	private boolean _disposed = false;
	private ShapeRenderer _debug_shapeRenderer = null;
	private boolean _DEBUG_MODE = true;
			
	private PlayerActor _playerActor = null;
	private SpaceShip _spaceShip = null;
		
	/**
	 * When non-zero, render replaces the frame delta with this fixed step, so capture, rewind and
	 * timers advance the same amount on every frame whatever the frame rate.
	 */
	private float _constantDelta = 0.02f;
	private boolean _stopCapturingOnVehicleEntered = false;
	
	/**
	 * Banana energy drained per second of rewinding; at the fixed 0.02 step each frame drains
	 * 0.002, so a bar value of 0.5 lasts 5 seconds, or 250 frames.
	 */
	private float _rewindConsumeSpeed = 0.1f;
	
	/**
	 * Timers advanced only by act's delta: the end timer delays OnBack after a finish, the repeat
	 * timer delays OnRestart after a death.
	 */
	private Timer _gameEndTimer = new Timer( 1f / 3f );
	private Timer _gameRepeatTimer = new Timer( 0.5f );
	
	private boolean _enableDebugDraw = false;
	
	private List<IPlanetListener> _listeners = new ArrayList<IPlanetListener>();
	
	private SaveGame _saveGame = null;
	/**
	 * Set once on the first frame the player reports game over, so _onGameOver saves results only
	 * once.
	 */
	private boolean _gameOver = false;
	
	private boolean _startTimer = false;
	private float _time = 0;
	
	/**
	 * Recorded run replayed by _ghostPlayer; it is bound to the physics only when the ship door
	 * opens, and only if it is not null.
	 */
	private MapHistory _ghostHistory_load = null;
	
	private PlayerActor _ghostPlayer = null;
	
	private int _levelNr;
	
	private Matrix4 _matrix;
	private boolean _pause;
	
	public Planet( PlayerActor playerActor, SpaceShip spaceShip, int levelNr, SaveGame saveGame, PlayerActor ghostPlayer,MapHistory ghostHistory )
	{		
		_matrix = new Matrix4();
		_pause = false;
		_playerActor = playerActor;
		_spaceShip = spaceShip;
		_levelNr = levelNr;
		_saveGame = saveGame;
		_ghostPlayer = ghostPlayer;
		_ghostHistory_load = ghostHistory;
	}
	
	@Override
	public void render( float delta ) 
	{  		
		// Example: on a 60 fps device delta arrives as about 0.0167 and is replaced by 0.02.
		if ( _constantDelta != 0.0f )
			delta = _constantDelta;
	
		// While paused by the exit menu nothing updates, but the level and HUD still draw. The
		// menu's No button closes it too, so the pause follows whether it is showing.
		_pause = _hud.IsExitMenuShowing();
		if ( !_pause )
		{	
			act( delta );
		}
		// A restart or the way back to the menu in act has hidden and so disposed this screen, whose
		// level and HUD can no longer draw.
		if ( _disposed )
			return;
		
		_level.draw( delta );
		_hud.draw( delta );
			
		if ( _enableDebugDraw )
			drawDebug();
	}
	
	public void act( float delta )
	{	
		// The level time counts only between the door opening and the finish, which is the value
		// _onGameOver compares and saves.
		if ( _startTimer )
			_time += delta;
		
		// Rewinding is updated before the player and level, so a bar that empties this frame ends
		// the rewind before anything moves.
		updateRewinding( delta );
		
		_playerActor.update(delta);
		if ( _ghostPlayer != null )
			_ghostPlayer.update( delta );
		
		_level.update( delta );
		
		// On the death path, _onDead runs on every frame until the player recovers; its result is
		// true only when the banana bar is at 0, and only then does the repeat timer advance
		// toward a restart.
		if ( _playerActor.GetPlayerAIAction()._isDeath )
		{	
			if ( !_gameOver )
			{
				boolean isDead = _onDead();
				if ( isDead )
				if ( _gameRepeatTimer.update( delta ) )
				{	
					_onRestart();
				}
			}
			else
			{
				if ( _gameEndTimer.update( delta ) )
				{
					_onBack( true );
				}
			}				
		}
		else if ( _playerActor._gameOver )
		{
			if ( !_gameOver )
			{
				_gameOver = true;
				_onGameOver();
			}
			if ( _gameEndTimer.update( delta ) )
				_onBack( true );
		}
	}

	/**
	 * Listeners are called in the order they were added.
	 */
	private void _onBack( boolean success )
	{	
		for ( IPlanetListener listener : _listeners )
			listener.OnBack( success );
	}
	
	private void _onRestart()
	{
		for ( IPlanetListener listener : _listeners )
			listener.OnRestart( _playerActor, _level.physic().getGhostHistory_save() );
	}
	
	private void _onGameOver()
	{
		// Progress holds the highest level number unlocked; it only grows. Example: finishing
		// level 3 with saved progress 2 stores 4, while finishing level 1 leaves 4 as it is.
		int progress = _saveGame.GetSavedIntegerValue( "progress" );
		
		int nextLevelNr = _levelNr + 1;
		if ( nextLevelNr > progress )
		{			
			progress = nextLevelNr;
			_saveGame.SaveIntegerValue( "progress" , progress);
		}
		
		// Stops the clock so _time holds the finishing time shown by the star panel.
		_startTimer = false;
		
		float bestTime = _time;
		float oldvalue = 0;
		// The times array is indexed by level number and is saved only if it exists and already
		// has a slot for this level. A slot of 0 counts as unset, so any time replaces it.
		// Example: a stored 12.5 and a run of 10.2 store 10.2; a run of 13.0 keeps 12.5.
		float[] times = _saveGame.GetSavedFloatArrayValue( "times" );
		if ( times != null )
		{
			if ( times.length != 0 )
				if ( _levelNr < times.length )
				{
					oldvalue = times[_levelNr];
					if ( oldvalue == 0 || _time < oldvalue )
					{
						times[_levelNr] = _time;
						_saveGame.SaveFloatArrayValue( "times", times );
					}
					oldvalue = times[_levelNr];
				}
		}
		
		// Writes both the progress and time changes to storage in one flush.
		_saveGame.Flush();
		
		_hud.ShowDeadPanel( false );
		// The star count comes from the subclass rule applied to this run's time.
		int stars = GetLevelStarsByTime( _time );
		StarPanel starPanel = _hud.ShowStarPanel(true );
		starPanel.unlockByLength( stars );
	}
	
	public abstract int GetLevelStarsByTime( float time );
	
	/**
	 * Returns true when the banana bar is empty, meaning no rewind is possible. Otherwise it shows
	 * the dead panel and binds the rewind button: pressing it starts a rewind and releasing it
	 * ends one.
	 */
	private boolean _onDead()
	{			
		boolean isDead = true;
		
		ProgressBar bananaProgressBar = _hud.GetBananaProgressBar().getProgressBar();
		float bananaVal = bananaProgressBar.GetValue();
		
		if ( bananaVal != 0 )
		{	
			// The panel and its button are new only on the first call of a death, so the
			// listener is bound once.
			boolean shown = _hud.ShowDeadPanel( true ) != null;
			
			Button rewindBt = _hud.getRewindBtn();
			if ( shown ) rewindBt.AddButtonListener( new Button.IButtonListener() {

				@Override
				public void OnPressed( Button sender ) 
				{}

				@Override
				public void OnDown( Button sender ) 
				{
					startRewinding();
				}

				@Override
				public void OnUp( Button sender ) 
				{
					endRewinding();
				}

				@Override
				public void OnHold( Button sender , float delta) 
				{}
			});
			isDead = false;
		}
		
		return isDead;
	}
	
	/**
	 * Capturing is switched off first so the rewind does not record the frames it plays back.
	 */
	protected void startRewinding() 
	{
		_level.physic()._enableCapturing = false;
		_level.physic().rewindBegin();
	}
	
	/**
	 * The reverse of startRewinding: rewind stops before capturing resumes. It is also called from
	 * updateRewinding when the bar runs out, so a held button cannot rewind past the energy.
	 */
	protected void endRewinding() 
	{
		_level.physic().rewindEnd();
		_level.physic()._enableCapturing = true;
		
		// Re-enables the physics objects for play and hides the dead panel so the game carries on
		// from the rewound state.
		_level.disablePhysicObjects( false );
		
		_hud.ShowDeadPanel( false );
	}
	
	private void updateRewinding( float delta )
	{
		// Rewinding drains energy only while the rewind timeline plays and the player has not
		// finished; otherwise the bar is hidden while it is empty.
		if ( _level.physic().GetRewindTimeline().isPlaying() && !_playerActor._gameOver )
		{	
			ProgressBar bananaProgressBar = _hud.GetBananaProgressBar().getProgressBar();
			
			float bananaVal = bananaProgressBar.GetValue();
			bananaProgressBar.SetValue( bananaVal - ( _rewindConsumeSpeed * delta ) );
			if ( bananaProgressBar.GetValue() <= 0 )
			{
				endRewinding();
			}
		}
		else
		{
			ProgressBar bananaProgressBar = _hud.GetBananaProgressBar().getProgressBar();
			_hud.GetBananaProgressBar().setVisible( bananaProgressBar.GetValue() > 0 );
		}
	}
	
	
	private void drawDebug()
	{
		// Copies the camera projection and applies the screen scale on x and y, so debug shapes
		// line up with the scaled level.
		_matrix.set( _level._camera.combined );
		_matrix.scale( _scale, _scale, 1 );
		_debug_shapeRenderer.setProjectionMatrix( _matrix );
	
		_level.drawDebug( _debug_shapeRenderer, _debug_bitmapFont, _debug_spritebatch );		
	}

	@Override
	public void resize(int width, int height) 
	{
		_level.resize( width, height );
	}

	/**
	 * The level takes the HUD, so the HUD must exist first; the player and ship are set before
	 * initialize.
	 */
	public Level getLevel( final String levelId )
	{
		Level level =  new Level( levelId, _scale, _hud);
		level._reenableRewind = false;
		
		level.SetPlayerActor( _playerActor );
		level.SetSpaceShipActor( _spaceShip );
		
		level.initialize();
		
		return level;
	}
	
	@Override
	public void show() 
	{	
		float viewportWidth = Gdx.graphics.getWidth();
		float viewportHeight = Gdx.graphics.getHeight();
		
		if ( _autoScale )
		{	
			float scaleX = viewportWidth / _nativeWidth;   // calculate horizontal scale
		    float scaleY = viewportHeight / _nativeHeight;   // calculate vertical scale
		    // Example: a 1280x720 window gives 1.6 and 1.5, so the scale is 1.6 and the shorter
		    // side overflows instead of leaving borders.
		    _scale = Math.max( scaleX, scaleY );
	  
		}
		
		_debug_bitmapFont = new BitmapFont();
		_debug_spritebatch = new SpriteBatch();
		
		_spaceShip.AddSpaceShipListener( this );
		
		// The HUD's touch begin and end act as holding and releasing the space key for the player,
		// and its return action leaves the level without success.
		_hud = new HUD( _scale );
		_hud.AddHudListener( new HUD.IHudListener() {
			
			@Override
			public void OnTouchBegin()
			{
				_playerActor._keyDowns.add( Keys.SPACE );
			}
			
			@Override
			public void OnTouchEnd()
			{
				_playerActor._keyDowns.remove( Keys.SPACE );
			}

			@Override
			public void OnReturn() 
			{
				_onBack( false );
			}

		});
		
		_level = getLevel( GetLevelUrl() );
		
		_playerActor.AddPlayerListener( this );
		_playerActor.GetPlayerAIAction().AddPlayerAIListener( this );
		// Only the start of a push moves a boulder; the per-frame and end events do nothing.
		_playerActor.GetPlayerAIAction().AddPushingListener( new IPushListener() {
			
			@Override
			public void OnPushingBegin( Vector2 dir) 
			{
				PushBoulder( dir );
			}
			
			@Override
			public void OnPushingFrame(Vector2 dir, float time) {
			}
			
			@Override
			public void OnPushingEnd(Vector2 dir) {
			}
		});
		
		// Every level starts with a jetpack bound to the player, added to the inventory and placed
		// in the left hand.
		Jetpack jetPack = (Jetpack) GameObjectFactory.GetActor( GameObjectFactory.ActorType.JETPACK );
		jetPack.SetPlayerActor( _playerActor );
		_playerActor.GetInventory().AddItem( jetPack );
		
		_debug_shapeRenderer = new ShapeRenderer();
		_debug_shapeRenderer.setColor(Color.CYAN);
	    Gdx.gl.glLineWidth( 3 );
	    
		// This screen comes before the HUD stage; since every handler here returns false, each
		// event also reaches the HUD stage.
		InputMultiplexer inputMultiplexer = new InputMultiplexer();
		Gdx.input.setInputProcessor(inputMultiplexer);
		inputMultiplexer.addProcessor(this);
		inputMultiplexer.addProcessor( _hud.getStage() );
		
		int maxLifeVal = 0;
		
		// maxLifeVal is 0, so max(1, 0) gives the player a maximum life of 1, then life is filled
		// to it.
		_level._playerActor._aiAction.setMaxLife( Math.max( 1, maxLifeVal) );
		_level._playerActor._aiAction.setLifeAll();
		
		_level._playerActor.SetLeftHandItem( jetPack );
		
		// The flag defaults to false, so capture starts as soon as the level is shown.
		if ( !_stopCapturingOnVehicleEntered )
			_level.GetPhysic().GetCaptureTimeline().play();
	}	
	
	/**
	 * Only horizontal pushes matter: any direction that is not exactly MapService.RIGHT or LEFT
	 * returns at once.
	 */
	public void PushBoulder( Vector2 dir )
	{
		if ( dir.x != MapService.RIGHT.x || dir.y != MapService.RIGHT.y )
			if ( dir.x != MapService.LEFT.x || dir.y != MapService.LEFT.y )
				return;
		
		CellInfo cellInfo_player = _playerActor.GetCellInfo();
		if ( cellInfo_player.IsCellBoulder( dir ) )
		{		
			// cellInfo_dir is the boulder's cell; the check below looks one more step in the same
			// direction, where the boulder would land.
			CellInfo cellInfo_dir = _playerActor.GetCellInfo().CreateCellInfo(dir);
					
			boolean value = true;
			
			// the boulder may only move if no monster stands on the cell behind it
			for ( MonsterActor monster : _level._monsters )
			{
				CellInfo cellInfo_monster = monster.GetCellInfo();
				
				if ( cellInfo_monster.same( cellInfo_dir.CreateCellInfo(dir) ) )
					value = false;
				else
					value = true;
				
				if ( !value )
					break;
			}
				
				// With no monsters in the level, value stays true and the boulder moves.
				if ( value )
					cellInfo_dir.Move( dir );
		}
	}
	
	@Override
	public void hide() 
	{ 
		// The level is released here, since dispose only frees the debug tools and HUD; dispose
		// also sets the flag that stops render from drawing.
		_level.dispose();
		dispose();
	}

	@Override
	public void pause() 
	{}

	@Override
	public void resume()
	{}

	@Override
	public void dispose() 
	{	
		_debug_bitmapFont.dispose();
		_debug_spritebatch.dispose();
		_debug_shapeRenderer.dispose();
		_hud.dispose();
		_disposed = true;
	}

	@Override
	public boolean keyDown(int keycode) 
	{
		if ( this._DEBUG_MODE)
		{
			// In debug mode F2 or E restarts capture by hand.
			if ( keycode == Keys.F2 || keycode == Keys.E )
				_level.physic().GetCaptureTimeline().play();
		}
		
		_level._playerActor.keyDown( keycode );
		
		return false;
	}
	
	@Override
	public boolean keyUp(int keycode) 
	{
		// Back or Escape toggles the exit menu, and the pause follows whether the menu is showing
		// after the toggle.
		if ( keycode == Keys.BACK || keycode == Keys.ESCAPE )
		{
			_hud.showExitMenu( !_hud.IsExitMenuShowing() );
			_pause = _hud.IsExitMenuShowing();
		}
		
		_level._playerActor.keyUp( keycode );
		return false;
	}

	@Override
	public boolean keyTyped(char character) 
	{
		_playerActor.keyTyped( character );
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) 
	{
		_playerActor.touchDown( screenX, screenY, pointer, button );
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) 
	{	
		_playerActor.touchUp(screenX, screenY, pointer, button);
		
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) 
	{
		_playerActor.touchDragged( screenX, screenY, pointer );
	
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) 
	{
		_playerActor.mouseMoved(screenX, screenY);
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) 
	{
		_playerActor.scrolled(amountX, amountY);
		return false;
	}

	@Override
	public void OnDeath() 
	{
		// Stops recording at death, so the capture ends at the moment of death.
		_level.GetPhysic().GetCaptureTimeline().stop();
	}

	private void moveToLastLevelGate()
	{
		System.out.println( "MOVE_TO_LAST_GATE");
	}
	
	@Override
	public void OnFallDeath() 
	{
		
		this.moveToLastLevelGate();
	}

	@Override
	public void OnLifeChanged(float energybarValue) 
	{}

	@Override
	public void OnMaxLifeChanged(int value) 
	{}

	@Override
	public void OnFocusTargetBegin( AnimatedGameObject target) 
	{	
	}

	@Override
	public void OnFocusTargetFrame( AnimatedGameObject target) 
	{	
		if ( target != null )
		{	
			Vector2 v = new Vector2();
			target.GetGlobalBounds().getCenter( v );
		}
	}

	public void AddPlanetListener( IPlanetListener listener )
	{
		_listeners.add( listener );
	}
	
	public void RemovePlanetListener( IPlanetListener listener )
	{
		_listeners.remove( listener );
	}
	
	public abstract String GetLevelUrl();

	@Override
	public void OnFocusTargetEnd(AnimatedGameObject target) 
	{	
	}

	@Override
	public void OnLeftHandItemChanged( Item item )
	{
		_level._stage.addActor( item );		
	}

	@Override
	public void OnRightHandItemChanged(Item item)
	{	
	}

	@Override
	public void OnArmedLeftHandItem(Item item) 
	{
		_level._stage.addActor( item );
	}

	@Override
	public void OnDisarmedLeftHandItem(Item item) 
	{
		item.remove();
	}

	@Override
	public void OnArmedRightHandItem(Item item) 
	{
		_level._stage.addActor( item );
	}

	@Override
	public void OnDisarmedRightHandItem(Item item) 
	{
		item.remove();
		
		System.out.println( "RIGHT DISARMED " + item );
	}

	@Override
	public void OnVehicleLeft( SpaceShip vehicle ) 
	{	
		// Brings the player back under the level: a point half the player's width across and 1
		// unit up, in the player's own coordinates, is converted into the player group's space and
		// used as the new position before the player is re-added there.
		_playerActor._noUpdating = false;
		
		Vector2 v = _playerActor.localToAscendantCoordinates( 
						_level._playerGroup, 
							new Vector2( _playerActor.getWidth() / 2.0f, 1 ) );
		_playerActor.setX( v.x );
		_playerActor.setY( v.y );
		_level._playerGroup.addActor( _playerActor );
		
		vehicle.CloseDoor( true );
		
		// Recording resumes once the player is back on foot.
		_level.GetPhysic().GetCaptureTimeline().play();
	}

	@Override
	public void OnVehicleEntered( SpaceShip vehicle ) 
	{	
		if ( this._stopCapturingOnVehicleEntered  ) 
			_level.GetPhysic().GetCaptureTimeline().stop();
	}

	@Override
	public void OnDoorOpened() 
	{	
		// The door opening lets a seated pilot out and starts the run.
		if ( _spaceShip.HasPilot() )
			_spaceShip.GetPilot().LeaveVehicle();
		
		this._onGameBegin();
	}

	private void _onGameBegin()
	{
		// From this point the level time counts and physics capture records.
		_startTimer = true;
		
		_level.physic()._enableCapturing = true;
		
		// A ghost replays only when a recorded history was passed to the constructor.
		if ( _ghostHistory_load != null )
		{
			_level.physic().setGhost( _ghostPlayer, _ghostHistory_load );
			_level.setGhostPlayerActor( _ghostPlayer );
		}
	}
	
	@Override
	public void OnDoorClosed() 
	{}

	@Override
	public void OnDoorMoving(int direction) 
	{
		
	}
}
