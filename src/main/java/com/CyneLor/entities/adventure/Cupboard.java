/*
 * Builds a cupboard as a group of a base image and two doors that share the same atlas regions.
 * Each door holds an open and a closed single-frame animation plus a side code. On each act a door
 * picks its image from its open flag, and the right-hand door mirrors it with FlipX(true), so one
 * set of left-door images serves both sides. open and close change only the flag and report
 * whether it changed.
 */
package com.CyneLor.entities.adventure;

import com.CyneLor.entities.GameObjectGroup;
import com.CyneLor.helper.AnimatedActor;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

public class Cupboard extends GameObjectGroup {
	
	public Actor _base = null;
	public CupboardDoor _leftDoor = null;
	public CupboardDoor _rightDoor = null;
	private TextureAtlas _textureAtlas = null;
	
	public Cupboard(TextureAtlas textureAtlas){
		_textureAtlas = textureAtlas;
		initialize();
	}

	private void initialize() {
		
		final TextureRegion wardrobe_tr = _textureAtlas.findRegion("cupboard");
		_base = new Actor(){
			@Override
			public void draw(Batch batch, float alpha) {
				batch.draw(wardrobe_tr, this.getX(), this.getY(),
						this.getOriginX(), this.getOriginY(),
						this.getWidth(), this.getHeight(),
						this.getScaleX(), this.getScaleY(),
						this.getRotation());
			};
		};
		// The base is sized to the cupboard region, so it draws at native size.
		_base.setBounds(_base.getX(), _base.getY(), wardrobe_tr.getRegionWidth(), wardrobe_tr.getRegionHeight());
		
		_leftDoor = new CupboardDoor(_textureAtlas, CupboardDoor.LEFT_OPEN);
		// Door offsets are in group coordinates: the left door sits at (6, 3) and the right door
		// at (62, 3).
		_leftDoor.setX(6);
		_leftDoor.setY(3);

		_rightDoor = new CupboardDoor(_textureAtlas, CupboardDoor.RIGHT_OPEN);
		_rightDoor.setX(62);
		_rightDoor.setY(3);

		addActor(_base);
		addActor(_leftDoor);
		addActor(_rightDoor);
		
	}
	
	public class CupboardDoor extends AnimatedActor {
		
		/**
		 * Side codes: a door built with RIGHT_OPEN draws the left-door images mirrored.
		 */
		public static final int LEFT_OPEN = 0;
		public static final int RIGHT_OPEN = 1;
		
		private boolean _open = false;
		
		private Animation _open_animation = null, _close_animation = null;
		
		private int _direction = LEFT_OPEN;
		
		public CupboardDoor(TextureAtlas textureAtlas){
			// Without a side argument, the door is a left door.
			this(textureAtlas, LEFT_OPEN);
		}
		
		public CupboardDoor(TextureAtlas textureAtlas, int direction){
			_textureAtlas = textureAtlas;
			_direction = direction;
			initialize();
		}

		private void initialize() {
			
			AtlasRegion wardrobe_door_open_left = _textureAtlas.findRegion("cupboard_door_open_left");
			AtlasRegion wardrobe_door_close_left = _textureAtlas.findRegion("cupboard_door_close_left");
			
			Array<AtlasRegion> _open_footage = new Array<AtlasRegion>();
			_open_footage.add(wardrobe_door_open_left);

			Array<AtlasRegion> _close_footage = new Array<AtlasRegion>();
			_close_footage.add(wardrobe_door_close_left);
			
			_open_animation = new Animation(0.1f, _open_footage);
			_close_animation = new Animation(0.1f, _close_footage);

		}
		
		@Override
		public void act(float delta) {
			updateAnimation();
		}

		private void updateAnimation() {
			
			if(_open){
				// A side value other than these two constants matches no branch, so neither the
				// flip nor the animation is set.
				if(_direction == LEFT_OPEN){
					FlipX(false);
					SetAnimation(_open_animation);
				}else if(_direction == RIGHT_OPEN){
					// The flip is applied on every act along with the animation, so it always
					// follows the side code.
					FlipX(true);
					SetAnimation(_open_animation);
				}
			}else{
				if(_direction == LEFT_OPEN){
					FlipX(false);
					SetAnimation(_close_animation);
				}else if(_direction == RIGHT_OPEN){
					FlipX(true);
					SetAnimation(_close_animation);
				}
			}
			
		}
		
		/**
		 * Returns true when the door goes from closed to open, and false if it was already open.
		 */
		public boolean open(){
			boolean changed = true;
			if(!_open){
				_open = true;
			}else{
				changed = false;
			}
			
			return changed;
		}
		
		/**
		 * Returns true only when the door was open, and false if it was already closed.
		 */
		public boolean close(){
			boolean changed = false;
			if(_open){
				_open = false;
				changed = true;
			}
			return changed;
		}
		
		public boolean isOpen(){
			return _open;
		}
		
	}

}
