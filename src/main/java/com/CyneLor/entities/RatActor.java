/*
 * A player-style animated actor, built from a texture atlas, that also listens for input and picks
 * its walking or idle animation from its movement direction. The constructor builds four looping
 * animations, sets the size and collision bounds, registers a tween accessor for GameObject and
 * attaches a UserAIAction. OnMoveDirChanged, from IRatAIAction, is the hook that swaps animations
 * when the direction changes. mouseMoved records the cursor position, and the key handlers report
 * events as consumed.
 */
package com.CyneLor.entities;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.CyneLor.inventory.Inventory;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;

public class RatActor extends AnimatedGameObject implements
		InputProcessor, IRatAIAction {

	public UserAnimation _userAnimation = null;

	private Vector2 _mouseScreenPos = new Vector2(0, 0);

	private Inventory _inventory = null;

	public Vector2 _tempLookAt = new Vector2();
	private Vector2 _tempMoveTo = new Vector2();

	private GameObjectAccessor _gameObjectAccessor = null;

	private TweenCallbackResponse _tweenCallbackResponse = null;

	public UserAIAction _aiAction = null;

	public boolean _noUpdating = false;

	private Animation _idle_left = null;
	private Animation _idle_right = null;

	private Animation _walk_left = null;
	private Animation _walk_right = null;

	/**
	 * Frames are looked up in the atlas by name. findRegion returns null for a name it doesn't
	 * find, which would put a null frame into the animation.
	 */
	public RatActor(TextureAtlas textureAtlas) {

		Array<TextureAtlas.AtlasRegion> frames = new Array<TextureAtlas.AtlasRegion>();
		frames.add(textureAtlas.findRegion("hamster_idle_left1"));
		frames.add(textureAtlas.findRegion("hamster_idle_left2"));

		Animation idle_left = new Animation(0.5f, frames);
		idle_left.setPlayMode(Animation.PlayMode.LOOP);

		// initAnimation fills the four animation fields, but the starting animation is the
		// idle_left built just above, a separate instance with the same frames and a 0.5 frame
		// time.
		initAnimation(textureAtlas);
		SetAnimation(idle_left);

		_inventory = new Inventory();

		// The drawn size is 23x21, while the local bounds below are 8 wide and 28 tall at offset
		// (11, 2). The collision box is therefore narrower than the sprite and reaches above its
		// 21-unit height (2 + 28 = 30).
		this.setSize(23f, 21f);

		Rectangle rect = new Rectangle();

		rect.x = 11;
		rect.y = 2;
		rect.width = 8;
		rect.height = 28;

		this.setLocalBounds(rect);

		_gameObjectAccessor = new GameObjectAccessor();
		// Tween.registerAccessor is keyed by class, so each RatActor that is built registers a
		// fresh accessor for GameObject.class in place of the previous one.
		Tween.registerAccessor(GameObject.class, _gameObjectAccessor);

		_tweenCallbackResponse = new TweenCallbackResponse();

		_aiAction = new UserAIAction();
		addAction(_aiAction);
		
		// The user object is a map with a fixed id, so every instance carries the same "rat001"
		// id.
		HashMap<String, String> userData = new HashMap<String, String>();
		userData.put("id", "rat001");
		this.setUserObject(userData);
		
		this.setName("Rat");
	}
	
	private void initAnimation(TextureAtlas textureAtlas)
	{
		Array<TextureAtlas.AtlasRegion> frames = new Array<TextureAtlas.AtlasRegion>();
		frames.add(textureAtlas.findRegion("hamster_idle_left1"));
		frames.add(textureAtlas.findRegion("hamster_idle_left2"));		
		Animation idle_left = new Animation(0.5f, frames);
		idle_left.setPlayMode(Animation.PlayMode.LOOP);
		_idle_left = idle_left;

		// Idle right
		frames = new Array<TextureAtlas.AtlasRegion>();
		frames.add(textureAtlas.findRegion("hamster_idle_right1"));
		frames.add(textureAtlas.findRegion("hamster_idle_right2"));

		// Frame times are seconds per frame. Idle left changes frame every 0.5 s and the other
		// three every 0.2 s, so idle right cycles its two frames in 0.4 s.
		Animation idle_right = new Animation(0.2f, frames);
		idle_right.setPlayMode(Animation.PlayMode.LOOP);

		_idle_right = idle_right;

		// Walk right
		frames = new Array<TextureAtlas.AtlasRegion>();

		frames.add(textureAtlas.findRegion("hamster_walk_right1"));
		frames.add(textureAtlas.findRegion("hamster_walk_right2"));

		Animation walk_right = new Animation(0.2f, frames);
		walk_right.setPlayMode(Animation.PlayMode.LOOP);

		_walk_right = walk_right;

		// Walk left
		frames = new Array<TextureAtlas.AtlasRegion>();

		frames.add(textureAtlas.findRegion("hamster_walk_left1"));
		frames.add(textureAtlas.findRegion("hamster_walk_left2"));

		Animation walk_left = new Animation(0.2f, frames);
		walk_left.setPlayMode(Animation.PlayMode.LOOP);

		_walk_left = walk_left;
		
	}

	   @Override
	   public void draw(Batch batch, float parentAlpha) {

		   super.draw(batch, parentAlpha);
		   

	   }

	@Override
	public void act(float delta) {
		super.act(delta);
	}


	/**
	 * Returns the y part of the bounds' bottom-left corner relative to the current cell, as
	 * GetRelativePosition computes it.
	 */
	public float getRelativeHeight() {
		Rectangle globalRect = this.GetGlobalBounds();

		Vector2 relVector = this.GetCellInfo().GetRelativePosition(globalRect.x, globalRect.y);

		return relVector.y;
	}

	private void updateAnimation(float delta) {
	}

	/**
	 * Returning true marks key events as handled, so an InputMultiplexer stops passing them to
	 * later processors. The touch, typing and scroll handlers return false and let events
	 * continue.
	 */
	@Override
	public boolean keyDown(int keycode) {
		return true;
	}

	@Override
	public boolean keyUp(int keycode) {
		return true;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	/**
	 * Stores the raw screen coordinates that libgdx delivers, with a top-left origin, without
	 * unprojecting them.
	 */
	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		_mouseScreenPos.x = screenX;
		_mouseScreenPos.y = screenY;

		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	public Inventory GetInventory() {
		return _inventory;
	}

	@Override
	public void drawDebug(ShapeRenderer shapeRenderer, BitmapFont font, SpriteBatch batch)
	{
		
		
		
	}

	
	/**
	 * Walk animations are picked only for purely horizontal movement (dir.y == 0). Zero movement
	 * and any vertical component fall back to idle left, so this method never selects idle right.
	 */
	@Override
	public void OnMoveDirChanged(Vector2 dir) {
		
		if (dir.y == 0f)
		{
			if (dir.x < 0f)
			{
				SetAnimation(_walk_left);
				
				
			} else if (dir.x > 0f)
			{
				SetAnimation(_walk_right);
				
				
				
			} else {
				SetAnimation(_idle_left);
				
				
			}
			
		} else 
		{
			SetAnimation(_idle_left);
			
			
			
		}
				
	}

	
	
	private class TweenCallbackResponse implements TweenCallback {

		@Override
		public void onEvent(int type, BaseTween<?> source) {

		}

	}
	
	
}
