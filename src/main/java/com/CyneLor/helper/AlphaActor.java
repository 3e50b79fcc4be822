/*
 * Draws a single texture region as a scene2d actor, multiplying its own colour alpha by the
 * parent's so that fading an enclosing group fades it too.
 */
package com.CyneLor.helper;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Draws one region with the actor's position, origin, scale, rotation and colour alpha.
 */
public class AlphaActor extends Actor
{
	private final TextureRegion _region;

	public AlphaActor(TextureRegion region)
	{
		_region = region;
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		Color color = getColor();
		// With a colour alpha of 0.5 inside a group at parentAlpha 0.5, the region is drawn at
		// 0.25.
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(_region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(),
				getScaleX(), getScaleY(), getRotation());
		// Resets the tint so later draws in the same batch are not coloured by this actor.
		batch.setColor(Color.WHITE);
	}
}
