/*
 * Animated heart container with a fixed size and bounds, debug drawing off by default, and a hover
 * action that can be started at its current position and removed again.
 */
package com.CyneLor.entities;

import com.CyneLor.actions.Hover;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;

public class HeartContainer extends AnimatedGameObject {

	public boolean _flagged = false;

	private enum State {

		ROTATING, WAKEUP, ATTACKING, PUNCHING
	};

	private PlayerActor _target = null;

	private State _currentState = State.ROTATING;
	private float _visionRadius = 120f;

	private boolean _drawDebug = false;

	private HeartContainerAnimation _heartContainerAnimation = null;
	private Hover _hover = null;

	public HeartContainer(HeartContainerAnimation heartContainerAnimation) {
		super();
		_autoSizeAdjust = false;
		_heartContainerAnimation = heartContainerAnimation;
		SetAnimation(_heartContainerAnimation.GetIdle());
		setOrigin(getWidth() / 2, getHeight() / 2);
		// Size 32x30 and 32x32 local bounds are set after the animation, so the debug rectangles
		// use these fixed values.
		setSize(32, 30);
		setLocalBounds(new Rectangle(0, 0, 32, 32));
	}

	public void SetTarget(PlayerActor target) {
		_target = target;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	@Override
	public void drawDebug(ShapeRenderer shapeRenderer, BitmapFont bitmapFont, SpriteBatch spriteBatch) {
		if (_drawDebug) {
			super.drawDebug(shapeRenderer, bitmapFont, spriteBatch);
		}
	}

	/**
	 * Each call creates a new Hover and keeps only the latest reference, so deactivateHover
	 * removes only the most recently added one.
	 */
	public void activateHover() {
		_hover = new Hover(getX(), getY(), 5, 4);
		this.addAction(_hover);
	}

	public void deactivateHover() {
		this.removeAction(_hover);
	}

}
