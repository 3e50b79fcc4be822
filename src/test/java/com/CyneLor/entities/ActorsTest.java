/*
 * Unit checks for several entity classes on the headless backend with the real image atlas: tween
 * accessors, spaceship doors, a jump attack's acceleration, a ship-steering AI and a lightning
 * bolt's bend.
 */
package com.CyneLor.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.CyneLor.Headless;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import org.junit.BeforeClass;
import org.junit.Test;

public class ActorsTest
{
	private static TextureAtlas _atlas;

	@BeforeClass
	public static void loadAtlas()
	{
		Headless.start();
		_atlas = new TextureAtlas("images/images.atlas");
	}

	/**
	 * Tweens with type 3 towards (x, y) over one second, then advances two seconds so the tween
	 * completes in a single update.
	 */
	private static void tween(Object target, float x, float y)
	{
		TweenManager manager = new TweenManager();
		Tween.to(target, 3, 1f).target(x, y).start(manager);
		manager.update(2f);
	}

	@Test
	public void eachAccessorMovesTheObjectItTweensNotTheOneThatMadeIt()
	{
		GameObject owner = new GameObject(), object = new GameObject();
		// The accessor is made from one instance but registered for the whole class; the object
		// tweened must move and the instance that made it must not.
		Tween.registerAccessor(GameObject.class, owner.new GameObjectAccessor());
		tween(object, 5, 6);
		assertEquals(new Vector2(5, 6), new Vector2(object.getX(), object.getY()));
		// The owner stays at its starting x of 0.
		assertEquals(0f, owner.getX(), 0f);

		GameObjectGroup ownerGroup = new GameObjectGroup(), group = new GameObjectGroup();
		Tween.registerAccessor(GameObjectGroup.class, ownerGroup.new GameObjectGroupAccessor());
		tween(group, 7, 8);
		assertEquals(new Vector2(7, 8), new Vector2(group.getX(), group.getY()));
		assertEquals(0f, ownerGroup.getX(), 0f);

		AnimatedGameObject ownerAnimated = new AnimatedGameObject(), animated = new AnimatedGameObject();
		Tween.registerAccessor(AnimatedGameObject.class, ownerAnimated.new GameObjectAccessor());
		tween(animated, 9, 10);
		assertEquals(new Vector2(9, 10), new Vector2(animated.getX(), animated.getY()));
		assertEquals(0f, ownerAnimated.getX(), 0f);
	}

	@Test
	public void aDoorOpenedOrClosedAtOnceCanBeMovedBackAndTellsTheListeners()
	{
		SpaceShip ship = new SpaceShip(_atlas);
		Actor door = Headless.field(ship, "_door");
		StringBuilder calls = new StringBuilder();
		ship.AddSpaceShipListener(new ISpaceShipListener()
		{
			public void OnDoorMoving(int time_ms) {}
			public void OnDoorOpened() { calls.append('O'); }
			public void OnDoorClosed() { calls.append('C'); }
		});
		// Opened and closed without animation, the door is back at rotation 0 and the listener has
		// seen O then C; reopening turns it again and adds a second O.
		ship.OpenDoor(false);
		ship.CloseDoor(false);
		assertEquals(0f, door.getRotation(), 0f);
		ship.OpenDoor(false);
		assertTrue(door.getRotation() != 0f);
		assertEquals("OCO", calls.toString());

		SpaceShip2 ship2 = new SpaceShip2(_atlas);
		Actor door2 = Headless.field(ship2, "_door");
		ship2.OpenDoor(false);
		ship2.CloseDoor(false);
		assertEquals(0f, door2.getRotation(), 0f);
		ship2.OpenDoor(false);
		assertTrue(door2.getRotation() != 0f);
	}

	@Test
	public void aJumpAttackPushesSidewaysByTheWidthLimitsAndUpByTheHeightLimits()
	{
		AnimatedGameObject fighter = new AnimatedGameObject();
		PlayerAIAction ai = new PlayerAIAction(fighter);
		// Sets the contact, focus and fighting flags directly, so no level or physics is needed
		// before Attacking.
		ai._isCollisionBottom = ai._isFocusing = ai._isFighting = true;
		ai._target = new AnimatedGameObject();
		// The target lies at (200, 10) from the attacker at the origin; the existing note gives
		// how each part is clamped.
		ai._target.setPosition(200, 10);
		assertTrue(ai.Attacking(new Vector2(), true));
		// 200 * 2.5 is capped at the widest 120, 10 * 2.5 raised to the lowest 100.
		assertEquals(new Vector2(120, 100), ai._acceleration);
	}

	@Test
	public void aShipLookingAtItsOwnCentreKeepsItsHeading()
	{
		Actor ship = new Actor();
		CopyOfShipFollowControllAIAction ai = new CopyOfShipFollowControllAIAction();
		ship.addAction(ai);
		// The first act turns the ship towards (30, 0) and moves it off its start.
		ai.SetLookAt(new Vector2(30, 0));
		ship.act(0.1f);
		// Looking at its own position gives a zero direction, which must yield neither NaN nor a
		// new heading.
		ai.SetLookAt(new Vector2(ship.getX(), ship.getY()));
		ship.act(0.1f);
		assertFalse(Float.isNaN(ship.getRotation()));
		assertFalse(Float.isNaN(ship.getX()));
		// The heading of -90 degrees set by the first look-at is kept.
		assertEquals(-90f, ship.getRotation(), 0.001f);
	}

	@Test
	public void aBoltBendsNoFurtherThanItsAmplitudeAllows()
	{
		float[] farthest = { 0 };
		// Records the farthest horizontal distance of any line end from x = 50, the bolt's line,
		// and draws nothing.
		ShapeRenderer shapes = new ShapeRenderer()
		{
			@Override
			public void line(float x, float y, float z, float x2, float y2, float z2, Color c1, Color c2)
			{
				farthest[0] = Math.max(farthest[0], Math.abs(x2 - 50));
			}
		};
		Lightning bolt = new Lightning();
		// No child branches, so only the main bolt is measured.
		bolt.setChildrenProbability(0);
		for (int n = 0; n < 5; n++)
			bolt.update(shapes, Headless.FRAME);
		// The bolt runs up from (50, 200) to (50, 600): at most half its length times the noise
		// and bend factors, over 400, to either side.
		assertTrue(farthest[0] > 0);
		// Worked bound: 0.5 × 400 × 0.53 / 400 = 0.265 units.
		assertTrue(farthest[0] <= 0.5f * 400 * (0.5f + 0.03f) / 400);
	}
}
