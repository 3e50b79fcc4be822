package com.CyneLor.space;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

/**
 * One image of a ParallaxBackground and its scroll position in texture units.
 */
public class ParallaxLayer {
	public TextureRegion region;
	public Vector2 startPosition = new Vector2();
}
