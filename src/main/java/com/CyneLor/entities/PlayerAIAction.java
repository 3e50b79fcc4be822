/*
 * Drives a tile-map platformer character as a Scene2D Action: each act call ticks a landing timer
 * and, unless the character is disabled or in a vehicle, runs one physics step on the owning
 * AnimatedGameObject. Each step runs in a fixed order: cooldown timers, state logic (water, target
 * focus, movement locks), velocity integration, two-pass tile collision, wall-side bookkeeping,
 * the position change and then trap checks. Public commands such as MoveLeft, Jumping, ClimbingUp
 * or Attacking only change shared state (_playerMoveTo, _lookAt, _acceleration, flags, cooldowns),
 * and the next step consumes it. Results go out through three listener lists and one collision
 * listener, and life is kept clamped between zero and a max value that raises death events.
 */
package com.CyneLor.entities;

import com.CyneLor.mapservice.MapService;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;

public class PlayerAIAction extends Action implements CellInfoHandler.ICellIndexChangeListener {
    /**
     * Static, so every instance shares this one mutable vector; the constructor points _gravity at
     * it rather than at a copy.
     */
    private static final Vector2 AIR_GRAVITY = new Vector2(0.0f, -9.81f);
    /**
     * Per-axis factors that _acceleration is multiplied by every step; (1, 1) keeps it unchanged,
     * so gravity keeps adding up while airborne.
     */
    private final Vector2 AIR_RESISTANCE = new Vector2(1f, 1f);
    /**
     * In water the vertical factor 0.7 shrinks the stored acceleration by 30 percent each step, so
     * a jump impulse fades over a few frames instead of being kept.
     */
    private final Vector2 WATER_RESISTANCE = new Vector2(1f, 0.7f);
    /**
     * Landing thresholds on the downward acceleration still stored at the moment of a bottom
     * collision. From rest, gravity adds -9.81 per step, so 21 steps of falling reach -206 (roll),
     * 51 reach -500.3 (death on a full cell) and 62 reach -608 (death on a half cell).
     */
    private final float _accRoll = 200.0f;
    private final float _accDeath = 500.0f;
    private final float _accHalfDeath = 600.0f;
    /**
     * Amounts added to _acceleration.y by a jump: water, normal ground and focused fight jumps.
     * The normal 400 is cut to 300 by the cap in updateVelocity on the next step.
     */
    public float WATER_JUMP_VELOCITY = 20f;
    public float AIR_JUMP_VELOCITY = 400f;
    public float FIGHT_JUMP_VELOCITY = 80f;
    private final boolean _showPlayerStates = true;
    private final boolean _showPlayerValues = true;
    private final boolean _showPlayerCollisionStates = true;
    public SpaceShip _vehicle = null;
    /**
     * Row spacing in pixels and font scale used by every column of drawDebug.
     */
    private int _fontNext = 12;
    private float _fontScale = 0.9f;
    /**
     * After a fall landing is reported, no further fall landing is reported until this many
     * seconds pass, so bouncing on an edge does not fire OnGroundAfterFalling every frame.
     */
    private final float _maxGroundTimer = 0.2f;
    private float _groundTimer = 0f;
    /**
     * Current focus target; non-null means IsTargeting. Set only through SetTarget and cleared
     * when focusing stops.
     */
    public AnimatedGameObject _target = null;
    /**
     * Clamping ranges for the jump-attack push applied by doJumpAttack, in acceleration units.
     */
    int _minJumpAttackWidth = 100;
    int _maxJumpAttackWidth = 120;
    int _minJumpAttackHeight = 100;
    int _maxJumpAttackHeight = 180;
    /**
     * Scratch vectors reused by updateVelocity every step; their values mean nothing between
     * calls.
     */
    private Vector2 _tempVec0 = new Vector2();
    private Vector2 _tempVec1 = new Vector2();
    private Vector2 _prev_moveTo = new Vector2(0f, 0f);
    /**
     * Range for how fast _moveTo.x chases _playerMoveTo.x, in units per second; the slower the
     * current speed, the nearer the rate is to the max value. The jetpack pair replaces these
     * while _isJetpackFlying.
     */
    private float _min_moveDelayframeRate = 2f;
    private float _max_moveDelayframeRate = 9f;
    private float _min_jetpackDelayframeRate = 1;
    private float _max_jetpackDelayframeRate = 4;
    /**
     * Run blend from 0 (walk) to 1 (run), moved toward its goal at _runFrameRate per second, so a
     * full switch takes 0.25 s.
     */
    public float _runValue = 0f;
    private float _runFrameRate = 4f;
    /**
     * Cooldowns are ints decremented by the float delta, which Java narrows back to int, so each
     * step with 0 < delta < 1 drops them by exactly one: 38 - 0.016 = 37.984 stored as 37. The
     * limits therefore count frames.
     */
    private int _walking_maxCanJumpTime = 38;
    private int _walking_maxCanHangJumpTime = 15;
    private int _walking_maxCanRollTime = 44;
    private int _fighting_maxCanJumpTime = 22;
    /**
     * Active limits; _maxCanJumpTime is switched between the walking and fighting values by
     * updateLogic and focusTarget.
     */
    private int _maxCanJumpTime = _walking_maxCanJumpTime;
    private int _maxCanHangJumpTime = _walking_maxCanHangJumpTime;
    private int _maxCanRollTime = _walking_maxCanRollTime;
    private int _canJumpTime = 0;
    private int _canHangJumpTime = 0;
    private int _canWallJumpTime = 0;
    private int _canRollTime = 0;
    private Rectangle _tmpRect0 = new Rectangle();
    /**
     * -1 turns off the speed check in Hang; any other value allows hanging only when
     * |_acceleration.y| is below it.
     */
    private float _minAccelerationForDoHanging = -1f;
    /**
     * Push given by a hang jump or wall jump: x toward the side and y upward; callers negate x for
     * the left side.
     */
    private Vector2 _sideJumpAcc = new Vector2(40, 180);
    private Vector2 _sideWallJumpAcc = new Vector2(40, 180);
    /**
     * Points at one of the two resistance vectors and is reassigned, never mutated, by
     * handleGravityCollision and applyAirMovement.
     */
    private Vector2 _resistance = AIR_RESISTANCE;
    public boolean _autoRolling = true;
    private boolean _flyingAllowed = false;
    public boolean _blockMovingOnJumping = false;
    public boolean _blockMovingOnRolling = false;
    public boolean _allowStrafeMovingOnCtrl = false;
    public final boolean _breakOnHitWall = true;
    public final boolean _changeDirectionOnClimb = false;
    public boolean _isArming = false;
    public boolean _isDisarming = false;
    public boolean _isArmed = false;
    public boolean _isJumping = false;
    public boolean _isFlying = false;
    public boolean _isDeath = false;
    public boolean _isHanging = false;
    public boolean _isClimbing = false;
    public boolean _isSwimming = false;
    public boolean _isFighting = false;
    public boolean _isFocusing = false;
    public boolean _isMovingInVehicle = false;
    public boolean _isMovingOutVehicle = false;
    public boolean _isInVehicle = false;
    public boolean _isRolling = false;
    public boolean _isJetpackFlying = false;
    public boolean _isRunning = false;
    public boolean _isBreaking = false;
    public boolean _isJumpRolling = false;
    /**
     * Last wall side touched: -1 left, 1 right. Kept by turningOnWall after the collision flags
     * are cleared again.
     */
    public int _lastCollisionXDirection = 0;
    public int _lastHangXDirection = 0;
    public boolean _autoClimb = true;
    public boolean _isRewinding = false;
    boolean _canClimb = false;
    boolean _canWallJump = false;
    /**
     * Collision flags are recomputed from scratch by each updateCollision, so between steps they
     * describe the last step's contacts.
     */
    public boolean _isCollisionTop = false;
    public boolean _isCollisionBottom = false;
    public boolean _isCollisionRight = false;
    public boolean _isCollisionLeft = false;
    /**
     * Seconds spent pressing into a wall on each side. Reset to 0 by the resetPush methods
     * whenever the cell index changes.
     */
    private float _leftPushCounter = 0;
    private float _rightPushCounter = 0;
    private float _upPushCounter = 0;
    private float _downPushCounter = 0;
    private boolean _leftPushStart = false;
    private boolean _rightPushStart = false;
    private boolean _upPushStart = false;
    private boolean _downPushStart = false;
    private int _maxLife = 0;
    public float _life = 0;
    /**
     * Free cell next to the ledge found by Hang; cleared when the hang ends by jumping, rolling or
     * climbing down.
     */
    public CellInfo _tempClimbCellInfoRef = null;
    public DEATH_TYPE _deathType = DEATH_TYPE.NONE;
    /**
     * Effective speeds in use; filled from the air or water pairs below when the medium changes,
     * and left at 0 until the constructor calls applyAirMovement.
     */
    public float _walkSpeed = 0.0f;
    public float _runSpeed = 0.0f;
    public float _air_walkSpeed = 105;
    public float _water_walkSpeed = 70;
    public float _air_runSpeed = 200;
    public float _water_runSpeed = 80;
    private float _focus_speed = 55.0f;
    private IPlayerAIActionListener _playerAIActionListener = null;
    private ArrayList<IPushListener> _pushListeners = null;
    /**
     * Seconds of pushing needed before OnPushingBegin; 0 makes the first pressing frame start the
     * push.
     */
    private float _pushThreshold = 0f;
    /**
     * Non-zero blocks removeLife(Hit) and makes IsHitted true.
     */
    public float _hittedOffTime = 0f;
    public boolean _disable = false;
    /**
     * Size of the view box built by getGlobalViewBounds; x is unused and y is the vertical offset
     * from the actor's bounds.
     */
    private Rectangle _targetingRectangle = new Rectangle(0f, 0f, 200f, 150f);
    private Vector2 _gravity = new Vector2(0, 0);
    /**
     * Accumulated force. Gravity is added and resistance applied every free step, jumps and hits
     * add to it, and collisions zero the blocked axis.
     */
    public Vector2 _acceleration = new Vector2(0f, 0f);
    /**
     * Per-step displacement added straight to the actor position; rebuilt each step as (old +
     * movement + acceleration) * delta.
     */
    Vector2 _velocity = new Vector2();
    /**
     * Facing: x is -1, 0 or 1 and y is set by ClimbUp and ClimbDown. _moveTo is the smoothed
     * horizontal input that follows _playerMoveTo, the raw input set by MoveLeft and MoveRight.
     */
    public Vector2 _lookAt = new Vector2(0f, 0f);
    public Vector2 _moveTo = new Vector2(0f, 0f);
    public Vector2 _playerMoveTo = new Vector2(0f, 0f);
    private float _jumpSideDistance = 12f;
    private float _jumpWallSideDistance = 0f;
    /**
     * Snapshots of _moveTo taken when a jump or roll starts; null while no lock is active.
     */
    private Vector2 _tempMoveTo = null;
    private Vector2 _tempMoveTo2 = null;
    private AnimatedGameObject _playerActor;
    private ArrayList<IAIListener> _aiListener;
    private ArrayList<IPlayerAIListener> _playerListener;

