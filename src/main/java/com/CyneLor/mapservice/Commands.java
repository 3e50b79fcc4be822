/*
 * Provides reversible commands: each ICommand here records state in execute and puts it back in
 * execute_reverse, given a TiledMapTileLayer. PlayerCommand copies a PhysicalActor's position,
 * animation time and its _aiAction fields. ReplaceCommand and RemoveCommand change one cell of the
 * layer and keep the cell they displaced. Each reverse step relies on fields filled by an earlier
 * execute, so the two must be called in that order on the same instance.
 */
package com.CyneLor.mapservice;

import com.CyneLor.entities.CellInfo;
import com.CyneLor.entities.GameCell;
import com.CyneLor.entities.PhysicalActor;
import com.CyneLor.entities.PlayerAIAction;
import com.CyneLor.physic.ICommand;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer.Cell;
import com.badlogic.gdx.math.Vector2;

/**
 * The command types are non-static inner classes, so each one is created through a Commands
 * instance, e.g. commands.new RemoveCommand(i, j).
 */
public class Commands
{
	/**
	 * Captures player state in execute and writes it back in execute_reverse; both ignore the
	 * layer argument. If execute_reverse runs on a fresh instance, the player is reset to the
	 * field defaults below, such as position 0:0 and every flag false.
	 */
	public class PlayerCommand implements ICommand
	{
		private float _x, _y;
		private Vector2 _lookAt = new Vector2(0,0);
		private Vector2 _acceleration = new Vector2(0,0);
		private float _animationTime;
		private float _runValue;
		
		private boolean _isArming = false;
		private boolean _isDisarming = false;
		private boolean _isArmed = false;
		
		private boolean _isJumping = false;
		private boolean _isFlying = false;
		private boolean _isDeath = false;
		private boolean _isHanging = false;
		private boolean _isClimbing = false;
		private boolean _isSwimming = false;
		private boolean _isFighting = false;
		private boolean _isFocusing = false;
		private boolean _isMovingInVehicle = false;
		private boolean _isMovingOutVehicle = false;
		private boolean _isInVehicle = false;
		private boolean _isRolling = false;
		
		private boolean _isJetpackFlying = false;
		private boolean _isRunning = false;

		
		private boolean _isBreaking = false;
		
		private boolean _isJumpRolling = false;
		private int _lastCollisionXDirection = 0;
		private int _lastHangXDirection = 0;
		
		private boolean _isCollisionTop = false;
		private boolean _isCollisionBottom = false;
		private boolean _isCollisionRight = false;
		private boolean _isCollisionLeft = false;
		
		/**
		 * These initial values are overwritten by execute with the actor's current jump
		 * velocities, so they only matter if execute_reverse runs first.
		 */
		private float AIR_JUMP_VELOCITY = 400;
		private float FIGHT_JUMP_VELOCITY = 80;
		private float WATER_JUMP_VELOCITY = 20;
		
		private float _life = 0;
		
		private PlayerAIAction.DEATH_TYPE _deathType = PlayerAIAction.DEATH_TYPE.NONE;
		
		/**
		 * Held as a reference, not a copy, so changes made to that CellInfo after execute are
		 * still visible when it is restored.
		 */
		private CellInfo _tempClimbCellInfoRef = null;
		
		private PhysicalActor _player = null; 
		public PlayerCommand(PhysicalActor player)
		{
			super();
			_player = player;
		}
		@Override
		public Object execute(TiledMapTileLayer layer)
		{
			_x = _player.getX();
			_y = _player.getY();
			// cpy() takes new vectors, so later changes to the actor's vectors do not alter the
			// captured values.
			_lookAt = _player._aiAction._lookAt.cpy();
			_acceleration = _player._aiAction._acceleration.cpy();
			_animationTime = _player.GetStateTime();
			_runValue = _player._aiAction._runValue;
			
			_isArming  = _player._aiAction._isArming;
			_isDisarming = _player._aiAction._isDisarming;
			_isArmed = _player._aiAction._isArmed;
			_isJumping = _player._aiAction._isJumping;
			_isFlying = _player._aiAction._isFlying;
			_isDeath = _player._aiAction._isDeath;
			_isHanging = _player._aiAction._isHanging;
			_isClimbing = _player._aiAction._isClimbing;
			_isSwimming = _player._aiAction._isSwimming;
			_isFighting = _player._aiAction._isFighting;
			_isFocusing = _player._aiAction._isFocusing;
			_isMovingInVehicle = _player._aiAction._isMovingInVehicle;
			_isMovingOutVehicle = _player._aiAction._isMovingOutVehicle;
			_isInVehicle = _player._aiAction._isInVehicle;
			_isRolling = _player._aiAction._isRolling;
			
			_isJetpackFlying = _player._aiAction._isJetpackFlying;
			_isRunning = _player._aiAction._isRunning;

			_isBreaking = _player._aiAction._isBreaking;
			
			_isJumpRolling = _player._aiAction._isJumpRolling;
			_lastCollisionXDirection = _player._aiAction._lastCollisionXDirection;
			_lastHangXDirection = _player._aiAction._lastHangXDirection;
			
			_isCollisionTop = _player._aiAction._isCollisionTop;
			_isCollisionBottom = _player._aiAction._isCollisionBottom;
			_isCollisionRight = _player._aiAction._isCollisionRight;
			_isCollisionLeft = _player._aiAction._isCollisionLeft;
			
			_life = _player._aiAction._life;
			
			_deathType = _player._aiAction._deathType;
			
			_tempClimbCellInfoRef = _player._aiAction._tempClimbCellInfoRef;
			
			AIR_JUMP_VELOCITY = _player._aiAction.AIR_JUMP_VELOCITY;
			FIGHT_JUMP_VELOCITY = _player._aiAction.FIGHT_JUMP_VELOCITY;
			WATER_JUMP_VELOCITY = _player._aiAction.WATER_JUMP_VELOCITY;
			
			return null;
		}

