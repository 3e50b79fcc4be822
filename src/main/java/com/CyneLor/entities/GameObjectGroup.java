/*
 * Extends a scene2d Group with a bounds rectangle kept relative to the group's position, a tile
 * cell lookup on the level's ground layer cached until the next act, debug outlines, optional
 * whole-unit snapping while drawing, and a tween accessor for x, y, both, and alpha. act marks the
 * caches dirty each frame, and GetCellInfo recomputes only when dirty and needs _level set first.
 * GetGlobalBounds offsets the local rectangle by the current position, and drawDebug outlines that
 * result.
 */
package com.CyneLor.entities;

import aurelienribon.tweenengine.TweenAccessor;

import com.CyneLor.mapservice.Level;
import com.CyneLor.mapservice.MapService;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.scenes.scene2d.Group;

public class GameObjectGroup extends Group {

	/**
	 * Must be assigned before GetCellInfo is called, because that method reads its ground layer
	 * without a null check.
	 */
	public Level _level = null;

	///////////////////////////////////////////////////////////////////////////
	///	Protected Attributes
	///////////////////////////////////////////////////////////////////////////

	protected Rectangle _localBounds = null;

	///////////////////////////////////////////////////////////////////////////
	///	Private Attributes
	///////////////////////////////////////////////////////////////////////////

	private CellInfo _cellInfo = null;
	private BoundingBox _boundingBox = null;

	///////////////////////////////////////////////////////////////////////////
	///	Dirty Attributes
	///////////////////////////////////////////////////////////////////////////

	private boolean _cellInfo_dirty = true;
	private boolean _boundingBox_dirty = true;

	///////////////////////////////////////////////////////////////////////////
	///	Modifier Attributes
	///////////////////////////////////////////////////////////////////////////

	public boolean _motionSmooth = false;

	///////////////////////////////////////////////////////////////////////////
	///	Debug Attributes
	///////////////////////////////////////////////////////////////////////////

	public boolean _showImageRectangle = true;
	public boolean _showBoundsRectangle = true;

	///////////////////////////////////////////////////////////////////////////
	///	Constructor
	///////////////////////////////////////////////////////////////////////////

	public GameObjectGroup() {
		super();
		// Created once and only mutated afterwards, so the reference returned by getLocalBounds
		// stays live and sees later setLocalBounds changes.
		_localBounds = new Rectangle();
		_boundingBox = new BoundingBox();
	}

	///////////////////////////////////////////////////////////////////////////
	///	Getters and Setters
	///////////////////////////////////////////////////////////////////////////

	public Rectangle getLocalBounds() {
		return (_localBounds);
	}

	/**
	 * Copies the values into the existing rectangle instead of keeping the argument, so the caller
	 * may reuse or change its own rectangle afterwards.
	 */
	public void setLocalBounds(Rectangle localBounds) {
		_localBounds.set(localBounds);
	}

	/**
	 * Returns a new rectangle on each call; for example, position (10, 20) with local bounds (2,
	 * 3, 28, 30) gives (12, 23, 28, 30).
	 */
	public Rectangle GetGlobalBounds() {
		return (new Rectangle(getX() + _localBounds.x, getY() + _localBounds.y, _localBounds.width, _localBounds.height));
	}

	///////////////////////////////////////////////////////////////////////////
	///	Member functions
	///////////////////////////////////////////////////////////////////////////

	@Override
	public void act(float delta) {
		// Every frame invalidates both caches, so a cell is computed at most once between two act
		// calls. A position change made outside act is not seen until the next act.
		_cellInfo_dirty = true;
		_boundingBox_dirty = true;
		super.act(delta);
	}

	public CellInfo GetCellInfo() {

		if(_cellInfo_dirty) {

			// Samples the cell under the group's centre: with x 100, y 40, width 32 and height 16,
			// the lookup uses x 116 for column j and y 48 for row i.
			TiledMapTileLayer ground = _level.GetGroundLayer();
			int i = MapService.GetI(ground, getY() + (getHeight() / 2));
			int j = MapService.GetJ(ground, getX() + (getWidth() / 2));

			_cellInfo = new CellInfo(ground, i , j);
			_cellInfo_dirty = false;
		}

		return _cellInfo;
	}

