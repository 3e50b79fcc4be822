package com.CyneLor.ui.gamemenu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * Represents a single item in the game menu
 *
 */
public class GameItem extends Actor {

	/**
	 * Shared by all items. Each new item takes the next number, starting at 1; GameMenu sets it
	 * back to 0 when it builds its items.
	 */
	static int _n = 0;
	
	/**
	 * Loaded once and shared by all items. Only its top-left 128x128 area is drawn, scaled to the
	 * item's size.
	 */
	private static final Texture _texMenuItem = new Texture(Gdx.files.internal("bin/ui/gamemenu_item.png"));
	private static final BitmapFont _font = new BitmapFont();
	private TextureRegion _tex = new TextureRegion(_texMenuItem, 0, 0, 128, 128);
	private int _currentN;
	
	/**
	 * Initializes the menu item
	 * @param _width Width of the item
	 * @param _height Height of the item
	 */
	public GameItem(float width, float height) {
		this.setWidth(width);
		this.setHeight(height);	
		_n++;
		_currentN = _n;
		addListener(new TouchDownUpListener(this));
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.draw(_tex, this.getX(), this.getY(), this.getOriginX(), this.getOriginY(), this.getWidth(), this.getHeight(), this.getScaleX(), this.getScaleY(), this.getRotation());
		_font.setColor(1,1,1,1);
		_font.getData().setScale(2.0f);
		// The text starts at the item's center point, so the number sits off-center toward the
		// right.
		_font.draw(batch, String.valueOf(_currentN), this.getX() + this.getWidth() / 2.0f, this.getY() + this.getHeight() / 2.0f);
	}

	@Override
	public Actor hit (float x, float y, boolean touchable) {		
		// The bounds are exclusive, so a point exactly on an edge misses the item.
		if((x > 0) && (x < this.getWidth()) && (y > 0) && (y < this.getHeight()))
			return this;
		else	
			return null;
	}
	
	/**
	 * Grows or shrinks by 10 units per call. Calls must pair true with false, or the size drifts.
	 */
	public void highlight(boolean value){
		if(value){
			this.setWidth(this.getWidth() + 10.f);
			this.setHeight(this.getHeight() + 10.f);
		}else{
			this.setWidth(this.getWidth() - 10.f);
			this.setHeight(this.getHeight() - 10.f);
		}	
	}
	
	/**
	 * Handles touch events on this item
	 *
	 */
	private class TouchDownUpListener extends InputListener
	{
		private GameItem _gameItem = null;
		
		public TouchDownUpListener(GameItem menuItem)
		{
			_gameItem = menuItem;
		}
		
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
		{			
			_gameItem.highlight(true);
			return true;
		}
		
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button)
		{
			_gameItem.highlight(false);
		}
	}
}
