/*
 * An animated 15 by 15 cursor that shows the "close" cursor animation, loaded from its atlas once
 * and shared by all instances.
 */
package com.CyneLor.entities;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class TargetCursor extends AnimatedGameObject
{

	/**
	 * Static, so the atlas and its textures are loaded once per class, not per cursor.
	 */
	private static CursorAnimation CURSOR_ANIMATION = null;

	public TargetCursor()
	{
		// Loaded by the first cursor; all cursors share it.
		if (TargetCursor.CURSOR_ANIMATION == null)
			TargetCursor.CURSOR_ANIMATION = new CursorAnimation(new TextureAtlas("entities/ui/cursor/cursor.atlas"));

		this.setSize(15, 15);
	}

	/**
	 * Reapplies the same animation before the parent act advances it.
	 */
	public void act(float delta)
	{
		updateAnimation(delta);

		super.act(delta);
	}

	private void updateAnimation(float delta)
	{
		this.SetAnimation(TargetCursor.CURSOR_ANIMATION.GetClose());
	}

	/**
	 * Restarts the animation from its first frame.
	 */
	public void resetStateTime()
	{
		super.ResetStateTime();
	}
}
