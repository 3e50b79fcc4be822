/*
 * Draws a square menu tile with its number and grows it while it is pressed. Each new item takes
 * the next value of a static counter as its number, so numbers follow construction order. The
 * texture and font are static and shared by every item. The texture is created when the class is
 * first used, which needs the graphics context to exist.
 */
package com.CyneLor.ui.levelmenu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

public class LevelItem extends Actor {
    /**
     * Loaded once and shared by all items.
     */
    private static final Texture _texMenuItem = new Texture(Gdx.files.internal("bin/ui/item.png"));
    private TextureRegion _tex;    
    
    private static final BitmapFont _font = new BitmapFont();
    /**
     * Counts instances across all LevelItems, so numbering starts at 1; LevelMenu sets it back to
     * 0 when it builds its items.
     */
    static int _n = 0;
    private int _currentN;
    
    public LevelItem(float width, float height) {
        super();
        // The 128 by 128 region at the texture's origin is stretched to the actor's size when
        // drawn.
        this._tex = new TextureRegion(_texMenuItem, 0, 0, 128, 128);
        this.setWidth(width);
        this.setHeight(height);
        _n++;
        _currentN = _n;
        addListener(new TouchDownUpListener(this));
    }
    
    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(this._tex, this.getX(), this.getY(), this.getOriginX(), this.getOriginY(), this.getWidth(), this.getHeight(), this.getScaleX(), this.getScaleY(), this.getRotation());
        _font.setColor(1, 1, 1, 1);
        // The scale is set on the shared font at every draw, so every item renders its number at
        // scale 2.
        _font.getData().setScale(2);
        // The text starts at the tile centre rather than being centred on it.
        _font.draw(batch, String.valueOf(_currentN), this.getX() + this.getWidth()/2, this.getY() + this.getHeight()/2);
    }
    
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Coordinates are local to the actor, and only points strictly inside the bounds count as
        // a hit, so the edges are excluded.
        return x>0 && x<getWidth() && y>0 && y<getHeight() ? this:null;
    }
    
    /**
     * Grows or shrinks by 10 in each dimension; each true call must be paired with one false call
     * or the size drifts.
     */
    public void highlight(boolean value) {
        if (value) {
            this.setWidth(this.getWidth() + 10);
            this.setHeight(this.getHeight() + 10);
        } else {
            this.setWidth(this.getWidth() - 10);
            this.setHeight(this.getHeight() - 10);
        }
    }
    
    private class TouchDownUpListener extends InputListener {
        private LevelItem _menuItem = null;

        public TouchDownUpListener(LevelItem menuItem) {
            this._menuItem = menuItem;
        }
        
        public boolean touchDown ( InputEvent event, float x, float y, int pointer, int button ) {
            this._menuItem.highlight(true);
             // Returning true claims the touch, so touchUp is delivered to this listener.
             return true;
        }
        
        public void touchUp ( InputEvent event, float x, float y, int pointer, int button ) {
            this._menuItem.highlight(false);
        }
    }
}
