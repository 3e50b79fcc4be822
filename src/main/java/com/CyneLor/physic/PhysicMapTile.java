/*
 * Implements TiledMapTile with no state: every getter returns 0 or null, and every setter ignores
 * its argument. Code that reads its properties, texture region or objects therefore gets null back
 * and must check for it.
 */
package com.CyneLor.physic;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.MapObjects;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.TiledMapTile;

public class PhysicMapTile implements TiledMapTile {

	@Override
	public int getId() {
		return 0;
	}

	@Override
	public void setId(int id) {
		
	}

	@Override
	public BlendMode getBlendMode() {
		return null;
	}

	@Override
	public void setBlendMode(BlendMode blendMode) {
		
	}

	@Override
	public TextureRegion getTextureRegion() {
		return null;
	}

	@Override
	public MapProperties getProperties() {
		return null;
	}

	@Override
	public void setTextureRegion(TextureRegion textureRegion) {
		
	}

	@Override
	public float getOffsetX() {
		return 0;
	}

	@Override
	public void setOffsetX(float offsetX) {
		
	}

	@Override
	public float getOffsetY() {
		return 0;
	}

	@Override
	public void setOffsetY(float offsetY) {
		
	}

	@Override
	public MapObjects getObjects() {
		return null;
	}
}
