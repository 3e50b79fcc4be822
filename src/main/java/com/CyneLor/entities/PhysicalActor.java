/*
 * An animated game object that owns a PlayerAIAction and draws optional debug overlays from that
 * action's state. The constructor builds the action with this actor and attaches it with
 * addAction, so drawDebug can read its collision flags, its look-at direction and its view bounds.
 * triggerDebug flips every show flag at once. drawDebug then checks each flag in turn and opens
 * and closes its own ShapeRenderer or SpriteBatch pass for each enabled block, so the caller must
 * not have either already begun. findPosition moves the actor vertically using the distance from
 * its center to the blocked cell bounds below.
 */
package com.CyneLor.entities;

import com.CyneLor.mapservice.MapService;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class PhysicalActor extends AnimatedGameObject  {
	
	
	
	/**
	 * Set in the constructor. drawDebug reads its collision flags, _lookAt and view bounds, and
	 * also delegates to its own drawDebug.
	 */
	public PlayerAIAction _aiAction = null;

	/**
	 * Each show flag gates one block of drawDebug. All start false and triggerDebug inverts them
	 * together, so a flag changed on its own stays out of step with the rest after later toggles.
	 */
	public  boolean _showHittingCells 					= false;
	public  boolean _showNeighboursCells 			= false;
	public  boolean _showCellInfoData 				= false;
	public  boolean _showLookAtCell 					= false;
	public  boolean _showCollisionsCells 				= false;
	public  boolean _showViewBounds 					= false;
	public  boolean _showCenterCollisionRay 		= false;
	public  boolean _showBottomLeftCollisionRay 	= false;
	public  boolean _showBottomRightCollisionRay 	= false;
	public  boolean _showTopRightCollisionRay 	= false;
	public  boolean _showTopLeftCollisionRay 		= false;
	public  boolean _showGameObjectDebug 			= false;
	public  boolean _showAIActionDebug 				= false;

	public PhysicalActor()
	{
		super();
		
		// Create the action
		_aiAction = new PlayerAIAction(this);
		
		// The action was built with this actor so it can refer back to its owner, and addAction
		// attaches it to this actor.
		addAction(_aiAction);
		
		
	}
	
	/**
	 * Inverts each flag rather than setting it, so the calls switch everything on and then off
	 * only while all flags share a value, as they do by default.
	 */
	public void triggerDebug()
	{
		
		_showHittingCells 				= !_showHittingCells;
		_showNeighboursCells 			= !_showNeighboursCells;
		_showCellInfoData 				= !_showCellInfoData;
		_showLookAtCell 				= !_showLookAtCell;
		_showCollisionsCells 			= !_showCollisionsCells;
		_showViewBounds 				= !_showViewBounds;
		_showCenterCollisionRay 		= !_showCenterCollisionRay;
		_showBottomLeftCollisionRay 	= !_showBottomLeftCollisionRay;
		_showBottomRightCollisionRay 	= !_showBottomRightCollisionRay;
		_showTopRightCollisionRay 		= !_showTopRightCollisionRay;
		_showTopLeftCollisionRay 		= !_showTopLeftCollisionRay;
		_showGameObjectDebug 			= !_showGameObjectDebug;
		_showAIActionDebug 			= !_showAIActionDebug;
		
	}
	
	@Override
	public void drawDebug(ShapeRenderer shapeRenderer, BitmapFont font, SpriteBatch batch)
	{
		
		// For each side the AI action reports as colliding, draws the cells MapService finds in
		// that direction from the global bounds, with a count argument of 10. Each cell is inset
		// by 20 units on every side so the box sits inside the cell outline, e.g. a 64-wide cell
		// at x=128 becomes a 24-wide box at x=148.
		if (_showHittingCells)
		{
			shapeRenderer.setColor(Color.BLACK);
			
			// One Line pass covers all four directions, so the end call below must stay outside
			// the direction blocks or later blocks would draw outside a pass.
			shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
			
			// Displays the cells hit in each colliding direction
			if (_aiAction._isCollisionTop)
			{
			int hittingAboveCount = 10;

			ArrayList<CellInfo> cellInfos = MapService.GetCollideCells(GetCellInfo().GetLayer(), MapService.UP, this.GetGlobalBounds(), hittingAboveCount);

			for (CellInfo cellInfo : cellInfos) {

				Rectangle collision_rect = cellInfo.GetCellRectangle();
				int verLine = 20;
				
				shapeRenderer.rect(collision_rect.x+verLine, collision_rect.y+verLine, collision_rect.width-verLine*2, collision_rect.height-verLine*2);
				}
			
			}
			

			if (_aiAction._isCollisionBottom)
			{

				int hitting_count = 10;
				ArrayList<CellInfo> cellInfos = MapService.GetCollideCells(GetCellInfo().GetLayer(), MapService.DOWN, this.GetGlobalBounds(), hitting_count);
				for (CellInfo cellInfo : cellInfos) {
					Rectangle collision_rect = cellInfo.GetCellRectangle();
					int verLine = 20;
					shapeRenderer.rect(collision_rect.x+verLine, collision_rect.y+verLine, collision_rect.width-verLine*2, collision_rect.height-verLine*2);
				}
			
			}
			
			if (_aiAction._isCollisionRight)
			{

			ArrayList<CellInfo> cellInfos = MapService.GetCollideCells(GetCellInfo().GetLayer(), MapService.RIGHT, this.GetGlobalBounds(), 10);
			for (CellInfo cellInfo : cellInfos) {
					Rectangle collision_rect = cellInfo.GetCellRectangle();
					int verLine = 20;
					shapeRenderer.rect(collision_rect.x+verLine, collision_rect.y+verLine, collision_rect.width-verLine*2, collision_rect.height-verLine*2);
				}
			
			}
			
			if (_aiAction._isCollisionLeft)
			{
			ArrayList<CellInfo> cellInfos = MapService.GetCollideCells(GetCellInfo().GetLayer(), MapService.LEFT, this.GetGlobalBounds(), 10);
			for (CellInfo cellInfo : cellInfos) {
					Rectangle collision_rect = cellInfo.GetCellRectangle();
					int verLine = 20;
					shapeRenderer.rect(collision_rect.x+verLine, collision_rect.y+verLine, collision_rect.width-verLine*2, collision_rect.height-verLine*2);
				}
			
			}
			
			
			
			shapeRenderer.end();
			
		}

		// Outlines the 3x3 block of cells given by local offsets i and j, each running from -1 to
		// 1, which is nine rectangles.
		if (_showNeighboursCells)
		{
			shapeRenderer.setColor(Color.BLUE);
			
			shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
			
			// Displays all neighbour cells
			for (int i=-1;i<2;i++)
			{
				for (int j=-1;j<2;j++)
				{
					Rectangle rect = GetCellInfo().GetCellRectangleByLocalIndex(i, j);
					shapeRenderer.rect(rect.x, rect.y, rect.width, rect.height);
				}
			}				
			
			shapeRenderer.end();
		}

		// Highlights the looked-at cell only when IsReachable accepts the bounds center, with
		// argument 0.8, for the current cell. Otherwise actCellInfo stays null and nothing is
		// drawn, and a null from getLookAtLocalCellInfo is skipped the same way.
		if (_showLookAtCell)
		{
			CellInfo actCellInfo = null;

			Vector2 center = new Vector2();

			if (_aiAction.IsReachable(0.8f, this.GetGlobalBounds().getCenter(center), this.GetCellInfo()))
			{
				actCellInfo = this.GetCellInfo().getLookAtLocalCellInfo(_aiAction._lookAt);
			}
			
			if (actCellInfo != null)
			{
				shapeRenderer.setColor(Color.MAGENTA);
				
				shapeRenderer.begin(ShapeRenderer.ShapeType.Line);

				Rectangle rect = actCellInfo.GetCellRectangle();
				shapeRenderer.rect(rect.x, rect.y, rect.width, rect.height);
				
				shapeRenderer.end();
			}
		}

		// Outlines the ground-layer cells that intersect the global bounds and are selected by the
		// "blocked" argument. They are inset by 10 units, half the inset of the hit-cell boxes, so
		// both boxes stay visible when they land on the same cell.
		if (_showCollisionsCells)
		{
			shapeRenderer.setColor(Color.ORANGE);
			
			shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
			
			// Displays all collision cells
			ArrayList<CellInfo> cellInfos = MapService.getCellInfosIntersectRectangle(_level.GetGroundLayer(), this.GetGlobalBounds(),"blocked");

			for (CellInfo cellInfo : cellInfos) {
				Rectangle collision_rect = cellInfo.GetCellRectangle();
				int verLine = 10;
				shapeRenderer.rect(collision_rect.x+verLine, collision_rect.y+verLine, collision_rect.width-verLine*2, collision_rect.height-verLine*2);
			}

			shapeRenderer.end();
			
		}
		

		// getGlobalViewBounds may return null, and in that case no pass is opened.
		if (_showViewBounds)
		{
			
			Rectangle localRect = _aiAction.getGlobalViewBounds(GetGlobalBounds());
			if (localRect != null)
			{
				shapeRenderer.setColor(Color.YELLOW);
				
				shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
				
				// Display global view bounds
				shapeRenderer.rect(localRect.x, localRect.y, localRect.width, localRect.height);

				shapeRenderer.end();

			}

		}

		// Casts four rays from the bounds center on the ground layer and uses only the component
		// along each ray's axis (y for up and down, x for left and right) as a signed offset added
		// to the center. For example, a center of (100,50) with up.y=32 draws a line to (100,82).
		if (_showCenterCollisionRay)
		{
			Vector2 center = new Vector2();
			GetGlobalBounds().getCenter(center);
			
			
			Vector2 up 			= MapService.getBoundsRay(_level.GetGroundLayer(), center.x, center.y, MapService.UP, true);
			Vector2 bottom 	= MapService.getBoundsRay(_level.GetGroundLayer(), center.x, center.y, MapService.DOWN, true);
			Vector2 right 		= MapService.getBoundsRay(_level.GetGroundLayer(), center.x, center.y, MapService.RIGHT, true);
			Vector2 left 		= MapService.getBoundsRay(_level.GetGroundLayer(), center.x, center.y, MapService.LEFT, true);
			
			float distanceY_Up = up.y;
			float distanceY_Down = bottom.y;
			float distanceY_Right = right.x;
			float distanceY_Left = left.x;
			
			shapeRenderer.setColor(Color.RED);
			
			shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
			
			shapeRenderer.line(new Vector2(center.x, center.y), new Vector2(center.x, center.y + distanceY_Up));
			shapeRenderer.line(new Vector2(center.x, center.y), new Vector2(center.x, center.y + distanceY_Down));
			shapeRenderer.line(new Vector2(center.x, center.y), new Vector2(center.x + distanceY_Left, center.y));
			shapeRenderer.line(new Vector2(center.x, center.y), new Vector2(center.x + distanceY_Right, center.y));

			shapeRenderer.end();
		}
		

		// The corner blocks repeat the center rays from one corner of the global bounds and cast
		// only the two outward directions. Here (x, y) is the bottom-left corner, so the rays go
		// DOWN and LEFT.
		if (_showBottomLeftCollisionRay)
		{
			Rectangle rect = GetGlobalBounds();
			float x = rect.getX();
			float y = rect.getY();
			
			Vector2 bottom 	= MapService.getBoundsRay(_level.GetGroundLayer(), x, y, MapService.DOWN, true);
			Vector2 left 		= MapService.getBoundsRay(_level.GetGroundLayer(), x, y, MapService.LEFT, true);
			
			float distanceY_Down = bottom.y;
			float distanceY_Left = left.x;
			
			shapeRenderer.setColor(Color.ORANGE);
			
			shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
			
			shapeRenderer.line(new Vector2(x, y), new Vector2(x, y + distanceY_Down));
			shapeRenderer.line(new Vector2(x, y), new Vector2(x + distanceY_Left, y));

			shapeRenderer.end();
		}
		

		// Adding the width reaches the right edge, e.g. bounds at x=10 with width 8 give x=18, so
		// the rays go DOWN and RIGHT.
		if (_showBottomRightCollisionRay)
		{
			Rectangle rect = GetGlobalBounds();
			float x = rect.getX()+rect.getWidth();
			float y = rect.getY();
			
			Vector2 bottom 	= MapService.getBoundsRay(_level.GetGroundLayer(), x, y, MapService.DOWN, true);
			Vector2 right 		= MapService.getBoundsRay(_level.GetGroundLayer(), x, y, MapService.RIGHT, true);
			
			float distanceY_Down = bottom.y;
			float distanceY_Right = right.x;
			
			shapeRenderer.setColor(Color.ORANGE);
			
			shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
			
			shapeRenderer.line(new Vector2(x, y), new Vector2(x, y + distanceY_Down));
			shapeRenderer.line(new Vector2(x, y), new Vector2(x + distanceY_Right, y));

			shapeRenderer.end();
		}
		

		// Adding the height reaches the top edge, so from the top-left corner the rays go UP and
		// LEFT.
		if (_showTopLeftCollisionRay)
		{
			Rectangle rect = GetGlobalBounds();
			float x = rect.getX();
			float y = rect.getY()+rect.getHeight();
			
			Vector2 up 			= MapService.getBoundsRay(_level.GetGroundLayer(), x, y, MapService.UP, true);
			Vector2 left 		= MapService.getBoundsRay(_level.GetGroundLayer(), x, y, MapService.LEFT, true);
			
			float distanceY_Up = up.y;
			float distanceY_Left= left.x;
			
			shapeRenderer.setColor(Color.ORANGE);
			
			shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
			
			shapeRenderer.line(new Vector2(x, y), new Vector2(x, y + distanceY_Up));
			shapeRenderer.line(new Vector2(x, y), new Vector2(x + distanceY_Left, y));

			shapeRenderer.end();
		}
		

		// The top-right corner adds both the width and the height before casting UP and RIGHT.
		if (_showTopRightCollisionRay)
		{
			Rectangle rect = GetGlobalBounds();
			float x = rect.getX()+rect.getWidth();
			float y = rect.getY()+rect.getHeight();
			
			Vector2 up 			= MapService.getBoundsRay(_level.GetGroundLayer(), x, y, MapService.UP, true);
			Vector2 right 		= MapService.getBoundsRay(_level.GetGroundLayer(), x, y, MapService.RIGHT, true);
			
			float distanceY_Up = up.y;
			float distanceY_Right= right.x;
			
			shapeRenderer.setColor(Color.ORANGE);
			
			shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
			
			shapeRenderer.line(new Vector2(x, y), new Vector2(x, y + distanceY_Up));
			shapeRenderer.line(new Vector2(x, y), new Vector2(x + distanceY_Right, y));

			shapeRenderer.end();
		}
		
		
		
		// Writes a column of text starting at offset (600, 450) and moving 20 units per line, so
		// with a y-up projection each line appears above the one before. This block begins and
		// ends the batch itself.
		if (_showCellInfoData)
		{
			Vector2 center = new Vector2();

			
			GetGlobalBounds().getCenter(center);
			
			Vector2 rel_pos = this.GetCellInfo().GetRelativePosition(center.x, center.y);
			Vector2 rel_center_pos = this.GetCellInfo().GetRelativeCenterPosition(center.x, center.y);
			Vector2 rel_pos_normed = this.GetCellInfo().GetNormedRelativePosition(center.x, center.y);
			Vector2 rel_center_pos_normed = this.GetCellInfo().GetNormedRelativeCenterPosition(center.x, center.y);
			// The look-at index is local to the actor's cell, and LocalToGlobal converts it into
			// map indices for the global line.
			Vector2 localCellIndex = this.GetCellInfo().getLookAtLocalCellIndex(_aiAction._lookAt);
			Vector2 globalCellIndex = this.GetCellInfo().LocalToGlobal(localCellIndex);
			
			
			int cell_index_i = GetCellInfo().GetI();
			int cell_index_j = GetCellInfo().GetJ();
			
			int offsetX = 600;
			int offsetY = 450;
			
			String text = "";
			
			batch.begin();
			
			text = "PlayerCellInfoLocation: " + cell_index_i + ":" + cell_index_j;
			font.draw(batch, text, offsetX, offsetY);
			offsetY += 20;
			
			// Both index vectors are printed with y first, then x.
			text = "LookAtLocalIndex: " + localCellIndex.y + ":" + localCellIndex.x;
			font.draw(batch, text, offsetX, offsetY);
			offsetY += 20;

			text = "LookAtGlobalIndex: " + globalCellIndex.y + ":" + globalCellIndex.x;
			font.draw(batch, text, offsetX, offsetY);
			offsetY += 20;

			// Normalized values are rounded to two decimals by scaling by 100, rounding and
			// dividing by 100f, e.g. 0.4567 becomes 45.67, then 46, then 0.46.
			text = "RelPos: " + Math.round(rel_pos.x) + ":" + Math.round(rel_pos.y)
					+ "(" + Math.round(rel_pos_normed.x*100)/100f + ":" + Math.round(rel_pos_normed.y*100f)/100f + ")";
			font.draw(batch, text, offsetX, offsetY);
			offsetY += 20;

			text = "RelCenterPos: " + Math.round(rel_center_pos.x) + ":" + Math.round(rel_center_pos.y)
				    + "(" + Math.round(rel_center_pos_normed.x*100)/100f + ":" + Math.round(rel_center_pos_normed.y*100)/100f + ")";
			font.draw(batch, text, offsetX, offsetY);
			offsetY += 20;
			
			text = "RelPos_length: "  + rel_pos.len();
			font.draw(batch, text, offsetX, offsetY);
			offsetY += 20;

			text = "_drawable._statetime: "  + Math.round(this.GetStateTime()*100)/100f;
			font.draw(batch, text, offsetX, offsetY);
			offsetY += 20;
			
			batch.end();
		}
		
		
		// The last two blocks delegate, first to the AI action's overlay and then to the
		// superclass overlay, and each runs only when its own flag is set.
		if (_showAIActionDebug)
		{
			_aiAction.drawDebug(shapeRenderer, font, batch);
		}

		if (_showGameObjectDebug)
		{
			super.drawDebug(shapeRenderer, font, batch);
		}
		
	}
	
	/**
	 * Sets Y from the distance between the bounds center and the "blocked" cell bounds downward:
	 * the new Y is center.y + dist.y + the actor's height. For example, center.y=100, dist.y=-40
	 * and height 21 give a Y of 81.
	 */
	public void findPosition()
	{
		CellInfo cellInfo = this.GetCellInfo();
				
		Rectangle gg = this.GetGlobalBounds();
		
		Vector2 pos = new Vector2();
		gg.getCenter(pos);
				
		Vector2 dist = cellInfo.getDistanceToCellBoundsByPosition(pos, MapService.DOWN, "blocked");

		setY(pos.y + dist.y + this.getHeight());
	}

	public PlayerAIAction GetPlayerAIAction()
	{
			return _aiAction;
	}
	


}
