package com.CyneLor.entities;

import aurelienribon.tweenengine.TweenAccessor;

import com.CyneLor.helper.AnimationDrawable;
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
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Base actor with local collision bounds and tile info taken from its level's ground layer,
 * recomputed lazily.
 */
public class GameObject extends Actor {

	public Level _level = null; // level reference

	// local bounding rectangle used for collision detections
	protected Rectangle _localBounds = null;

	// Tiled-Cell information for the next neighbours
	private CellInfo _cellInfo = null;
	private BoundingBox _boundingBox = null;

	 private boolean _cellInfo_dirty = true;
	 private boolean _boundingBox_dirty = true;

	// some flags
	// draws the actor at whole-pixel positions
	private boolean _motionSmooth = true; // set to false to draw at the exact position
	public boolean _showImageRectangle = true;
	public boolean _showBoundsRectangle = true;

	/**
	 * default constructor
	 */
	public GameObject() {		
		_localBounds = new Rectangle();
		_boundingBox = new BoundingBox();
	}

	/**
	 * constructor with AnimationDrawable
	 * 
	 * @param animationDrawable
	 */
	public GameObject(AnimationDrawable animationDrawable) {
		_localBounds = new Rectangle();
		_boundingBox = new BoundingBox();
	}

	/**
	 * get the local bounding rectangle of the actor
	 * 
	 * @return
	 */
	public Rectangle getLocalBounds() {
		return _localBounds;
	}

	/**
	 * set the local bounding rectangle of the actor
	 * 
	 * @param rectangle
	 */
	public void setLocalBounds(Rectangle rectangle) {
		// Copies into the owned rectangle, so later changes to the argument have no effect here.
		_localBounds.set(rectangle);
	}

	/**
	 * get the current global bounding rectangle
	 * 
	 * @return
	 */
	public Rectangle GetGlobalBounds() {
		// Local bounds are relative to the actor position. An actor at (10,20) with local
		// (5,0,30,40) gives (15,20,30,40). A new rectangle is returned on each call.
		return new Rectangle(getX() + _localBounds.x, getY() + _localBounds.y,
				_localBounds.width, _localBounds.height);
	}

	/**
	 * overwritten act
	 * 
	 * @param delta
	 */
	@Override
	public void act(float delta) {
		// Marks the caches stale before the actions run, since actions may move the actor during
		// this call.
		_cellInfo_dirty = true;
		_boundingBox_dirty = true;
		super.act(delta);
	}

	/**
	 * returns the cell information at the actor's center, recomputed when dirty
	 * 
	 * @return
	 */
	public CellInfo GetCellInfo() {
		// The row comes from the center y and the column from the center x. This needs _level to
		// be set. The result is computed at most once between act calls.
		if (_cellInfo_dirty) {
			TiledMapTileLayer ground = _level.GetGroundLayer();
			int i = MapService.GetI(ground, getY() + getHeight() / 2);
			int j = MapService.GetJ(ground, getX() + getWidth() / 2);
			_cellInfo = new CellInfo(ground, i, j);
			_cellInfo_dirty = false;
		}
		return _cellInfo;
	}

	public BoundingBox GetBoundingBox() {
		if (_boundingBox_dirty) {	
			_boundingBox_dirty = false;
		}

		return _boundingBox;
	}

	/**
	 * draw method for debugging purposes
	 */
	public void drawDebug(ShapeRenderer shapeRenderer, BitmapFont bitmapFont,
			SpriteBatch spritebatch) {

		if (_showImageRectangle) {
			shapeRenderer.setColor(Color.LIGHT_GRAY);
			shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
			shapeRenderer.rect(getX(), getY(), getWidth(), getHeight());
			shapeRenderer.end();
		}

		// ---------------------------------------------------- collision
		// detection

		if (_showBoundsRectangle) {
			
			Rectangle globalBoundingBox = GetGlobalBounds();
			shapeRenderer.setColor(Color.GRAY);
			shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
			shapeRenderer.rect(globalBoundingBox.x, globalBoundingBox.y,
					globalBoundingBox.width, globalBoundingBox.height);
			shapeRenderer.end();

			// ---------------------------------------------------- center point
			float x = getX();
			float y = getY();

			// Axis marker at the actor position: green goes 25 px up along y, red goes 25 px right
			// along x.
			shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
			shapeRenderer.setColor(Color.GREEN);
			shapeRenderer.line(x, y, x, y + 25);

			shapeRenderer.setColor(Color.RED);
			shapeRenderer.line(x, y, x + 25, y);
			shapeRenderer.end();
		}
	}

	/**
	 * overwritten draw method to manipulate the x|y position of the actor this
	 * allows smooth moving of the actor
	 */
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Draws at whole-pixel coordinates, then restores the exact ones so movement keeps its
		// fractional part. The int cast truncates toward zero, so -0.5 draws at 0.
		if (_motionSmooth) {
			float temp_x = getX();
			float temp_y = getY();
			this.setX((int) temp_x);
			this.setY((int) temp_y);

			super.draw(batch, parentAlpha);

			this.setX(temp_x);
			this.setY(temp_y);
		} else {
			super.draw(batch, parentAlpha);
		}
	}

	public class GameObjectAccessor implements TweenAccessor<GameObject> {

		public static final int POSITION_X = 1;
		public static final int POSITION_Y = 2;
		public static final int POSITION_XY = 3;
		public static final int ALPHA = 4;

		@Override
		public int getValues(GameObject target, int tweenType, float[] returnValues) {
			// Returns how many values were written: 1, or 2 for POSITION_XY. An unknown type fails
			// the assert when assertions are on and returns -1 otherwise.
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
				assert (false);
				returnValue = -1;
			}
			return returnValue;
		}

		@Override
		public void setValues(GameObject target, int tweenType, float[] newValues) {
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
				// Alpha is written straight into the actor's color.
				target.getColor().a = newValues[0];
				break;
			default:
				assert (false);
			}
		}
	}
}
