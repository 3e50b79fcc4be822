/*
 * Callbacks for entering and leaving a space ship and for a left or right hand item being changed,
 * armed or disarmed.
 */
package com.CyneLor.entities;

public interface IPlayerListener {

	public void OnVehicleEntered(SpaceShip spaceShip);
	public void OnVehicleLeft(SpaceShip spaceShip);

	public void OnLeftHandItemChanged(Item item);
	public void OnRightHandItemChanged(Item item);
	
	public void OnArmedLeftHandItem(Item item);
	public void OnArmedRightHandItem(Item item);
	
	public void OnDisarmedLeftHandItem(Item item);
	public void OnDisarmedRightHandItem(Item item);
}
