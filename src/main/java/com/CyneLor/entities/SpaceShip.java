/*
 * Builds a space ship actor from a texture atlas: a chassis, two turbine groups with looping fire,
 * a pilot slot and a rotating door, layered as children. The ship owns a TweenManager that act
 * advances, and it runs the landing, door and turbine tweens. Their completion callbacks set the
 * landing and door flags and notify the registered listeners. animateLanding probes the map below
 * for a blocked cell and tweens the ship down to it. On arrival it hides the engine fire and opens
 * the door, while _autoPilot keeps the attached AI action disabled.
 */
package com.CyneLor.entities;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Circ;

import com.CyneLor.helper.ActorAccessor;
import com.CyneLor.helper.AlphaActor;
import com.CyneLor.helper.AnimatedActor;
import com.CyneLor.mapservice.MapService;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.List;

public class SpaceShip extends GameObjectGroup
{
	/**
	 * Registered with Tween in the constructor for GameObjectGroup, so POSITION_XY tweens on the
	 * ship itself go through it.
	 */
	private GameObjectGroupAccessor _gameObjectGroupAccessor = null;
	private ActorAccessor _actorAccessor = null;
	private TweenLandedResponse _tweenLandedResponse = null;
	/**
	 * Private to this ship; tweens started on it only progress while act is called.
	 */
	private TweenManager _tweenManager = null;
	/**
	 * When set, act moves its effect to the ship's position and draw renders it after the
	 * children.
	 */
	private DustParticleEmitter _dustParticleEmitter = null;
	private Actor _chassis = null;
	private Actor _door = null;
	private AnimatedActor _fire_turbine_front = null;
	private AnimatedActor _fire_turbine_back = null;
	private Group _turbine_front_group = null;
	private Group _turbine_back_group = null;
	/**
	 * Door state: at rest exactly one of opened/closed is true; during an animation both are false
	 * and opening or closing is true until the tween callback runs.
	 */
	private boolean _isDoorOpening = false;
	private boolean _isDoorClosing = false;
	private boolean _isDoorOpened = false;
	private boolean _isDoorClosed = true;
	private boolean _isLanded = false;
	/**
	 * While true, act disables _aiAction every frame.
	 */
	public boolean _autoPilot = true;
	/**
	 * Door rotation in degrees when fully open; the door turns about the origin set in initialize.
	 */
	private float _maxDoorAngle = -120f;
	private TweenOpenDoorFinished _tweenOpenDoorFinished = null;
	private TweenCloseDoorFinished _tweenCloseDoorFinished = null;
	public boolean _speeding = false;
	private TextureAtlas _textureAtlas = null;
	public CopyOfShipFollowControllAIAction _aiAction = null;
	private PlayerActor _pilot;
	private Group _pilotGroup = null;
	
	/**
	 * Duration in seconds of the descent tween; the turbine wobble in startLandingTimeline is
	 * delayed by a fixed 1 second, matching this default.
	 */
	private float _landingSpeed = 1.0f;
	private float _openDoorTime = 0.5f;
	private float _openDoorDelay = 0.05F;
	/**
	 * Added to the landing target y, so the ship settles 2 units below the found position.
	 */
	private float _offset_y = -2f;
	
	private List<ISpaceShipListener> _spaceShipListener;
	
	public SpaceShip(TextureAtlas textureAtlas)
	{
		_textureAtlas = textureAtlas;
		// Fixed 142 x 45 bounds, independent of the chassis region size set later as width and
		// height.
		setLocalBounds(new Rectangle(0, 0, 142, 45));
			
		_spaceShipListener = new ArrayList<ISpaceShipListener>();
		_tweenManager = new TweenManager();
		_gameObjectGroupAccessor = new GameObjectGroupAccessor();
		_actorAccessor = new ActorAccessor();
		// Accessor registration is keyed by class and shared by every tween, so each new ship
		// re-registers the same classes.
		Tween.registerAccessor(GameObjectGroup.class, _gameObjectGroupAccessor);
		Tween.registerAccessor(Actor.class, _actorAccessor);
		_tweenLandedResponse = new TweenLandedResponse();
		_tweenOpenDoorFinished = new TweenOpenDoorFinished();
		_tweenCloseDoorFinished = new TweenCloseDoorFinished();
		
		setOrigin(50, 20);
		
		// Needs _textureAtlas assigned first, since every region is looked up from it.
		initialize();
		
		_aiAction = new CopyOfShipFollowControllAIAction();
		addAction(_aiAction);
	}
	
