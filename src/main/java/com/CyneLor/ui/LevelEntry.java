/*
 * A level-select tile. The background is chosen at draw time from three atlas regions using
 * _unlocked and _last. A number label sits over it, and a three-star panel sits near the bottom.
 * unlock highlights the label, and setAsLast picks the second unlocked image once the tile is
 * unlocked. unlockStars passes a count on to the star panel. The tile's size comes from the locked
 * region.
 */
package com.CyneLor.ui;

import com.CyneLor.assets.Assets;
import com.CyneLor.helper.TextActor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

public class LevelEntry extends Group {
  private boolean _unlocked = false;
  private boolean _last = false;

  private int _id = 0;
  private TextActor _textActor = null;
  private StarPanel _starPanel = null;

  public LevelEntry(int id) {
    _id = id;

    TextActor textActor = new TextActor(Assets.GetInstance().GetBitmapFont());
    textActor.SetAlignment(Align.center);
    // Ids are zero-based while the label counts from one, so id 0 shows "1".
    textActor.SetText((_id + 1) + "");

    _textActor = textActor;

    TextureAtlas textureAtlas = Assets.GetInstance().GetImageTextureAtlas();

    final TextureRegion tr_unlocked1 = textureAtlas.findRegion("levelitem_unlocked1");
    final TextureRegion tr_unlocked2 = textureAtlas.findRegion("levelitem_unlocked2");
    final TextureRegion tr_locked = textureAtlas.findRegion("levelitem_locked");

    Actor actor_bg = new Actor() {
      @Override
      public void draw(Batch batch, float parentAlpha) {
        // _last is only checked when unlocked; a locked tile shows the locked image whatever _last
        // is.
        TextureRegion tr;
        if (_unlocked) {
          if (_last) {
            tr = tr_unlocked2;
          } else {
            tr = tr_unlocked1;
          }
        } else {
          tr = tr_locked;
        }

        batch.draw(
          tr,
          getX(),
          getY(),
          getOriginX(),
          getOriginY(),
          getWidth(),
          getHeight(),
          getScaleX(),
          getScaleY(),
          getRotation()
        );
      }
    };

    // Bounds come from the locked region, so both unlocked images are drawn stretched to its size.
    actor_bg.setBounds(
      0,
      0,
      tr_locked.getRegionWidth(),
      tr_locked.getRegionHeight()
    );

    addActor(actor_bg);

    addActor(textActor);

    this.setWidth(actor_bg.getWidth());
    this.setHeight(actor_bg.getHeight());

    // The label and star panel are placed after the group's size is set, because their positions
    // depend on getWidth.
    textActor.setX(getWidth() / 2 + 3);
    textActor.setY(31);

    _starPanel = new StarPanel();
    // Centres the panel horizontally and places it 7 units above the tile's bottom.
    _starPanel.setX(getWidth() / 2 - _starPanel.getWidth() / 2);
    _starPanel.setY(7);

    addActor(_starPanel);
  }

  public void unlock() {
    _unlocked = true;

    // Unlocking changes only the flag and the label's scale and colour; the background picks up
    // the flag on its next draw.
    _textActor.SetScale(1.2f);
    _textActor.SetColor(Color.YELLOW);
  }

  public int getLevelNr() {
    return _id;
  }

  public boolean isUnlocked() {
    return _unlocked;
  }

  public void applyEffect() {
    System.out.println("applyEffect");
  }

  public void unlockStars(int length) {
    // Stars are unlocked from the left; StarPanel clamps indices past the third star.
    _starPanel.unlockByLength(length);
  }

  public void setAsLast() {
    _last = true;
  }
}
