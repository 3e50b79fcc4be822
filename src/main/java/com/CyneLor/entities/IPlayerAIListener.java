/*
 * Callbacks for focus-target begin, per-frame and end events, both death kinds, and changes to
 * life and maximum life.
 */
package com.CyneLor.entities;

public interface IPlayerAIListener {

	public void OnFocusTargetBegin(AnimatedGameObject focusTarget);
	public void OnFocusTargetEnd(AnimatedGameObject focusTarget);
	public void OnFocusTargetFrame(AnimatedGameObject focusTarget);

	public void OnDeath();
	public void OnFallDeath();
	public void OnLifeChanged(float life);
	public void OnMaxLifeChanged(int maxLife);
}
