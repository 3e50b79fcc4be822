/*
 * Collectible key of one colour type with an idle animation, debug drawing off by default, and a
 * hover action that can be started and removed.
 */
package com.CyneLor.entities;

import com.CyneLor.actions.Hover;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;

public class Key extends AnimatedGameObject {

	public enum Type { RED, BLUE, YELLOW }

	private boolean _drawDebug = false;

	private KeyAnimation  _keyAnimation  = null;

	public boolean _flagged = false;

	private Hover _hover = null;
	
	private Type _type = null;

	/**
	 * Key.Type and KeyAnimation.Type are separate enums, and nothing checks that the animation was
	 * built for the same colour as type.
	 */
	public Key(Type type, KeyAnimation keyAnimation) {
		super();

		_autoSizeAdjust = false;
		_keyAnimation  	= keyAnimation;
		_type = type;

		SetAnimation(_keyAnimation.GetIdle());

		setOrigin(getWidth() / 2, getHeight() / 2);

		// Size 8x16 with 10x10 local bounds at the group's origin; these are set after the
		// animation, so debug outlines use them.
		setSize(8, 16);
		setLocalBounds(new Rectangle(0 , 0 ,10 ,10));
	}
	
	@Override
	public void act(float delta)
	{
		super.act(delta);
	}

	@Override
	public void drawDebug (ShapeRenderer shapeRenderer, BitmapFont bitmapFont, SpriteBatch spriteBatch) {

		if(_drawDebug) {
			super.drawDebug(shapeRenderer, bitmapFont, spriteBatch);
		}
	}

	/**
	 * Each call creates a new Hover at the current position and keeps only the latest reference,
	 * so deactivateHover removes only the most recent one.
	 */
	public void activateHover() {
		_hover = new Hover(getX(),getY(),3,4);
		this.addAction(_hover);
	}
	
	public void deactivateHover() {
		this.removeAction(_hover);
	}

	public Type GetType() {
		return _type;
	}

}
