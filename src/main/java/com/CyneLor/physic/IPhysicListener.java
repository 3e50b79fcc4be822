/*
 * Callbacks that mark the start and end of a rewind.
 */
package com.CyneLor.physic;

public interface IPhysicListener 
{
	void OnRewindBegin();
	void OnRewindEnd();
}
