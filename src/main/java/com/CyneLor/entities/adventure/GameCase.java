/*
 * Animated game object that always shows one gamecase image. initialize builds a single-frame
 * animation once, and every act call passes it to SetAnimation again. The 0.1 s frame duration has
 * no visible effect with only one frame.
 */
package com.CyneLor.entities.adventure;

import com.CyneLor.entities.AnimatedGameObject;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;

public class GameCase extends AnimatedGameObject {
	
	private TextureAtlas _textureAtlas = null;
	
	private Animation _gamecase_animation = null;
	
	public GameCase(TextureAtlas textureAtlas){
		_textureAtlas = textureAtlas;
		initialize();
	}

	private void initialize() {

		AtlasRegion gamecase = _textureAtlas.findRegion("gamecase");

		Array<AtlasRegion> footage = new Array<AtlasRegion>();
		footage.add(gamecase);
		
		_gamecase_animation = new Animation(0.1f, footage);

	}
	
	@Override
	public void act(float delta) {
		updateAnimation();
	}

	private void updateAnimation() {
		
		SetAnimation(_gamecase_animation);
		
	}

}
