package com.CyneLor.entities;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.utils.Array;

/**
 * Joint frames timed like the texture Animation they pair with.
 */
public class JointAnimation extends Animation<JointAtlas.ImageData> {
	public JointAnimation(float frameDuration, Array<JointAtlas.ImageData> keyFrames) {
		super(frameDuration, keyFrames);
	}

	/**
	 * Takes the play mode as its index: 0 normal, 1 reversed, 2 loop, 3 loop reversed, 4 loop
	 * ping-pong, 5 loop random.
	 */
	public void setPlayMode(int playMode) {
		setPlayMode(PlayMode.values()[playMode]);
	}
}
