/*
 * A star icon that draws one of two atlas regions depending on an unlock flag. No method clears
 * the flag, so unlocking is one-way. Its size comes from the unlocked region.
 */
package com.CyneLor.ui;

import com.CyneLor.assets.Assets;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Star extends Actor{

    private boolean _unlocked = false;
    private TextureRegion _tr_unlocked;
    private TextureRegion _tr_locked;


    public Star() {
        TextureAtlas textureAtlas = Assets.GetInstance().GetImageTextureAtlas();

        _tr_unlocked = textureAtlas.findRegion("levelitem_star2");
        _tr_locked = textureAtlas.findRegion("levelitem_star1");

        // Bounds come from the unlocked region, so the locked image is drawn stretched to that
        // size.
        this.setBounds(0, 0, _tr_unlocked.getRegionWidth(), _tr_unlocked.getRegionHeight());
    }

    public void unlock() {
        _unlocked = true;
    }

    public boolean isUnlocked() {
        return _unlocked;
    }

    public void applyEffect() {
        System.out.println("applyEffect");
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        TextureRegion tr;
        // The region is chosen on every draw, so unlock() shows from the next frame without other
        // updates.
        if(_unlocked) {
            tr = _tr_unlocked;
        } else {
            tr = _tr_locked;
        }

        batch.draw(
                tr,
                this.getX(),
                this.getY(),
                this.getOriginX(),
                this.getOriginY(),
                this.getWidth(),
                this.getHeight(),
                this.getScaleX(),
                this.getScaleY(),
                this.getRotation()
        );
    }

}
