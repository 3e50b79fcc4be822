/*
 * Builds a computer table as a group of a static base image with a door actor on top. The base is
 * a plain Actor whose draw paints the pc_table region using the actor's bounds, which are sized to
 * that region. On each act the door shows either its open or its closed single-frame image.
 * Opening and closing also move the door between x 61 and x 78 within the group.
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

public class ComputerTable extends GameObjectGroup {
	
	public Actor _base = null;
	public ComputerTableDoor _door = null;
	private TextureAtlas _textureAtlas = null;
	
	public ComputerTable(TextureAtlas textureAtlas){
		_textureAtlas = textureAtlas;
		initialize();
	}

	private void initialize() {
		
		final TextureRegion pc_table_tr = _textureAtlas.findRegion("pc_table");
		// An anonymous Actor draws the static base with its own position, origin, size, scale and
		// rotation, without any animation.
		_base = new Actor(){
			@Override
			public void draw(Batch batch, float alpha) {
				batch.draw(pc_table_tr, this.getX(), this.getY(),
						this.getOriginX(), this.getOriginY(),
						this.getWidth(), this.getHeight(),
						this.getScaleX(), this.getScaleY(),
						this.getRotation());
			};
		};
		// The width and height come from the region, so the table draws at its native pixel size
		// unless it is scaled.
		_base.setBounds(_base.getX(), _base.getY(), pc_table_tr.getRegionWidth(), pc_table_tr.getRegionHeight());

		_door = new ComputerTableDoor(_textureAtlas);
		// This is the closed position. close() returns the door to this same x, so the two values
		// must agree.
		_door.setX(61);

		// The base is added before the door, so the door is drawn over it.
		addActor(_base);
		addActor(_door);
		
	}
	
	public ComputerTableDoor GetComputerTableDoor(){
		return _door;
	}
	
	public class ComputerTableDoor extends AnimatedActor {
		
		private boolean _open = false;
		
		private Animation _open_animation = null, _close_animation = null;
		
		public ComputerTableDoor(TextureAtlas textureAtlas){
			_textureAtlas = textureAtlas;
			initialize();
		}

		private void initialize() {
			
			AtlasRegion wardrobe_door_open_left = _textureAtlas.findRegion("pc_table_door_open");
			AtlasRegion wardrobe_door_close_left = _textureAtlas.findRegion("pc_table_door_close");
			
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
				SetAnimation(_open_animation);
			}else{
				SetAnimation(_close_animation);
			}
			
		}
		
		/**
		 * Returns true only when the state changes. A second call to open leaves both the flag and
		 * the x position untouched.
		 */
		public boolean open(){
			boolean changed = true;
			if(!_open){
				_open = true;
				// The open image is placed 17 units to the right of the closed x of 61.
				setX(78);
			}else{
				changed = false;
			}
			return changed;
		}
		
		public boolean close(){
			boolean changed = false;
			if(_open){
				_open = false;
				setX(61);
				changed = true;
			}
			return changed;
		}
		
		public boolean isOpen(){
			return _open;
		}
		
	}

}
