/*
 * An animated pickup shown with the coin idle animation, sized 8 by 16 with a 10 by 10 collision
 * box. findSleepingPosition moves it vertically, using the upward distance to a "blocked" cell
 * bound that its current CellInfo reports.
 */
package com.CyneLor.entities;

import com.CyneLor.mapservice.MapService;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class Banana extends AnimatedGameObject
{
	private boolean _drawDebug = false;
	private CoinAnimation _coinAnimation = null;
	public boolean _flagged = false;
	
	public Banana(CoinAnimation batAnimation)
	{
		super();

		_autoSizeAdjust = false;

		_coinAnimation = batAnimation;
		SetAnimation(_coinAnimation.GetIdle());

		// The origin comes from the size before setSize(8, 16) runs, so it does not reflect the 8
		// by 16 size.
		setOrigin(getWidth() / 2.0f, getHeight() / 2.0f);
		setSize(8, 16);
		setLocalBounds(new Rectangle(7.5f, 0.0f, 10.0f, 10.0f));
	}

	@Override
	public void act(float delta)
	{
		super.act(delta);
	}

	@Override
	public void drawDebug(ShapeRenderer shapeRenderer, BitmapFont font, SpriteBatch spriteBatch)
	{
		// _drawDebug starts false and nothing here sets it, so outlines appear only if it is
		// changed.
		if (_drawDebug)
		{
			super.drawDebug(shapeRenderer, font, spriteBatch);
		}
	}
	
	public void findSleepingPosition()
	{
		// GetCellInfo is null until _level is set, so calling this earlier fails at the next call.
		CellInfo cellInfo = GetCellInfo();
		Rectangle bounds = GetGlobalBounds();
		
		Vector2 center = new Vector2();
		Vector2 dist = cellInfo.getDistanceToCellBoundsByPosition(bounds.getCenter(center), MapService.UP, "blocked");
		
		// For example, bounds.y 50, height 10 and dist.y 20 give y = 50 - 5 + 20 = 65.
		float y = (bounds.y - bounds.height/2.0f) + dist.y;
		setY(y);
	}
}