    /**
     * Starts in air movement so walk and run speeds are set before the first step.
     */
    public PlayerAIAction(AnimatedGameObject playerActor) {
        super();
        _playerActor = playerActor;
        _aiListener = new ArrayList<IAIListener>();
        _playerListener = new ArrayList<IPlayerAIListener>();
        _pushListeners = new ArrayList<IPushListener>();
        _gravity = AIR_GRAVITY;
        _resistance = AIR_RESISTANCE;
        applyAirMovement();
    }

    public void JumpingWallLeft() {
        JumpingWallLeft(false);
    }

    public void JumpingWallRight() {
        JumpingWallRight(false);
    }

    /**
     * Pushes away from a wall on the right: the character must be airborne, not hanging or
     * climbing, and touching a right wall. With useDir it must also face left. All motion is
     * cleared first so the wall-jump push replaces any fall speed.
     */
    public void JumpingWallLeft(boolean useDir) {
        if (CanWallJump()) {
            boolean isInAir = !_isCollisionBottom;
            boolean canWallJump = !_isHanging && !_isClimbing && isInAir && _isCollisionRight;
            if (canWallJump && ((useDir && _lookAt.x < 0) || !useDir)) {
                // With the initial _jumpWallSideDistance of 0 this shift does nothing.
                getActor().setX(getActor().getX() - _jumpWallSideDistance);
                _isRolling = false;
                _velocity.x = 0;
                _velocity.y = 0;
                _acceleration.x = 0;
                _acceleration.y = 0;
                _moveTo.x = 0;
                _playerMoveTo.x = 0;
                _acceleration.x = -_sideWallJumpAcc.x;
                _acceleration.y = _sideWallJumpAcc.y;
                for (IAIListener listener : _aiListener)
                    listener.OnWallJumpLeft();
            }
        }
    }

    /**
     * Mirror of JumpingWallLeft: needs a left wall, and with useDir it needs the character to face
     * right.
     */
    public void JumpingWallRight(boolean useDir) {
        if (CanWallJump()) {
            boolean isInAir = !_isCollisionBottom;
            boolean canWallJump = !_isHanging && !_isClimbing && isInAir && _isCollisionLeft;
            if (canWallJump && ((useDir && _lookAt.x > 0) || !useDir)) {
                getActor().setX(getActor().getX() + _jumpWallSideDistance);
                _isRolling = false;
                _velocity.x = 0;
                _velocity.y = 0;
                _acceleration.x = 0;
                _acceleration.y = 0;
                _moveTo.x = 0;
                _playerMoveTo.x = 0;
                _acceleration.x = _sideWallJumpAcc.x;
                _acceleration.y = _sideWallJumpAcc.y;
                for (IAIListener listener : _aiListener)
                    listener.OnWallJumpRight();
            }
        }
    }

    /**
     * Leaves a hang by jumping right, away from a wall the character faces on its left. It needs
     * the hang cooldown set in Hang to have run out (15 frames).
     */
    public void JumpingRight() {
        if (CanHangJump() && _lookAt.x < 0) {
            _isHanging = false;
            _canClimb = false;
            // The result of Jump is ignored, so the sideways push is applied even while the jump
            // cooldown runs; only _isJumping and the cooldown depend on it.
            Jump();
            // Moving 12 units off the ledge before the push keeps the next collision pass from
            // finding the wall cell again.
            getActor().setX(getActor().getX() + _jumpSideDistance);
            _acceleration.x = _sideJumpAcc.x;
            _acceleration.y = _sideJumpAcc.y;
            _tempClimbCellInfoRef = null;
            for (IAIListener listener : _aiListener)
                listener.OnJumpRight();
        }
    }

    public void JumpingLeft() {
        if (CanHangJump() && _lookAt.x > 0) {
            _isHanging = false;
            _canClimb = false;
            Jump();
            getActor().setX(getActor().getX() - _jumpSideDistance);
            _acceleration.x = -_sideJumpAcc.x;
            _acceleration.y = _sideJumpAcc.y;
            _tempClimbCellInfoRef = null;
            for (IAIListener listener : _aiListener)
                listener.OnJumpLeft();
        }
    }

    /**
     * A roll starts only on the ground or rising, facing right. Roll itself can still refuse
     * during its cooldown, yet the hang state is cleared either way.
     */
    public void RollingRight() {
        if (_lookAt.x > 0 && !_isJumping && !IsFalling()) {
            _isHanging = false;
            _canClimb = false;
            Roll();
            _tempClimbCellInfoRef = null;
        }
    }

    public void RollingLeft() {
        if (_lookAt.x < 0 && !_isJumping && !IsFalling()) {
            _isHanging = false;
            _canClimb = false;
            Roll();
            _tempClimbCellInfoRef = null;
        }
    }

    /**
     * Only changes state: with _isClimbing set, update stops moving the actor, so the climb
     * animation handled elsewhere owns the position.
     */
    public void ClimbingUp() {
        if (_isHanging) {
            _isHanging = false;
            _isClimbing = true;
            _canClimb = false;
            for (IAIListener listener : _aiListener)
                listener.OnClimbUp();
        }
    }

    /**
     * Drops from a hang to the cell given, placed 10 units into it on the side faced. If _lookAt.x
     * is 0 the hang ends without moving the actor. cellInfo must be non-null whenever the facing x
     * is not zero.
     */
    public void ClimbingDown(CellInfo cellInfo) {
        if (_isHanging) {
            _isHanging = false;
            if (_lookAt.x > 0) {
                Rectangle rect = cellInfo.GetCellRectangle();
                getActor().setX(rect.x + 10);
                getActor().setY(rect.y);
            }
            if (_lookAt.x < 0) {
                Rectangle rect = cellInfo.GetCellRectangle();
                getActor().setX(rect.x - 10);
                getActor().setY(rect.y);
            }
            _tempClimbCellInfoRef = null;
            for (IAIListener listener : _aiListener)
                listener.OnClimbDown();
        }
    }

