/*
 * Models a chair as a group holding one Seat actor that can face four directions. The Seat builds
 * one single-frame animation per direction from the atlas. On each act it picks the animation for
 * its current direction and passes it to SetAnimation. The set methods jump straight to a
 * direction, while turnLeft and turnRight step through BACK, RIGHT, FRONT, LEFT with wraparound.
 * All of these only change the stored direction and return true, so the new image appears at the
 * next act.
 */
package com.CyneLor.entities.adventure;

import com.CyneLor.entities.GameObjectGroup;
import com.CyneLor.helper.AnimatedActor;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;

public class Chair extends GameObjectGroup {
	
	public Seat _seat = null;
	private TextureAtlas _textureAtlas = null;
	
	public Chair(TextureAtlas textureAtlas){
		_textureAtlas = textureAtlas;
		// initialize reads _textureAtlas, so the atlas has to be assigned first.
		initialize();
	}

	private void initialize() {
		
		_seat = new Seat(_textureAtlas);
		
		addActor(_seat);
		
	}
	
	public class Seat extends AnimatedActor {
		
		/**
		 * The codes are in the order the turn methods cycle through, so adding 1 modulo 4 turns
		 * right and subtracting 1 turns left.
		 */
		public static final int BACK = 0;
		public static final int RIGHT = 1;
		public static final int FRONT = 2;
		public static final int LEFT = 3;
		
		private int _direction = Seat.BACK;
		
		private Animation _chair_back_animation = null,
				_chair_left_animation = null,
				_chair_right_animation = null,
				_chair_front_animation = null;
		
		public Seat(TextureAtlas textureAtlas){
			_textureAtlas = textureAtlas;
			initialize();
		}

		private void initialize() {
			
			AtlasRegion chair_back = _textureAtlas.findRegion("chair_back");
			AtlasRegion chair_left = _textureAtlas.findRegion("chair_left");
			AtlasRegion chair_right = _textureAtlas.findRegion("chair_right");
			// The FRONT direction is drawn with the region named chair_top.
			AtlasRegion chair_front = _textureAtlas.findRegion("chair_top");
			
			Array<AtlasRegion> chair_back_footage = new Array<AtlasRegion>();
			chair_back_footage.add(chair_back);

			Array<AtlasRegion> chair_left_footage = new Array<AtlasRegion>();
			chair_left_footage.add(chair_left);

			Array<AtlasRegion> chair_right_footage = new Array<AtlasRegion>();
			chair_right_footage.add(chair_right);

			Array<AtlasRegion> chair_front_footage = new Array<AtlasRegion>();
			chair_front_footage.add(chair_front);
			
			_chair_back_animation = new Animation(0.2f, chair_back_footage);
			_chair_left_animation = new Animation(0.2f, chair_left_footage);
			_chair_right_animation = new Animation(0.2f, chair_right_footage);
			_chair_front_animation = new Animation(0.2f, chair_front_footage);
		}
		
		@Override
		public void act(float delta) {
			updateAnimation();
		}

		private void updateAnimation() {
			
			// A _direction outside 0..3 matches no branch, so no SetAnimation call is made that
			// frame.
			if(_direction == Seat.BACK){
				SetAnimation(_chair_back_animation);
			}else if(_direction == Seat.RIGHT){
				SetAnimation(_chair_right_animation);
			}else if(_direction == Seat.FRONT){
				SetAnimation(_chair_front_animation);
			}else if(_direction == Seat.LEFT){
				SetAnimation(_chair_left_animation);
			}
			
		}
		
		public boolean setFront(){
			_direction = Seat.FRONT;
			return true;
		}
		
		public boolean setLeft(){
			_direction = Seat.LEFT;
			return true;
		}
		
		public boolean setRight(){
			_direction = Seat.RIGHT;
			return true;
		}
		
		public boolean setBack(){
			_direction = Seat.BACK;
			return true;
		}
		
		public boolean turnLeft(){
			// Example: BACK (0) minus 1 gives -1, which wraps to LEFT (3).
			_direction--;
			if(_direction < 0){
				_direction = LEFT;
			}
			return true;
		}
		
		public boolean turnRight(){
			// Example: LEFT (3) plus 1 gives 4, and 4 % 4 gives BACK (0).
			_direction = (_direction + 1) % 4;
			return true;
		}
		
	}
	

}
