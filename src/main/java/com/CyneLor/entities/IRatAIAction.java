/*
 * Single callback reporting a new movement direction.
 */
package com.CyneLor.entities;

import com.badlogic.gdx.math.Vector2;

public interface IRatAIAction {
	
	public void OnMoveDirChanged(Vector2 direction);
}