    public boolean IsTargeting() {
        return _target != null;
    }

    public boolean IsFalling() {
        return _velocity.y < 0;
    }

    public boolean CanJump() {
        return _canJumpTime <= 0;
    }

    public boolean CanHangJump() {
        return _canHangJumpTime <= 0;
    }

    public boolean CanWallJump() {
        return true;
    }

    public boolean CanRoll() {
        return _canRollTime <= 0;
    }

    public boolean IsHitted() {
        return _hittedOffTime != 0;
    }

    /**
     * Exact comparison: only a fully ramped _moveTo.x equal to _lookAt.x counts as forward. Any
     * other nonzero value, such as 0.5 while facing 1, counts as backward in the next method.
     */
    public boolean IsMovingForward() {
        return _moveTo.x != 0 && _lookAt.x != 0 && _moveTo.x == _lookAt.x;
    }

    public boolean IsMovingBackward() {
        return _moveTo.x != 0 && _lookAt.x != 0 && _moveTo.x != _lookAt.x;
    }

    @Override
    public void setActor(Actor actor) {
        super.setActor(actor);
    }

    /**
     * Returning false keeps this Scene2D action attached to its actor for good. The landing timer
     * runs down even while the action is inactive.
     */
    @Override
    public boolean act(float delta) {
        _groundTimer -= delta;
        if (_groundTimer < 0)
            _groundTimer = 0;
        if (active())
            update(delta);
        return false;
    }

    public boolean active() {
        return !(_disable || _isInVehicle);
    }

    /**
     * Capping delta at 0.2 s stops a long frame from producing a step large enough to pass through
     * a tile. The step is skipped when the actor has no cell or bounds.
     */
    private void update(float delta) {
        if (delta > 0.2f)
            delta = 0.2f;
        CellInfo cellInfo = _playerActor.GetCellInfo();
        Rectangle globalBounds = _playerActor.GetGlobalBounds();
        if (cellInfo == null || globalBounds == null)
            return;
        updateTimer(delta);
        Vector2 globalBoundsCenter = new Vector2();
        updateLogic(delta, globalBounds.getCenter(globalBoundsCenter), cellInfo);
        // Hanging and climbing freeze physics: no gravity, no collision test and no position
        // change.
        boolean movable = !_isHanging && !_isClimbing;
        if (movable)
            updateVelocity(delta);
        // Collision runs before the move and zeroes the velocity on blocked axes, so the move
        // below never enters a blocked cell found by the test.
        if (movable)
            updateCollision(delta, cellInfo, globalBounds);
        turningOnWall();
        if (movable) {
            float newX = _playerActor.getX() + _velocity.x;
            float newY = _playerActor.getY() + _velocity.y;
            _playerActor.setX(newX);
            _playerActor.setY(newY);
        }
        // Queried again after the position change, so the trap checks use the cell reached in this
        // step.
        cellInfo = _playerActor.GetCellInfo(true);
        handleTraps(delta, cellInfo);
    }

    /**
     * Records which wall side was touched, unless rewinding. When auto climb is on, hanging or
     * climbing freezes the value so the hang side is kept.
     */
    private void turningOnWall() {
        if (!_isRewinding) {
            boolean canTurn = (_autoClimb == true && _isHanging == false && _isClimbing == false)
                || _autoClimb == false;
            if (!canTurn)
                return;
            if (_isCollisionLeft) {
                _lastCollisionXDirection = -1;
            } else if (_isCollisionRight) {
                _lastCollisionXDirection = 1;
            }
        }
    }

    /**
     * Tries in order: leave flying, a water jump (no cooldown), a ground jump, then a hang. A
     * ground jump needs no active jump or roll and either a bottom contact or a half-slope cell.
     * If the jump cooldown refuses, or none of these fit, the call falls through to Hang, whose
     * result is returned.
     */
    public boolean Jumping(CellInfo cellInfo, float relativeHeight) {
        if (_isFlying) {
            _isFlying = false;
        } else {
            if (_isSwimming) {
                _acceleration.y += WATER_JUMP_VELOCITY;
                return true;
            } else {
                boolean isHalf45 = cellInfo.IsCellHalf45();
                boolean isHalf135 = cellInfo.IsCellHalf135();
                if (!_isJumping && !_isRolling && ((isHalf45 | isHalf135 && !_isRolling) | _isCollisionBottom)) {
                    if (_isFocusing) {
                        boolean ok = Jump();
                        if (ok) {
                            // A focused jump is short (80) and adds 50 in the facing direction,
                            // for example +50 when facing right.
                            _acceleration.y += FIGHT_JUMP_VELOCITY;
                            _acceleration.x += _lookAt.x * 50;
                            for (IAIListener listener : _aiListener)
                                listener.OnJump();
                            return true;
                        }
                    } else {
                        boolean ok = Jump();
                        if (ok) {
                            _acceleration.y += AIR_JUMP_VELOCITY;
                            for (IAIListener listener : _aiListener)
                                listener.OnJump();
                            return true;
                        }
                    }
                }
            }
        }
        return Hang(cellInfo, relativeHeight);
    }

    /**
     * The time argument is ignored; the run blend in updateVelocity ramps toward the new state.
     */
    void RunningBegin(float time) {
        _isRunning = true;
    }

    void RunningEnd(float time) {
        _isRunning = false;
    }

