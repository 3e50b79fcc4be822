/*
 * A Weapon sized 5x25 whose start and end only toggle a private run flag, with empty action hooks
 * and null item images.
 */
package com.CyneLor.entities;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class Shield extends Weapon {

	private Animation _still = null;

	private boolean _run = false;

	public Shield()
	{
		super();


		this.setSize(5f, 25f);
	}

	public void drawDebug(ShapeRenderer shapeRenderer, BitmapFont font) {

	}

	/**
	 * This empty override replaces the superclass act, so no per-frame update from the parent runs
	 * for a shield.
	 */
	@Override
	public void act(float delta) {
		

	}


	public void start() {
		_run = true;
	}

	public void end() {
		_run = false;
	}
	
	
	@Override
	public TextureRegion _getItemImageUsed() {
		return null;
	}

	@Override
	public TextureRegion _getItemImageUnused() {
		return null;
	}
	
	@Override
	public void ActionBegin() {


	}

	@Override
	public void ActionEnd() {


	}
}
