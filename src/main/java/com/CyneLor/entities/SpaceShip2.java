/*
 * Builds a spaceship actor from texture-atlas regions as a tree of child actors (chassis, colour
 * overlay, cargo, two turbine groups holding flame animations, a pilot slot and a hinged door),
 * and drives its landing and door motion with a private TweenManager ticked from act. Landing
 * chains through tween callbacks: animateLanding starts a 5 second descent whose completion sets
 * _isLanded, hides the flames and opens the door, and the door tween's completion notifies the
 * registered listeners. Four door flags and the landed flag are shared between the public methods
 * and these callbacks. An AI action added in the constructor is switched on or off every frame
 * from _autoPilot.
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

/**
 * Ship actor: children are positioned relative to the chassis size, and all its tweens run on its
 * own manager.
 */
public class SpaceShip2 extends GameObjectGroup
{

	/**
	 * Set by SetPilot; null until then, which HasPilot reports.
	 */
	private PlayerActor _pilot;

	/**
	 * Tween.registerAccessor stores accessors globally, so each new ship re-registers these for
	 * every GameObjectGroup and Actor tween, not just its own.
	 */
	private GameObjectGroupAccessor _gameObjectGroupAccessor = null;
	private ActorAccessor _actorAccessor = null;
	private TweenLandedResponse _tweenLandedResponse = null;
	private TweenLandedResponse _tweenTurbineFrontResponse = null;
	/**
	 * Updated only from act, so no door or landing tween moves unless the ship is on a stage that
	 * calls act.
	 */
	private TweenManager _tweenManager = null;
	/**
	 * Drawn and repositioned only when non-null; both act and draw check for null.
	 */
	private DustParticleEmitter _dustParticleEmitter = null;

	private Actor _chassis = null;
	private Actor _door = null;
	private Actor _turbine_front = null;
	private Actor _turbine_back = null;
	private Actor _cargo_upgradeA = null;
	private AnimatedActor _main_color = null;
	private AnimatedActor _fire_turbine_front = null;
	private AnimatedActor _fire_turbine_back = null;
	private Group _turbine_front_group = null;
	private Group _turbine_back_group = null;

	/**
	 * Door state: opening and closing are true only while a tween runs, and opened and closed mark
	 * the two rest positions.
	 */
	private boolean _isDoorOpening = false;
	private boolean _isDoorClosing = false;
	private boolean _isDoorOpened = false;
	private boolean _isDoorClosed = true;

	private boolean _isLanded = false;

	public boolean _autoPilot = true;
	/**
	 * Door rotation in degrees when fully open; negative turns clockwise in scene2d, so -120
	 * swings the door 120 degrees clockwise about its hinge origin.
	 */
	private float _maxDoorAngle = -120f;
	private TweenOpenDoorFinished _tweenOpenDoorFinished = null;
	private TweenCloseDoorFinished _tweenCloseDoorFinished = null;

	/**
	 * Nothing in this class reads it.
	 */
	public boolean _speeding = false;

	private TextureAtlas _textureAtlas = null;

	public CopyOfShipFollowControllAIAction _aiAction = null;

	/**
	 * Plain list, so the same listener can be added twice and is then notified twice; remove drops
	 * one occurrence.
	 */
	private List<ISpaceShipListener> _spaceShipListener;

	private Group _pilotGroup = null;

	/**
	 * The 142 by 45 local bounds are fixed here, independent of the atlas region sizes used for
	 * width and height in initialize.
	 */
	public SpaceShip2(TextureAtlas textureAtlas)
	{
		_textureAtlas = textureAtlas;

		setLocalBounds(new Rectangle(0, 0, 142, 45));
		_spaceShipListener = new ArrayList<ISpaceShipListener>();

		_tweenManager = new TweenManager();
		_gameObjectGroupAccessor = new GameObjectGroupAccessor();
		_actorAccessor = new ActorAccessor();
		Tween.registerAccessor(GameObjectGroup.class, this._gameObjectGroupAccessor);
		Tween.registerAccessor(Actor.class, this._actorAccessor);

		this._tweenLandedResponse = new TweenLandedResponse();

		this._tweenOpenDoorFinished = new TweenOpenDoorFinished();
		this._tweenCloseDoorFinished = new TweenCloseDoorFinished();

		// Rotation and scale of the whole ship pivot on this point (50, 20).
		this.setOrigin(50, 20);

		// Must run before the AI action is added, since it fills every child field that act, draw
		// and the door methods use.
		initialize();

		this._aiAction = new CopyOfShipFollowControllAIAction();
		this.addAction(_aiAction);

	}

