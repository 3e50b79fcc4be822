/*
 * Callbacks for a push beginning, continuing each frame with a rate, and ending.
 */
package com.CyneLor.entities;

import com.badlogic.gdx.math.Vector2;

public interface IPushListener {

	public void OnPushingFrame(Vector2 direction, float pushRate);
	public void OnPushingBegin(Vector2 direction);
	public void OnPushingEnd(Vector2 direction);
}
