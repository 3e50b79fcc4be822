/*
 * Builds a looping idle animation for one key colour from its atlas region; its Type enum is its
 * own and is not Key.Type.
 */
package com.CyneLor.entities;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

public class KeyAnimation {

	public enum Type { RED, BLUE, YELLOW }

	private TextureAtlas	_atlas = null;
	private Animation 		_idle = null;

	public KeyAnimation(TextureAtlas atlas, Type type) {
		_atlas = atlas;
		SetIdle(type);
	}

	private void SetIdle(Type type) 
	{

		Array<TextureAtlas.AtlasRegion>	footage = new Array<TextureAtlas.AtlasRegion>();

		// Each colour adds a single frame, so the loop shows a still image, and a null type leaves
		// the animation with no frames.
		if(type == Type.BLUE ) {	
			footage.add(_atlas.findRegion("key_blue"));
		} else if(type == Type.RED ) {	
			footage.add(_atlas.findRegion("key_red"));
		} else if(type == Type.YELLOW ) {	
			footage.add(_atlas.findRegion("key_yellow"));
		}

		Animation animation = new Animation(0.15f, footage);
		animation.setPlayMode(Animation.PlayMode.LOOP);

		_idle = animation;
	}

	public Animation GetIdle() {
		return _idle;
	}
}
