/*
 * Weapon that loads its own atlas and builds two looping animations at six frames per second. One
 * is built from the still1 regions and one from the drill1 regions. ActionBegin and ActionEnd
 * switch _run on and off.
 */
package com.CyneLor.entities;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class Driller extends Weapon {

	private TextureAtlas _atlas = null;
	private Animation _still = null;
	private Animation _drill = null;
	
	private boolean _run = false;

	public Driller() {
		// Each Driller creates its own TextureAtlas from this internal path instead of using a
		// shared Assets atlas.
		_atlas = new TextureAtlas("entities/driller/driller.atlas");

		// findRegions gathers every region with this name, ordered by its index, as the frames.
		Animation still = new Animation(1f / 6f, _atlas.findRegions("still1"));
		still.setPlayMode(Animation.PlayMode.LOOP);
		Animation drill = new Animation(1f / 6f, _atlas.findRegions("drill1"));
		drill.setPlayMode(Animation.PlayMode.LOOP);

		_still = still;
		_drill = drill;

		// Fixed at 30 by 30 whatever the frame size.
		this.setSize(30, 30);
	}

	public void drawDebug(ShapeRenderer shapeRenderer, BitmapFont bitmapFont) {

	}

	@Override
	public void act(float time) {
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
		_run = true;
	}

	@Override
	public void ActionEnd() {
		_run = false;
	}

}
