/*
 * Abstract item that adds an attack power, default 1, plus facing and position vectors whose
 * setters store the given reference.
 */
package com.CyneLor.entities;

import com.badlogic.gdx.math.Vector2;

public abstract class Weapon extends Item {
	
	public int power = 1;
	
	protected Vector2 _lookAt = null;
	protected Vector2 _position = null;
	
	public void SetLookAt(Vector2 lookAt){
		_lookAt = lookAt;
	}
	
	public void SetPosition(Vector2 pos){
		_position = pos;
	}

}