	/**
	 * Children are added in draw order, so the door is drawn over the pilot and the turbines over
	 * the chassis.
	 */
	private void initialize()
	{
		TextureRegion _main_left_tr = _textureAtlas.findRegion("main_left");
		TextureRegion _door_left_tr = _textureAtlas.findRegion("door_left");
			
		// create fire animation
		Array<TextureAtlas.AtlasRegion> _fire_footage = new Array<TextureAtlas.AtlasRegion>();
		_fire_footage.add(_textureAtlas.findRegion("fire1"));
		_fire_footage.add(_textureAtlas.findRegion("fire2"));
		_fire_footage.add(_textureAtlas.findRegion("fire3"));
		// Three frames at 0.1 s each loop as a 0.3 s cycle; both turbines share this one Animation
		// object.
		Animation<TextureRegion> _fire_animation = new Animation<TextureRegion>(0.1f, _fire_footage);
		_fire_animation.setPlayMode(Animation.PlayMode.LOOP);
		
		_chassis = new AlphaActor(_main_left_tr);
		_chassis.setBounds(0, 0, _main_left_tr.getRegionWidth(), _main_left_tr.getRegionHeight());
		
		_door = new AlphaActor(_door_left_tr);
		_door.setBounds(0, 0, _door_left_tr.getRegionWidth(), _door_left_tr.getRegionHeight());
		_door.setX(-2);
		_door.setY(14);
		// Pivot for the door's rotation tweens.
		_door.setOrigin(66, 22);
		
		_turbine_front_group = new Group();
		_turbine_front_group.setBounds(0, 0, 100, 100);
		// Puts the front turbine 35 units left of the chassis' right edge.
		_turbine_front_group.setX(_chassis.getWidth() - 35);
		_turbine_front_group.setY(0);
		_turbine_front_group.setOrigin(7, 5);

		_fire_turbine_front = new AnimatedActor();
		_fire_turbine_front.setBounds(0, 0, _fire_animation.getKeyFrame(0).getRegionWidth(), _fire_animation.getKeyFrame(0).getRegionHeight());
		_fire_turbine_front.SetAnimation(_fire_animation);
		_fire_turbine_front.setX(_chassis.getWidth() * 0.03f);
		// Offsets are fractions of the chassis size, e.g. a 45-high chassis puts the flame at y =
		// -18, below its turbine group.
		_fire_turbine_front.setY(_chassis.getHeight() * -0.4f);
		_turbine_front_group.addActor(_fire_turbine_front);		

		_turbine_back_group = new Group();
		_turbine_back_group.setBounds(0, 0, 100, 100);
		_turbine_back_group.setX(10);
		_turbine_back_group.setY(0);		
		_turbine_back_group.setOrigin(10, 5);
		
		_fire_turbine_back = new AnimatedActor();
		_fire_turbine_back.setBounds(0, 0, _fire_animation.getKeyFrame(0).getRegionWidth(), _fire_animation.getKeyFrame(0).getRegionHeight());
		_fire_turbine_back.SetAnimation(_fire_animation);
		_fire_turbine_back.setX(_chassis.getWidth() * 0.03f);
		_fire_turbine_back.setY(_chassis.getHeight() * -0.4f);
		_turbine_back_group.addActor(_fire_turbine_back);
		
		_pilotGroup = new Group();
		_pilotGroup.setX(2);
		_pilotGroup.setY(6);
		
		addActor(_chassis);
		addActor(_turbine_front_group);
		addActor(_turbine_back_group);
		addActor(_pilotGroup);
		addActor(_door);	

		// The group's size follows the chassis region, not the local bounds.
		setWidth(_chassis.getWidth());
		setHeight(_chassis.getHeight());
	}
	
	/**
	 * A null pilot is ignored; otherwise the pilot's AI action is linked to this ship and the
	 * pilot is placed at the pilot group's origin.
	 */
	public void SetPilot(PlayerActor pilot)
	{
		if(pilot != null)
		{
			_pilot = pilot;
			pilot._aiAction._vehicle = this;
			pilot._aiAction._isInVehicle = true;
			_pilotGroup.addActor(pilot);
			pilot.setX(0);
			pilot.setY(0);
		}
	}

