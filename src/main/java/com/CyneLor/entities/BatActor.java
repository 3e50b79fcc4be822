/*
 * An enemy bat driven by an AI action that runs on every frame through a four-state machine. The
 * bat sleeps until its target comes within 120 units with no "blocked" ground cell between them,
 * then plays a wake-up animation. It then flies toward the target with random jitter and starts a
 * punch on contact. updateLogic moves the bat and switches state on distance and overlap.
 * updateAnimation picks the animation and advances the state when a one-shot animation finishes. A
 * finished punch applies a hit with knockback. SetTarget and _level must both be set before the
 * bat can wake.
 */
package com.CyneLor.entities;

import com.CyneLor.mapservice.MapService;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;

public class BatActor extends AnimatedGameObject
{
	private enum State {SLEEPING, WAKEUP, ATTACKING, PUNCHING};
	private State _currentState = State.SLEEPING;
	/**
	 * While null, updateLogic does nothing, so the bat stays asleep.
	 */
	private PlayerActor _target = null;
	
	private float _visionRadius = 120.0f;
	
	private boolean _drawDebug = false;
	private BatAnimation _batAnimation = null;
	
	/**
	 * act always returns false, so the action never completes and keeps running every frame.
	 */
	private class AIAction extends Action
	{
		private Vector2 _lookAt = new Vector2(0.0f, 0.0f);
		/**
		 * Unit-length heading, bent a little toward the target on each WalkTo call.
		 */
		private Vector2 _direction = new Vector2(0.0f, 0.0f);
		
		@Override
		public boolean act(float delta)
		{
			updateLogic(delta);
			updateAnimation(delta);
			
			return false;
		}

		private void updateLogic(float delta)
		{
			if (_target != null)
			{
				Vector2 center = new Vector2();
				// Separate vectors are needed because getCenter writes into its argument and
				// returns it; sharing one would make both centers the same.
				Vector2 center2 = new Vector2();
				
				Vector2 target_center = _target.GetGlobalBounds().getCenter(center);
				Vector2 this_center = GetGlobalBounds().getCenter(center2);
				
				Vector2 diff = target_center.cpy().sub(this_center);
				
				float length = diff.len();
				
				// The state checks are separate ifs rather than else-ifs, so a switch from
				// ATTACKING to PUNCHING also runs the punching movement in the same frame.
				if (_currentState == State.SLEEPING	)
				{
					if (length < _visionRadius)
					{
						// is target in sight?
						if (!MapService.hasIntersection(_level.GetGroundLayer(), target_center, this_center, "blocked"))
						{
							ResetStateTime();
							_currentState = State.WAKEUP;
						}
					}
				}

				if (_currentState == State.ATTACKING)
				{
					// steer toward the target
					WalkTo(_target.GetGlobalBounds().getCenter(center), 0.2f);
					
					// face the target
					if (diff.x < 0.0f) _lookAt.x = -1.0f;
					if (diff.x > 0.0f) _lookAt.x = +1.0f;

					// random jitter while flying
					float x = MathUtils.random(-1, 1);
					// MathUtils.random with int bounds returns -1, 0 or 1, so the jitter is a
					// whole-unit shake on each axis.
					float y = MathUtils.random(-1, 1);
					
					setX(getX()+_direction.x + x);
					setY(getY()+_direction.y + y);
					
					// touching the target starts a punch
					if (isCollidingWithTarget())
					{
						ResetStateTime();
						_currentState = State.PUNCHING;
					}
				}
				
				if (_currentState == State.PUNCHING)
				{
					// steer toward the target
					WalkTo(_target.GetGlobalBounds().getCenter(center), 0.2f);
					setX(getX()+_direction.x);
					setY(getY()+_direction.y);
				}
			}
		}
		
		private void hitTarget()
		{
			// Damage is applied only if the bodies still overlap when the punch animation ends.
			if (isCollidingWithTarget())
			{
				Hit hit = new Hit();
				hit._damage = 0.5f;
				hit._offTime = 0.0f;
				
				Vector2 center = new Vector2();
				Vector2 center2 = new Vector2();
				Vector2 target_center = _target.GetGlobalBounds().getCenter(center);
				Vector2 this_center = GetGlobalBounds().getCenter(center2);
				Vector2 diff = target_center.cpy().sub(this_center);
				diff.nor();
				
			     float _minJumpAttackWidth = -160;
			     float _maxJumpAttackWidth = +160;
				 float _minJumpAttackHeight = -120;	
			     float _maxJumpAttackHeight = +120;	
			     
				// The offset is normalized first. For example, (0.6, 0.8) gives a knockback of
				// (72, 64).
				float dirX = Math.max(_minJumpAttackWidth, Math.min(diff.x * 120.0f, _maxJumpAttackWidth));
				float dirY = Math.max(_minJumpAttackHeight, Math.min(diff.y * 80.0f, _maxJumpAttackHeight));

				hit._direction.x = dirX;
				hit._direction.y = dirY;
				
				_target.hit(hit);
			}
		}
		
