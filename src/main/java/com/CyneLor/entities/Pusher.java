/*
 * A Weapon whose action hooks do nothing and which supplies no item images, because both image
 * getters return null.
 */
package com.CyneLor.entities;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Pusher extends Weapon {

	
	@Override
	public void ActionBegin()
	{
		
	}
	
	@Override
	public void ActionEnd()
	{
		
	}
	
	
	@Override
	public TextureRegion _getItemImageUsed() {
		return null;
	}

	@Override
	public TextureRegion _getItemImageUnused() {
		return null;
	}

}
