/*
 * A weapon shown with the sword animation at a 4 by 20 size, whose act, action hooks and debug
 * drawing do nothing and whose item images are null.
 */
package com.CyneLor.entities;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class Sword extends Weapon
{
	private boolean _run = false;
	
	
	public Sword(WeaponAnimation weaponAnimation)
	{
		this.SetAnimation(weaponAnimation.GetSwordA());
		this.setSize(4,20);
	}

	public void drawDebug(ShapeRenderer shapeRenderer, BitmapFont bitmapFont)
	{
	
	}

	/**
	 * Overrides with an empty body, so nothing the parent class does per frame runs for a sword.
	 */
	@Override
	public void act(float time)
	{
	}

	public void start()
	{
		this._run = true;		
	}
	
	public void end()
	{
		this._run = false;
	}
	/**
	 * Both item image getters return null, so callers must handle a sword without an image.
	 */
	@Override
	public TextureRegion _getItemImageUsed()
	{
		return null;
	}

	@Override
	public TextureRegion _getItemImageUnused()
	{
		return null;
	}

	@Override
	public void ActionBegin()
	{
		
	}

	@Override
	public void ActionEnd()
	{
		
	}
}