		private boolean isCollidingWithTarget()
		{
			Rectangle target_rect = _target.GetGlobalBounds();
			Rectangle this_rect = GetGlobalBounds();
			
			Rectangle intersection = new Rectangle();
			// True when the rectangles overlap; the overlap region it fills in is not read.
			return Intersector.intersectRectangles(target_rect, this_rect, intersection);
		}
		
		private void updateAnimation(float delta)
		{
			if (_currentState == State.ATTACKING)
			{
				// While _lookAt.x is still 0, which happens before any horizontal difference is
				// seen, the previous animation stays.
				if (_lookAt.x < 0) SetAnimation(_batAnimation.GetFlyLeft());
				if (_lookAt.x > 0) SetAnimation(_batAnimation.GetFlyRight());
			}
			else if (_currentState == State.SLEEPING)
			{
				SetAnimation(_batAnimation.GetSleep());
			}
			else if (_currentState == State.WAKEUP)
			{
				SetAnimation(_batAnimation.GetWakeUp());
				if (IsAnimationFinished())
				{
					ResetStateTime();
					_currentState = State.ATTACKING;
				}
			}
			else if (_currentState == State.PUNCHING)
			{
				if (_lookAt.x < 0) SetAnimation(_batAnimation.GetPunchLeft());
				if (_lookAt.x > 0) SetAnimation(_batAnimation.GetPunchRight());
				
				// State time was reset on entering the state, so this fires once the punch
				// animation has fully played.
				if (IsAnimationFinished())
				{
					ResetStateTime();
					_currentState = State.ATTACKING;
					// The state returns to ATTACKING before the hit, so the bat resumes chasing
					// next frame whether or not the hit connects.
					hitTarget();
				}		
			}
		}

		/**
		 * Adds turnRate times the unit vector toward the target, then renormalizes. For example, a
		 * heading of (1, 0) with the target straight up and turnRate 0.2 becomes (1, 0.2) / 1.02,
		 * which is about (0.98, 0.196).
		 */
		void WalkTo(Vector2 targetPos, float turnRate)
		{
			Vector2 center = new Vector2();
			Vector2 thisPos = GetGlobalBounds().getCenter(center);
			
			float distanzX = targetPos.x - thisPos.x;
			float distanzY = targetPos.y - thisPos.y;
			
			float distanz = (float) Math.sqrt(distanzX * distanzX + distanzY * distanzY);
			
			float moveDistanzX = turnRate * distanzX / distanz;
			float moveDistanzY = turnRate * distanzY / distanz;
			
			// With raster false, only the float branch runs.
			boolean raster = false;

			if (raster)
			{
				_direction.x += (int)(moveDistanzX); // add only INT values
				_direction.y += (int)(moveDistanzY); // add only INT values
			}
			else
			{
				_direction.x += (moveDistanzX);
				_direction.y += (moveDistanzY);
			}
			
			float totalmove = (float) Math.sqrt(_direction.x * _direction.x + _direction.y * _direction.y);
			_direction.x = _direction.x / totalmove;
			_direction.y = _direction.y / totalmove;
		}
	}
	
	public BatActor(BatAnimation batAnimation)
	{
		super();
		
		_batAnimation = batAnimation;
		SetAnimation(_batAnimation.GetSleep());

		setOrigin(getWidth() / 2.0f, getHeight() / 2.0f);
		setSize(24, 11);
		setLocalBounds(new Rectangle(7.5f, 0.0f, 10.0f, 10.0f));
			
		// Attaching the AI here means the state machine runs as part of the actor's own act.
		addAction(new AIAction());
	}

	public void SetTarget(PlayerActor target)
	{
		this._target = target;
	}
	
	@Override
	public void act(float delta)
	{
		super.act(delta);
	}

	@Override
	public void drawDebug(ShapeRenderer shapeRenderer, BitmapFont font, SpriteBatch spriteBatch)
	{
		if (_drawDebug)
		{
			super.drawDebug(shapeRenderer, font, spriteBatch);
		}
	}
	
	public void findSleepingPosition()
	{
		CellInfo cellInfo = GetCellInfo();
		Rectangle bounds = GetGlobalBounds();
		
		Vector2 center = new Vector2();
		Vector2 dist = cellInfo.getDistanceToCellBoundsByPosition(bounds.getCenter(center), MapService.UP, "blocked");
		
		float y = (bounds.y - bounds.height/2.0f) + dist.y;
		setY(y);
	}
}