    /**
     * Jump attack: needs the character on the ground, not already jumping, and both focusing and
     * fighting. The jump cooldown is spent even when no target exists or keyUp is false, and the
     * method then returns false.
     */
    boolean Attacking(Vector2 pos, boolean keyUp) {
        if (!_isFlying && !_isSwimming) {
            if (!_isJumping && _isCollisionBottom && _isFocusing) {
                if (_isFighting) {
                    boolean ok = Jump();
                    if (ok) {
                        if (IsTargeting() && keyUp) {
                            Vector2 center = new Vector2();
                            Vector2 diff = _target.GetGlobalBounds().getCenter(center).sub(pos);
                            doJumpAttack(diff);
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Each component is diff times 2.5 clamped into its min/max range. For diff (30, 50): x 75
     * becomes 100 and y stays 125; for diff (200, 10): x 120 and y 100.
     */
    private void doJumpAttack(Vector2 diff) {
        float maxBoundsX = Math.max(_minJumpAttackWidth,
                Math.min(diff.x * 2.5f, _maxJumpAttackWidth));
        float maxBoundsY = Math.max(_minJumpAttackHeight,
                Math.min(diff.y * 2.5f, _maxJumpAttackHeight));
        _acceleration.x += maxBoundsX;
        _acceleration.y += maxBoundsY;
    }

    /**
     * Switches speed tables only on the frame the medium changes, judged by the cell type WATER.
     * Water resistance is then applied only while not rising from a jump, so a water jump keeps
     * its full push until it starts falling.
     */
    private void handleGravityCollision(float time, CellInfo cellInfo) {
        if (cellInfo.GetType().equals("WATER")) {
            if (_isSwimming == false) {
                _isSwimming = true;
                applyWaterMovement();
            }
        } else {
            if (_isSwimming == true) {
                _isSwimming = false;
                applyAirMovement();
            }
        }
        if (_isSwimming && (_isJumping == false || IsFalling())) {
            _resistance = WATER_RESISTANCE;
        } else {
            _resistance = AIR_RESISTANCE;
        }
    }

    /**
     * Clearing _isJumping on entering water lets the next Jumping call take the swim branch at
     * once.
     */
    private void applyWaterMovement() {
        _isJumping = false;
        _walkSpeed = _water_walkSpeed;
        _runSpeed = _water_runSpeed;
        _acceleration.x = 0;
    }

    /**
     * Focusing slows walking to 55 but keeps the air run speed, so the run blend still reaches
     * 200.
     */
    private void applyAirMovement() {
        if (_isFocusing) {
            _walkSpeed = _focus_speed;
        } else {
            _walkSpeed = _air_walkSpeed;
        }
        _runSpeed = _air_runSpeed;
        _resistance = AIR_RESISTANCE;
    }

    /**
     * Spikes below kill on standing, spikes above kill on hitting them with the head. _isDeath is
     * set before removeLife, so updateLife does not raise OnDeath for it. If life stays above 0 it
     * raises OnFallDeath instead.
     */
    private void handleTraps(float time, CellInfo cellInfo) {
        String cellType = cellInfo.GetType();
        if (cellType.equals("STICKS") && _isCollisionBottom) {
            _isDeath = true;
            _deathType = DEATH_TYPE.DEATH_BY_STICKS;
            removeLife(0.5f);
        }
        if (cellType.equals("STICKS_DOWN") && _isCollisionTop) {
            _isDeath = true;
            _deathType = DEATH_TYPE.DEATH_BY_STICKS;
            removeLife(0.5f);
        }
    }

    /**
     * Blends walk and run speed, smooths the input direction, then adds gravity and resistance.
     * Example in air, walking right from rest at delta 0.016: movement (105, 0) plus acceleration
     * (0, -9.81) gives a velocity of (1.68, -0.157) units for this step.
     */
    private void updateVelocity(float delta) {
        Vector2 velocity = _tempVec0.set(0, 0);
        float runNormValue = 0f;
        if (_isRunning == true) {
            runNormValue = 1f;
        }
        if (_runValue < runNormValue) {
            _runValue += _runFrameRate * delta;
            if (_runValue >= runNormValue)
                _runValue = runNormValue;
        } else if (_runValue > runNormValue) {
            _runValue -= _runFrameRate * delta;
            if (_runValue <= runNormValue)
                _runValue = runNormValue;
        }
        // With runValue 0.5 in air: 105 + 0.5 * 95 = 152.5, so normSpeed = 152.5 / 200 = 0.7625.
        float speed = _walkSpeed + _runValue * (_runSpeed - _walkSpeed);
        float maxSpeed = _runSpeed;
        float normSpeed = (1f / maxSpeed) * speed;
        if (normSpeed < 0)
            normSpeed = 0;
        if (normSpeed > 1)
            normSpeed = 1;
        float normMoveDelayframeRate = 0f;
        if (!_isJetpackFlying) {
            // Continuing that example: 2 + 7 * 0.2375 = 3.66 per second. At plain walk (0.525) the
            // rate is 5.33, and at full run it is 2, so turning from -1 to 1 takes a full second
            // while running.
            normMoveDelayframeRate = _min_moveDelayframeRate + ((_max_moveDelayframeRate
                - _min_moveDelayframeRate) * (1f - normSpeed));
        } else {
            normMoveDelayframeRate = _min_jetpackDelayframeRate + ((_max_jetpackDelayframeRate
                - _min_jetpackDelayframeRate) * (1f - normSpeed));
        }
        if (_moveTo.x < _playerMoveTo.x) {
            _moveTo.x += delta * normMoveDelayframeRate;
            if (_moveTo.x >= _playerMoveTo.x)
                _moveTo.x = _playerMoveTo.x;
        } else if (_moveTo.x > _playerMoveTo.x) {
            _moveTo.x -= delta * normMoveDelayframeRate;
            if (_moveTo.x <= _playerMoveTo.x)
                _moveTo.x = _playerMoveTo.x;
        }
        // Breaking means the smoothed input is nonzero but not the same sign as the facing, for
        // example while turning or when the facing x is 0.
        boolean sameLookMoveDirection = (_lookAt.x * _moveTo.x) > 0;
        if (_moveTo.x != 0 && sameLookMoveDirection == false) {
            _isBreaking = true;
            _onBreaking(_moveTo.x);
        } else {
            if (_isBreaking) {
                _onBreaking(0);
            }
            _isBreaking = false;
        }
        Vector2 movementVector = _tempVec1.set(_moveTo).scl(speed);
        if (!_isFlying) {
            _acceleration.add(_gravity);
        }
        _acceleration.scl(_resistance);
        // Caps upward acceleration at 300 after resistance, so a 400 ground jump is cut to 300 on
        // the first step; downward values have no cap.
        if (_acceleration.y > 300)
            _acceleration.y = 300;
        velocity.add(movementVector);
        velocity.add(_acceleration);
        // The stored velocity is the sum times delta, so it works as a displacement for this step
        // only and is scaled down again next step.
        _velocity.add(velocity).scl(delta);
        _prev_moveTo.set(_moveTo);
    }

    private void _onBreaking(float strength) {
    }

    /**
     * Runs before the logic in every active step, so a cooldown set this step is first reduced on
     * the next one.
     */
    private void updateTimer(float delta) {
        _canJumpTime -= delta;
        if (_canJumpTime < 0)
            _canJumpTime = 0;
        _canHangJumpTime -= delta;
        if (_canHangJumpTime < 0)
            _canHangJumpTime = 0;
        _canWallJumpTime -= delta;
        if (_canWallJumpTime < 0)
            _canWallJumpTime = 0;
        _canRollTime -= delta;
        if (_canRollTime < 0)
            _canRollTime = 0;
    }

    /**
     * Called before updateVelocity, so the side-contact stop below uses the flags left by the
     * previous step's collision pass.
     */
    private void updateLogic(float delta, Vector2 pos, CellInfo cellInfo) {
        handleGravityCollision(delta, cellInfo);
        if (_isFocusing)
            focusTarget(pos);
        else {
            _maxCanJumpTime = _walking_maxCanJumpTime;
            if (_target != null) {
                OnFocusTargetEnd();
            }
            _target = null;
        }
        if (_blockMovingOnJumping) {
            // While jumping, or falling sideways faster than 1.1 outside water, the input
            // direction stays at the value it had when the lock began; the snapshot is dropped
            // once the condition ends.
            if (_isJumping || (IsFalling() && Math.abs(getVelocity().x) > 1.1f && !_isSwimming)) {
                if (_tempMoveTo == null) {
                    _tempMoveTo = new Vector2(_moveTo);
                }
                _moveTo.set(_tempMoveTo);
            } else {
                _tempMoveTo = null;
            }
        }
        if (_blockMovingOnRolling) {
            if (_isRolling || (IsFalling() && Math.abs(getVelocity().x) > 1.1f && !_isSwimming)) {
                if (_tempMoveTo2 == null) {
                    _tempMoveTo2 = new Vector2(_moveTo);
                }
                _moveTo.set(_tempMoveTo2);
            } else {
                _tempMoveTo2 = null;
            }
        }
        // Touching a side wall while free stops all motion, vertical speed included, and clears
        // the input, so MoveLeft or MoveRight must be called again to move.
        if ((_isCollisionLeft || _isCollisionRight) && !_isClimbing && !_isHanging) {
            _isRolling = false;
            _velocity.x = 0;
            _velocity.y = 0;
            _moveTo.x = 0;
            _playerMoveTo.x = 0;
        }
    }

    public void RemoveTarget() {
        _target = null;
    }

    /**
     * Ignores a new target while one is set and always returns true; OnFocusTargetBegin fires only
     * when a target is actually taken.
     */
    public boolean SetTarget(AnimatedGameObject target) {
        if (_target == null && target != null) {
            _target = target;
            OnFocusTargetBegin();
        }
        return true;
    }

    /**
     * Turns the character toward the target each step and switches to the shorter fighting jump
     * cooldown; a target at the same x leaves the facing unchanged.
     */
    private void focusTarget(Vector2 pos) {
        if (IsTargeting()) {
            _maxCanJumpTime = _fighting_maxCanJumpTime;
            Vector2 center = new Vector2();
            Vector2 diff = _target.GetGlobalBounds().getCenter(center).sub(pos);
            if (diff.x < 0)
                _lookAt.x = -1;
            if (diff.x > 0)
                _lookAt.x = 1;
            OnFocusTargetFrame();
        }
    }

    /**
     * Builds the 200x150 view box beside the actor. Facing left, its right edge is the actor's
     * center (for width 40: x = gx - 180, right edge gx + 20). Facing right, it starts at the
     * center. With no facing it is centered on the actor. Its y is the bounds y plus the box's y
     * offset.
     */
    Rectangle getGlobalViewBounds(Rectangle globalBounds) {
        Rectangle globalViewBounds = null;
        if (_lookAt.x < 0) {
            float offsetX = _targetingRectangle.width - (globalBounds.width / 2f);
            globalViewBounds = new Rectangle(globalBounds.x - offsetX,
                    globalBounds.y + _targetingRectangle.y, _targetingRectangle.width,
                    _targetingRectangle.height);
        } else if (_lookAt.x > 0) {
            float offsetX = globalBounds.width / 2f;
            globalViewBounds = new Rectangle(globalBounds.x + offsetX,
                    globalBounds.y + _targetingRectangle.y, _targetingRectangle.width,
                    _targetingRectangle.height);
        } else {
            float offsetX = (_targetingRectangle.width / 2f) - (globalBounds.width / 2f);
            globalViewBounds = new Rectangle(globalBounds.x - offsetX,
                    globalBounds.y + _targetingRectangle.y, _targetingRectangle.width,
                    _targetingRectangle.height);
        }
        return globalViewBounds;
    }

    public boolean IsReachable(float threshold, Vector2 pos, CellInfo cellInfo) {
        return cellInfo.IsReachable(pos.x, pos.y, _lookAt.x, _lookAt.y, threshold);
    }

    /**
     * Counts time pressed into a left wall. Once the threshold is reached, the first call fires
     * begin and later calls fire frame. The counters only reset through OnCellIndexChanged.
     */
    private void checkReachedBoundsLeft(float time, Vector2 pos, CellInfo cellInfo) {
        if (_isCollisionLeft == true) {
            _leftPushCounter += time;
            if (_leftPushCounter >= _pushThreshold) {
                if (_leftPushStart == false) {
                    _leftPushStart = true;
                    onPushingBegin(MapService.LEFT);
                } else {
                    onPushingFrame(MapService.LEFT, time);
                }
            }
        }
    }

    private void checkReachedBoundsRight(float time, Vector2 pos, CellInfo cellInfo) {
        if (_isCollisionRight == true) {
            _rightPushCounter += time;
            if (_rightPushCounter >= _pushThreshold) {
                if (_rightPushStart == false) {
                    _rightPushStart = true;
                    onPushingBegin(MapService.RIGHT);
                } else {
                    onPushingFrame(MapService.RIGHT, time);
                }
            }
        }
    }

    /**
     * The vertical push checks do nothing, so up and down pushes never start, and their resets
     * only zero the counters.
     */
    private void checkReachedBoundsUp(float time, Vector2 pos, CellInfo cellInfo) {
    }

    void checkReachedBoundsDown(float time, Vector2 pos, CellInfo cellInfo) {
    }

    private void onPushingBegin(Vector2 dir) {
        for (IPushListener listener : _pushListeners) {
            listener.OnPushingBegin(dir);
        }
    }

    private void onPushingFrame(Vector2 dir, float time) {
        for (IPushListener listener : _pushListeners) {
            listener.OnPushingFrame(dir, time);
        }
    }

    private void onPushingEnd(Vector2 dir) {
        for (IPushListener listener : _pushListeners) {
            listener.OnPushingEnd(dir);
        }
    }

    /**
     * Push listeners live in their own list and are not removed by reset.
     */
    public void AddPushingListener(IPushListener listener) {
        _pushListeners.add(listener);
    }

    // Collision direction codes passed to listeners: 1 = top, 2 = right, 4 = bottom, 8 = left
    private void updateCollision(float delta, CellInfo cellInfoA, Rectangle globalBounds) {
        // Kept so that only a change from not grounded to grounded counts as a fall landing, and
        // so landing events report the speed before it is zeroed.
        boolean wasCollisionBottom = _isCollisionBottom;
        float previousVelocityY = _velocity.y;
        _isCollisionTop = false;
        _isCollisionBottom = false;
        _isCollisionRight = false;
        _isCollisionLeft = false;
        Rectangle player_rect = _tmpRect0.set(globalBounds);
        // Vertical pass: bounds moved by the vertical displacement only, so a wall beside the
        // actor is not taken for floor.
        player_rect.y += _velocity.y;
        TiledMapTileLayer layer = cellInfoA.GetLayer();
        ArrayList<CellInfo> cellInfos = MapService.getCellInfosIntersectRectangle(layer, player_rect,
                "blocked");
        for (CellInfo cellInfo : cellInfos) {
            boolean isHalf45 = cellInfo.IsCellHalf45();
            boolean isHalf135 = cellInfo.IsCellHalf135();
            boolean ok = true;
            int brickSize = layer.getTileWidth();
            // Slope cells block only when the bottom-center point is not above the value GetLinear
            // returns for its relative x; otherwise the cell is skipped and the actor can stand
            // partly inside it.
            if (isHalf45) {
                Vector2 relPos = cellInfo.GetRelativePosition(
                    player_rect.getX() + (player_rect.getWidth() / 2f), player_rect.getY());
                float value = MapService.GetLinear(relPos.x, brickSize, false);
                if (value < relPos.y) {
                    ok = false;
                }
            } else if (isHalf135) {
                Vector2 relPos = cellInfo.GetRelativePosition(
                    player_rect.getX() + (player_rect.getWidth() / 2f), player_rect.getY());
                float value = MapService.GetLinear(relPos.x, brickSize, true);
                if (value < relPos.y) {
                    ok = false;
                }
            }
            if (ok) {
                boolean collisionAllowed = true;
                // The bottom or top flag and its callback are set even if the listener vetoes; the
                // veto only stops the velocity and acceleration from being zeroed. With zero
                // vertical speed no flag is set but the axis is still zeroed and OnCollision gets
                // direction 0.
                if (_velocity.y < 0) {
                    if (_playerAIActionListener != null) {
                        collisionAllowed = _playerAIActionListener.OnPreCollision(cellInfo, 4);
                    }
                    _isCollisionBottom = true;
                    _onCollisionBottom(cellInfo);
                } else if (_velocity.y > 0) {
                    if (_playerAIActionListener != null) {
                        collisionAllowed = _playerAIActionListener.OnPreCollision(cellInfo, 1);
                    }
                    _isCollisionTop = true;
                    _onCollisionTop(cellInfo);
                }
                if (collisionAllowed) {
                    _velocity.y = 0;
                    _acceleration.y = 0;
                    if (_playerAIActionListener != null) {
                        int dir = 0;
                        if (_isCollisionBottom) {
                            dir = 4;
                        } else if (_isCollisionTop) {
                            dir = 1;
                        }
                        _playerAIActionListener.OnCollision(cellInfo, dir);
                    }
                }
            }
        }
        // Horizontal pass: bounds moved by both displacements, using the vertical speed as left by
        // the first pass, so a cell just landed on is not hit sideways.
        player_rect = _tmpRect0.set(globalBounds);
        player_rect.x += _velocity.x;
        player_rect.y += _velocity.y;
        cellInfos = MapService.getCellInfosIntersectRectangle(cellInfoA.GetLayer(), player_rect,
                "blocked");
        for (CellInfo cellInfo : cellInfos) {
            boolean isHalf45 = cellInfo.IsCellHalf45();
            boolean isHalf135 = cellInfo.IsCellHalf135();
            boolean ok = true;
            int brickSize = layer.getTileWidth();
            // For slopes the test swaps axes, comparing GetLinear of the relative y against the
            // relative x, so walking up the ramp is not treated as a wall.
            if (isHalf45) {
                Vector2 relPos = cellInfo.GetRelativePosition(
                    player_rect.getX() + (player_rect.getWidth() / 2f), player_rect.getY());
                float value = MapService.GetLinear(relPos.y, brickSize, false);
                if (value >= relPos.x) {
                    ok = false;
                }
            } else if (isHalf135) {
                Vector2 relPos = cellInfo.GetRelativePosition(
                    player_rect.getX() + (player_rect.getWidth() / 2f), player_rect.getY());
                float value = MapService.GetLinear(relPos.y, brickSize, true);
                if (value <= relPos.x) {
                    ok = false;
                }
            }
            if (ok) {
                boolean collisionAllowed = true;
                // Unlike the vertical pass, a veto here also stops the side flag and its event.
                if (_velocity.x < 0) {
                    if (_playerAIActionListener != null) {
                        collisionAllowed = _playerAIActionListener.OnPreCollision(cellInfo, 8);
                    }
                    if (collisionAllowed) {
                        _isCollisionLeft = true;
                        _onCollisionLeft(cellInfo);
                    }
                } else if (_velocity.x > 0) {
                    if (_playerAIActionListener != null) {
                        collisionAllowed = _playerAIActionListener.OnPreCollision(cellInfo, 2);
                    }
                    if (collisionAllowed) {
                        _isCollisionRight = true;
                        _onCollisionRight(cellInfo);
                    }
                }
                if (collisionAllowed) {
                    _velocity.x = 0;
                    _acceleration.x = 0;
                    if (_playerAIActionListener != null) {
                        int dir = 0;
                        if (_isCollisionLeft) {
                            dir = 8;
                        } else if (_isCollisionRight) {
                            dir = 2;
                        }
                        _playerAIActionListener.OnCollision(cellInfo, dir);
                    }
                }
            }
        }
        // A jump ends on any bottom contact, and while flying it is reported every step. A plain
        // landing also needs the debounce timer to have run out, and then restarts it.
        if ((_isJumping && _isCollisionBottom) || _isFlying) {
            _isJumping = false;
            _onGroundAfterJumping(previousVelocityY);
        } else if (_isCollisionBottom && wasCollisionBottom == false && _groundTimer <= 0) {
            _onGroundAfterFalling(previousVelocityY);
            _groundTimer = _maxGroundTimer;
        }
    }

    private void _onGroundAfterJumping(float velocityY) {
        for (IAIListener listener : _aiListener)
            listener.OnGroundAfterJumping(velocityY);
    }

    private void _onGroundAfterFalling(float velocityY) {
        for (IAIListener listener : _aiListener)
            listener.OnGroundAfterFalling(velocityY);
    }

    private void _onCollisionRight(CellInfo cellInfo) {
        for (IAIListener listener : _aiListener)
            listener.OnCollisionRight();
    }

    private void _onCollisionLeft(CellInfo cellInfo) {
        for (IAIListener listener : _aiListener)
            listener.OnCollisionLeft();
    }

    private void _onCollisionTop(CellInfo cellInfo) {
        for (IAIListener listener : _aiListener)
            listener.OnCollisionTop();
    }

    /**
     * Runs before the vertical axis is zeroed, so _acceleration.y still holds the fall force built
     * up; see the thresholds at the top. Half-slope cells use the higher 600 limit. A roll starts
     * at -200 or below when still alive.
     */
    private void _onCollisionBottom(CellInfo cellInfo) {
        _acceleration.x = 0;
        boolean isHalf45 = cellInfo.IsCellHalf45();
        boolean isHalf135 = cellInfo.IsCellHalf135();
        _isJetpackFlying = false;
        _isJumpRolling = false;
        if (isHalf45 || isHalf135) {
            // setLife(0) marks the death and fires OnDeath.
            if (_acceleration.y <= -_accHalfDeath) {
                _deathType = DEATH_TYPE.FALL_TO_DEATH;
                setLife(0);
            }
        } else {
            if (_acceleration.y <= -_accDeath) {
                _deathType = DEATH_TYPE.FALL_TO_DEATH;
                setLife(0);
            }
        }
        if (_isDeath == false && _acceleration.y <= -_accRoll && _autoRolling) {
            Roll();
        }
        for (IAIListener listener : _aiListener)
            listener.OnCollisionBottom();
    }

    public boolean IsCollisionTop() {
        return _isCollisionTop;
    }

    public boolean IsCollisionBottom() {
        return _isCollisionBottom;
    }

    public boolean IsCollisionRight() {
        return _isCollisionRight;
    }

    public boolean IsCollisionLeft() {
        return _isCollisionLeft;
    }

    /**
     * Both arguments are ignored; any side contact from the last collision pass counts as
     * climbable.
     */
    public boolean isClimbable(float height, float relativeHeight) {
        return (_isCollisionLeft || _isCollisionRight);
    }

    /**
     * Starts a jump only when the cooldown is 0 and then sets it to the current limit (38 frames
     * walking, 22 fighting).
     */
    private boolean Jump() {
        if (CanJump()) {
            _isJumping = true;
            _canJumpTime = _maxCanJumpTime;
        } else
            return false;
        return true;
    }

    private boolean Roll() {
        if (CanRoll()) {
            _isRolling = true;
            _canRollTime = _maxCanRollTime;
            for (IAIListener listener : _aiListener)
                listener.OnRoll();
        } else
            return false;
        return true;
    }

    /**
     * Grabs a ledge. It needs no flying, arming, hanging or climbing, acceptable vertical force, a
     * side contact, and a solid, non-slope cell in the faced direction at the level chosen by
     * relativeHeight. The cell above it and the cell at offset (1, 0) must be free. On success all
     * motion, input and cooldowns are cleared, then the hang-jump cooldown is restarted so the
     * character cannot jump off at once.
     */
    private boolean Hang(CellInfo cellInfo, float relativeHeight) {
        if (_isFlying == false && _isArmed == false && _isHanging == false && _isClimbing == false
            && (_minAccelerationForDoHanging == -1
                || Math.abs(_acceleration.y) < _minAccelerationForDoHanging)) {
            boolean isClimbable = isClimbable(0, relativeHeight);
            if (isClimbable == true) {
                int dirY = 0;
                // A negative relativeHeight checks one row lower for the wall cell and the row of
                // the wall cell itself for the free grip cell.
                if (relativeHeight < 0) {
                    dirY = -1;
                }
                boolean isCellBlocked = cellInfo.IsCellBlocked(new Vector2(dirY, _lookAt.x))
                    && !cellInfo.IsCellHalf45(new Vector2(dirY, _lookAt.x)) && !cellInfo.IsCellHalf135(new Vector2(dirY, _lookAt.x))
                    && !cellInfo.IsCellHalf45(new Vector2(dirY, _lookAt.x - 1.0f))
                    && !cellInfo.IsCellHalf135(new Vector2(dirY, _lookAt.x - 1.0f))
                    && !cellInfo.IsCellHalf45(new Vector2(dirY, _lookAt.x + 1.0f))
                    && !cellInfo.IsCellHalf135(new Vector2(dirY, _lookAt.x + 1.0f));
                if (isCellBlocked) {
                    dirY = 1;
                    if (relativeHeight < 0) {
                        dirY = 0;
                    }
                    CellInfo tempClimbCellInfoRef = cellInfo
                        .CreateCellInfo(new Vector2(dirY, _lookAt.x));
                    if (tempClimbCellInfoRef.IsCellBlocked() == false
                        && cellInfo.IsCellBlocked(new Vector2(1, 0)) == false) {
                        _isHanging = true;
                        _isRolling = false;
                        _isJumpRolling = false;
                        _tempClimbCellInfoRef = tempClimbCellInfoRef;
                        _velocity.x = 0;
                        _velocity.y = 0;
                        _acceleration.x = 0;
                        _acceleration.y = 0;
                        _isJumping = false;
                        _isJetpackFlying = false;
                        _moveTo.x = 0;
                        _moveTo.y = 0;
                        _playerMoveTo.x = 0;
                        _playerMoveTo.y = 0;
                        _canJumpTime = 0;
                        _canHangJumpTime = 0;
                        _canWallJumpTime = 0;
                        _canRollTime = 0;
                        _prev_moveTo.x = 0;
                        _prev_moveTo.y = 0;
                        _runValue = 0;
                        if (_lookAt.x > 0) {
                            _lastHangXDirection = 1;
                        } else if (_lookAt.x < 0) {
                            _lastHangXDirection = -1;
                        }
                        _canHangJumpTime = _maxCanHangJumpTime;
                        for (IAIListener listener : _aiListener)
                            listener.OnHang();
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Clamps into [0, max life] and notifies only on a real change. Death fires once when life
     * reaches 0. While _isDeath stays set, any call that leaves life above 0 raises OnFallDeath,
     * and nothing here clears _isDeath.
     */
    public void updateLife(float value) {
        if (value < 0) {
            value = 0;
        }
        if (value > _maxLife) {
            value = _maxLife;
        }
        if (value != _life) {
            _life = value;
            OnLifeChanged();
        }
        if (_life == 0) {
            if (_isDeath == false) {
                _isDeath = true;
                OnDeath();
            }
        } else {
            if (_isDeath == true) {
                OnFallDeath();
            }
        }
    }

    /**
     * Lowers life first when the new max is below it, so life never stays above max; example: life
     * 5, new max 3 gives life 3, then max 3.
     */
    private void updateMaxLife(int value) {
        if (value < 0) {
            value = 0;
        }
        if (value < _life) {
            updateLife(value);
        }
        if (value != _maxLife) {
            _maxLife = value;
            OnMaxLifeChanged();
        }
    }

    public void removeMaxLife() {
        updateMaxLife(_maxLife - 1);
    }

    public void setMaxLife(int value) {
        updateMaxLife(value);
    }

    public void addMaxLife() {
        updateMaxLife(_maxLife + 1);
    }

    public void addMaxLife(int value) {
        updateMaxLife(_maxLife + value);
    }

    public void removeMaxLife(int value) {
        updateMaxLife(_maxLife - value);
    }

    public void addLife(float value) {
        updateLife(_life + value);
    }

    public void setLifeAll() {
        updateLife(_maxLife);
    }

    public void setLife(float value) {
        updateLife(value);
    }

    public void removeLife(float value) {
        updateLife(_life - value);
    }

    public void removeLifeAll() {
        updateLife(0);
    }

    /**
     * Ignored while dead or while _hittedOffTime is non-zero. The hit direction replaces the
     * acceleration as knockback, so it overrides any jump in progress.
     */
    boolean removeLife(Hit hit) {
        boolean result = false;
        if (_isDeath == false && _hittedOffTime == 0) {
            _hittedOffTime = hit._offTime;
            _acceleration.x = hit._direction.x;
            _acceleration.y = hit._direction.y;
            removeLife(hit._damage);
            result = true;
        }
        return result;
    }

    public int GetMaxLife() {
        return _maxLife;
    }

    public float GetLife() {
        return _life;
    }

    void resetPushDown() {
        _downPushCounter = 0;
        if (_downPushStart == true) {
            _downPushStart = false;
            onPushingEnd(MapService.DOWN);
        }
    }

    void resetPushLeft() {
        _leftPushCounter = 0;
        if (_leftPushStart == true) {
            _leftPushStart = false;
            onPushingEnd(MapService.LEFT);
        }
    }

    void resetPushRight() {
        _rightPushCounter = 0;
        if (_rightPushStart == true) {
            _rightPushStart = false;
            onPushingEnd(MapService.RIGHT);
        }
    }

    void resetPushUp() {
        _upPushCounter = 0;
        if (_upPushStart == true) {
            _upPushStart = false;
            onPushingEnd(MapService.UP);
        }
    }

    /**
     * Entering a new cell ends every push in progress and zeroes the counters, so pushing must
     * build up again against the new wall.
     */
    @Override
    public void OnCellIndexChanged(int oldX, int oldY, int newX, int newY) {
        resetPushLeft();
        resetPushDown();
        resetPushRight();
        resetPushUp();
    }

    /**
     * Draws three text columns at x 50 (states), 600 (values) and 300 (collisions), 12 px apart.
     * Each column has its own batch begin/end pair, so it must not be called inside an open
     * SpriteBatch. The font scale set here stays on the shared BitmapFont data.
     */
    public void drawDebug(ShapeRenderer shapeRenderer, BitmapFont bitmapFont,
            SpriteBatch spritebatch) {
        if (_showPlayerStates) {
            int xOffset = 50;
            int yOffset = 60;
            int next = _fontNext;
            bitmapFont.getData().setScale(_fontScale);
            spritebatch.begin();
            bitmapFont.draw(spritebatch, "_canWallJump: " + _canWallJump, xOffset, yOffset);
            yOffset += next;
            bitmapFont.draw(spritebatch, "_canClimb: " + _canClimb, xOffset, yOffset);
            yOffset += next;
            bitmapFont.draw(spritebatch, "_isClimbing: " + _isClimbing, xOffset, yOffset);
            yOffset += next;
            bitmapFont.draw(spritebatch, "_isHanging: " + _isHanging, xOffset, yOffset);
            yOffset += next;
            bitmapFont.draw(spritebatch, "_isFlying: " + _isFlying, xOffset, yOffset);
            yOffset += next;
            bitmapFont.draw(spritebatch, "_isFalling: " + IsFalling(), xOffset, yOffset);
            yOffset += next;
            bitmapFont.draw(spritebatch, "_isJumping: " + _isJumping, xOffset, yOffset);
            yOffset += next;
            bitmapFont.draw(spritebatch, "_isSwimming: " + _isSwimming, xOffset, yOffset);
            yOffset += next;
            bitmapFont.draw(spritebatch, "_isFighting: " + _isFighting, xOffset, yOffset);
            yOffset += next;
            bitmapFont.draw(spritebatch, "IsTargeting: " + IsTargeting(), xOffset, yOffset);
            yOffset += next;
            bitmapFont.draw(spritebatch, "IsRunning: " + _isRunning, xOffset, yOffset);
            yOffset += next;
            bitmapFont.draw(spritebatch, "_isFocusing: " + _isFocusing, xOffset, yOffset);
            yOffset += next;
            bitmapFont.draw(spritebatch, "_isArming: " + _isArming, xOffset, yOffset);
            yOffset += next;
            bitmapFont.draw(spritebatch, "_isDisarming: " + _isDisarming, xOffset, yOffset);
            yOffset += next;
            bitmapFont.draw(spritebatch, "_isArmed: " + _isArmed, xOffset, yOffset);
            yOffset += next;
            bitmapFont.draw(spritebatch, "IsMovingForward: " + IsMovingForward(), xOffset,
                yOffset);
            yOffset += next;
            bitmapFont.draw(spritebatch, "IsMovingBackward: " + IsMovingBackward(), xOffset,
                yOffset);
            yOffset += next;
            bitmapFont.draw(spritebatch,
                "_isDeath: " + _isDeath + " (" + _deathType.toString() + ")", xOffset, yOffset);
            yOffset += next;
            bitmapFont.draw(spritebatch, "_isInVehicle: " + _isInVehicle, xOffset, yOffset);
            yOffset += next;
            bitmapFont.draw(spritebatch, "_isMovingInVehicle: " + _isMovingInVehicle, xOffset,
                yOffset);
            yOffset += next;
            bitmapFont.draw(spritebatch, "_isMovingOutVehicle: " + _isMovingOutVehicle, xOffset,
                yOffset);
            yOffset += next;
            bitmapFont.draw(spritebatch, "_isRolling: " + _isRolling, xOffset, yOffset);
            yOffset += next;
            bitmapFont.draw(spritebatch, "_isJetpackFlying: " + _isJetpackFlying, xOffset,
                yOffset);
            yOffset += next;
            bitmapFont.draw(spritebatch, "_lastCollisionXDirection: " + _lastCollisionXDirection,
                xOffset, yOffset);
            yOffset += next;
            spritebatch.end();
        }

        if (_showPlayerValues) {
            int xOffset = 600;
            int yOffset = 60;
            int next = _fontNext;
            bitmapFont.getData().setScale(_fontScale);
            spritebatch.begin();
            // Values are rounded to two decimals: 1.2345 * 100 = 123.45, rounded to 123, divided
            // back to 1.23.
            bitmapFont.draw(spritebatch,
                "_acceleration: " + Math.round(_acceleration.x * 100) / 100f + ":"
                    + Math.round(_acceleration.y * 100) / 100f,
                xOffset, yOffset);
            yOffset += next;
            bitmapFont.draw(spritebatch,
                "_velocity: " + Math.round(_velocity.x * 100) / 100f + ":"
                    + Math.round(_velocity.y * 100) / 100f,
                xOffset, yOffset);
            yOffset += next;
            bitmapFont.draw(spritebatch,
                "_gravity: " + Math.round(_gravity.x * 100) / 100f + ":"
                    + Math.round(_gravity.y * 100) / 100f,
                xOffset, yOffset);
            yOffset += next;
            bitmapFont.draw(spritebatch,
                "_resistance: " + Math.round(_resistance.x * 100) / 100f + ":"
                    + Math.round(_resistance.y * 100) / 100f,
                xOffset, yOffset);
            yOffset += next + 5;
            bitmapFont.draw(spritebatch, "_lookAt: " + _lookAt.x + ":" + _lookAt.y, xOffset,
                yOffset);
            yOffset += next;
            bitmapFont.draw(spritebatch, "_moveTo: " + _moveTo.x + ":" + _moveTo.y, xOffset,
                yOffset);
            yOffset += next;
            bitmapFont.draw(spritebatch,
                "_playerMoveTo: " + _playerMoveTo.x + ":" + _playerMoveTo.y, xOffset, yOffset);
            yOffset += next + 5;
            bitmapFont.draw(spritebatch,
                "_leftPushCounter: " + Math.round(_leftPushCounter * 100) / 100f, xOffset,
                yOffset);
            yOffset += next;
            bitmapFont.draw(spritebatch,
                "_rightPushCounter: " + Math.round(_rightPushCounter * 100) / 100f, xOffset,
                yOffset);
            yOffset += next;
            bitmapFont.draw(spritebatch,
                "_upPushCounter: " + Math.round(_upPushCounter * 100) / 100f, xOffset, yOffset);
            yOffset += next;
            bitmapFont.draw(spritebatch,
                "_downPushCounter: " + Math.round(_downPushCounter * 100) / 100f, xOffset,
                yOffset);
            yOffset += next;
            bitmapFont.draw(spritebatch, "_tempClimbCellInfoRef: " + _tempClimbCellInfoRef,
                xOffset, yOffset);
            yOffset += next;
            spritebatch.end();
        }

        if (_showPlayerCollisionStates) {
            int xOffset = 300;
            int yOffset = 60;
            int next = _fontNext;
            bitmapFont.getData().setScale(_fontScale);
            spritebatch.begin();
            bitmapFont.draw(spritebatch, "_isCollisionTop: " + _isCollisionTop, xOffset, yOffset);
            yOffset += next;
            bitmapFont.draw(spritebatch, "_isCollisionBottom: " + _isCollisionBottom, xOffset,
                yOffset);
            yOffset += next;
            bitmapFont.draw(spritebatch, "_isCollisionRight: " + _isCollisionRight, xOffset,
                yOffset);
            yOffset += next;
            bitmapFont.draw(spritebatch, "_isCollisionLeft: " + _isCollisionLeft, xOffset,
                yOffset);
            yOffset += next;
            spritebatch.end();
        }
    }

    /**
     * Cause recorded with a death; this class itself only sets FALL_TO_DEATH and DEATH_BY_STICKS.
     */
    public enum DEATH_TYPE {
        NONE, FALL_TO_DEATH, BETWEEN_BRICKS, DEATH_BY_MONSTER, DEATH_BY_STICKS
    }

    /**
     * With flying allowed, the first call only enters flight and clears acceleration; later calls
     * set vertical input up. The facing is switched to straight up either way.
     */
    public void ClimbUp(float time, boolean pushingAvailable, Vector2 pos, CellInfo cellInfo) {
        if (_isFlying) {
            _moveTo.y = 1;
        } else if (_flyingAllowed) {
            _isFlying = true;
            _acceleration.y = 0;
            _acceleration.x = 0;
            _moveTo.y = 0;
        }
        _lookAt.x = 0;
        _lookAt.y = 1;
        if (pushingAvailable) {
            checkReachedBoundsUp(time, pos, cellInfo);
        }
    }

    public void ClimbDown(float time, boolean pushingAvailable, Vector2 pos, CellInfo cellInfo) {
        if (_isFlying) {
            _moveTo.y = -1;
        } else {
            _moveTo.y = 0;
        }
        _lookAt.x = 0;
        _lookAt.y = -1;
        if (pushingAvailable) {
            checkReachedBoundsDown(time, pos, cellInfo);
        }
    }

    public void MoveLeft(float delta) {
        MoveLeft(delta, false, null, null);
    }

    /**
     * Sets the raw input only; updateVelocity ramps _moveTo toward it. Pushing is tracked only
     * when the caller passes pushingAvailable.
     */
    public void MoveLeft(float delta, boolean pushingAvailable, Vector2 pos, CellInfo cellInfo) {
        _playerMoveTo.x = -1;
        _lookAt.x = -1;
        _lookAt.y = 0;
        if (pushingAvailable) {
            checkReachedBoundsLeft(delta, pos, cellInfo);
        }
    }

    public void MoveRight(float delta) {
        MoveRight(delta, false, null, null);
    }

    public void MoveRight(float time, boolean pushingAvailable, Vector2 pos, CellInfo cellInfo) {
        _playerMoveTo.x = 1;
        _lookAt.x = 1;
        _lookAt.y = 0;
        if (pushingAvailable) {
            checkReachedBoundsRight(time, pos, cellInfo);
        }
    }

    public void AddPlayerAIListener(IPlayerAIListener listener) {
        _playerListener.add(listener);
    }

    public void RemovePlayerAIListener(IPlayerAIListener listener) {
        _playerListener.remove(listener);
    }

    public void AddAIListener(IAIListener listener) {
        _aiListener.add(listener);
    }

    public void RemoveAIListener(IAIListener listener) {
        _aiListener.remove(listener);
    }

    private void OnFocusTargetBegin() {
        for (IPlayerAIListener playerListener : _playerListener) {
            playerListener.OnFocusTargetBegin(_target);
        }
    }

    private void OnFocusTargetFrame() {
        for (IPlayerAIListener playerListener : _playerListener) {
            playerListener.OnFocusTargetFrame(_target);
        }
    }

    private void OnFocusTargetEnd() {
        for (IPlayerAIListener playerListener : _playerListener) {
            playerListener.OnFocusTargetEnd(_target);
        }
    }

    private void OnFallDeath() {
        for (IPlayerAIListener playerListener : _playerListener) {
            playerListener.OnFallDeath();
        }
    }

    private void OnDeath() {
        for (IPlayerAIListener playerListener : _playerListener) {
            playerListener.OnDeath();
        }
    }

    private void OnLifeChanged() {
        for (IPlayerAIListener playerListener : _playerListener) {
            playerListener.OnLifeChanged(_life);
        }
    }

    private void OnMaxLifeChanged() {
        for (IPlayerAIListener playerListener : _playerListener) {
            playerListener.OnMaxLifeChanged(_maxLife);
        }
    }

    /**
     * Events for movement and contact changes, raised from the step and from the command methods,
     * in the order they happen.
     */
    public static interface IAIListener {
        void OnWallJumpLeft();

        void OnWallJumpRight();

        void OnJumpRight();

        void OnJumpLeft();

        void OnClimbUp();

        void OnClimbDown();

        void OnHang();

        void OnJump();

        void OnRoll();

        void OnGroundAfterJumping(float velocityY);

        void OnGroundAfterFalling(float velocityY);

        void OnCollisionTop();

        void OnCollisionRight();

        void OnCollisionLeft();

        void OnCollisionBottom();
    }

    /**
     * Single listener that can veto a tile contact before it is applied (return false) and then
     * hears each applied contact; dir uses the codes noted at updateCollision.
     */
    public static interface IPlayerAIActionListener {
        boolean OnPreCollision(CellInfo cellInfo, int dir);

        void OnCollision(CellInfo cellInfo, int dir);
    }

    public float getSpeed() {
        return _walkSpeed;
    }

    public void setSpeed(float speed) {
        _walkSpeed = speed;
    }

    /**
     * Blocks new arm or vehicle transitions while one is in progress and while the character is in
     * the air.
     */
    public boolean isReactionAllowed() {
        return !(_isMovingInVehicle || _isMovingOutVehicle || _isDisarming || _isArming || IsFalling()
            || _isJumping);
    }

    public void ArmDisarming() {
        if (isReactionAllowed()) {
            if (_isArmed == false) {
                _isArming = true;
            } else {
                _isDisarming = true;
            }
        }
    }

    public void InOutVehicle() {
        if (isReactionAllowed()) {
            if (_isInVehicle == false) {
                _isMovingInVehicle = true;
            } else {
                _isMovingOutVehicle = true;
            }
        }
    }

    public Vector2 getVelocity() {
        return _velocity;
    }

    public void addVelocity(Vector2 velocity) {
        _velocity.add(velocity);
    }

    /**
     * Stores the caller's vector itself, so later in-place updates to _velocity also change that
     * object.
     */
    public void setVelocity(Vector2 velocity) {
        _velocity = velocity;
    }

    public Vector2 getGravity() {
        return _gravity;
    }

    public Vector2 getLookAt() {
        return _lookAt;
    }

    public void SetLookAt(Vector2 value) {
        _lookAt.set(value);
    }

    public Vector2 GetLookAt() {
        return _lookAt;
    }

    public void SetAcceleration(Vector2 value) {
        _acceleration.set(value);
    }

    public Vector2 GetAcceleration() {
        return _acceleration;
    }

    public void resetLookAtAndMoveTo() {
        _lookAt.x = 0;
        _lookAt.y = 0;
        _playerMoveTo.x = 0;
        _playerMoveTo.y = 0;
    }

    public void AddAccelerationY(float value) {
        _acceleration.y += value;
    }

    public void ResetXAcceleration() {
        _acceleration.x = 0;
    }

    public void ResetXVelocity() {
        _velocity.x = 0;
    }

    public Vector2 GetMoveTo() {
        return _moveTo;
    }

    @Override
    public void restart() {
    }

    public void SetPlayerAIActionListener(IPlayerAIActionListener listener) {
        _playerAIActionListener = listener;
    }

    /**
     * Drops every movement and AI listener and the collision listener before the base reset; push
     * listeners and all physics state are kept.
     */
    @Override
    public void reset() {
        _playerAIActionListener = null;
        _aiListener.clear();
        _playerListener.clear();
        super.reset();
    }
}
