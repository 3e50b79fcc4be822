/*
 * Builds a progress bar from three stacked children: a background atlas image, a yellow-on-gray
 * ProgressBar, and a foreground atlas image on top. The fill's size is derived from the background
 * region, inset by one pixel. The group's own size is taken from the foreground region. The width
 * and height arguments play no part in this layout. Callers change the fill through
 * getProgressBar.
 */
package com.CyneLor.ui;

import com.CyneLor.assets.Assets;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class BananaProgressBar extends Group {
  private ProgressBar _progressBar = null;

  public BananaProgressBar(int width, int height) {
    _progressBar = new ProgressBar(Color.YELLOW, Color.GRAY);

    TextureAtlas textureAtlas = Assets.GetInstance().GetImageTextureAtlas();

    final TextureRegion tr_bg = textureAtlas.findRegion("bananabarbg");
    final TextureRegion tr_fg = textureAtlas.findRegion("bananabarfg");

    // One-pixel inset from the group's corner, so the fill starts inside the background's edge.
    int offsetX = 1;
    int offsetY = 1;

    _progressBar.setX(offsetX);
    _progressBar.setY(offsetY);

    // For example, a 100x20 background gives a 98x19 bar at (1,1). Width loses an offset on each
    // side, height only one, so the fill reaches the top edge.
    _progressBar.SetDimension(tr_bg.getRegionWidth() - (2 * offsetX), tr_bg.getRegionHeight() - offsetY);

    Actor actor_bg = new Actor() {
      @Override
      public void draw(Batch batch, float parentAlpha) {
        batch.draw(tr_bg,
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

    actor_bg.setBounds(
      0,
      0,
      tr_bg.getRegionWidth(),
      tr_bg.getRegionHeight()
    );

    Actor actor_fg = new Actor() {
      @Override
      public void draw(Batch batch, float parentAlpha) {
        batch.draw(tr_fg,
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

    actor_fg.setBounds(
      0,
      0,
      tr_fg.getRegionWidth(),
      tr_fg.getRegionHeight()
    );

    // Children draw in the order they are added, so the foreground image is drawn over the bar's
    // fill.
    addActor(actor_bg);
    addActor(_progressBar);
    addActor(actor_fg);

    this.setWidth(actor_fg.getWidth());
    this.setHeight(actor_fg.getHeight());

  }

  public ProgressBar getProgressBar() {
    return _progressBar;
  }
}
