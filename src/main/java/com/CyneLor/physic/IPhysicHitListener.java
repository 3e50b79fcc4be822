/*
 * Callback that receives a hit cell's info and a position.
 */
package com.CyneLor.physic;

import com.CyneLor.entities.CellInfo;
import com.badlogic.gdx.math.Vector2;

public interface IPhysicHitListener 
{
	void OnHit(CellInfo cellInfo, Vector2 position);
}
