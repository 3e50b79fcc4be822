package com.CyneLor.ui;

import static org.junit.Assert.assertEquals;

import com.CyneLor.Headless;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;

public class ButtonTest
{
	@Test
	public void aMirroredImageStaysCentredAndOffsetOnTheButton()
	{
		Headless.start();
		Button button = new Button(new TextureAtlas("images/images.atlas"), "rewind1_btn", "rewind2_btn");
		button.SetImage("fire1", 1, 0, true);
		Actor image = Headless.field(button, "_image");
		// Mirrored about its left edge, the 16 wide image covers 3 to 19 of the 20 wide button.
		assertEquals(-1f, image.getScaleX(), 0f);
		assertEquals(19f, image.getX(), 0f);
	}
}
