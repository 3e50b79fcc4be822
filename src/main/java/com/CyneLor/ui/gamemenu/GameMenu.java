/*
 * Builds a level-selection screen when show() runs: one Table of numbered GameItems per page goes
 * into a HorizontalSlidingPane on a stage whose ScreenViewport shares this screen's SpriteBatch.
 * Each render clears to black, draws the background stretched to the window and one navigation dot
 * per pane section, then acts and draws the stage on top. The fields used by render() and
 * dispose() are only assigned in show(), so show() must run first, and hide() frees them all
 * again.
 */
package com.CyneLor.ui.gamemenu;

import com.CyneLor.ui.levelmenu.HorizontalSlidingPane;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * The game menu screen, containg a sliding panel with level items
 *
 */
public class GameMenu implements Screen {

	/**
	 * Created in show() and handed to the stage, so the background pass and the stage draw share
	 * one batch; the stage does not own it, so dispose() frees it separately.
	 */
	private SpriteBatch _batcher;
	private Stage _stage;
	private Texture _bg;
	private Texture _naviActive;
	private Texture _naviPassive;
	
	//TODO _slidingMenu needs to be accessable by Input to scroll!
	HorizontalSlidingPane _slidingMenuPure;
	
	/**
	 * Columns times rows gives the items per page, and _PAGE_COUNT pages are built, so six items
	 * in total with these values.
	 */
	private int _ITEMS_COLUMN_COUNT = 6; //TODO calculate auto, because of
	//different resolutions.
	private int _ITEMS_ROW_COUNT = 1; //TODO same here
	
	private int _PAGE_COUNT = 1;
	/**
	 * Subtracted from each item's width, leaving room for the cell padding between items.
	 */
	private int _pageSideSpace = 40;
	
	@Override
	public void resize(int w, int h)
	{
		// Passing true recentres the camera so stage (0,0) stays at the window's bottom-left
		// corner.
		_stage.getViewport().update(w, h, true);
	}
	
	@Override
	public void pause()
	{
	}
	
	@Override
	public void resume()
	{
	}
	
	@Override
	public void dispose()
	{
		_batcher.dispose();
		_stage.dispose();
		_bg.dispose();
		_naviPassive.dispose();
		_naviActive.dispose();
	}

	@Override
	public void render(float delta) {
		
        Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        
        _batcher.begin();

        // Drawn first, so the dots and the stage appear on top of it.
        _batcher.draw(_bg, 0, 0, Gdx.app.getGraphics().getWidth(), Gdx.app.getGraphics().getHeight());
        for(int i = 1; i <= _slidingMenuPure.getSectionsCount(); i++){
        	// Dot indices run from 1; the dot whose index equals calculateCurrentSection() gets
        	// the active texture, and the rest get the passive one.
        	if(i == _slidingMenuPure.calculateCurrentSection())
        		_batcher.draw(_naviActive, Gdx.app.getGraphics().getWidth()/2 - _slidingMenuPure.getSectionsCount()*20/2 + i*20, 50);
        	else
        		_batcher.draw(_naviPassive, Gdx.app.getGraphics().getWidth()/2 - _slidingMenuPure.getSectionsCount()*20/2 + i*20, 50);
        }
        
        _batcher.end();
        
        // Acted and drawn after the batch ends, so the item tables appear above the background and
        // dots.
        _stage.act(Gdx.graphics.getDeltaTime());
        _stage.draw();
	}

	@Override
	public void show() {
		
		_batcher = new SpriteBatch();
        Viewport viewport = new ScreenViewport();
        _stage = new Stage(viewport, _batcher);
        
        _slidingMenuPure = new HorizontalSlidingPane();
        
        // The width is an int, so the division truncates: 1200 px / 6 = 200, minus 40 gives square
        // items 160 px wide.
        float itemWidth = (Gdx.app.getGraphics().getWidth()/_ITEMS_COLUMN_COUNT) - _pageSideSpace;
        // Numbers start at 1 each time the menu is built.
        GameItem._n = 0;

        //TODO swipe in separate controller
        for (int section = 0; section < _PAGE_COUNT; section++){
        	Table table = new Table();
        	for(int i = 0; i < _ITEMS_ROW_COUNT; i++){
        		table.row();
        		for(int j = 0; j < _ITEMS_COLUMN_COUNT; j++){
        			// Cell padding is top, left, bottom, right, so each item has 60 units of space
        			// below it and 20 on the other sides.
        			table.add(new GameItem(itemWidth, itemWidth)).pad(20, 20, 60, 20);
        		}
        	}
        	_slidingMenuPure.addWidget(table);
        }
        	
        _stage.addActor(_slidingMenuPure);
        // The stage must be the input processor for the items' touch listeners and the pane to
        // receive events.
        Gdx.input.setInputProcessor(_stage);
        
        _bg = new Texture(Gdx.files.internal("bin/ui/gamemenu_bg.png"));
        _naviPassive = new Texture(Gdx.files.internal("bin/ui/gamemenu_naviPassive.png"));
        _naviActive = new Texture(Gdx.files.internal("bin/ui/gamemenu_naviActive.png"));

	}

	@Override
	public void hide() {
		// show() builds everything anew.
		dispose();
	}

}