		@Override
		public Object execute_reverse(TiledMapTileLayer layer)
		{
			_player.setPosition(_x, _y);
			// set() copies into the actor's existing vectors instead of handing over the captured
			// objects, so the same command can be reversed again with the same values.
			_player._aiAction._acceleration.set(_acceleration);
			_player._aiAction._lookAt.set(_lookAt);
			_player.SetStateTime(_animationTime);
			
			_player._aiAction._isArming = _isArming;
			_player._aiAction._isDisarming = _isDisarming;
			_player._aiAction._isArmed = _isArmed;
			_player._aiAction._isJumping = _isJumping;
			_player._aiAction._isFlying = _isFlying;
			_player._aiAction._isDeath = _isDeath;
			_player._aiAction._isHanging = _isHanging;
			_player._aiAction._isClimbing = _isClimbing;
			_player._aiAction._isSwimming = _isSwimming;
			_player._aiAction._isFighting = _isFighting;
			_player._aiAction._isFocusing = _isFocusing;
			_player._aiAction._isMovingInVehicle = _isMovingInVehicle;
			_player._aiAction._isMovingOutVehicle = _isMovingOutVehicle;
			_player._aiAction._isInVehicle = _isInVehicle ;
			_player._aiAction._isRolling = _isRolling ;
			
			_player._aiAction._isJetpackFlying = _isJetpackFlying;
			_player._aiAction._isRunning = _isRunning;
			
			_player._aiAction._isBreaking = _isBreaking;
			
			_player._aiAction._isJumpRolling = _isJumpRolling;
			_player._aiAction._lastCollisionXDirection = _lastCollisionXDirection;
			_player._aiAction._lastHangXDirection = _lastHangXDirection;
			
			_player._aiAction._isCollisionTop = _isCollisionTop;
			_player._aiAction._isCollisionBottom = _isCollisionBottom;
			_player._aiAction._isCollisionRight = _isCollisionRight;
			_player._aiAction._isCollisionLeft = _isCollisionLeft;
			
			_player._aiAction._tempClimbCellInfoRef = _tempClimbCellInfoRef;
			
			_player._aiAction._runValue = _runValue ;
			
			// Life is restored through updateLife rather than a plain field write, unlike the
			// other restored values.
			_player._aiAction.updateLife(_life);
			
			_player._aiAction._deathType = _deathType;
			
			_player._aiAction.AIR_JUMP_VELOCITY = AIR_JUMP_VELOCITY;
			_player._aiAction.FIGHT_JUMP_VELOCITY = FIGHT_JUMP_VELOCITY;
			_player._aiAction.WATER_JUMP_VELOCITY = WATER_JUMP_VELOCITY;
			
			return null;
		}
		
		@Override
		public String toString()
		{
			return "Player "+_x+":"+_y;
		}
	}
	
	/**
	 * Puts replace_cell at row _i, column _j; the layer is addressed as x = _j, y = _i.
	 */
	public class ReplaceCommand implements ICommand
	{
		private Cell _temp_cell = null;
		private int _i,_j;
		private Cell _replace_cell;
		
		public ReplaceCommand(int i, int j, Cell replace_cell)
		{
			super();
			_i = i;
			_j = j;
			_replace_cell = replace_cell;
		}
		
		@Override
		public Object execute(TiledMapTileLayer layer)
		{
			// Remember the displaced cell; if one is present, its _timePos is set to -1 before it
			// leaves the layer.
			_temp_cell = layer.getCell(_j, _i);
			if(_temp_cell!=null)
				((GameCell)_temp_cell)._timePos = -1;
			layer.setCell(_j, _i, _replace_cell);
			return null;
		}

		@Override
		public Object execute_reverse(TiledMapTileLayer layer)
		{
			// Undo is a fresh ReplaceCommand that writes the saved cell back. If the slot was
			// empty it writes null, and the cell being taken out again gets _timePos -1.
			new ReplaceCommand(_i, _j, _temp_cell).execute(layer);
			return null;
		}
		
		@Override
		public String toString()
		{
			return "Replace "+_i+":"+_j;
		}
	}
	
	/**
	 * Empties one slot and keeps the removed cell so that the reverse step can put it back.
	 */
	public class RemoveCommand implements ICommand
	{
		private Cell _temp_cell = null;
		private int _i,_j; 
		public RemoveCommand(int i, int j)
		{
			super();
			_i = i;
			_j = j;
		}
		
		@Override
		public Object execute(TiledMapTileLayer layer)
		{
			_temp_cell = layer.getCell(_j, _i);
			if(_temp_cell!=null)
				((GameCell)_temp_cell)._timePos = -1;
			layer.setCell(_j, _i, null);
			// Returns the removed cell, or null when the slot was already empty.
			return _temp_cell;
		}

		@Override
		public Object execute_reverse(TiledMapTileLayer layer)
		{
			// Reuses ReplaceCommand to write the saved cell back into the same slot.
			new ReplaceCommand(_i, _j, _temp_cell).execute(layer);
			return null;
		}
		
		@Override
		public String toString()
		{
			return "Remove "+_i+":"+_j;
		}
	}
}
