/*
 * Scene2d action that steers its actor toward a look-at point each frame, with its speed driven by
 * forward and backward flags set through the ship control interface. Each act call first changes
 * the normalized speed, then turns the unit heading toward _lookAt as seen from the actor's
 * center. It then moves the actor by heading times speed plus _acceleration, scaled by delta, and
 * sets the rotation from the heading. SetLookAt supplies the target and drawDebug prints the flags
 * and vectors.
 */
package com.CyneLor.entities;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;

public class CopyOfShipFollowControllAIAction extends Action implements ITopDownSpaceShipControl {

	private static final Vector2 AIR_GRAVITY = new Vector2(0,-9.81f); // earth

	public boolean _disable = false; // stop all actions

	/**
	 * Turn flags are set through the control interface and shown by drawDebug.
	 */
	private boolean _turnLeft = false;
	private boolean _turnRight = false;
	private boolean _moveForward = false;
	private boolean _moveBackward = false;

	/**
	 * Point the ship steers toward; act measures it from GetCenter.
	 */
	private Vector2 _lookAt = new Vector2(0, 0);
	/**
	 * Unit heading once MoveTo has run. It starts at (0,0), which gives zero velocity and rotation
	 * -90.
	 */
	private Vector2 _direction = new Vector2(0, 0);

	private float _speed = 0.0f; // in % 0 ...1
	private float _maxSpeed = 300; // max speed

	private boolean _showStates = true;

	private Vector2 _gravity = new Vector2(0,0);
	/**
	 * Extra velocity added in act. Gravity zeroes it every frame before it is used.
	 */
	public Vector2 _acceleration = new Vector2(0,0);

	/**
	 * Added to the heading angle so that heading (0,1), which is 90 degrees, gives rotation 0.
	 */
	private int _angleOffset = -90;

	public CopyOfShipFollowControllAIAction() {
		_gravity = AIR_GRAVITY;
	}

	public void SetSpeed(float value) {
		// Converts to the 0..1 scale. With max 300, a value of 150 gives 0.5 and 600 gives 2,
		// which is clamped to 1.
		float value_normed = (1.0f / _maxSpeed) * value;
		SetSpeed_normed(value_normed);
	}

	public float GetSpeed() {
		return _speed * _maxSpeed;
	}

	public void AddSpeed(float value) {
		// Works in absolute units, so AddSpeed(30) at normed 0.5 gives 180, stored as 0.6.
		SetSpeed(GetSpeed() + value);
	}

	public void SetSpeed_normed(float value) {
		// Clamps to the range 0..1, so negative input stops the ship and anything above 1 means
		// full speed.
		if (value < 0) {
			value = 0;
		}
		_speed = value > 1 ? 1 : value;
	}

	public void AddSpeed_normed(float value) {
		SetSpeed_normed(_speed + value);
	}

	public float GetSpeed_normed() {
		return _speed;
	}

	@Override
	public boolean act(float delta) {
		// Returning false keeps the action attached, so clearing _disable later resumes movement.
		if (_disable)
			return false;

		if (_moveForward) {
			// Speed grows by delta per frame, so from 0 it reaches full speed after one second of
			// accumulated delta.
			this.AddSpeed_normed(delta);
		}
		if (_moveBackward) {
			this.AddSpeed_normed(-delta);
		}

		MoveTo(_lookAt, GetCenter(), 0.05f);
		RotateTo(_lookAt, 0.2f);

		Gravity();

		Vector2 direction = new Vector2(_direction.x * this.GetSpeed() + _acceleration.x, _direction.y
				* this.GetSpeed() + _acceleration.y);
		// Heading (0,1) at normed 0.5 moves 150 units per second; with delta 0.02 the actor rises
		// 3 units.
		getActor().setX(getActor().getX() + direction.x * delta);
		getActor().setY(getActor().getY() + direction.y * delta);

		float rotation = (float) Math.atan2(_direction.y, _direction.x) * MathUtils.radiansToDegrees;
		getActor().setRotation(_angleOffset + rotation);

		// Always false, so the action never finishes on its own.
		return false;
	}

