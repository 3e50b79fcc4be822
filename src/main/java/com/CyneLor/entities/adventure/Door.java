/*
 * Models a door as an animated game object with an open and a closed single-frame image, chosen on
 * each act from its open flag. Opening remembers the current position and shifts the door 25 units
 * left. Closing puts it back at the remembered spot. The flag guards both calls, so a repeated
 * open cannot overwrite the saved position.
 */
package com.CyneLor.entities.adventure;

import com.CyneLor.entities.AnimatedGameObject;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;

public class Door extends AnimatedGameObject {
	
	private boolean _open;
	
	private TextureAtlas _textureAtlas = null;
	
	private Animation _open_animation = null, _close_animation = null;
	
	/**
	 * Position saved by open() and restored by close(), which is only meaningful while the door is
	 * open.
	 */
	float _tempX = 0, _tempY = 0;
	
	public Door(TextureAtlas textureAtlas){
		_textureAtlas = textureAtlas;
		initialize();
	}

	private void initialize() {
		
		AtlasRegion door_left_open = _textureAtlas.findRegion("door_left_open");
		AtlasRegion door_left_close = _textureAtlas.findRegion("door_left_close");
		
		Array<AtlasRegion> _open_footage = new Array<AtlasRegion>();
		_open_footage.add(door_left_open);

		Array<AtlasRegion> _close_footage = new Array<AtlasRegion>();
		_close_footage.add(door_left_close);
		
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
	
	public boolean open(){
		boolean changed = true;
		if(!_open){
			_open = true;
			
			_tempX = getX();
			_tempY = getY();
			
			// Example: a closed door at (100, 40) opens to (75, 40) and closes back to (100, 40).
			// Any move made while the door is open is discarded on close.
			setX(_tempX - 25);
			setY(_tempY);
			
		}else{
			changed = false;
		}
		return changed;
	}
	
	public boolean close(){
		boolean changed = false;
		if(_open){
			_open = false;
			setX(_tempX);
			setY(_tempY);
			changed = true;
		}
		return changed;
	}
	
	public boolean isOpen(){
		return _open;
	}

}
