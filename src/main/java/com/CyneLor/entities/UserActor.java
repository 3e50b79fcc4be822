/*
 * An animated user actor that also serves as an input processor: it records the mouse position,
 * consumes key presses and reports other input as unhandled. Each frame it compares x before and
 * after its actions run to set a facing direction in _tempLookAt.x, then ticks its own tween
 * manager. It owns an inventory and a listener list, and tags itself with the name "User" and a
 * user-object map whose "id" is "user1".
 */
package com.CyneLor.entities;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.CyneLor.inventory.Inventory;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.HashMap;

public class UserActor extends AnimatedGameObject implements InputProcessor
{
	public UserAnimation _userAnimation = null;

	private TweenManager _tweenManager = null;
	private Vector2 _mouseScreenPos = new Vector2(0, 0);

	private Inventory _inventory = null;

	public Vector2 _tempLookAt = new Vector2();
	private Vector2 _tempMoveTo = new Vector2();
	private GameObjectAccessor _gameObjectAccessor = null;
	private TweenCallbackResponse _tweenCallbackResponse = null;
	public UserAIAction _aiAction = null;
	public boolean _noUpdating = false;

	/**
	 * Compared by SetCurrentAnimationState to restart the animation only on a real state change.
	 */
	AnimationState _currentAnimationState = AnimationState.NONE;

	private ArrayList<IUserListener> _userListener;

	private enum AnimationState
	{
		NONE, STANDING, WALKING
	}

	public UserActor(UserAnimation userAnimation)
	{
		this._userAnimation = userAnimation;
		this.SetAnimation(userAnimation.GetWalkStill());

		_userListener = new ArrayList<IUserListener>();

		_inventory = new Inventory();

		this.setSize(80, 80);
		// Collision bounds are an 8 by 28 box starting at (11, 2) inside the 80 by 80 sprite.
		this.setLocalBounds(new Rectangle(11, 2, 8, 28));

		_tweenManager = new TweenManager();
		_gameObjectAccessor = new GameObjectAccessor();
		// Registration is global to the tween engine, so this accessor serves every GameObject
		// tween, not just this actor's.
		Tween.registerAccessor(GameObject.class, _gameObjectAccessor);

		_tweenCallbackResponse = new TweenCallbackResponse();

		_aiAction = new UserAIAction();
		this.addAction(_aiAction);

		// Raw map so other code can identify this actor by its "id" entry.
		HashMap map = new HashMap();

		map.put("id", "user1");
		this.setUserObject(map);
		this.setName("User");
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		super.draw(batch, parentAlpha);
	}

	/**
	 * Facing comes from movement caused by the actions in super.act: moving right gives 1, left
	 * gives -1 and standing still gives 0. For example, x going from 10 to 12 sets 1.
	 */
	@Override
	public void act(float delta)
	{
		float preX = this.getX();

		super.act(delta);

		float x = this.getX();
		if (preX < x)
		{
			_tempLookAt.x = 1;
		}
		else if (preX > x)
		{
			_tempLookAt.x = -1;
		}
		else
		{
			_tempLookAt.x = 0;
		}

		// Tweens run after the facing check, so tween-driven movement is not counted toward facing
		// until the next frame's actions move the actor.
		this._tweenManager.update(delta);
		updateAnimation(delta);
	}

	private void startAlphaTimeline()
	{

	}

	private void updateKeyboard(float time)
	{

		
	}

	/**
	 * Converts the global bounds' bottom-left corner into a position relative to the current cell
	 * and returns its y.
	 */
	public float getRelativeHeight()
	{
		Rectangle globalRect = this.GetGlobalBounds();

		return this.GetCellInfo().GetRelativePosition(globalRect.x, globalRect.y).y;
	}

	private class TweenCallbackResponse implements TweenCallback
	{
		public void onEvent(int type, BaseTween<?> source)
		{

		}

	}

	private void updateAnimation(float delta)
	{


		
	}

	/**
	 * Picks the left, right or still walking animation from the sign of _tempLookAt.x.
	 */
	private void PlayWalkingAnimation()
	{
		if (_tempLookAt.x < 0)
			this.SetAnimation(this._userAnimation.GetWalkLeft());
		else if (_tempLookAt.x > 0)
			this.SetAnimation(this._userAnimation.GetWalkRight());
		else
			this.SetAnimation(this._userAnimation.GetWalkStill());
	}

	private void SetCurrentAnimationState(AnimationState state)
	{
		// Resetting only when the state changes keeps a looping animation running when the same
		// state is set again each frame.
		if (_currentAnimationState != state)
			this.ResetStateTime();

		_currentAnimationState = state;

	}

	/**
	 * Returning true marks every key event as handled, so later processors in a chain do not
	 * receive it.
	 */
	@Override
	public boolean keyDown(int keycode)
	{
		return true;

	}

	@Override
	public boolean keyUp(int keycode)
	{
		return true;
	}

	@Override
	public boolean keyTyped(char character)
	{
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button)
	{
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button)
	{
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer)
	{
		return false;
	}

	/**
	 * Stores raw screen coordinates (y pointing down) and still returns false so other processors
	 * see the move.
	 */
	@Override
	public boolean mouseMoved(int screenX, int screenY)
	{
		_mouseScreenPos.x = screenX;
		_mouseScreenPos.y = screenY;
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY)
	{
		return false;
	}

	public Inventory GetInventory()
	{
		return this._inventory;
	}

	public void AddUserListener(IUserListener listener)
	{
		this._userListener.add(listener);
	}

	public void RemoveUserListener(IUserListener listener)
	{
		this._userListener.remove(listener);
	}

	@Override
	public void drawDebug(ShapeRenderer shapeRenderer, BitmapFont bitmapFont, SpriteBatch spritebatch)
	{
	}

}
