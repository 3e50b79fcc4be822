/*
 * Drives the player character: key events fill the _keyDowns set, and update() turns the held keys
 * into movement calls on the shared _aiAction object. The constructor, auto-turn, gameOver and
 * reset also write synthetic key presses into _keyDowns. After movement, update() picks one
 * AnimationState from _aiAction's flags in a fixed priority order. act() then advances tweens and
 * plays the animation for that state. Several Play methods clear _aiAction flags when their
 * animation finishes (rolling, climbing, arming, vehicle moves), and the result is reported to the
 * registered IPlayerListener objects.
 */
package com.CyneLor.entities;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.CyneLor.inventory.Inventory;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class PlayerActor extends PhysicalActor implements InputProcessor {

	private PlayerAnimation _playerAnimation = null;
	/**
	 * Because this is true, RUN_KEY is put into _keyDowns by the constructor and by reset, so the
	 * player starts out running.
	 */
	private final boolean _autoRun = true;
	/**
	 * Because this is true, updateAutoTurn rewrites LEFT_KEY and RIGHT_KEY in _keyDowns on every
	 * update that is not game over.
	 */
	private final boolean _autoTurn = true;
	private final boolean _manuellRoll = false;
	private final boolean _manuellPerk = true;
	/**
	 * When true, every ground jump also tries a wall jump to the right and then to the left.
	 */
	private final boolean _enableWallJumping = true;

	private TweenManager _tweenManager = null;

	/**
	 * Key codes held right now, whether real or synthetic. It is a set, so pressing the same key
	 * twice still needs only one keyUp to clear it.
	 */
	public HashSet<Integer> _keyDowns = new HashSet<Integer>();
	private Vector2 _mouseScreenPos = new Vector2(0, 0);

	private Inventory _inventory = null;

	public Item _item_lefthand = null;
	public Item _item_righthand = null;

	/**
	 * A value of -1 means no pushing key is set and pushing is always allowed. Any other code
	 * allows pushing only while that key is in _keyDowns.
	 */
	private int _pushingKey = -1;
	
	/**
	 * Kept free of duplicates by AddKey, so it acts as a set of collected key types.
	 */
	private List<Key.Type> _keys = new ArrayList<Key.Type>();

	/**
	 * Skips only the keyboard part of updateMovement; target focusing still runs.
	 */
	public boolean _noKeyboardUpdating = false;
	
	/**
	 * Look direction saved when strafing starts. It is null whenever the player is not strafing.
	 */
	private Vector2 _tempLookAt = null;

	private AnimatedGameObject.GameObjectAccessor _gameObjectAccessor = null;

	/**
	 * Used as the callback of the hit-blink timeline (completion by the tween engine's default
	 * trigger). It zeroes _hittedOffTime once the blinking ends.
	 */
	private class TweenCallbackResponse implements TweenCallback {

		@Override
		public void onEvent(int type, BaseTween<?> source) {

			_aiAction._hittedOffTime = 0.f;

		}
	}

	private TweenCallbackResponse _tweenCallbackResponse = null;

	/**
	 * These are libGDX key codes checked against _keyDowns. DEBUG_KEY is tested with contains, so
	 * any key pressed while K is held also calls triggerDebug.
	 */
	public static final int DEBUG_KEY = Keys.K;
	public static final int ACTION_KEY = Keys.M;
	public static final int TARGETING_KEY = Keys.CONTROL_LEFT;
	public static final int LEFT_KEY = Keys.A;
	public static final int RIGHT_KEY = Keys.D;
	public static final int JUMP_KEY = Keys.SPACE;
	public static final int RUN_KEY = Keys.SHIFT_LEFT;
	public static final int UP_KEY = Keys.W;
	public static final int DOWN_KEY = Keys.S;
	public static final int ATTACK_KEY = Keys.ENTER;

	public static final int ARMING_DISARMING_KEY = Keys.F2;

	/**
	 * When true, updateMovement does nothing, including focusing on a target.
	 */
	public boolean _noUpdating = false;

	/**
	 * Stops movement and auto-turn in update; the animation logic keeps running so the GAMEOVER
	 * state can be reached.
	 */
	public boolean _gameOver = false;

	/**
	 * Becomes true once the goal idle animation has finished; from then on PlayGameOverAnimation
	 * jumps on every frame.
	 */
	public boolean _gameOverFinished = false;

	private static enum AnimationState {
		NONE, DEATH, FLYING, CLIMBING, HANGING, ROLLING, WALKING, RUNNING, ARMING, DISARMING, FIGHTING, SWIMMING, IN_VEHICLE, MOVING_IN_VEHICLE, MOVING_OUT_VEHICLE, JETPACK_FLY, GAMEOVER,
	}

	/**
	 * Starts as NONE and is set to null by reset; updateAnimation plays nothing for either value
	 * until updateAnimationLogic picks a state.
	 */
	public AnimationState _currentAnimationState = AnimationState.NONE;

	/**
	 * When true, a finished jump animation switches the player to the jump-roll animation while
	 * still in the air.
	 */
	private boolean _enableJumpRolling = true;

	private ArrayList<IPlayerListener> _playerListener = null;

	public PlayerActor(PlayerAnimation playerAnimation) {

		super();

		_playerAnimation = playerAnimation;
		// The frame size is set by hand just below, with a collision box smaller than the frame.
		_autoSizeAdjust = false;
		SetAnimation(_playerAnimation.GetWalkStill());

		_offset_y = -2.f;

		_playerListener = new ArrayList<IPlayerListener>();

		_inventory = new Inventory();

		float scale = 1.0f;
		setSize(64.f * scale, 64.f * scale);
		// With scale 1 the box is 30 wide and 39 high, at x = 32 - 15 = 17 and y = 1, so it sits
		// centred inside the 64x64 frame.
		setLocalBounds(new Rectangle((64.f * scale) / 2.f - 30.f * scale / 2.f,
				1, 30.f * scale, (40.f * scale) - 1));

		_tweenManager = new TweenManager();

		_gameObjectAccessor = new AnimatedGameObject.GameObjectAccessor();
		// The accessor is registered globally for GameObject, which lets startAlphaTimeline tween
		// this actor's alpha.
		Tween.registerAccessor(GameObject.class, _gameObjectAccessor);

		_tweenCallbackResponse = new TweenCallbackResponse();

		// the player starts running to the right on its own
		_keyDowns.add(RIGHT_KEY);
		// With auto-climb, UP is held from the start so updateKeyboard calls ClimbUp on every
		// frame.
		if (_aiAction._autoClimb) {
			_keyDowns.add(UP_KEY);

		}
		if (_autoRun) {
			_keyDowns.add(RUN_KEY);
		}

		// A direction of -1 makes updateAutoTurn keep RIGHT_KEY held, matching the initial RIGHT
		// press above.
		_aiAction._lastCollisionXDirection = -1;

	}

	@Override
	public void draw(Batch batch, float parentAlpha) {

		// Restores the batch tint so this actor's color does not carry over to later draws. The
		// batch hands out its own color object, so a copy is kept.
		Color tmpColor = batch.getColor().cpy();
		Color color = getColor();
		batch.setColor(color);
		super.draw(batch, parentAlpha);
		batch.setColor(tmpColor);

	}

	/**
	 * Looks for the nearest monster to the centre of the player's bounds, within the view area
	 * that _aiAction derives from those bounds.
	 */
	private AnimatedGameObject findTarget() {
		Vector2 friendly_center = new Vector2();
		AnimatedGameObject target = _level.findNearestMonster(
				GetGlobalBounds().getCenter(friendly_center),
				_aiAction.getGlobalViewBounds(GetGlobalBounds()));
		return target;
	}

	/**
	 * updateAutoTurn runs after updateMovement, so the direction keys it sets take effect on the
	 * next update.
	 */
	public void update(float delta) {

		if (!_gameOver) {
			updateMovement(delta);

			updateAutoTurn(delta);
		}

		updateAnimationLogic();

	}

	/**
	 * Tweens advance before the animation is chosen, so the blink alpha and the frame come from
	 * the same step.
	 */
	@Override
	public void act(float delta) {

		_tweenManager.update(delta);

		updateAnimation(delta);

		super.act(delta);
	}

	/**
	 * Maps the direction to a held key: 1 holds LEFT, -1 holds RIGHT, and any other value holds
	 * neither, so the player stops moving sideways.
	 */
	private void updateAutoTurn(float dt) {

		if (_autoTurn) {

			int dir = _aiAction._lastCollisionXDirection;
			
			// While hanging without auto-climb, the side of the hang decides the direction instead
			// of the last collision.
			if(_aiAction._autoClimb == false && _aiAction._isHanging){
				dir = _aiAction._lastHangXDirection;
			}

			_keyDowns.remove(LEFT_KEY);
			_keyDowns.remove(RIGHT_KEY);

			if (dir == 1) {
				_keyDowns.add(LEFT_KEY);
			} else if (dir == -1) {

				_keyDowns.add(RIGHT_KEY);
			}

		}

	}

	/**
	 * Keyboard movement needs no rewinding, no death, and no arming, disarming or vehicle
	 * transition; those states clear look and move-to instead. Inside a vehicle nothing is
	 * applied. While hanging, input is read only once _canClimb is set, which happens when the
	 * hang animation finishes.
	 */
	private void updateMovement(float dt) {

		if (_noUpdating == false && _aiAction._isRewinding == false) {
			if (!_noKeyboardUpdating) {

				if (!_aiAction._isDeath) {

					if (!_aiAction._isArming && !_aiAction._isDisarming
							&& !_aiAction._isMovingInVehicle
							&& !_aiAction._isMovingOutVehicle) {

						if (!_aiAction._isInVehicle) {

							if (!_aiAction._isClimbing && !_aiAction._isHanging) {

								updateKeyboard(dt);

							} else {
								if (!_aiAction._isClimbing
										&& _aiAction._isHanging
										&& _aiAction._canClimb) {

									updateKeyboardHanging(dt);

								}
							}

						}

					} else {
						_aiAction.resetLookAtAndMoveTo();
					}

				} else {
					_aiAction.resetLookAtAndMoveTo();
				}

			}

			// Runs even when keyboard updating is switched off, so the target keeps following the
			// nearest monster.
			if (_aiAction._isFocusing) {

				AnimatedGameObject target = findTarget();

				_aiAction.SetTarget(target);

			}

		}

	}

	// blinks the player after a hit
	private void startAlphaTimeline() {

		// The sequence sets alpha to 0, holds it for 0.1 s, then fades it to 1 over 0.1 s.
		// repeatYoyo(8) plays it 9 times in alternating directions, about 1.8 s in all, and the
		// callback runs at the end.
		Timeline
				.createSequence()
				.push(Tween.set(this, AnimatedGameObject.GameObjectAccessor.ALPHA).target(0.f))
				.push(
						Tween
								.to(this, AnimatedGameObject.GameObjectAccessor.ALPHA, 0.1f)
								.target(0.f))
				.push(
						Tween
								.to(this, AnimatedGameObject.GameObjectAccessor.ALPHA, 0.1f)
								.target(1.f))
				.repeatYoyo(8, 0.f).setCallback(_tweenCallbackResponse)
				.start(_tweenManager);

	}

	/**
	 * Every action here needs JUMP held. JUMP+UP climbs up, JUMP+DOWN drops down, and JUMP with
	 * neither UP nor DOWN jumps to the held side. If both LEFT and RIGHT are held, JumpingLeft and
	 * then JumpingRight are both called.
	 */
	private void updateKeyboardHanging(float dt) {

		if (_keyDowns.contains(JUMP_KEY)
				&& _keyDowns.contains(UP_KEY)
				&& !_keyDowns.contains(DOWN_KEY)

		) {
			_aiAction.ClimbingUp();
		}

		if (_keyDowns.contains(JUMP_KEY)
				&& _keyDowns.contains(DOWN_KEY)
				&& !_keyDowns.contains(UP_KEY)

		) {
			_aiAction.ClimbingDown(GetCellInfo());
		}

		if (_keyDowns.contains(JUMP_KEY)
				&& !_keyDowns.contains(DOWN_KEY)
				&& !_keyDowns.contains(UP_KEY)
				&& _keyDowns.contains(LEFT_KEY)

		) {
			_aiAction.JumpingLeft();
		}

		if (_keyDowns.contains(JUMP_KEY)
				&& !_keyDowns.contains(DOWN_KEY)
				&& !_keyDowns.contains(UP_KEY)
				&& _keyDowns.contains(RIGHT_KEY)

		) {
			_aiAction.JumpingRight();
		}

	}

	private void updateKeyboard(float dt) {

		// Cleared first so that this frame's look and move-to come only from the keys held now.
		_aiAction.resetLookAtAndMoveTo();

		boolean pushingAvailable = true;

		// Example: with _pushingKey set to M and M not held, pushingAvailable is false and all
		// four push states are reset after the moves.
		if (_pushingKey != -1) {
			if (_keyDowns.contains(_pushingKey)) {
				pushingAvailable = true;
			} else {
				pushingAvailable = false;
			}
		}

		// RUN_KEY is held by default through _autoRun, so the player runs unless that key is
		// released.
		if (_keyDowns.contains(RUN_KEY)) {

			_aiAction.RunningBegin(dt);

		} else {

			_aiAction.RunningEnd(dt);
		}

		// Each direction key that is not held resets its own push state, so a push stops as soon
		// as its key is released.
		if (_keyDowns.contains(UP_KEY)) {
			Vector2 friendly_center = new Vector2();
			_aiAction.ClimbUp(dt, pushingAvailable, GetGlobalBounds()
					.getCenter(friendly_center), GetCellInfo());
		} else {
			_aiAction.resetPushUp();
		}

		if (_keyDowns.contains(DOWN_KEY)) {
			Vector2 friendly_center = new Vector2();
			_aiAction.ClimbDown(dt, pushingAvailable, GetGlobalBounds()
					.getCenter(friendly_center), GetCellInfo());
		} else {
			_aiAction.resetPushDown();
		}

		if (_keyDowns.contains(LEFT_KEY)) {
			Vector2 friendly_center = new Vector2();
			_aiAction.MoveLeft(dt, pushingAvailable, GetGlobalBounds()
					.getCenter(friendly_center), GetCellInfo());
		} else {

			_aiAction.resetPushLeft();
		}

		if (_keyDowns.contains(RIGHT_KEY)) {
			Vector2 friendly_center = new Vector2();
			_aiAction.MoveRight(dt, pushingAvailable, GetGlobalBounds()
					.getCenter(friendly_center), GetCellInfo());
		} else {
			_aiAction.resetPushRight();
		}

		if (pushingAvailable == false) {

			_aiAction.resetPushUp();
			_aiAction.resetPushDown();
			_aiAction.resetPushLeft();
			_aiAction.resetPushRight();

		}

		// Holding DOWN stops jumping, and the wall jump is tried right first, then left.
		if (_keyDowns.contains(JUMP_KEY) && !_keyDowns.contains(DOWN_KEY)) {

			_aiAction.Jumping(GetCellInfo(), getRelativeHeight());

			if (_enableWallJumping) {

				_aiAction.JumpingWallRight();
				_aiAction.JumpingWallLeft();

			}

		}

		if (_keyDowns.contains(ATTACK_KEY)) {

			Vector2 friendly_center = new Vector2();
			// The second argument tells Attacking whether UP is held together with the attack key.
			_aiAction.Attacking(GetGlobalBounds().getCenter(friendly_center),
					_keyDowns.contains(UP_KEY));
		}

		if (_aiAction._allowStrafeMovingOnCtrl) {

			// Strafing applies only while walking with horizontal velocity. The first such frame
			// saves lookAt, and later frames put it back, so the facing stays fixed while the
			// player moves.
			if (_keyDowns.contains(TARGETING_KEY) && !_aiAction._isRunning
					&& !_aiAction._isSwimming && _aiAction.getVelocity().x != 0.f) {

				// keep the look direction fixed while strafing
				if(_tempLookAt == null){
					_tempLookAt = new Vector2(_aiAction._lookAt);
				}
				
				_aiAction._lookAt.set(_tempLookAt);

			} else {
				
				_tempLookAt = null;				
			}

		}

	}

	/**
	 * Returns the y of the bounds' lower-left corner relative to the current cell, as given by
	 * GetRelativePosition.
	 */
	public float getRelativeHeight() {

		Rectangle globalRect = GetGlobalBounds();
		return GetCellInfo().GetRelativePosition(globalRect.x, globalRect.y).y;
	}

	/**
	 * The first match wins. Example: a dead player inside a vehicle gets DEATH, and a game-over
	 * player still sliding stays WALKING until velocity x is exactly 0.
	 */
	private void updateAnimationLogic() {

		if (_aiAction._isDeath) {

			SetCurrentAnimationState(AnimationState.DEATH);

		} else if (_aiAction._vehicle != null) {

			if (_aiAction._isMovingInVehicle) {

				SetCurrentAnimationState(AnimationState.MOVING_IN_VEHICLE);

			} else if (_aiAction._isMovingOutVehicle) {

				SetCurrentAnimationState(AnimationState.MOVING_OUT_VEHICLE);

			} else {

				SetCurrentAnimationState(AnimationState.IN_VEHICLE);
			}

		} else if (_gameOver && _aiAction._velocity.x == 0.f) {

			SetCurrentAnimationState(AnimationState.GAMEOVER);

		} else if (_aiAction._isFlying) {

			SetCurrentAnimationState(AnimationState.FLYING);

		} else if (_aiAction._isClimbing) {

			SetCurrentAnimationState(AnimationState.CLIMBING);

		} else if (_aiAction._isHanging) {

			SetCurrentAnimationState(AnimationState.HANGING);
		} else if (_aiAction._isJetpackFlying) {

			SetCurrentAnimationState(AnimationState.JETPACK_FLY);

		} else if (_aiAction._isRolling) {

			SetCurrentAnimationState(AnimationState.ROLLING);

		} else if (_aiAction._isArming) {

			SetCurrentAnimationState(AnimationState.ARMING);

		} else if (_aiAction._isDisarming) {

			SetCurrentAnimationState(AnimationState.DISARMING);
		} else {

			SetCurrentAnimationState(AnimationState.WALKING);

		}
	}

	/**
	 * NONE, null and any other state without a branch leave the current animation unchanged.
	 */
	private void updateAnimation(float dt) {

		if (_currentAnimationState == AnimationState.WALKING) {

			PlayGroundAnimation();

		} else if (_currentAnimationState == AnimationState.HANGING) {

			PlayHangingAnimation();

		} else if (_currentAnimationState == AnimationState.CLIMBING) {

			PlayClimbingAnimation();

		} else if (_currentAnimationState == AnimationState.FLYING) {

			PlayFlyingAnimation();

		} else if (_currentAnimationState == AnimationState.DEATH) {

			PlayDeathAnimation();

		} else if (_currentAnimationState == AnimationState.ARMING) {

			PlayArmingAnimation();

		} else if (_currentAnimationState == AnimationState.DISARMING) {

			PlayDisarmingAnimation();

		} else if (_currentAnimationState == AnimationState.FIGHTING) {

			PlayFightingAnimation();

		} else if (_currentAnimationState == AnimationState.IN_VEHICLE) {

			PlayInVehicleAnimation();

		} else if (_currentAnimationState == AnimationState.MOVING_IN_VEHICLE) {

			PlayMoveInVehicleAnimation();

		} else if (_currentAnimationState == AnimationState.MOVING_OUT_VEHICLE) {

			PlayMoveOutVehicleAnimation();

		} else if (_currentAnimationState == AnimationState.ROLLING) {

			PlayRollingAnimation();

		} else if (_currentAnimationState == AnimationState.JETPACK_FLY) {

			PlayJetpackFlyAnimation();

		} else if (_currentAnimationState == AnimationState.GAMEOVER) {

			PlayGameOverAnimation();

		}
	}

	/**
	 * State time is reset only when the state changes. This keeps a looping animation running,
	 * while a newly entered state starts its one-shot animation from the beginning, which
	 * IsAnimationFinished depends on.
	 */
	private void SetCurrentAnimationState(AnimationState state) {

		if (_currentAnimationState != state) {
			ResetStateTime();
		}

		_currentAnimationState = state;

	}

	/**
	 * The three death types shown all use the falling death animation; any other type keeps the
	 * current animation.
	 */
	private void PlayDeathAnimation() {

		if (_aiAction._deathType == PlayerAIAction.DEATH_TYPE.FALL_TO_DEATH) {

			SetAnimation(_playerAnimation.GetDieFalling());
			SetJointAnimation(null);

		} else if (_aiAction._deathType == PlayerAIAction.DEATH_TYPE.DEATH_BY_STICKS) {

			SetAnimation(_playerAnimation.GetDieFalling());
			SetJointAnimation(null);

		} else if (_aiAction._deathType == PlayerAIAction.DEATH_TYPE.DEATH_BY_MONSTER) {

			SetAnimation(_playerAnimation.GetDieFalling());
			SetJointAnimation(null);
		}

	}

	private void PlayFlyingAnimation() {
		if (_aiAction._lookAt.x < 0f) {

			SetAnimation(_playerAnimation.GetFlyLeft());
			SetJointAnimation(null);

		}

		if (_aiAction._lookAt.x > 0f) {

			SetAnimation(_playerAnimation.GetFlyRight());
			SetJointAnimation(null);

		}

		if (_aiAction._lookAt.x == 0f) {

			SetAnimation(_playerAnimation.GetFlyStill());
			SetJointAnimation(null);
		}
	}

	/**
	 * A lookAt.x of 0 keeps the previous animation. When the roll ends, the state goes straight
	 * back to WALKING, which also resets the state time.
	 */
	private void PlayRollingAnimation() {

		if (_aiAction._lookAt.x > 0f) {

			SetAnimation(_playerAnimation.GetRollRight());

		} else if (_aiAction._lookAt.x < 0f) {

			SetAnimation(_playerAnimation.GetRollLeft());
		}

		if (IsAnimationFinished()) {

			_aiAction._isRolling = false;
			SetCurrentAnimationState(AnimationState.WALKING);
		}

	}

	private void PlayJetpackFlyAnimation() {

		if (_aiAction._lookAt.x > 0) {

			SetAnimation(_playerAnimation.GetPilotJetpackFlyRight());

		} else if (_aiAction._lookAt.x < 0) {

			SetAnimation(_playerAnimation.GetPilotJetpackFlyLeft());

		} else {

			SetAnimation(_playerAnimation.GetPilotJetpackIdleLeft());

		}

	}

	/**
	 * The goal idle animation plays once. After that, Jumping is called on every frame, so the
	 * player keeps hopping with the move animation.
	 */
	private void PlayGameOverAnimation() {

		if (_gameOverFinished == false) {

			SetAnimation(_playerAnimation.GetGoalStillIdle());

			if (IsAnimationFinished()) {
				_gameOverFinished = true;
			}

		} else {

			_aiAction.Jumping(GetCellInfo(), getRelativeHeight());
			SetAnimation(_playerAnimation.GetGoalStillMove());

		}

	}

	/**
	 * Snaps the actor so the "hang_anker" joint, stored as a fraction of the frame size, lines up
	 * with the grabbed cell. Facing right, x = rect.x - joint.x * width; for example 320 - 0.5 *
	 * 64 = 288. Facing left, the snap mirrors against the cell's right edge. A lookAt.x of 0 does
	 * nothing here.
	 */
	private void PlayHangingAnimation() {

		if (_aiAction._lookAt.x > 0f) {

			SetAnimation(_playerAnimation.GetHangRight());
			SetJointAnimation(_playerAnimation.GetHangRight_joints());

			if (_aiAction._tempClimbCellInfoRef != null) {

				Rectangle rect = _aiAction._tempClimbCellInfoRef
						.GetCellRectangle();

				JointAtlas.JointData jointData = getJointDataKeyFrame("hang_anker");
				
				if(jointData != null){
					setX(rect.x - jointData.x * getWidth());
					setY(rect.y - jointData.y * getHeight());
				}

			}

			// Setting _canClimb is what lets updateMovement start reading hanging input through
			// updateKeyboardHanging.
			if (IsAnimationFinished()) {
				_aiAction._canClimb = true;
			}

		} else if (_aiAction._lookAt.x < 0f) {

			SetAnimation(_playerAnimation.GetHangLeft());
			SetJointAnimation(_playerAnimation.GetHangLeft_joints());

			if (_aiAction._tempClimbCellInfoRef != null) {

				Rectangle rect = _aiAction._tempClimbCellInfoRef
						.GetCellRectangle();
				
				JointAtlas.JointData jointData = getJointDataKeyFrame("hang_anker");
				
				if(jointData != null){
					setX(rect.x + rect.width + jointData.x * getWidth());
					setY(rect.y + jointData.y * getHeight());
				}

			}

			if (IsAnimationFinished()) {
				_aiAction._canClimb = true;
			}

		}

	}

	/**
	 * Uses the same anchor snap as hanging, with the "climb_anker" joint. When the climb ends, the
	 * climbing flag and the cell reference are cleared. With auto-climb, the collision direction
	 * is set to keep walking the same way: facing right sets -1, which holds RIGHT, and facing
	 * left sets 1, which holds LEFT.
	 */
	private void PlayClimbingAnimation() {

		if (_aiAction._lookAt.x > 0f) {

			SetAnimation(_playerAnimation.GetClimbRight());
			SetJointAnimation(_playerAnimation.GetClimbRight_joints());

			if (_aiAction._tempClimbCellInfoRef != null) {

				Rectangle rect = _aiAction._tempClimbCellInfoRef
						.GetCellRectangle();
				
				JointAtlas.JointData jointData = getJointDataKeyFrame("climb_anker");
				
				if(jointData != null){
					setX(rect.x - jointData.x * getWidth());
					setY(rect.y - jointData.y * getHeight());
				}

			}

			if (IsAnimationFinished()) {

				_aiAction._isClimbing = false;
				_aiAction._tempClimbCellInfoRef = null;

				if (_aiAction._autoClimb) {
					_aiAction._lastCollisionXDirection = -1;
				}
			}

		}

		if (_aiAction._lookAt.x < 0f) {

			SetAnimation(_playerAnimation.GetClimbLeft());
			SetJointAnimation(_playerAnimation.GetClimbLeft_joints());

			if (_aiAction._tempClimbCellInfoRef != null) {

				Rectangle rect = _aiAction._tempClimbCellInfoRef.GetCellRectangle();
				
				JointAtlas.JointData jointData = getJointDataKeyFrame("climb_anker");
				
				if(jointData != null){
				
				setX(rect.x + rect.width + jointData.x * getWidth());
				setY(rect.y + jointData.y * getHeight());
				
				}

			}

			if (IsAnimationFinished()) {

				_aiAction._isClimbing = false;
				_aiAction._tempClimbCellInfoRef = null;

				if (_aiAction._autoClimb) {
					_aiAction._lastCollisionXDirection = 1;
				}

			}
		}
	}

	/**
	 * A lookAt.x of 0 is treated as facing left.
	 */
	private void PlayArmingAnimation() {

		if (_aiAction._lookAt.x < 0f) {

			AnimateArmingLeft();

		} else if (_aiAction._lookAt.x > 0f) {

			AnimateArmingRight();

		} else {

			AnimateArmingLeft();

		}

	}

	private void PlayDisarmingAnimation() {

		if (_aiAction._lookAt.x < 0) {

			AnimateDisarmingLeft();

		} else if (_aiAction._lookAt.x > 0) {

			AnimateDisarmingRight();

		} else {

			AnimateDisarmingLeft();

		}

	}

	/**
	 * Only a right-facing look sets an animation.
	 */
	private void PlayFightingAnimation() {

		if (_aiAction._lookAt.x < 0f) {

			// no fighting animation while looking left

		} else if (_aiAction._lookAt.x > 0f) {

			SetAnimation(_playerAnimation.GetSwordShieldGetRight());
			SetJointAnimation(null);

		}

	}

	private void PlayInVehicleAnimation() {

		SetAnimation(_playerAnimation.GetPilotIdleLeft());
		SetJointAnimation(null);

	}

	/**
	 * Listeners are told before _vehicle is set to null, so OnVehicleLeft still passes them the
	 * vehicle being left.
	 */
	private void PlayMoveOutVehicleAnimation() {

		SetAnimation(_playerAnimation.GetPilotGoOutLeft());
		SetJointAnimation(null);

		if (IsAnimationFinished()) {

			_aiAction._isMovingOutVehicle = false;
			_aiAction._isInVehicle = false;
			OnVehicleLeft();
			_aiAction._vehicle = null;

		}

	}

	private void PlayMoveInVehicleAnimation() {

		SetAnimation(_playerAnimation.GetPilotGoInLeft());
		SetJointAnimation(null);

		if (IsAnimationFinished()) {

			_aiAction._isMovingInVehicle = false;
			_aiAction._isInVehicle = true;
			OnVehicleEntered();

		}
	}

	/**
	 * Facing left or right, the locomotion animations play unless the player is on the ground and
	 * touching a side wall, in which case idle plays. In the air, the jump animation plays first
	 * and then, once finished, the jump roll. With lookAt.x of 0, an armed player holds the item
	 * at the "left_hand" joint. A breaking player picks BreakRight for a negative move-to and
	 * BreakLeft for a positive one; otherwise the still animation plays.
	 */
	private void PlayGroundAnimation() {

		if (_aiAction._lookAt.x < 0f) {

			if ((!_aiAction._isCollisionRight && !_aiAction._isCollisionLeft)
					|| !_aiAction._isCollisionBottom) {

				if (!_aiAction._isJumping && !_aiAction.IsFalling()) {

					if (_aiAction._isRunning) {

						if (_aiAction._isBreaking) {

							SetAnimation(_playerAnimation.GetBreakLeft());
							SetJointAnimation(null);

						} else {

							SetAnimation(_playerAnimation.GetRunLeft());
							SetJointAnimation(null);

						}

					} else {

						SetAnimation(_playerAnimation.GetWalkLeft());
						SetJointAnimation(null);
					}

				} else {

					if (!_aiAction._isJumpRolling) {

						SetAnimation(_playerAnimation.GetJumpLeft());
						SetJointAnimation(null);

						if (_enableJumpRolling && IsAnimationFinished()) {
							_aiAction._isJumpRolling = true;
						}

					} else {

						SetAnimation(_playerAnimation.GetJumpRollLeft());
						SetJointAnimation(null);

					}

				}

			} else {

				SetAnimation(_playerAnimation.GetIdleLeft());
				SetJointAnimation(null);

			}

		} else if (_aiAction._lookAt.x > 0f) {

			if ((!_aiAction._isCollisionRight && !_aiAction._isCollisionLeft)
					|| !_aiAction._isCollisionBottom) {

				if (!_aiAction._isJumping && !_aiAction.IsFalling()) {

					if (_aiAction._isRunning) {
						if (_aiAction._isBreaking) {

							SetAnimation(_playerAnimation.GetBreakRight());
							SetJointAnimation(null);

						} else {

							SetAnimation(_playerAnimation.GetRunRight());
							SetJointAnimation(null);

						}

					} else {

						SetAnimation(_playerAnimation.GetWalkRight());
						SetJointAnimation(null);

					}

				} else {

					if (!_aiAction._isJumpRolling) {

						SetAnimation(_playerAnimation.GetJumpRight());
						SetJointAnimation(null);

						if (_enableJumpRolling && IsAnimationFinished()) {
							_aiAction._isJumpRolling = true;
						}

					} else {

						SetAnimation(_playerAnimation.GetJumpRollRight());
						SetJointAnimation(null);
					}

				}

			} else {

				SetAnimation(_playerAnimation.GetIdleRight());
				SetJointAnimation(null);
			}

		} else {

			if (_aiAction._isArmed) {

				SetAnimation(_playerAnimation.GetSwordShieldIdleLeft());
				SetJointAnimation(_playerAnimation.GetSwordShieldIdleLeft_joints());

				
				
				// The item goes to the actor origin plus the joint offset scaled by the frame
				// size. If the joint is missing, it stays at the origin.
				if (_item_lefthand != null) {

					float x = getX();
					float y = getY();

					JointAtlas.JointData joint_leftHand = getJointDataKeyFrame("left_hand");
					
					if(joint_leftHand != null){
						
					float rel_x = joint_leftHand.x * getWidth();
					float rel_y = joint_leftHand.y * getHeight();

					x += rel_x;
					y += rel_y;
					
					}

					_item_lefthand.setPosition(x, y);

				}

			} else if (_aiAction._isBreaking) {

				float moveToX = _aiAction.GetMoveTo().x;

				if (moveToX < 0) {
					SetAnimation(_playerAnimation.GetBreakRight());
					SetJointAnimation(null);
				} else if (moveToX > 0) {
					SetAnimation(_playerAnimation.GetBreakLeft());
					SetJointAnimation(null);
				}

			} else {
				SetAnimation(_playerAnimation.GetWalkStill());
				SetJointAnimation(null);
			}

		}

	}

	/**
	 * Keeps the left-hand item on the "left_hand" joint for each frame of the draw animation. When
	 * the animation finishes, the player is marked armed and the left-hand listeners are notified.
	 */
	public void AnimateArmingLeft() {

		SetAnimation(_playerAnimation.GetSwordShieldGetLeft());
		SetJointAnimation(_playerAnimation.GetSwordShieldGetLeft_joints());

		if (_item_lefthand != null) {

			float x = getX();
			float y = getY();

			JointAtlas.JointData joint_leftHand = getJointDataKeyFrame("left_hand");
			
			if(joint_leftHand != null){
			
			float rel_x = joint_leftHand.x * getWidth();
			float rel_y = joint_leftHand.y * getHeight();

			x += rel_x;
			y += rel_y;
			
			}

			_item_lefthand.setPosition(x, y);

		}

		if (IsAnimationFinished()) {

			_aiAction._isArming = false;
			_aiAction._isArmed = true;

			OnArmedLeftHandItem();

		}
	}

	/**
	 * When the put-back animation finishes, the armed flags are cleared and the left-hand
	 * listeners are notified.
	 */
	public void AnimateDisarmingLeft() {

		SetAnimation(_playerAnimation.GetSwordShieldPutBackLeft());
		SetJointAnimation(null);

		if (IsAnimationFinished()) {

			_aiAction._isDisarming = false;
			_aiAction._isArmed = false;
			OnDisarmedLeftHandItem();
		}
	}

	/**
	 * The left-hand item follows the joint only if _isArmed is already set. When the animation
	 * finishes, the right-hand listeners are notified with _item_righthand.
	 */
	public void AnimateArmingRight() {
		SetAnimation(_playerAnimation.GetSwordShieldGetRight());
		SetJointAnimation(null);

		if (_item_lefthand != null && _aiAction._isArmed) {

			float x = getX();
			float y = getY();

			JointAtlas.JointData joint_leftHand = getJointDataKeyFrame("left_hand");
			
			if(joint_leftHand != null){
			
			float rel_x = joint_leftHand.x * getWidth();
			float rel_y = joint_leftHand.y * getHeight();

			x += rel_x;
			y += rel_y;
			
			}

			_item_lefthand.setPosition(x, y);

		}

		if (IsAnimationFinished()) {

			_aiAction._isArming = false;
			_aiAction._isArmed = true;

			OnArmedRightHandItem();

		}
	}

	public void AnimateDisarmingRight() {
		SetAnimation(_playerAnimation.GetSwordShieldPutBackRight());
		SetJointAnimation(null);

		if (IsAnimationFinished()) {

			_aiAction._isDisarming = false;
			_aiAction._isArmed = false;
			OnDisarmedRightHandItem();

		}
	}

	/*
	 * INPUT PROCESSOR
	 */

	@Override
	public boolean keyDown(int keycode) {
		// Returning true marks every key event as handled, so processors after this one in an
		// input multiplexer do not receive it.
		_keyDowns.add(keycode);

		if (keycode == ACTION_KEY) {
			if (_item_lefthand != null) {
				_item_lefthand.ActionBegin();
			}
		}
		
		if (_keyDowns.contains(DEBUG_KEY)) {
			
			triggerDebug();
			
		}
		
		return true;
	}

	@Override
	public boolean keyUp(int keycode) {
		// This also removes synthetic presses. Releasing D drops the auto-turn RIGHT press until
		// the next updateAutoTurn adds it back.
		_keyDowns.remove(keycode);

		if (keycode == ACTION_KEY) {
			if (_item_lefthand != null) {
				_item_lefthand.ActionEnd();
			}

		}

		return true;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {

		// Only the raw screen coordinates are stored. Returning false lets other processors handle
		// the move too.
		_mouseScreenPos.x = screenX;
		_mouseScreenPos.y = screenY;

		return false;

	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	/**
	 * Each listener is notified on every call, even when the item is null or has not changed.
	 */
	public void SetLeftHandItem(Item item) {
		if (_item_lefthand != null) {
			_item_lefthand = null;
		}

		_item_lefthand = item;

		for (IPlayerListener playerListener : _playerListener) {

			playerListener.OnLeftHandItemChanged(item);

		}
	}

	public void SetRightHandItem(Item item) {
		if (_item_righthand != null) {
			_item_righthand = null;
		}

		_item_righthand = item;

		for (IPlayerListener playerListener : _playerListener) {

			playerListener.OnRightHandItemChanged(item);

		}
	}

	public Inventory GetInventory() {
		return _inventory;
	}

	/**
	 * Passing -1 switches the pushing-key requirement off.
	 */
	public void SetPushingOnKey(int key) {

		_pushingKey = key;

	}

	/**
	 * The blink starts only when removeLife reports that the hit took effect.
	 */
	public void hit(Hit hit) {

		boolean hitted = _aiAction.removeLife(hit);
		
		if(hitted){
		
			startAlphaTimeline();
		
		}
	}

	/**
	 * The list allows duplicates, so a listener added twice is notified twice, and remove takes
	 * out one occurrence.
	 */
	public void AddPlayerListener(IPlayerListener listener) {
		_playerListener.add(listener);
	}

	public void RemovePlayerListener(IPlayerListener listener) {
		_playerListener.remove(listener);
	}

	private void OnArmedLeftHandItem() {

		for (IPlayerListener playerListener : _playerListener) {

			playerListener.OnArmedLeftHandItem(_item_lefthand);

		}

	}

	private void OnDisarmedLeftHandItem() {

		for (IPlayerListener playerListener : _playerListener) {

			playerListener.OnDisarmedLeftHandItem(_item_lefthand);

		}

	}

	private void OnArmedRightHandItem() {

		for (IPlayerListener playerListener : _playerListener) {

			playerListener.OnArmedRightHandItem(_item_righthand);

		}

	}

	private void OnDisarmedRightHandItem() {

		for (IPlayerListener playerListener : _playerListener) {

			playerListener.OnDisarmedRightHandItem(_item_righthand);

		}

	}

	private void OnVehicleLeft() {

		for (IPlayerListener playerListener : _playerListener) {

			playerListener.OnVehicleLeft(_aiAction._vehicle);

		}

	}

	private void OnVehicleEntered() {

		for (IPlayerListener playerListener : _playerListener) {

			playerListener.OnVehicleEntered(_aiAction._vehicle);

		}

	}

	public void LeaveVehicle() {

		_aiAction.InOutVehicle();

	}

	/**
	 * Returns the field itself, not a copy, so changing it changes the actor's collision box.
	 */
	public Rectangle GetLocalBounds() {
		return _localBounds;
	}

	/**
	 * Runs only once until reset. It releases the direction, climb and run keys and zeroes
	 * horizontal motion, so velocity x can reach 0 and updateAnimationLogic can pick GAMEOVER.
	 * JUMP_KEY is left held.
	 */
	public void gameOver() {

		if (_gameOver == false) {

			_gameOver = true;

			_keyDowns.remove(LEFT_KEY);
			_keyDowns.remove(RIGHT_KEY);
			_keyDowns.remove(UP_KEY);
			_keyDowns.remove(RUN_KEY);

			_aiAction.resetLookAtAndMoveTo();
			_aiAction.ResetXAcceleration();
			_aiAction.ResetXVelocity();

			_aiAction.AIR_JUMP_VELOCITY = 200.f;

			_aiAction._autoRolling = false;
			_aiAction._isRolling = false;

		}

	}

	/**
	 * A type already present is ignored.
	 */
	public void AddKey(Key.Type type) {
		if (!_keys.contains(type)) {
			_keys.add(type);
		}
	}

	/**
	 * Checks whether AddKey has stored this type.
	 */
	public boolean HasKey(Key.Type type) {
		return _keys.contains(type);
	}

	public void reset() {

		_gameOver = false;
		_gameOverFinished = false;
		// Null is always different from the next chosen state, so the first update after reset
		// also resets the state time.
		_currentAnimationState = null;
		_noUpdating = false;
		_mouseScreenPos.set(0, 0);
		// Listeners are dropped, so they must be registered again after a reset. _keyDowns, the
		// hand items and the inventory are kept; auto-turn puts the direction keys back on the
		// next update.
		_playerListener.clear();
		_keys.clear();
		_tempLookAt = null;

		_aiAction.reset();

		// gameOver took these away; they are held from the start, as the constructor does.
		if (_aiAction._autoClimb) {
			_keyDowns.add(UP_KEY);
		}
		if (_autoRun) {
			_keyDowns.add(RUN_KEY);
		}

	}

}