	public BoundingBox GetBoundingBox() {

		if(_boundingBox_dirty) {
			_boundingBox_dirty = false;
		}

		return _boundingBox;
	}

	/**
	 * Each section begins and ends its own ShapeRenderer line batch, so this must be called while
	 * shapeRenderer is not already begun; bitmapFont and spriteBatch are unused here.
	 */
	public void drawDebug(ShapeRenderer shapeRenderer, BitmapFont bitmapFont, SpriteBatch spriteBatch) {

		if(_showImageRectangle) {
			shapeRenderer.setColor(Color.LIGHT_GRAY);
			shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
			shapeRenderer.rect(getX(), getY(), getWidth(), getHeight());
			shapeRenderer.end();
		}

		if(_showBoundsRectangle) {
			Rectangle rectangle = GetGlobalBounds();
			shapeRenderer.setColor(Color.GRAY);
			shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
			shapeRenderer.rect(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
			shapeRenderer.end();

			// Axis markers at the position: a 25-unit green line up the y axis and a red one along
			// x.
			float x = getX();
			float y = getY();
			shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
			shapeRenderer.setColor(Color.GREEN);
			shapeRenderer.line(x, y, x, y + 25);
			shapeRenderer.setColor(Color.RED);
			shapeRenderer.line(x, y, x + 25, y);
			shapeRenderer.end();
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Truncating to int drops the fraction toward zero, so 12.7 becomes 12 and -3.4 becomes
		// -3, and the group and children drawn with its transform land on whole units.
		if (_motionSmooth) {
			float temp_x = getX();
			float temp_y = getY();
			setX((int) temp_x);
			setY((int) temp_y);
			super.draw(batch, parentAlpha);
			// The true float position is restored afterwards so movement and tweens keep their
			// sub-unit progress.
			setX(temp_x);
			setY(temp_y);
		} else {
			super.draw(batch, parentAlpha);
		}
	}

	///////////////////////////////////////////////////////////////////////////
	///	Local class to access the values of the template argument T
	///////////////////////////////////////////////////////////////////////////

	public class GameObjectGroupAccessor implements TweenAccessor<GameObjectGroup> {

		public static final int POSITION_X = 1, POSITION_Y = 2, POSITION_XY = 3, ALPHA = 4;

		/**
		 * Writes the current values into returnValues and returns how many were written, 1 or 2,
		 * which the tween engine uses as the value count. An unknown type trips the assert only
		 * when assertions are enabled and otherwise returns -1.
		 */
		@Override
		public int getValues(GameObjectGroup target, int tweenType, float[] returnValues) {
			int returnValue = 1;
			switch (tweenType) {
				case POSITION_X:
					returnValues[0] = target.getX();
					break;
				case POSITION_Y:
					returnValues[0] = target.getY();
					break;
				case POSITION_XY:
					returnValues[0] = target.getX();
					returnValues[1] = target.getY();
					returnValue = 2;
					break;
				case ALPHA:
					returnValues[0] = target.getColor().a;
					break;
				default:
					assert(false);
					returnValue = -1;
					break;
			}
			return returnValue;
		}

		/**
		 * Applies interpolated values in the same slot order as getValues; ALPHA writes the alpha
		 * of the group's own color directly.
		 */
		@Override
		public void setValues(GameObjectGroup target, int tweenType, float[] newValues) {
			switch (tweenType) {
				case POSITION_X:
					target.setX(newValues[0]);
					break;
				case POSITION_Y:
					target.setY(newValues[0]);
					break;
				case POSITION_XY:
					target.setX(newValues[0]);
					target.setY(newValues[1]);
					break;
				case ALPHA:
					target.getColor().a = newValues[0];
					break;
				default:
					assert(false);
					break;
			}
		}
	}
}
