/*
 * Item with a looping fire animation that turns the linked player's AI state into jetpack flight
 * on each act while its action is held. ActionBegin and ActionEnd toggle the flag. SetPlayerActor
 * must be called first because act reads the player on every call without a null check.
 */
package com.CyneLor.entities;

import com.CyneLor.helper.AnimatedActor;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

public class Jetpack extends Item {

	private boolean _run = false;
	private PlayerActor _playerActor = null;

	private TextureAtlas _textureAtlas = null;
	
	private AnimatedActor _fire_turbine_front = null;

	public Jetpack(TextureAtlas textureAtlas) {
		super();

				
		Array<TextureAtlas.AtlasRegion> _fire_footage = new Array<TextureAtlas.AtlasRegion>();
		Animation _fire_animation = null;
			
		_fire_footage.add(textureAtlas.findRegion("fire1"));
		_fire_footage.add(textureAtlas.findRegion("fire2"));
		_fire_footage.add(textureAtlas.findRegion("fire3"));

		_fire_animation = new Animation(0.1f, _fire_footage);
		_fire_animation.setPlayMode(Animation.PlayMode.LOOP);

		SetAnimation(_fire_animation);
	}

	public void SetPlayerActor(PlayerActor playerActor) {
		_playerActor = playerActor;
	}

	@Override
	public void act(float deltaTime) {

		PlayerAIAction playerAIAction = _playerActor.GetPlayerAIAction();

		if (_run) {

			// Flight is skipped while the player is dead or rolling, so holding the action then
			// has no effect.
			if ((!playerAIAction._isDeath) && (!playerAIAction._isRolling)) {

				// Clearing jumping lets flight take over from a jump in progress. Horizontal
				// motion is zeroed, and the 18 is added once per act call, not scaled by
				// deltaTime.
				playerAIAction._isJumping = false;
				playerAIAction._isJetpackFlying = true;

				playerAIAction.ResetXAcceleration();
				playerAIAction.ResetXVelocity();
				playerAIAction.AddAccelerationY(18);
			}

		}

		super.act(deltaTime);
	}

	/**
	 * Both image getters return null, so callers showing item images must handle null.
	 */
	@Override
	public TextureRegion _getItemImageUsed() {
		return null;
	}

	@Override
	public TextureRegion _getItemImageUnused() {
		return null;
	}

	@Override
	public void ActionBegin() {
		_run = true;
	}

	@Override
	public void ActionEnd() {
		_run = false;
	}
}