	/**
	 * Only acts when the door is closed. Animated: wait 0.05 s, snap to 0, then ease to -120 over
	 * 0.5 s; listeners hear of it from the callback. Not animated: rotate at once and notify
	 * synchronously.
	 */
	public void OpenDoor(boolean animated)
	{
		if(_isDoorClosed)
		{
			_isDoorClosed = false;
			
			if(!_isDoorOpening && !_isDoorClosing)
			{
				if(animated)
				{
					_isDoorOpening = true;
					Timeline.createSequence().delay(_openDoorDelay).push(Tween.set(_door, ActorAccessor.ROTATE).target(0)).push(Tween.to(_door, ActorAccessor.ROTATE, _openDoorTime).target(_maxDoorAngle).ease(Circ.OUT)).setCallback(_tweenOpenDoorFinished).start(_tweenManager);	
				}
				else 
				{
					_door.setRotation(_maxDoorAngle);
					_isDoorOpened = true;
					onDoorOpened();
				}
			}
		}
	}
	
	/**
	 * Mirror of OpenDoor with a fixed 0.2 s delay and 2 s tween; only acts when the door is fully
	 * opened.
	 */
	public void CloseDoor(boolean animated)
	{
		if(_isDoorOpened)
		{
			_isDoorOpened = false;
			
			if(!_isDoorClosing && !_isDoorOpening)
			{
				if(animated)
				{
					_isDoorClosing = true;
					Timeline.createSequence().delay(0.2f).push(Tween.set(_door, ActorAccessor.ROTATE).target(_maxDoorAngle)).push(Tween.to(_door, ActorAccessor.ROTATE, 2).target(0).ease(Circ.OUT)).setCallback(_tweenCloseDoorFinished).start(_tweenManager);	
				}
				else 
				{
					_door.setRotation(0);
					_isDoorClosed = true;
					onDoorClosed();
				}
			}
		}
	}
	
	/**
	 * Duplicates are kept and notified once per entry, in insertion order.
	 */
	public void AddSpaceShipListener(ISpaceShipListener listener)
	{
		_spaceShipListener.add(listener);
	}
	
	/**
	 * Removes only the first matching entry.
	 */
	public void RemoveSpaceShipListener(ISpaceShipListener listener)
	{
		_spaceShipListener.remove(listener);
	}
	
	public void StartEngines(boolean animated)
	{
	}
	
	/**
	 * Hides both flames only when animated is true; with false nothing changes.
	 */
	public void TurnOffEngines(boolean animated)
	{
		if(animated)
		{
			_fire_turbine_back.setVisible(false);
			_fire_turbine_front.setVisible(false);
		}
	}
	
	/**
	 * Skipped once landed.
	 */
	private void startLandingTimeline()
	{
		if(!_isLanded)
		{
			Vector2 landingPos = findLandingPosition();
			
			// Moves from the current position to the landing target over _landingSpeed seconds;
			// TweenLandedResponse runs when the sequence completes.
			Timeline.createSequence().push(Tween.set(this, GameObjectGroupAccessor.POSITION_XY).target(getX(), getY())).push(Tween.to(this, GameObjectGroupAccessor.POSITION_XY, _landingSpeed).target(landingPos.x, landingPos.y + _offset_y).ease(Circ.OUT)).setCallback(_tweenLandedResponse).start(_tweenManager);
			
			// Turbine wobble after 1 s: snap to -20, hold 0.2 s, swing to 20, then back to 0, 0.6
			// s in all.
			Timeline.createSequence().delay(1f).push(Tween.set(_turbine_front_group, ActorAccessor.ROTATE).target(-20)).push(Tween.to(_turbine_front_group, ActorAccessor.ROTATE, 0.2f).target(-20).ease(Circ.OUT)).push(Tween.to(_turbine_front_group, ActorAccessor.ROTATE, 0.2f).target(20).ease(Circ.OUT)).push(Tween.to(_turbine_front_group, ActorAccessor.ROTATE, 0.2f).target(0).ease(Circ.OUT)).start(_tweenManager);			
			Timeline.createSequence().delay(1f).push(Tween.set(_turbine_back_group, ActorAccessor.ROTATE).target(-20)).push(Tween.to(_turbine_back_group, ActorAccessor.ROTATE, 0.2f).target(-20).ease(Circ.OUT)).push(Tween.to(_turbine_back_group, ActorAccessor.ROTATE, 0.2f).target(20).ease(Circ.OUT)).push(Tween.to(_turbine_back_group, ActorAccessor.ROTATE, 0.2f).target(0).ease(Circ.OUT)).start(_tweenManager);
		}
	}
	
