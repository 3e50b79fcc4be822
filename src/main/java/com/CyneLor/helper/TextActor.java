/*
 * Draws a string as a scene2d actor through a BitmapFont, applying its own colour, scale and
 * alignment to the font on every draw. Constructors given no font create a new BitmapFont.
 */
package com.CyneLor.helper;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

public class TextActor extends Actor {

	private String _text = "";
	private BitmapFont _bitmapFont = null;

	/**
	 * Added to the actor's y when drawing.
	 */
	public float _yOffset = 10;
	
	private int _alignment = Align.left;

	private Color _color = new Color(1,1,1,1);
	private float _scale = 1;
	
	public TextActor()
	{
		_text = "";
		_bitmapFont = new BitmapFont();
	}
	
	public TextActor(BitmapFont bitmapFont)
	{
		_text = "";
		_bitmapFont = bitmapFont;
	}
	
	public TextActor(String text)
	{
		_text = text;
		_bitmapFont = new BitmapFont();
	}
	
	public TextActor(String text, BitmapFont bitmapFont)
	{
		// Only this constructor turns a null text into "".
		_text = text != null ? text : "";
		_bitmapFont = bitmapFont;
	}
	
	public void SetText(String text)
	{
		_text = text;
	}
	
	public void SetScale(float value)
	{
		_scale = value;
	}
	
	public void SetColor(Color color)
	{
		// Copies the components, so later changes to the caller's Color don't reach this actor.
		_color.set(color);
	}
	
	public void SetAlignment(int alignment)
	{
		_alignment = alignment;
	}
	
	public void draw(Batch batch, float alpha)
	{
		// Colour and scale are set on the font itself and stay there after drawing, so a shared
		// font picks them up.
		_bitmapFont.setColor(_color);
		_bitmapFont.getData().setScale(_scale);
		// Wraps the text in a 94-pixel box centred on x, from x - 47 to x + 47, raised by _yOffset.
		_bitmapFont.draw(batch, _text, getX() - 47, getY() + _yOffset, 94f, _alignment, true);
	}
}
