/*
 * Extends the animated actor with a collision rectangle placed relative to the actor's position, a
 * cached lookup of the map cell under the actor's center, whole-pixel drawing, debug outlines and
 * a tween accessor. Each act call marks the cached cell and bounding box stale before the
 * superclass runs the actor's actions. GetCellInfo rebuilds the cell only when it is stale and a
 * level has been assigned. draw snaps the position to whole numbers only while rendering, then
 * restores the exact float position.
 */
package com.CyneLor.entities;

import aurelienribon.tweenengine.TweenAccessor;

import com.CyneLor.helper.AnimatedActor;
import com.CyneLor.mapservice.Level;
import com.CyneLor.mapservice.MapService;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.collision.BoundingBox;

public class AnimatedGameObject extends AnimatedActor
{
	/**
	 * Must be assigned before cell lookups work; while it is null, GetCellInfo returns whatever
	 * cell it last built, which starts as null.
	 */
	public Level _level = null;
	/**
	 * Offset and size of the collision box, measured from the actor's x and y rather than in world
	 * space.
	 */
	protected Rectangle _localBounds = null;
	private CellInfo _cellInfo = null;
	private BoundingBox _boundingBox = null;
	/**
	 * Staleness flags set on every act; they let repeated lookups within one frame reuse a single
	 * computation.
	 */
	private boolean _cellInfo_dirty = true;
	private boolean _boundingBox_dirty = true;
	/**
	 * When true, draw renders at truncated whole-pixel coordinates.
	 */
	private boolean _motionSmooth = true;
	
	public boolean _showImageRectangle = true;
	public boolean _showBoundsRectangle = true;
	
	@Override
	public void act(float delta)
	{
		// Marking the caches stale before super.act means any action that queries the cell this
		// frame sees a fresh lookup.
		_cellInfo_dirty = true;
		_boundingBox_dirty = true;
		super.act(delta);
	}
	
	@Override
	public void draw(Batch batch, float alpha)
	{
		if (_motionSmooth)
		{
			float temp_x = getX();
			float temp_y = getY();
			
			// The int cast truncates toward zero: 12.7 draws at 12 and -3.4 at -3.
			setX((int)temp_x);
			setY((int)temp_y);
			
			super.draw(batch, alpha);
			
			// Putting the float values back keeps the fractional movement, so slow motion still
			// accumulates between frames.
			setX(temp_x);
			setY(temp_y);
		}
		else
		{
			super.draw(batch, alpha);
		}
	}
	

	public AnimatedGameObject()
	{
		super();
		_localBounds = new Rectangle();
		_boundingBox = new BoundingBox();
	}

	public Rectangle getLocalBounds()
	{
		return _localBounds;
	}
	
	public void setLocalBounds(Rectangle value)
	{
		// Copies the values into the existing rectangle, so the caller's object is not kept.
		_localBounds.set(value);
	}

	public Rectangle GetGlobalBounds()
	{
		// Allocates a new rectangle on each call. For an actor at (100, 50) with local bounds
		// (7.5, 0, 10, 10), the result is (107.5, 50, 10, 10).
		return new Rectangle(
				getX() + _localBounds.x,
				getY() + _localBounds.y,
				_localBounds.width,
				_localBounds.height);
	}

	public CellInfo GetCellInfo(boolean dirty)
	{
		// A non-short-circuit OR; passing true forces a rebuild even when the cache is fresh.
		if (_cellInfo_dirty | dirty)
		{
			if (_level != null)
			{
				TiledMapTileLayer ground = _level.GetGroundLayer();

				// The row comes from the vertical center of the image and the column from the
				// horizontal center, not from the collision bounds.
				int i = MapService.GetI(ground, getY() + (getHeight() / 2.0f));
				int j = MapService.GetJ(ground, getX() + (getWidth() / 2.0f));

				_cellInfo = new CellInfo(ground, i, j);
				_cellInfo_dirty = false;
			}
		}
		return _cellInfo;
	}
	
	public CellInfo GetCellInfo()
	{
		if (_cellInfo_dirty)
		{
			if (_level != null)
			{
				TiledMapTileLayer ground = _level.GetGroundLayer();

				int i = MapService.GetI(ground, getY() + (getHeight() / 2.0f));
				int j = MapService.GetJ(ground, getX() + (getWidth() / 2.0f));

				_cellInfo = new CellInfo(ground, i, j);
				_cellInfo_dirty = false;
			}
		}
		return _cellInfo;
	}

	public BoundingBox GetBoundingBox()
	{
		if (_boundingBox_dirty)
		{
			_boundingBox_dirty = false;
		}

		return _boundingBox;
	}

	public void drawDebug(ShapeRenderer shapeRenderer, BitmapFont _font, SpriteBatch spritebatch)
	{
		if (_showImageRectangle)
		{
			shapeRenderer.setColor(Color.LIGHT_GRAY);
			shapeRenderer.begin(ShapeType.Line);
			shapeRenderer.rect(getX(), getY(), getWidth(), getHeight());
			shapeRenderer.end();
		}

		if (_showBoundsRectangle)
		{
			Rectangle globalBounds = GetGlobalBounds();
			shapeRenderer.setColor(Color.GRAY);
			shapeRenderer.begin(ShapeType.Line);
			shapeRenderer.rect(globalBounds.x, globalBounds.y, globalBounds.width, globalBounds.height);
			shapeRenderer.end();

			float x = getX();
			float y = getY();

			shapeRenderer.begin(ShapeType.Line);
			shapeRenderer.setColor(Color.GREEN);
			// Marks the actor's origin with a 25-unit green line up the y axis and a red line
			// along the x axis.
			shapeRenderer.line(x, y, x, y + 25);
			shapeRenderer.setColor(Color.RED);
			shapeRenderer.line(x, y, x + 25, y);
			shapeRenderer.end();
		}
	}

	/**
	 * An inner, non-static class, so creating one needs an AnimatedGameObject instance. The tween
	 * type picks which values are read or written.
	 */
	public class GameObjectAccessor implements TweenAccessor<AnimatedGameObject>
	{
		public static final int POSITION_X = 1;
		public static final int POSITION_Y = 2;
		public static final int POSITION_XY = 3;
		public static final int COLOR = 4;
		public static final int ALPHA = 5;

		@Override
		public int getValues(AnimatedGameObject target, int tweenType, float[] returnValues)
		{
			// Returns the number of floats written, or -1 for an unknown type when assertions are
			// disabled.
			int value = -1;

			switch (tweenType)
			{
				case POSITION_X:
					returnValues[0] = target.getX();
					value = 1;
					break;

				case POSITION_Y:
					returnValues[0] = target.getY();
					value = 1;
					break;

				case POSITION_XY:
					returnValues[0] = target.getX();
					returnValues[1] = target.getY();
					value = 2;
					break;

				// Only the red, green and blue channels are tweened here; alpha has its own type.
				case COLOR:
					returnValues[0] = target.getColor().r;
					returnValues[1] = target.getColor().g;
					returnValues[2] = target.getColor().b;
					value = 3;
					break;

				case ALPHA:
					returnValues[0] = target.getColor().a;
					value = 1;
					break;

				default:
					assert false;
			}

			return value;
		}

		@Override
		public void setValues(AnimatedGameObject target, int tweenType, float[] newValues)
		{
			switch (tweenType)
			{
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

				case COLOR:
					// Writes straight into the Color object that getColor returns.
					target.getColor().r = newValues[0];
					target.getColor().g = newValues[1];
					target.getColor().b = newValues[2];
					break;

				case ALPHA:
					target.getColor().a = newValues[0];
					break;

				default:
					assert false;
			}
		}
	};
}
