/*
 * Abstract held item whose act does nothing, so subclasses calling super.act reach no further up
 * the chain; subclasses start and stop their action and supply used and unused images.
 */
package com.CyneLor.entities;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public abstract class Item extends AnimatedGameObject {

	@Override
	public void act(float deltaTime) {
	}

	public abstract void ActionBegin();
	public abstract void ActionEnd();
	public abstract TextureRegion _getItemImageUsed();
	public abstract TextureRegion _getItemImageUnused();

}
