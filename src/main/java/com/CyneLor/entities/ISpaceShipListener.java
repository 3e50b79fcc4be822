/*
 * Callbacks for a door moving, given milliseconds, and for the door being opened or closed.
 */
package com.CyneLor.entities;

public interface ISpaceShipListener {

	public void OnDoorMoving(int time_ms);
	public void OnDoorOpened();
	public void OnDoorClosed();
}
