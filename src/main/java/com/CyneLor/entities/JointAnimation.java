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
}
