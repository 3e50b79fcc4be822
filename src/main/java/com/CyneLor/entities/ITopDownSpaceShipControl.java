package com.CyneLor.entities;

import com.badlogic.gdx.math.Vector2;

/**
 * Each boolean turns that input on or off. SetLookAt sets the position to face.
 */
public interface ITopDownSpaceShipControl {

	public void TurnLeft(boolean value);// rotate left the base itself
	public void TurnRight(boolean value);// rotate right the base itself
	public void MoveTo(boolean value);
	public void MoveForward(boolean value);
	public void MoveBackward(boolean value);
	public void SetLookAt(Vector2 position);
}
