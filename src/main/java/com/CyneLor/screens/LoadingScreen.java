/*
 * Shows a title image with a progress bar, waits briefly, loads assets, then tells a listener that
 * loading is done. show() builds the stage and the scaled, centred title group, then starts a
 * counter action. When that counter finishes it calls loadAssets(). The asset load listener moves
 * the bar, and when loading ends it starts a second counter. That counter fires
 * ILoadingListener.OnFinished. render() ticks whichever counter is in _counterAction and polls the
 * asset loader every frame.
 */
package com.CyneLor.screens;

import com.CyneLor.actions.CounterAction;
import com.CyneLor.assets.Assets;
import com.CyneLor.ui.ProgressBar;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

public class LoadingScreen implements Screen {
	public OrthographicCamera _camera;	
	private SpriteBatch _spriteBatch;

	/**
	 * Design size of the layout; show() divides the window size by these to get the auto scale.
	 */
	float _nativeWidth = 400;
	float _nativeHeight = 240;
	public Stage _stage = null;
	private Texture _title_t;
	
	/**
	 * Callback that runs after the post-load delay, so the owner can move on to another screen.
	 */
	public interface ILoadingListener {
		void OnFinished();
	}
	private ILoadingListener _loadingListener = null;
	
		public LoadingScreen() {
		
	}
	
	
	/**
	 * Bar fill colour; the bar's track uses the clear colour below, darkened by 0.8.
	 */
	public Color _fgColor = new Color(1f, 247/255f, 40/255f,1);
	public Color _bgColor = new Color(20/255f, 182/255f, 1f,1);
	
	@Override
	public void render(float delta) {
		// The counter action is not attached to the stage, so it only advances through this call.
		act(delta);
		Gdx.gl.glClearColor(_bgColor.r, _bgColor.g, _bgColor.b, _bgColor.a);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		if(_stage != null) {
			 _stage.act(delta);			
			 _stage.draw();
		}
	}

	private void act(float delta) {
		// Requires show() to have run first, since _counterAction is only created there.
		_counterAction.act(delta);
		Assets.GetInstance().update();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		float screenWidth = Gdx.graphics.getWidth();
		float screenHeight = Gdx.graphics.getHeight(); 
		
		if (_autoScale) {
	        // For a 1200x480 window, scaleX is 3 and scaleY is 2.
	        float scaleX = screenWidth / _nativeWidth;
	        float scaleY = screenHeight / _nativeHeight;        
	        // Taking the larger factor makes the layout cover the window; with the values above
	        // the scale is 3, so the group overflows vertically.
	        _scale = Math.max(scaleX, scaleY);
		}

		_spriteBatch = new SpriteBatch();
		Viewport viewport = new ScreenViewport();
		_stage = new Stage(viewport, _spriteBatch);	
		
		_inputMultiplexer = new InputMultiplexer();		
		Gdx.input.setInputProcessor(_inputMultiplexer);		
		
		_mainGroup =  createTitleScreen();
		_mainGroup.setScale(_scale);
		// Centres the scaled group: for an 800-wide window and a 400-wide group at scale 2, x =
		// 400 - 400 = 0.
		_mainGroup.setX((screenWidth / 2.0f) - (_mainGroup.getWidth() * _mainGroup.getScaleX() / 2.0f));
		_mainGroup.setY((screenHeight / 2.0f) -  (_mainGroup.getHeight() * _mainGroup.getScaleY() / 2.0f));
		_stage.addActor(_mainGroup);
		
		_progressBar = new ProgressBar(350, 35, _fgColor, _bgColor.cpy().mul(0.8f));
		// Placed in the group's local units, so the bar scales and moves with the title image.
		_progressBar.setX((_mainGroup.getWidth() / 2.0f) - (_progressBar.getWidth()/2.0f));
		_progressBar.setY(20.0f);
		_progressBar.SetValue(0f);
		_mainGroup.addActor(_progressBar);
		
		// short delay before asset loading starts
		_counterAction = new CounterAction(1f, 1L);
		_counterAction.AddCounterListener(new CounterAction.ICounterListener() {

			@Override
			public void OnCount(Action action, long count, long diff) {
			}

			@Override
			public void OnFinished(Action action) {			
				loadAssets();
			}						
		});		
		_counterAction.start();
		
	}
	
	private boolean _autoScale = true;
	private float _scale = 1f;
	/**
	 * Sizes the group to the title image so show() can centre it by its width and height.
	 */
	private Group createTitleScreen() {
		Group rootGroup = new Group();

		_title_t = new Texture(Gdx.files.internal("images/title.png"));
		final TextureRegion region_bg = new TextureRegion(_title_t, 0, 0, _title_t.getWidth(), _title_t.getHeight());
		// Draws the whole texture using the actor's own position, size, origin, scale and
		// rotation.
		Actor actor_bg = new Actor() {			
			@Override
			public void draw(Batch batch, float alpha) {
				batch.draw(region_bg, this.getX(), this.getY(),
						this.getOriginX(), this.getOriginY(), 
						this.getWidth(), this.getHeight(),
						this.getScaleX(), this.getScaleY(), this.getRotation());				
			}
		};
		
		actor_bg.setBounds(0, 0, region_bg.getRegionWidth(), region_bg.getRegionHeight());

		rootGroup.setWidth(actor_bg.getWidth());
		rootGroup.setHeight(actor_bg.getHeight());
		
		// create & add children
		rootGroup.addActor(actor_bg);
		return rootGroup;
	}

	
	@Override
	public void hide() {
		// show() recreates the batch, stage and texture, so the screen can be shown again after
		// being hidden.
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
		if(_stage!=null) {
				_stage.dispose();
		}
		// The stage does not own the batch it was given.
		_spriteBatch.dispose();
		_title_t.dispose();
		// A null stage makes render() skip stage drawing after disposal.
		_stage= null;
	}
	
	float _frameDuration = 0.3f;
	
	private ProgressBar _progressBar = null;
	private Group _mainGroup = null;
	private CounterAction _counterAction = null;
	private InputMultiplexer _inputMultiplexer = null;	
	
	/**
	 * Runs from the first counter's OnFinished; the listener below drives the bar from the
	 * loader's callbacks.
	 */
	protected void loadAssets() {				
		Assets.GetInstance().load();
		Assets.GetInstance().SetLoadListener(new Assets.ILoadListener() {
			
			@Override
			public void OnBegin() {
				_progressBar.SetValue(0f);
			}
			
			@Override
			public void OnLoading(float progress) {				
				_progressBar.SetValue(progress);
			}
			
			@Override
			public void OnFinished() {
				_progressBar.SetValue(1f);
				
				// Stored in the field so act() ticks the new delay in place of the finished one.
				_counterAction = new CounterAction(1f, 1L);
				_counterAction.AddCounterListener(new CounterAction.ICounterListener() {

					@Override
					public void OnCount(Action action, long count, long diff) {
					}

					@Override
					public void OnFinished(Action action) {
						// The listener is optional; without one, loading ends silently.
						if(_loadingListener!=null) {
							_loadingListener.OnFinished();
						}
					}						
				});		
				_counterAction.start();				
			}
		});
	}

	/**
	 * Must be set before the post-load delay runs out to receive the callback.
	 */
	public void SetILoadingListener(ILoadingListener listener) {
		_loadingListener = listener;
	}
}
