/*
 * Screen that shows a paged grid of numbered level tiles over a background, with one dot per page
 * marking the current page. show builds the sprite batch, a stage on a screen-sized viewport, and
 * a HorizontalSlidingPane with four tables of two rows by six LevelItems, then loads the textures.
 * render draws the background and dots with the batch, then acts and draws the stage. hide
 * disposes everything, so show must run again before the next render.
 */
package com.CyneLor.ui.levelmenu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

public class LevelMenu implements Screen {

    private SpriteBatch _batcher;
    private Stage _stage;
    private Texture _bg;
    private Texture _naviActive;
    private Texture _naviPassive;
    
    /**
     * With these values the menu holds 4 x 2 x 6 = 48 items, numbered 1 to 48.
     */
    private int _ITEMS_COLUMN_COUNT = 6;
    private int _ITEMS_ROW_COUNT = 2;
    private int _PAGE_COUNT = 4;
    private int _pageSideSpace = 40;
    HorizontalSlidingPane _slidingMenuPure;

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        
        _batcher.begin();
        _batcher.draw(this._bg, 0, 0, Gdx.app.getGraphics().getWidth(), Gdx.app.getGraphics().getHeight());
        // Dots are counted from 1. For 4 sections on an 800 pixel wide screen they sit at x 380,
        // 400, 420 and 440, and the one equal to calculateCurrentSection uses the active texture.
        for (int i = 1; i <= _slidingMenuPure.getSectionsCount(); i++) {
            if(i == _slidingMenuPure.calculateCurrentSection()) {
                _batcher.draw(this._naviActive, Gdx.app.getGraphics().getWidth()/2 - _slidingMenuPure.getSectionsCount() * 20 / 2 + i * 20, 50);
            } else {
                _batcher.draw(this._naviPassive, Gdx.app.getGraphics().getWidth()/2 - _slidingMenuPure.getSectionsCount() * 20 / 2 + i * 20, 50);
            }
        }
        _batcher.end();
        
        // The stage draws after end() because it shares this batch and begins it itself.
        _stage.act(Gdx.graphics.getDeltaTime());
        _stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Passing true centres the camera, so stage coordinates start at the bottom left of the
        // window.
        _stage.getViewport().update(width, height, true);
    }

    @Override
    public void show() {
        _batcher = new SpriteBatch();
        Viewport viewport = new ScreenViewport();
        _stage = new Stage(viewport, _batcher);
         _slidingMenuPure = new HorizontalSlidingPane();
         // Integer division: an 800 pixel width gives 800/6 = 133, minus 40 = 93, used for both
         // the width and the height of each tile.
         float itemWidth = Gdx.app.getGraphics().getWidth() / _ITEMS_COLUMN_COUNT - _pageSideSpace;
         // Numbers start at 1 each time the menu is built.
         LevelItem._n = 0;
         for(int section = 0; section < _PAGE_COUNT; section++) {
             Table table = new Table();            
             for(int i = 0; i < _ITEMS_ROW_COUNT; i++) {
                table.row();        
                for(int j = 0; j < _ITEMS_COLUMN_COUNT; j++) {
                    LevelItem menuItem = new LevelItem(itemWidth, itemWidth);
                    // Padding around each tile is top 20, left 20, bottom 60 and right 20.
                    table.add(menuItem).pad(20, 20, 60, 20);
                }
             }
            _slidingMenuPure.addWidget(table);    
         }
         
        _stage.addActor(_slidingMenuPure);
        // The stage takes input, so the tiles' touch listeners and the sliding pane receive
        // touches.
        Gdx.input.setInputProcessor(_stage);
        
        // Loaded after the stage is built but before any render, which draws them.
        this._bg = new Texture(Gdx.files.internal("bin/ui/bg.png"));
        this._naviPassive = new Texture(Gdx.files.internal("bin/ui/naviPassive.png"));
        this._naviActive = new Texture(Gdx.files.internal("bin/ui/naviActive.png"));
    }

    @Override
    public void hide() {
        // show() builds everything anew.
        dispose();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        // All five resources are created in show, so dispose expects show to have run.
        _batcher.dispose();
        _stage.dispose();
        _bg.dispose();
        _naviPassive.dispose();
        _naviActive.dispose();
    }
}