	private void Gravity() {
		_acceleration.x = 0;
		_acceleration.y = 0;
	}

	@Override
	public void TurnLeft(boolean value) {
		_turnLeft = value;
	}

	@Override
	public void TurnRight(boolean value) {
		_turnRight = value;
	}

	@Override
	public void MoveForward(boolean value) {
		_moveForward = value;
	}

	@Override
	public void MoveBackward(boolean value) {
		_moveBackward = value;
	}

	@Override
	public void MoveTo(boolean value) {
		_moveBackward = value;
	}

	private Vector2 GetCenter() {
		// Uses the actor's origin as the pivot, so this is the true center only when the origin is
		// set to the middle.
		return new Vector2(getActor().getX() + getActor().getOriginX(), getActor().getY() + getActor().getOriginY());
	}

	private void RotateTo(Vector2 targetPos, float turnRate) {
		Vector2 distance = _lookAt.cpy().sub(GetCenter());
	}

	void MoveTo2(Vector2 targetPos, Vector2 thisPos, float turnRate) {

		// Jumps straight to the target direction. If target and position match, the libGDX nor
		// leaves the zero vector unchanged.
		Vector2 distance = new Vector2(targetPos.x - thisPos.x, targetPos.y - thisPos.y).nor();

		_direction.x = distance.x;
		_direction.y = distance.y;

	}

	/**
	 * Nudges the current unit direction toward the target by turnRate per call, then normalizes
	 * it. For example, direction (1,0) with the target straight up and turnRate 0.05 gives (1,
	 * 0.05)/1.00125, about (0.9988, 0.0499). Starting from (0,0), one call gives the target
	 * direction. If the target equals thisPos, there is no way to turn and the direction stays.
	 */
	void MoveTo(Vector2 targetPos, Vector2 thisPos, float turnRate) {

		float distanzX = targetPos.x - thisPos.x;
		float distanzY = targetPos.y - thisPos.y;
		float distanz = (float) Math.sqrt(distanzX * distanzX + distanzY * distanzY);
		if (distanz == 0)
			return;

		float moveDistanzX = turnRate * distanzX / distanz;
		float moveDistanzY = turnRate * distanzY / distanz;

		float direction_x = _direction.x + moveDistanzX;
		float direction_y = _direction.y + moveDistanzY;

		float totalmove = (float) Math.sqrt(direction_x * direction_x + direction_y * direction_y);

		direction_x = direction_x / totalmove;
		direction_y = direction_y / totalmove;

		Vector2 direction = new Vector2(direction_x, direction_y);
		direction.nor();

		_direction.x = direction.x;
		_direction.y = direction.y;

	}

	/**
	 * this sets in screen coords
	 * 
	 */
	@Override
	public void SetLookAt(Vector2 pos) {
		// Copies the components, so the caller may reuse pos afterwards.
		_lookAt.x = pos.x;
		_lookAt.y = pos.y;
	}

	public void drawDebug(ShapeRenderer shapeRenderer, BitmapFont bitmapFont, SpriteBatch spritebatch) {
		if (!_showStates)
			return;
		int xOffset = 50;
		int yOffset = 60;
		// Begins and ends the batch itself, so call it outside any other begin/end pair on the
		// same batch.
		spritebatch.begin();

		bitmapFont.draw(spritebatch, "_turnLeft: " + _turnLeft, xOffset, yOffset);
		yOffset += 20;
		bitmapFont.draw(spritebatch, "_turnRight: " + _turnRight, xOffset, yOffset);
		yOffset += 20;
		bitmapFont.draw(spritebatch, "_moveForward: " + _moveForward, xOffset, yOffset);
		yOffset += 20;
		bitmapFont.draw(spritebatch, "_moveBackward: " + _moveBackward, xOffset, yOffset);
		yOffset += 20;

		bitmapFont.draw(spritebatch, "_lookAt: " + _lookAt.x + ":" + _lookAt.y, xOffset, yOffset);
		yOffset += 20;

		bitmapFont.draw(spritebatch, "_direction: " + _direction.x + ":" + _direction.y, xOffset, yOffset);
		yOffset += 20;

		spritebatch.end();
	}
}