	private void onDoorOpened()
	{
		// A listener that adds or removes listeners inside its callback makes this for-each throw
		// ConcurrentModificationException.
		for (ISpaceShipListener spaceShipListener : _spaceShipListener) 
		{
			spaceShipListener.OnDoorOpened();
		}
	}
	
	private void onDoorClosed()
	{
		for (ISpaceShipListener spaceShipListener : _spaceShipListener) 
		{
			spaceShipListener.OnDoorClosed();
		}
	}
	
	/**
	 * OpenDoor does nothing here unless the door is currently closed.
	 */
	private void onLanded()
	{
		TurnOffEngines(true);
		OpenDoor(true);
	}
	
	@Override
	public void act(float delta)
	{	
		if(_autoPilot)
		{
			_aiAction._disable = true;
		}
		else
		{
			_aiAction._disable = false;
		}
		
		// Keeps the dust effect at the ship's position.
		if(_dustParticleEmitter != null)
		{
			_dustParticleEmitter._effect.setPosition(getX(), getY());
		}
		
		// Tweens update before super.act, so child actions see this frame's tweened positions and
		// rotations.
		_tweenManager.update(delta);
		super.act(delta);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha)
	{		
		super.draw(batch, parentAlpha);
		
		if(_dustParticleEmitter != null)
		{
			_dustParticleEmitter.draw(batch, parentAlpha);
		}
	}
	
	@Override
	public void drawDebug(ShapeRenderer shapeRenderer, BitmapFont font, SpriteBatch spritebatch)
	{
		_aiAction.drawDebug(shapeRenderer, font, spritebatch);
		
		super.drawDebug(shapeRenderer, font, spritebatch);
	}
	
	/**
	 * Probes downward from the bottom centre of the global bounds. It keeps the current x and
	 * offsets the global bottom by dist.y, e.g. a bottom at 200 with dist.y = -50 gives y 150,
	 * which the tween then lowers to 148.
	 */
	public Vector2 findLandingPosition()
	{
		CellInfo cellInfo = GetCellInfo();		
		Rectangle globalBounds = GetGlobalBounds();
		Vector2 dist = cellInfo.getDistanceToCellBoundsByPosition(new Vector2(globalBounds.x + globalBounds.width/2, globalBounds.y), MapService.DOWN, "blocked", true);
		return new Vector2(getX(), globalBounds.y + dist.y);
	}
	
	public void animateLanding()
	{
		startLandingTimeline();
	}
	
	/**
	 * Runs when the descent timeline completes. It marks the ship landed and starts the arrival
	 * steps.
	 */
	private class TweenLandedResponse implements TweenCallback
	{
		@Override
		public void onEvent(int type, BaseTween<?> source)
		{
			_isLanded = true;
			onLanded();
		}		
	}
	
	private class TweenOpenDoorFinished implements TweenCallback
	{
		@Override
		public void onEvent(int type, BaseTween<?> source)
		{
			_isDoorOpened = true;
			_isDoorOpening = false;
			onDoorOpened();
		}	
	}
	
	private class TweenCloseDoorFinished implements TweenCallback
	{
		@Override
		public void onEvent(int type, BaseTween<?> source)
		{
			_isDoorClosed = true;
			_isDoorClosing = false;
			onDoorClosed();
		}	
	}
	
	/**
	 * Loads the dust effect and keeps only its first emitter, capped at _particleCount particles.
	 */
	public class DustParticleEmitter
	{
		ParticleEffect _effect = null;
		int _emitterIndex = 0;
		Array<ParticleEmitter> _emitters = null;
		
		int _particleCount = 10;
		
		public DustParticleEmitter()
		{
			create();
		}
		
		public void create()
		{
			_effect = new ParticleEffect();
			_effect.load(Gdx.files.internal("particles/dust.p"), Gdx.files.internal("particles"));

			// The emitters are copied before the effect's list is cleared, so the first emitter
			// survives to be re-added.
			_emitters = new Array<ParticleEmitter>(_effect.getEmitters());
			ParticleEmitter emitter = _emitters.get(0);
			emitter.setMaxParticleCount(_particleCount);
			_effect.getEmitters().clear();
			_effect.getEmitters().add(emitter);
		}
		
		public void draw(Batch batch, float parentAlpha)
		{
			// The effect advances during draw by the global frame time, not by the delta passed to
			// act.
			float delta = Gdx.graphics.getDeltaTime();
			
			_effect.draw(batch, delta);
		}
	}

	public boolean HasPilot()
	{
		return _pilot != null;
	}

	public PlayerActor GetPilot()
	{
		return _pilot;
	}
}
