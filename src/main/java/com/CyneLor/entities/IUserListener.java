/*
 * A single parameterless callback for a user event.
 */
package com.CyneLor.entities;

public interface IUserListener {

	public void onUserEvent();
}
