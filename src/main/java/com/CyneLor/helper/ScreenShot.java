package com.CyneLor.helper;

import com.badlogic.gdx.graphics.Pixmap;

public class ScreenShot
{
	/**
	 * Grabs the given part of the screen; the caller owns the Pixmap.
	 */
	public static Pixmap makeFrameBuffer(int x, int y, int width, int height)
	{
		return Pixmap.createFromFrameBuffer(x, y, width, height);
	}
}
