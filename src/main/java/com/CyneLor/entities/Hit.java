/*
 * Mutable data for one hit; each instance owns its own direction vector.
 */
package com.CyneLor.entities;

import com.badlogic.gdx.math.Vector2;

public class Hit {

	public float _damage;
	public float _power;
	public float _offTime;
	public Vector2 _direction = new Vector2();
}
