/*
 * Builds a character's frame animations from one texture atlas at construction and hands some of
 * them out through getters. The constructor stores the atlas first, because every Set method looks
 * up its regions in _textureAtlas. It then builds seven animations, each from regions named in a
 * fixed order. The walking animations loop, while the door animations keep the default play mode,
 * so they run once and hold their last frame. Only the constructor calls the Set methods, so the
 * getters return the same Animation instances every time.
 */
package com.CyneLor.entities;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;

public class UserAnimation {

	private TextureAtlas _textureAtlas = null;
	private JointAtlas _jointAtlas = null;
	
	/**
	 * Each field is null until its Set method fills it, once, in the constructor.
	 */
	private Animation _walk_still = null, _walk_left = null, _walk_right = null,
			_open_door_left = null, _open_door_right = null,
			_close_door_left = null, _close_door_right = null;

	public UserAnimation(TextureAtlas textureAtlas, JointAtlas jointAtlas) {
		
		_textureAtlas = textureAtlas;
		_jointAtlas = jointAtlas;

		// The argument is the frame duration in seconds. The still pose swaps its two frames every
		// 1.5 s, a full loop of 3 s, and the other six animations use 0.2 s frames.
		SetWalkStill(1.5f);
		SetWalkLeft(0.2f);
		SetWalkRight(0.2f);
		SetOpenDoorLeft(0.2f);
		SetOpenDoorRight(0.2f);
		SetCloseDoorLeft(0.2f);
		SetCloseDoorRight(0.2f);
	}

	public TextureAtlas GetTextureAtlas() {
		return _textureAtlas;
	}

	private void SetWalkStill(float speed) {
		Array<AtlasRegion> footage = new Array<AtlasRegion>();
		// findRegion returns null for a name the atlas lacks, and that null would then be added as
		// a frame.
		footage.add(_textureAtlas.findRegion("walk_still1"));
		footage.add(_textureAtlas.findRegion("walk_still2"));
		Animation animation = new Animation(speed, footage);
		// LOOP makes the frame lookup wrap the state time, so the idle pose keeps alternating
		// instead of stopping on walk_still2.
		animation.setPlayMode(PlayMode.LOOP);
		_walk_still = animation;
	}
	
	private void SetOpenDoorLeft(float speed) {
		Array<AtlasRegion> footage = new Array<AtlasRegion>();
		footage.add(_textureAtlas.findRegion("open_door_left1"));
		footage.add(_textureAtlas.findRegion("open_door_left2"));
		// This uses the default NORMAL mode: two 0.2 s frames, so after 0.4 s the opening pose
		// stays on open_door_left2.
		Animation animation = new Animation(speed, footage);
		_open_door_left = animation;
	}
	
	private void SetOpenDoorRight(float speed) {
		Array<AtlasRegion> footage = new Array<AtlasRegion>();
		footage.add(_textureAtlas.findRegion("open_door_right1"));
		footage.add(_textureAtlas.findRegion("open_door_right2"));
		Animation animation = new Animation(speed, footage);
		_open_door_right = animation;
	}
	
	private void SetCloseDoorLeft(float speed) {
		Array<AtlasRegion> footage = new Array<AtlasRegion>();
		// Closing reuses the opening frames in reverse order, so an open followed by a close ends
		// on open_door_left1, where it began.
		footage.add(_textureAtlas.findRegion("open_door_left2"));
		footage.add(_textureAtlas.findRegion("open_door_left1"));
		Animation animation = new Animation(speed, footage);
		_close_door_left = animation;
	}
	
	private void SetCloseDoorRight(float speed) {
		Array<AtlasRegion> footage = new Array<AtlasRegion>();
		footage.add(_textureAtlas.findRegion("open_door_right2"));
		footage.add(_textureAtlas.findRegion("open_door_right1"));
		Animation animation = new Animation(speed, footage);
		_close_door_right = animation;
	}
	
	private void SetWalkLeft(float speed) {
		Array<AtlasRegion> walk_left_footage = new Array<AtlasRegion>();
		walk_left_footage.add(_textureAtlas.findRegion("walk_left1"));
		walk_left_footage.add(_textureAtlas.findRegion("walk_left2"));
		walk_left_footage.add(_textureAtlas.findRegion("walk_left3"));
		walk_left_footage.add(_textureAtlas.findRegion("walk_left4"));
		walk_left_footage.add(_textureAtlas.findRegion("walk_left5"));
		walk_left_footage.add(_textureAtlas.findRegion("walk_left6"));
		walk_left_footage.add(_textureAtlas.findRegion("walk_left7"));
		walk_left_footage.add(_textureAtlas.findRegion("walk_left8"));
		// Eight 0.2 s frames make one 1.6 s step cycle, and LOOP repeats it for as long as the
		// animation is played.
		Animation walk_left = new Animation(speed, walk_left_footage);
		walk_left.setPlayMode(PlayMode.LOOP);
		_walk_left = walk_left;
	}

	private void SetWalkRight(float speed) {
		Array<AtlasRegion> walk_right_footage = new Array<AtlasRegion>();
		walk_right_footage.add(_textureAtlas.findRegion("walk_right1"));
		walk_right_footage.add(_textureAtlas.findRegion("walk_right2"));
		walk_right_footage.add(_textureAtlas.findRegion("walk_right3"));
		walk_right_footage.add(_textureAtlas.findRegion("walk_right4"));
		walk_right_footage.add(_textureAtlas.findRegion("walk_right5"));
		walk_right_footage.add(_textureAtlas.findRegion("walk_right6"));
		walk_right_footage.add(_textureAtlas.findRegion("walk_right7"));
		walk_right_footage.add(_textureAtlas.findRegion("walk_right8"));
		Animation walk_right = new Animation(speed, walk_right_footage);
		walk_right.setPlayMode(PlayMode.LOOP);
		_walk_right = walk_right;
	}
	
	public Animation GetWalkStill() {
		return _walk_still;
	}
	
	public Animation GetWalkLeft() {
		return _walk_left;
	}
	
	public Animation GetWalkRight() {
		return _walk_right;
	}

}
