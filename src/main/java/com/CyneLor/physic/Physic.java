/*
 * Runs a tile-based world simulation frame by frame and lets it be played backwards. A capture
 * Timeline fires _onCapture for each frame. Going forward, it pushes the player out of moving
 * walls, carries it on side lifts, steps boulders and lifts, and stores player and monster
 * commands into the world history it shares with MapService. Going backward, it undoes the newest
 * history entry. A second rewind Timeline, started by rewindBegin and stopped by rewindEnd, steps
 * the capture timeline back one frame for each of its own frames, and a loaded ghost history is
 * replayed in both directions. step must be called every update, and SetPlayer must be called
 * before any frame or rewind runs, because those paths use the player without a null check.
 */
package com.CyneLor.physic;

import com.CyneLor.entities.CellInfo;
import com.CyneLor.entities.GameCell;
import com.CyneLor.entities.MonsterActor;
import com.CyneLor.entities.PlayerAIAction;
import com.CyneLor.entities.PlayerActor;
import com.CyneLor.mapservice.Commands;
import com.CyneLor.mapservice.MapHistory;
import com.CyneLor.mapservice.MapService;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class Physic {
	/**
	 * Fed from updateBoulderMoving on each step of a moving boulder. When the boulder lands,
	 * onBoulderStopped is sent first and onBoulderMoving follows in that same call.
	 */
	public static interface IBoulderListener {
		public void onBoulderMoving();
		public void onBoulderStopped();
	}
	
	/****************************************
	 * physic
	 ****************************************/
	
	private TiledMapTileLayer _physicLayer = null;
	/**
	 * Drives the simulation: each frame it fires reaches _onCapture with dir 1 when moving forward
	 * and -1 when stepped back.
	 */
	private Timeline _captureTimeline = null;
	/**
	 * Plays only between rewindBegin and rewindEnd, and each of its frames moves the capture
	 * timeline back by one.
	 */
	private Timeline _rewindTimeline = null;
	/**
	 * Frame last run by _onCapture, -1 before the first one. Cells stamped with a lower frame are
	 * due for processing in processField.
	 */
	private int _currentTimePos = -1;
	private int _currentTimeDir = 0;
	private PlayerActor _player = null;
	/**
	 * May stay null. When set, its monsters are captured on forward frames and flagged as
	 * rewinding on backward ones.
	 */
	public ArrayList<MonsterActor> _monsters = null;
	
	private OrthographicCamera _camera = null;
	/**
	 * Off: the jump would run inside the capture timeline's own rewind callback and send it back
	 * to the frame just left, so only every other rewind step would undo an entry.
	 */
	private boolean _rewindToLastHistory = false;
	
	
	/**
	 * Capacity handed to the MapHistory that records this run's player for a ghost.
	 */
	private final int _maxGhostHistoryCount = 500;
	private MapHistory _ghostHistory_save = null;
	/**
	 * Recording replayed onto _ghostPlayer by processGhost, looked up by frame number.
	 */
	private MapHistory _ghostHistory_load = null;
	private PlayerActor _ghostPlayer = null;
	
	private MapHistory _worldHistory_save = null;
	
	boolean _debugDraw = false;
	boolean _showDirection = true;
	/**
	 * When false, forward frames still simulate but add nothing to the world or ghost history, so
	 * a later rewind has nothing to undo for those frames.
	 */
	public boolean _enableCapturing = true;
	private boolean _enableGhost = true;
	/**
	 * Gates handleCollisionPhysic, which covers both wall push-out and side-lift carry.
	 */
	private boolean _enableCollisionPhysic = true;
	
	private ArrayList<IPhysicHitListener> _physicHitListeners;
	private ArrayList<IPhysicListener> _physicListeners;
	private ArrayList<IBoulderListener> _boulderListeners;
	
	/**
	 * Both timelines use progressive scan, so a large delta that spans several frames still runs
	 * each of them in order instead of only the last.
	 */
	public Physic(TiledMapTileLayer physicLayer, OrthographicCamera camera) {
		_physicLayer = physicLayer;
		_camera = camera;
		
		_physicHitListeners = new ArrayList<IPhysicHitListener>();
		_physicListeners = new ArrayList<IPhysicListener>();
		_boulderListeners = new ArrayList<IBoulderListener>();
		
		// default timeline
		_captureTimeline = new Timeline();
		_captureTimeline.SetFrameListener(new Timeline.FrameListener() {
			@Override
			public void ExecuteFrame(int pos, int dir) {
				_onCapture(pos, dir);
			}
		});
		_captureTimeline.enableProgressiveScan(true);
		
		// rewind timeline
		_rewindTimeline = new Timeline();
		_rewindTimeline.SetFrameListener(new Timeline.FrameListener() {
			@Override
			public void ExecuteFrame(int pos, int dir) {
				_onRewind(pos, dir);
			}
		});
		_rewindTimeline.enableProgressiveScan(true);
		
		if (_enableGhost) _ghostHistory_save = new MapHistory(_maxGhostHistoryCount);
		
		// Shares the map service's history, so entries added or removed here are the ones the map
		// service holds. Each new Physic starts it empty, so no run replays an earlier run's cells.
		MapService.ResetHistory();
		_worldHistory_save = MapService._mapHistory; 
	}
	/**
	 * Required before the timelines act: _onCapture, rewindBegin and rewindEnd dereference the
	 * player directly.
	 */
	public void SetPlayer(PlayerActor player) {
		_player = player;
	}
	
	/**
	 * The ghost is reset here, and the given history is then replayed onto the layer on every
	 * frame the capture timeline runs.
	 */
	public void setGhost(PlayerActor ghost, MapHistory ghostHistory) {
		_ghostHistory_load = ghostHistory;
		_ghostPlayer = ghost;
		_ghostPlayer.reset();
	}
	
	public void SetMonsters(ArrayList<MonsterActor> monsters) {
		_monsters = monsters;
	}

	
	/****************************************
	 * timeline updates
	 ****************************************/
	public void step(float delta) {
		// Ends a rewind once nothing is left to undo, so rewinding stops at the first recorded
		// frame and capture resumes.
		if (_worldHistory_save.HasHistoryEntries() == false) rewindEnd();
		
		// The rewind timeline acts first so its prevFrame step lands before the capture timeline
		// acts. During a rewind the capture timeline is stopped and its act does nothing.
		_rewindTimeline.act(delta);
		_captureTimeline.act(delta);
	}
	
	/****************************************
	 * process field
	 ****************************************/
	private void processField(int iterations) {
		// Scans every cell row by row. Cells already stamped with the current frame are skipped,
		// so a cell moved into a later row this frame is not stepped twice.
		for (int i = 0; i < _physicLayer.getHeight(); i++) {
			for (int j = 0; j < _physicLayer.getWidth(); j++) {
				
				CellInfo cellInfo = new CellInfo(_physicLayer, i, j);
				GameCell gameCell = cellInfo.GetGameCell();
				if (gameCell != null && gameCell._timePos < _currentTimePos) {
					// process cell
					processCellInfo(cellInfo.cpy());
				}
			}
		}
	}
	
	/****************************************
	 * process moving collision
	 ****************************************/
	private void handleMovingCollision() {
		// Each blocked cell overlapping the player pushes it out along each axis of that cell's
		// index direction: x is the row axis and y the column axis.
		if (_player != null) {
			PlayerAIAction playerAIAction = _player.GetPlayerAIAction();
			// only if player is walking around handle moving collisions
			if (playerAIAction.active() && playerAIAction._isHanging == false && playerAIAction._isClimbing == false) {
				Rectangle player_rect = new Rectangle(_player.GetGlobalBounds());
				
				ArrayList<CellInfo> cellInfos = MapService.getCellInfosIntersectRectangle(_player.GetCellInfo().GetLayer(), player_rect, "blocked");
				for (CellInfo cellInfo : cellInfos) {
					Vector2 moveDirection = cellInfo.GetCellMovingIndexDirection();
					Rectangle wall_rect = cellInfo.GetCellRectangle(); 

					// Example: for a wall at y=64 with height 32, the player's y becomes 97, one
					// pixel above the wall's top edge.
					if (moveDirection.x > 0) {
						float posY = wall_rect.y + wall_rect.height + 1;
						_player.setY(posY);
						
						// call callback
						OnPlayerHit(cellInfo, MapService.UP);
					}
					else if (moveDirection.x < 0) {
						float posY = wall_rect.y - 1 - _player.getLocalBounds().getHeight();
						_player.setY(posY);
						
						// call callback
						OnPlayerHit(cellInfo, MapService.DOWN);
					}
					else {
						// An axis without movement still reports a hit with ZERO, so a still
						// blocked cell produces two ZERO hits.
						OnPlayerHit(cellInfo, MapService.ZERO);
					}
					if (moveDirection.y > 0) {
						float posX = wall_rect.x + wall_rect.width + 1;
						_player.setX(posX);
						
						// call callback
						OnPlayerHit(cellInfo, MapService.RIGHT);
					}
					else if (moveDirection.y < 0) {
						// Example: for a wall at x=64 and local bounds x=4, width=20, posX =
						// 64-1-24 = 39, which leaves the player's right edge at 63, one pixel left
						// of the wall.
						float posX = wall_rect.x - 1 - (_player.getLocalBounds().getX() + _player.getLocalBounds().getWidth());
						_player.setX(posX);
						
						// call callback
						OnPlayerHit(cellInfo, MapService.LEFT);
					}
					else {
						OnPlayerHit(cellInfo, MapService.ZERO);
					}
				}
			}
		}
	}
	
	/**
	 * Returns the index direction of the first SIDE_LIFT found just under a grounded player, or
	 * (0,0) when there is none.
	 */
	private Vector2 handlePlayerCarry() {
		if (_player != null) {
			if (_player._aiAction.IsCollisionBottom()) {
				// Widens the probe 20 pixels downward so a lift directly below the feet is found
				// even though the player is not overlapping it.
				int offsetY = 20;
				Rectangle player_rect = _player.GetGlobalBounds();
				player_rect.y -= offsetY;
				player_rect.height += offsetY;
				
				ArrayList<CellInfo> cellInfos = MapService.getCellInfosIntersectRectangle(_player.GetCellInfo().GetLayer(), player_rect, "blocked");
				for (CellInfo cellInfo : cellInfos) {
					Vector2 moveDirection = cellInfo.GetCellMovingIndexDirection();
					if (cellInfo.GetType().equals("SIDE_LIFT")) {
						return moveDirection;
					}
				}
			}
		}
		
		return new Vector2(0, 0);
	}
	
	public void AddPhysicHitListener(IPhysicHitListener listener) {
		_physicHitListeners.add(listener);
	}
	public void AddPhysicListener(IPhysicListener listener) {
		_physicListeners.add(listener);
	}
	public void AddBoulderListeners(IBoulderListener listener) {
		_boulderListeners.add(listener);
	}
	
	/**
	 * Sends each listener the cell that was hit and the push direction, in the order the listeners
	 * were added.
	 */
	private void OnPlayerHit(CellInfo cellInfo, Vector2 dir) {
		for(IPhysicHitListener listener : _physicHitListeners) {
			listener.OnHit(cellInfo, dir);
		}
	}
	
	
	/**
	 * Only boulders, lifts and side lifts change the field; ROCKFORD and DIAMOND cells reach empty
	 * handlers.
	 */
	private void processCellInfo(CellInfo cellInfo) {
		if (cellInfo != null) {
			if (cellInfo.isCellType("BOULDER")) {
				updateBoulder(cellInfo);
			}
			else if (cellInfo.isCellType("DIAMOND")) {
				updateDiamond(cellInfo);
			}
			else if (cellInfo.isCellType("ROCKFORD")) {
				updateRockford(cellInfo);
			}
			else if (cellInfo.isCellType("LIFT")) {
				updateLift(cellInfo);
			}
			else if (cellInfo.isCellType("SIDE_LIFT")) {
				updateSideLift(cellInfo);
			}
		}
	}
	
	/****************************************
	 * rewind
	 ****************************************/
	public void rewindToLastHistoryEntry() {
		if (_worldHistory_save.HasHistoryEntries()) {
			MapHistory.HistoryEntry historyEntry = _worldHistory_save.GetLastHistoryEntry();
			int timePos = historyEntry.GetTimePos();
			_captureTimeline.gotoAndStop(timePos);
		}
	}
	
	
	private void reprocessField(int iterations) {
		if (_rewindToLastHistory) rewindToLastHistoryEntry();
			
		// Undoes only an entry stored exactly one frame ahead of the current one. Example:
		// stepping back from 8 to 7 reverses the commands saved at 8 and drops that entry.
		if (_worldHistory_save.HasHistoryEntries()) {
			MapHistory.HistoryEntry historyEntry = _worldHistory_save.GetLastHistoryEntry();
			int timePos = historyEntry.GetTimePos();
			
			if (timePos == _currentTimePos + 1) {
				ICommand command = historyEntry.GetCommandGroup();
				command.execute_reverse(_physicLayer);
				_worldHistory_save.RemoveLastHistoryEntry();
				
				// Trims the ghost recording together with the world history so both end at the
				// same frame, while it has entries left.
				if (_ghostHistory_save != null && _ghostHistory_save.HasHistoryEntries())
					_ghostHistory_save.RemoveLastHistoryEntry();
			}
		}
	}
	
	/**
	 * IsMoving on the cell chooses between the falling rules and the resting rules.
	 */
	private void updateBoulder(CellInfo cellInfo) {
		if (cellInfo.IsMoving()) updateBoulderMoving(cellInfo);
		else updateBoulder_still(cellInfo);
	}
	
	
	/**
	 * A resting boulder starts to fall when the cell below is space. If it rests on a rounded
	 * cell, it rolls left when the left and down-left cells are both space, otherwise right when
	 * the right and down-right cells are. Every branch stamps the moved cell so it waits for the
	 * next frame.
	 */
	private void updateBoulder_still(CellInfo cellInfo) {
		if (cellInfo.IsCellSpace(MapService.DOWN)) {
			applyTime(cellInfo);
			applyDirection(cellInfo, MapService.DOWN);
		}
		else if (cellInfo.IsCellRounded(MapService.DOWN) && cellInfo.IsCellSpace(MapService.LEFT) && cellInfo.IsCellSpace(MapService.DOWN_LEFT)) {
			CellInfo cellInfo_shift = cellInfo.cpy();
			cellInfo_shift.Move(MapService.LEFT);
			applyTime(cellInfo_shift);
			applyDirection(cellInfo_shift, MapService.LEFT);
			cellInfo_shift.rotate(1);
		}
		else if (cellInfo.IsCellRounded(MapService.DOWN) && cellInfo.IsCellSpace(MapService.RIGHT) && cellInfo.IsCellSpace(MapService.DOWN_RIGHT)) {
			CellInfo cellInfo_shift = cellInfo.cpy();
			cellInfo_shift.Move(MapService.RIGHT);
			applyTime(cellInfo_shift);
			applyDirection(cellInfo_shift, MapService.RIGHT);
			cellInfo_shift.rotate(3);
		}
	}
	
	/**
	 * Keeps falling one cell while the cell below is space.
	 */
	private void updateBoulderMoving(CellInfo cellInfo) {
		if (cellInfo.IsCellSpace(MapService.DOWN)) {
			CellInfo cellInfo_shift = cellInfo.cpy();
			cellInfo_shift.Move(MapService.DOWN);
			applyTime(cellInfo_shift);
			applyDirection(cellInfo_shift, MapService.DOWN);
			cellInfo_shift.rotate(0);
		}
		else {
			// On landing, the direction is cleared and the resting rules run on the same frame, so
			// a boulder landing on a rounded cell can start rolling at once.
			applyTime(cellInfo);
			applyDirection(cellInfo, MapService.ZERO);
			updateBoulder(cellInfo);
			
			for (IBoulderListener listener : _boulderListeners) {
				listener.onBoulderStopped();
			}
		}
		
		for (IBoulderListener listener : _boulderListeners) {
			listener.onBoulderMoving();
		}

	}
	
	/**
	 * Exact float comparison, which holds for the whole-number index directions compared here.
	 */
	public static boolean vectorEquals(Vector2 a, Vector2 b) {
		return (a.x == b.x && a.y == b.y);
	}
	
	/**
	 * A side lift moves one cell each frame along its direction. An unset direction is set to
	 * RIGHT. When the cell ahead is not space, the step is reversed with scl(-1), so a lift moving
	 * RIGHT into a wall steps back LEFT.
	 */
	private void updateSideLift(CellInfo cellInfo) {
		Vector2 moveDir = cellInfo.GetCellMovingIndexDirection();
		
		// initialize direction
		if (vectorEquals(moveDir, MapService.ZERO)) {
			cellInfo.SetCellMovingIndexDirection(MapService.RIGHT);
		}
		
		// turning
		Vector2 newMove = new Vector2(moveDir);
		
		// reverse if front is blocked
		if (!cellInfo.IsCellSpace(moveDir)) {
			newMove = newMove.scl(-1);
		}
		
		cellInfo.Move(newMove);
		applyTime(cellInfo);
		applyDirection(cellInfo, newMove);
	}
	
	
	/**
	 * Same scheme as updateSideLift, but the default direction is DOWN.
	 */
	private void updateLift(CellInfo cellInfo) {
		Vector2 moveDir = cellInfo.GetCellMovingIndexDirection();
		
		// initialize direction
		if (vectorEquals(moveDir, MapService.ZERO)) {
			cellInfo.SetCellMovingIndexDirection(MapService.DOWN);
		}
		
		
		// turning
		Vector2 newMove = new Vector2(moveDir);
		
		// reverse if front is blocked
		if (!cellInfo.IsCellSpace(moveDir)) {
			newMove = newMove.scl(-1);
		}
		
		cellInfo.Move(newMove);
		applyTime(cellInfo);
		applyDirection(cellInfo, newMove);
	}
	
	private void updateRockford(CellInfo cellInfo) {
	}
	
	private void updateDiamond(CellInfo cellInfo) {
	}
	
	
	/**
	 * Stamping with the current frame is what keeps processField from handling this cell again
	 * until the next frame.
	 */
	private void applyTime(CellInfo cellInfo) {
		if (cellInfo != null) {
			GameCell gameCell = cellInfo.GetGameCell();
			if (gameCell != null) {
				gameCell._timePos = _currentTimePos;
			}
		}
	}
	
	/**
	 * Copies the components instead of keeping dir, so later changes to the shared MapService
	 * direction vectors do not reach the cell.
	 */
	private void applyDirection(CellInfo cellInfo, Vector2 dir) {
		if (cellInfo != null) {
			GameCell gameCell = cellInfo.GetGameCell();
			if (gameCell != null) {
				gameCell._direction.x = dir.x;
				gameCell._direction.y = dir.y;
			}
		}
	}
	
	/**
	 * Draws a dot and a 50-pixel direction line for every moving cell within the camera's index
	 * rectangle.
	 */
	public void drawDebug(ShapeRenderer shapeRenderer, BitmapFont bitmapFont, SpriteBatch spritebatch) {
		if (_debugDraw) {
			if (_showDirection) {
				shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
				{
					Rectangle indexRect = MapService.getIndexRectangle(_physicLayer, _camera);
					int rect_i = (int) indexRect.getY();
					int rect_j = (int) indexRect.getX();
					int rect_height = rect_i + (int) indexRect.getHeight();
					int rect_width = rect_j + (int) indexRect.getWidth();
					
					// The +1 makes the visible index range inclusive at both ends, so cells partly
					// on screen at the edge are drawn.
					for (int i = rect_i; i < rect_height+1; i++) {
						for (int j = rect_j; j < rect_width+1; j++) {
							CellInfo cellInfo = new CellInfo(_physicLayer, i, j);
							Vector2 center = cellInfo.GetCenterPosition();
							Vector2 movingDirection = cellInfo.GetCellMovingIndexDirection();
							
							if (cellInfo.IsMoving()) {
								shapeRenderer.circle(center.x, center.y, 3);
								
								// draw indexDir
								shapeRenderer.line(center.x, center.y, center.x+movingDirection.y*50, center.y+movingDirection.x*50);
							}
						}
					}
				}
				shapeRenderer.end();
			}
			
			boolean showStates = false;
			if (showStates && bitmapFont != null) {
				spritebatch.begin();
				bitmapFont.draw(spritebatch, "GetNormed: "+_captureTimeline.GetNormed(), 200, 70);
				spritebatch.end();
			}
			
		}
	}
	
	/**
	 * Does nothing while a rewind is already playing, so listeners hear OnRewindBegin once per
	 * rewind.
	 */
	public void rewindBegin() {
		if (_rewindTimeline.isPlaying() == false) {
			_captureTimeline.stop();
			_rewindTimeline.play();
			_player._aiAction._isRewinding = true;
			
			for (IPhysicListener listener : _physicListeners) {
				listener.OnRewindBegin();
			}
		}
	}
	
	/**
	 * Also called from step when the history is empty. Because of the isPlaying check, that call
	 * does nothing outside a rewind.
	 */
	public void rewindEnd() {
		if (_rewindTimeline.isPlaying()) {
			_captureTimeline.play();
			_rewindTimeline.stop();
			_player._aiAction._isRewinding = false;
			
			for (IPhysicListener listener : _physicListeners) {
				listener.OnRewindEnd();
			}
		}
	}
	
	public Timeline GetCaptureTimeline() {
		return _captureTimeline; 
	}
	
	public Timeline GetRewindTimeline() {
		return _rewindTimeline; 
	}
	
	public int GetCurrentTimeDir() {
		return _currentTimeDir;
	}
	
	
	
	/**
	 * Builds a command for the player, executes it once with a null layer, and files it under the
	 * current frame in the world history and, when present, the ghost history.
	 */
	public void capturePlayer() {
		if (_player != null) {
			Commands.PlayerCommand playerCommand = new Commands().new PlayerCommand(_player);
			playerCommand.execute(null);
			_worldHistory_save.AddCommand(_currentTimePos, playerCommand);
			
			if (_ghostHistory_save != null) _ghostHistory_save.AddCommand(_currentTimePos, playerCommand);
		}
	}
	
	/**
	 * Ignores its own frame number: each rewind frame simply moves the capture timeline back one
	 * frame, which runs _onCapture with dir -1.
	 */
	protected void _onRewind(int pos, int dir) {
		_captureTimeline.prevFrame();
	}
	
	/**
	 * Publishes the frame to MapService before any processing, so cell updates and history entries
	 * in this call use the same frame.
	 */
	public void _onCapture(int pos, int dir) {
		_currentTimePos = pos;
		MapService._timePos = pos;
		_currentTimeDir = dir;
		
		if (dir == 1) {
			if (_enableCollisionPhysic) handleCollisionPhysic();
		
			processField(1);
			
			// Nothing is recorded while the player is in a vehicle or dead, so a rewind skips
			// straight past those frames.
			if (_enableCapturing && !_player._aiAction._isInVehicle && !_player._aiAction._isDeath) {
				// create snapshot for world
				capturePlayer();
				
				// create snapshots for monsters
				captureMonsters();	
				
				// create snapshot for ghost
				capturePlayerForGhostPlayer();
			}
		}
		else {
			// Backward frames mark the player and every monster as rewinding, then undo at most
			// one history entry.
			_player._aiAction._isRewinding = true;
			if (_monsters != null) {
				for (MonsterActor monster : _monsters) {
					monster._aiAction._isRewinding = true;
				}
			}
			reprocessField(1);
		}
		
		// play ghost movements for controlled player
		if (_ghostHistory_load != null) {
			// Runs on forward and backward frames, so the ghost follows whichever frame the
			// capture timeline is on.
			processGhost(1);
		}
		
	}
	
	private void handleCollisionPhysic() {
		handleMovingCollision();
		
		// handle player carry
		Vector2 moveDir = handlePlayerCarry();
		// Example: a side lift with direction (0,1) and 32-pixel tiles moves the player 32 pixels
		// right on this frame.
		_player.setX(_player.getX() + (moveDir.y * _player.GetCellInfo().GetLayer().getTileWidth()));
	}
	
	/**
	 * Adds a separate command to the ghost history. It expects _ghostHistory_save to exist
	 * whenever a player is set.
	 */
	public void capturePlayerForGhostPlayer() {
		if (_player != null) {
			Commands.PlayerCommand playerCommand = new Commands().new PlayerCommand(_player);
			playerCommand.execute(null);
			_ghostHistory_save.AddCommand(_currentTimePos, playerCommand);
		}
	}
	/**
	 * Each monster gets its own command under the current frame, so undoing that frame's entry
	 * also restores the monsters.
	 */
	public void captureMonsters() {
		if (_monsters != null) {
			for (MonsterActor monster : _monsters) {
				Commands.PlayerCommand playerCommand = new Commands().new PlayerCommand(monster);
				playerCommand.execute(null);
				_worldHistory_save.AddCommand(_currentTimePos, playerCommand);
			}
		}
	}
	
	public MapHistory getGhostHistory_save() {
		return _ghostHistory_save;
	}
	
	/**
	 * Applies the ghost recording's entry for the current frame to the layer. Frames with no entry
	 * leave the ghost where it is.
	 */
	private void processGhost(int iterations) {
		if (_ghostHistory_load != null && _ghostHistory_load.HasHistoryEntries()) {
			MapHistory.HistoryEntry historyEntry = _ghostHistory_load.GetHistoryEntryByTimePos(_currentTimePos);
			if (historyEntry != null) {
				ICommand command = historyEntry.GetCommandGroup();
				command.execute_reverse(_physicLayer);
			}
		}
	}
	
	
	
	
}