	/**
	 * Builds the child actors; every offset is a fraction of the chassis region size, so the
	 * layout scales with the art. For example, with a 100 by 40 chassis the door sits at (1.5, 14)
	 * and the front turbine group at (30, 4).
	 */
	private void initialize()
	{
		TextureRegion _main_left_tr = _textureAtlas.findRegion("main_left");

		TextureRegion _door_left_tr = _textureAtlas.findRegion("door_left");
		TextureRegion _turbine_front_tr = _textureAtlas.findRegion("turbine_front_upgradeA");
		TextureRegion _turbine_back_tr = _textureAtlas.findRegion("turbine_back_upgradeA");
		TextureRegion _cargo_upgradeA_tr = _textureAtlas.findRegion("cargo_upgradeA");
		Animation<TextureRegion> _main_color_animation;
		Animation<TextureRegion> _fire_animation;
		{
			Array<TextureAtlas.AtlasRegion> _main_color_footage = new Array<TextureAtlas.AtlasRegion>();
			_main_color_footage.add(_textureAtlas.findRegion("main_left_color1"));
			_main_color_footage.add(_textureAtlas.findRegion("main_left_color2"));
			// Two frames at 0.5 s each, looping, gives a 1 second colour cycle.
			_main_color_animation = new Animation<TextureRegion>(0.5f, _main_color_footage);
			_main_color_animation.setPlayMode(Animation.PlayMode.LOOP);
		}

		{
			Array<TextureAtlas.AtlasRegion> _fire_footage = new Array<TextureAtlas.AtlasRegion>();
			_fire_footage.add(_textureAtlas.findRegion("fire1"));
			_fire_footage.add(_textureAtlas.findRegion("fire2"));
			_fire_footage.add(_textureAtlas.findRegion("fire3"));
			// Three flame frames at 0.1 s each loop every 0.3 s; both turbines share this one
			// Animation object.
			_fire_animation = new Animation<TextureRegion>(0.1f, _fire_footage);
			_fire_animation.setPlayMode(Animation.PlayMode.LOOP);
		}

		_chassis = new AlphaActor(_main_left_tr);
		_chassis.setBounds(0, 0, _main_left_tr.getRegionWidth(), _main_left_tr.getRegionHeight());

		_door = new AlphaActor(_door_left_tr);
		_door.setBounds(0, 0, _door_left_tr.getRegionWidth(), _door_left_tr.getRegionHeight());

		_door.setX(0.015f * _chassis.getWidth());
		_door.setY(0.35f * _chassis.getHeight());
		// Hinge point at 90% of width and height, near the door's top-right corner, so rotation
		// swings it about that corner.
		_door.setOrigin(_door.getWidth() * 0.9f, 0.90f * _door.getHeight());

		_turbine_front_group = new Group();
		_turbine_front_group.setBounds(0, 0, 100, 100);
		_turbine_front_group.setX(0.30f * _chassis.getWidth());
		_turbine_front_group.setY(0.10f * _chassis.getHeight());
		// Origin at the centre of the turbine image so the landing tilt pivots the turbine about
		// its middle, not the group's 100 by 100 box.
		_turbine_front_group.setOrigin(_turbine_front_tr.getRegionWidth() / 2, _turbine_front_tr.getRegionHeight() / 2);

		_turbine_front = new AlphaActor(_turbine_front_tr);
		_turbine_front.setBounds(0, 0, _turbine_front_tr.getRegionWidth(), _turbine_front_tr.getRegionHeight());

		_fire_turbine_front = new AnimatedActor();
		_fire_turbine_front.setBounds(0, 0, _fire_animation.getKeyFrame(0).getRegionWidth(), _fire_animation.getKeyFrame(0).getRegionHeight());
		_fire_turbine_front.SetAnimation(_fire_animation);
		_fire_turbine_front.setX(0.005f * _chassis.getWidth());
		_fire_turbine_front.setY(-0.2f * _chassis.getHeight());
		_fire_turbine_front.setScale(0.7f);
		// The flame is added before the turbine, so the turbine image is drawn over it.
		_turbine_front_group.addActor(_fire_turbine_front);

		_turbine_front_group.addActor(_turbine_front);

		_turbine_back_group = new Group();
		_turbine_back_group.setBounds(0, 0, 100, 100);
		_turbine_back_group.setX(0.65f * _chassis.getWidth());
		_turbine_back_group.setY(0.20f * _chassis.getHeight());
		_turbine_back_group.setOrigin(10, 5);

		_turbine_back = new AlphaActor(_turbine_back_tr);
		_turbine_back.setBounds(0, 0, _turbine_back_tr.getRegionWidth(), _turbine_back_tr.getRegionHeight());

		_fire_turbine_back = new AnimatedActor();
		_fire_turbine_back.setBounds(0, 0, _fire_animation.getKeyFrame(0).getRegionWidth(), _fire_animation.getKeyFrame(0).getRegionHeight());
		_fire_turbine_back.SetAnimation(_fire_animation);
		_fire_turbine_back.setX(0.03f * _chassis.getWidth());
		_fire_turbine_back.setY(-0.4f * _chassis.getHeight());
		_turbine_back_group.addActor(_fire_turbine_back);

		_turbine_back_group.addActor(_turbine_back);

		// Anonymous actor that draws the captured cargo region with the actor's own transform; the
		// alpha argument is ignored.
		_cargo_upgradeA = new Actor()
		{
			@Override
			public void draw(Batch batch, float alpha)
			{
				batch.draw(_cargo_upgradeA_tr, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
			}
		};

		// Uses the actor's current (0, 0) position only to set the size from the region; the next
		// two lines place it.
		_cargo_upgradeA.setBounds(_cargo_upgradeA.getX(), _cargo_upgradeA.getY(), _cargo_upgradeA_tr.getRegionWidth(), _cargo_upgradeA_tr.getRegionHeight());
		_cargo_upgradeA.setX(0.6f * _chassis.getWidth());
		_cargo_upgradeA.setY(0.6f * _chassis.getHeight());

		_main_color = new AnimatedActor();
		_main_color.setBounds(_main_color.getX(), _main_color.getY(), _main_color_animation.getKeyFrame(0).getRegionWidth(), _main_color_animation.getKeyFrame(0).getRegionHeight());
		_main_color.SetAnimation(_main_color_animation);

		// Empty group that positions a pilot added later by SetPilot.
		_pilotGroup = new Group();

		_pilotGroup.setX(0.2615f * _chassis.getWidth());
		_pilotGroup.setY(-0.0233f * _chassis.getHeight());

		// Children draw in insertion order: chassis, colour overlay, cargo, turbines, pilot, and
		// the door last so it covers the pilot.
		this.addActor(_chassis);
		this.addActor(_main_color);

		this.addActor(_cargo_upgradeA);

		this.addActor(_turbine_front_group);
		this.addActor(_turbine_back_group);

		this.addActor(_pilotGroup);
		this.addActor(_door);

		this.setWidth(_chassis.getWidth());
		this.setHeight(_chassis.getHeight());

	}

	/**
	 * Attaches a pilot: null is ignored, otherwise the pilot is flagged in-vehicle, moved into the
	 * pilot group (scene2d takes it off any previous parent) and placed at the group's origin.
	 */
	public void SetPilot(PlayerActor pilot)
	{
		if (pilot == null)
			return;

		this._pilot = pilot;

		pilot._aiAction._isInVehicle = true;

		_pilotGroup.addActor(pilot);

		pilot.setX(0);
		pilot.setY(0);
	}

	/**
	 * Opens the door only from the closed rest state; the closed flag is cleared before the
	 * in-motion check.
	 */
	public void OpenDoor(boolean animated)
	{
		if (_isDoorClosed == false)
			return;

		_isDoorClosed = false;

		if (_isDoorOpening || _isDoorClosing)
			return;

		// Listeners are notified only through the animated path's callback; the instant path sets
		// the angle and the opened flag.
		if (animated)
		{
			_isDoorOpening = true;

			// After a 0.2 s pause, snaps the door to 0 degrees and eases it to -120 over 2 s with
			// Circ.OUT; the callback fires when the sequence completes, about 2.2 s later.
			Timeline.createSequence().delay(0.2f).push(Tween.set(_door, ActorAccessor.ROTATE).target(0)).push(Tween.to(_door, ActorAccessor.ROTATE, 2f).target(_maxDoorAngle).ease(Circ.OUT)).setCallback(this._tweenOpenDoorFinished)
					.start(_tweenManager);
		}
		else
		{
			_door.setRotation(_maxDoorAngle);
			_isDoorOpened = true;
		}
	}

	/**
	 * Mirror of OpenDoor: acts only from the opened rest state, clears that flag, then animates
	 * back to 0 degrees or snaps there.
	 */
	public void CloseDoor(boolean animated)
	{
		if (_isDoorOpened == false)
			return;

		_isDoorOpened = false;

		if (_isDoorClosing || _isDoorOpening)
			return;

		if (animated)
		{
			_isDoorClosing = true;

			Timeline.createSequence().delay(0.2f).push(Tween.set(_door, ActorAccessor.ROTATE).target(_maxDoorAngle)).push(Tween.to(_door, ActorAccessor.ROTATE, 2f).target(0).ease(Circ.OUT)).setCallback(this._tweenCloseDoorFinished)
					.start(_tweenManager);

		}
		else
		{
			_door.setRotation(0);
			// The instant path does not call onDoorClosed, so listeners hear only of animated
			// closes.
			_isDoorClosed = true;
		}
	}

	/**
	 * Listeners receive OnDoorOpened and OnDoorClosed only from the tween callbacks.
	 */
	public void AddSpaceShipListener(ISpaceShipListener listener)
	{
		this._spaceShipListener.add(listener);
	}

	public void RemoveSpaceShipListener(ISpaceShipListener listener)
	{
		this._spaceShipListener.remove(listener);
	}

	public void StartEngines(boolean animated)
	{

	}

	/**
	 * Hides both turbine flames when animated is true; with false the flames stay as they are.
	 */
	public void TurnOffEngines(boolean animated)
	{
		if (animated)
		{
			_fire_turbine_back.setVisible(false);
			_fire_turbine_front.setVisible(false);

		}
	}

	/**
	 * Starts three parallel timelines on the ship's manager: the descent, and a tilt on each
	 * turbine group. Returns at once if already landed.
	 */
	private void startLandingTimeline()
	{
		if (this._isLanded)
			return;

		final Vector2 landingPos = findLandingPosition();

		// Moves from the current position to (landing x minus 50, ground y) over 5 s with
		// Circ.OUT; its completion runs TweenLandedResponse. For example, from (300, 200) with
		// ground at y 40 it ends at (250, 40).
		Timeline timeline = Timeline.createSequence().push(Tween.set(this, GameObjectGroupAccessor.POSITION_XY).target(this.getX(), this.getY())).push(Tween.to(this, GameObjectGroupAccessor.POSITION_XY, 5.0f).target(landingPos.x - 50, landingPos.y).ease(Circ.OUT)).setCallback(this._tweenLandedResponse);

		timeline.start(_tweenManager);

		// After 1 s the front turbine snaps to -20 degrees, holds there 1 s (the tween targets the
		// same angle), swings to 20 over 1 s, then back to 0; about 4 s in total, ending before
		// the 5 s descent.
		timeline = Timeline.createSequence().delay(1f).push(Tween.set(_turbine_front_group, ActorAccessor.ROTATE).target(-20)).push(Tween.to(_turbine_front_group, ActorAccessor.ROTATE, 1f).target(-20).ease(Circ.OUT))
				.push(Tween.to(_turbine_front_group, ActorAccessor.ROTATE, 1f).target(20).ease(Circ.OUT)).push(Tween.to(_turbine_front_group, ActorAccessor.ROTATE, 1f).target(0).ease(Circ.OUT));

		timeline.start(_tweenManager);

		timeline = Timeline.createSequence().delay(1f).push(Tween.set(_turbine_back_group, ActorAccessor.ROTATE).target(-20)).push(Tween.to(_turbine_back_group, ActorAccessor.ROTATE, 1f).target(-20).ease(Circ.OUT))
				.push(Tween.to(_turbine_back_group, ActorAccessor.ROTATE, 1f).target(20).ease(Circ.OUT)).push(Tween.to(_turbine_back_group, ActorAccessor.ROTATE, 1f).target(0).ease(Circ.OUT));

		timeline.start(_tweenManager);
	}

	/**
	 * Completion callback for the open tween: marks the door open, clears the opening flag, then
	 * notifies listeners.
	 */
	private class TweenOpenDoorFinished implements TweenCallback
	{
		public TweenOpenDoorFinished()
		{

		}

		@Override
		public void onEvent(int type, BaseTween<?> source)
		{
			_isDoorOpened = true;
			_isDoorOpening = false;

			onDoorOpened();
		}
	}

	/**
	 * Completion callback for the close tween: marks the door closed, clears the closing flag,
	 * then notifies listeners.
	 */
	private class TweenCloseDoorFinished implements TweenCallback
	{
		public TweenCloseDoorFinished()
		{

		}

		@Override
		public void onEvent(int type, BaseTween<?> source)
		{
			_isDoorClosed = true;
			_isDoorClosing = false;

			onDoorClosed();
		}
	}

	/**
	 * Iterates the list directly, so a listener must not add or remove listeners from inside
	 * OnDoorOpened; the for-each would throw.
	 */
	private void onDoorOpened()
	{
		for (ISpaceShipListener spaceShipListener : this._spaceShipListener)
		{
			spaceShipListener.OnDoorOpened();
		}
	}

	private void onDoorClosed()
	{
		for (ISpaceShipListener spaceShipListener : this._spaceShipListener)
		{
			spaceShipListener.OnDoorClosed();
		}

	}

	/**
	 * Reached only through the descent callback; the animated OpenDoor it starts leads to
	 * OnDoorOpened about 2.2 s later.
	 */
	private void onLanded()
	{

		this.TurnOffEngines(true);
		this.OpenDoor(true);
	}

	/**
	 * Descent completion callback: setting _isLanded first makes any later startLandingTimeline
	 * call return.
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

	@Override
	public void act(float delta)
	{
		// The AI action is disabled while _autoPilot is true and enabled otherwise, refreshed
		// every frame.
		if (_autoPilot)
			this._aiAction._disable = true;
		else
			this._aiAction._disable = false;

		// Keeps the dust effect at the ship's position before it is drawn.
		if (this._dustParticleEmitter != null)
			this._dustParticleEmitter._effect.setPosition(this.getX(), this.getY());

		// Tweens advance before the children and the AI action act, so children see this frame's
		// tweened position and rotation.
		this._tweenManager.update(delta);
		super.act(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		super.draw(batch, parentAlpha);

		// Dust is drawn after the ship's children, so it appears in front of them.
		if (this._dustParticleEmitter != null)
			this._dustParticleEmitter.draw(batch, parentAlpha);
	}

	@Override
	public void drawDebug(ShapeRenderer shapeRenderer, BitmapFont bitmapFont, SpriteBatch spritebatch)
	{
		this._aiAction.drawDebug(shapeRenderer, bitmapFont, spritebatch);
		super.drawDebug(shapeRenderer, bitmapFont, spritebatch);
	}

	/**
	 * Keeps the ship's current x and finds the ground below: it measures, from the bottom centre
	 * of the global bounds, the downward distance in the cell to a "blocked" bound and adds its y
	 * part to the bounds' bottom.
	 */
	public Vector2 findLandingPosition()
	{
		CellInfo shipLevel = GetCellInfo();

		Rectangle rect = this.GetGlobalBounds();

		Vector2 downPos = shipLevel.getDistanceToCellBoundsByPosition(new Vector2(rect.x + rect.width / 2, rect.y), MapService.DOWN, "blocked", true);

		return new Vector2(this.getX(), rect.y + downPos.y);
	}

	public void animateLanding()
	{
		startLandingTimeline();
	}

	public boolean HasPilot()
	{
		return this._pilot != null;
	}

	public PlayerActor GetPilot()
	{
		return this._pilot;
	}

	/**
	 * Wraps a particle effect loaded from particles/dust.p, keeping only its first emitter with at
	 * most 10 particles.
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
			this._effect = new ParticleEffect();
			this._effect.load(Gdx.files.internal("particles/dust.p"), Gdx.files.internal("particles"));
			// Copies the emitter list before clearing the effect's own list, so the first emitter
			// is still reachable when it is re-added.
			this._emitters = new Array<ParticleEmitter>(this._effect.getEmitters());
			ParticleEmitter emitter = this._emitters.get(0);
			emitter.setMaxParticleCount(_particleCount);
			this._effect.getEmitters().clear();
			this._effect.getEmitters().add(emitter);
		}

		/**
		 * ParticleEffect.draw with a delta both advances and draws the effect, using the frame
		 * time from Gdx.graphics rather than the act delta.
		 */
		public void draw(Batch batch, float parentAlpha)
		{
			float delta = Gdx.graphics.getDeltaTime();
			_effect.draw(batch, delta);
		}

	}

}
