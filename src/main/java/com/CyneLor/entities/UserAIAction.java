/*
 * A scene2d action that does nothing and never finishes.
 */
package com.CyneLor.entities;

import com.badlogic.gdx.scenes.scene2d.Action;

public class UserAIAction extends Action
{
	
	@Override
	public boolean act(float delta)
	{
		return false;
	}
}
