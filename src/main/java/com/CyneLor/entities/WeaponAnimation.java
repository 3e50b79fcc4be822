/*
 * Loads one single-frame animation each for a sword, a shield and a bow from an atlas at
 * construction, and exposes them and the atlas through getters. Each Set method reads _atlas, so
 * the constructor must assign it before calling them.
 */
package com.CyneLor.entities;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;

public class WeaponAnimation {

	private TextureAtlas _atlas = null;

	private Animation _swordA = null, _shieldA = null, _bowA = null;

	public WeaponAnimation(TextureAtlas textureAtlas) {
		_atlas = textureAtlas;
		SetSwordA();
		SetShieldA();
		SetBowA();
	}

	private void SetSwordA() {
		Array<AtlasRegion> footage = new Array<AtlasRegion>();
		footage.add(_atlas.findRegion("swordA1"));
		// With only one frame, the 1.5 s duration never changes which region is shown, so any
		// state time yields swordA1.
		Animation animation = new Animation(1.5f, footage);
		_swordA = animation;
	}

	private void SetShieldA() {
		Array<AtlasRegion> footage = new Array<AtlasRegion>();
		footage.add(_atlas.findRegion("shieldA1"));
		Animation animation = new Animation(1.5f, footage);
		_shieldA = animation;
	}

	private void SetBowA() {
		Array<AtlasRegion> footage = new Array<AtlasRegion>();
		footage.add(_atlas.findRegion("bowA1"));
		Animation animation = new Animation(1.5f, footage);
		_bowA = animation;
	}

	public Animation GetSwordA() {
		return _swordA;
	}

	public Animation GetShieldA() {
		return _shieldA;
	}
	
	public Animation GetBowA() {
		return _bowA;
	}

	public TextureAtlas GetAtlas() {
		return _atlas;
	}

}
