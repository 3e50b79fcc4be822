package com.CyneLor.entities;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class TargetCursor extends AnimatedGameObject
{

	private static CursorAnimation CURSOR_ANIMATION = null;

	public TargetCursor()
	{
		// Static field reassigned by every constructor, loading a new atlas each time; all cursors
		// use the latest one.
		TargetCursor.CURSOR_ANIMATION = new CursorAnimation(new TextureAtlas("entities/ui/cursor/cursor.atlas"));

		this.setSize(15, 15);
	}

	public void act(float delta)
	{
		updateAnimation(delta);

		super.act(delta);
	}

	private void updateAnimation(float delta)
	{
		// Resets the close animation each frame, so the cursor never shows another animation.
		this.SetAnimation(TargetCursor.CURSOR_ANIMATION.GetClose());
	}

	public void resetStateTime()
	{
		super.ResetStateTime();
	}
}
