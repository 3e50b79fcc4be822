/*
 * Builds a three-frame cursor closing animation from regions close1 to close3 at 0.1 seconds per
 * frame. It is built once in the constructor, and GetClose returns that same instance.
 */
package com.CyneLor.entities;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

public class CursorAnimation {

	private TextureAtlas _atlas = null;

	private Animation _close = null;

	public CursorAnimation(TextureAtlas textureAtlas) {
		_atlas = textureAtlas;
		SetClose();
	}

	private void SetClose() {
		Array<TextureAtlas.AtlasRegion> footage = new Array<TextureAtlas.AtlasRegion>();
		footage.add(_atlas.findRegion("close1"));
		footage.add(_atlas.findRegion("close2"));
		footage.add(_atlas.findRegion("close3"));

		// Default NORMAL play mode, so it stops on close3 after 0.3 seconds.
		Animation animation = new Animation(.1f, footage);

		_close = animation;
	}

	public Animation GetClose() {
		return _close;
	}

}
