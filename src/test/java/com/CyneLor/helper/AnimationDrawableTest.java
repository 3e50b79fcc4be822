/*
 * Checks how AnimationDrawable mirrors a flipped frame, using a Batch proxy that records the x, y,
 * width and height of the five-argument draw.
 */
package com.CyneLor.helper;

import static org.junit.Assert.assertArrayEquals;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.lang.reflect.Proxy;

import org.junit.Test;

public class AnimationDrawableTest
{
	@Test
	public void aFlippedFrameIsMirroredWithinItsBounds()
	{
		float[] drawn = new float[4];
		Batch batch = (Batch) Proxy.newProxyInstance(Batch.class.getClassLoader(), new Class<?>[] { Batch.class },
				(proxy, method, args) -> {
					// Only draw(region, x, y, width, height) is recorded; every other call does
					// nothing and returns null.
					if (method.getName().equals("draw") && args.length == 5)
						for (int n = 0; n < 4; n++)
							drawn[n] = (Float) args[n + 1];
					return null;
				});
		AnimationDrawable drawable = new AnimationDrawable(new Animation<TextureRegion>(1f, new TextureRegion()));
		drawable._flipX = true;
		drawable.draw(batch, 10, 20, 32, 16);
		// Flipped in x: 10 + 32 gives x 42 and width -32, so the image spans back to 10.
		assertArrayEquals(new float[] { 42, 20, -32, 16 }, drawn, 0f);
		drawable._flipX = false;
		drawable._flipY = true;
		drawable.draw(batch, 10, 20, 32, 16);
		// Flipped in y: 20 + 16 gives y 36 and height -16.
		assertArrayEquals(new float[] { 10, 36, 32, -16 }, drawn, 0f);
	}
}
