/*
 * Builds, once at construction, the looping idle animation of a heart container from three named
 * atlas regions.
 */
package com.CyneLor.entities;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

public class HeartContainerAnimation {

	private TextureAtlas	_atlas = null;
	private Animation 		_idle = null;

	public HeartContainerAnimation(TextureAtlas atlas) {
		_atlas = atlas;
		SetIdle();
	}

	private void SetIdle() {

		Array<TextureAtlas.AtlasRegion>	footage = new Array<TextureAtlas.AtlasRegion>();
					
		footage.add(_atlas.findRegion("heartcontainer1"));
		footage.add(_atlas.findRegion("heartcontainer2"));
		footage.add(_atlas.findRegion("heartcontainer3"));
		
		// Three frames at 0.15 seconds each give a loop period of 0.45 seconds.
		Animation animation = new Animation(0.15f, footage);
		animation.setPlayMode(Animation.PlayMode.LOOP);

		_idle = animation;
	}
	public Animation GetIdle() {
		return _idle;
	}
}
