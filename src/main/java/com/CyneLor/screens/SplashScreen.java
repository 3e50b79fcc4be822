/*
 * Shows a scaled, centred logo on a plain background colour, keeps the asset loader updating each
 * frame, and calls the listener's OnStart when its counter action reports finished. show builds
 * the stage, logo and counter and must run before render, which advances both the counter and the
 * asset loader. hide disposes the logo texture, stage and batch and sets them to null.
 */
package com.CyneLor.screens;

import com.CyneLor.actions.CounterAction;
import com.CyneLor.assets.Assets;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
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

public class SplashScreen implements Screen 
{
	public interface ISplashScreenListener
	{
		void OnStart();
	}
	
	private SpriteBatch _spriteBatch;
	private Stage _stage;
	private boolean _autoScale = true;
	private float _scale = 1;
	private CounterAction _counterAction = null;
	/**
	 * Clear colour used by render before each stage draw.
	 */
	public Color _bgColor = null;
	private Texture _logo = null;
	
	private ISplashScreenListener _splashScreenListener = null;
	
	public SplashScreen( Color bgColor )
	{	
		_bgColor = bgColor;
	}
	
	@Override
	public void render( float delta ) 
	{
		 // Runs the counter and asset loading before the stage null check; the counter is only
		 // created in show.
		 act( delta );
		
		if (_stage != null)
		{	
			Gdx.gl.glClearColor( _bgColor.r, _bgColor.g, _bgColor.b, _bgColor.a );
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			// The stage is advanced with the raw frame delta, not the delta passed to render.
			_stage.act(Gdx.graphics.getDeltaTime());
			_stage.draw();
		}
	}
	
	private void act( float delta )
	{
		_counterAction.act( delta );
		// Keeps asset loading moving while the splash is shown.
		Assets.GetInstance().update();
	}
	
	@Override
	public void resize(int width, int height) 
	{
		
	}

	@Override
	public void show() 
	{	
		float viewportWidth = Gdx.graphics.getWidth();
		float viewportHeight = Gdx.graphics.getHeight();
		
		float nativeWidth = 800.0f;
		float nativeHeight = 480.0f;
		
		if ( _autoScale )
		{	
			float scaleX = viewportWidth / nativeWidth;   // calculate horizontal scale
		    float scaleY = viewportHeight / nativeHeight;   // calculate vertical scale
		    // The larger ratio fills the window, so with a wide screen the group is scaled by the
		    // horizontal ratio and its height overflows instead of leaving borders.
		    _scale = Math.max( scaleX, scaleY );
	  
		}
		
		_spriteBatch = new SpriteBatch();
		Viewport viewport = new ScreenViewport();
		_stage = new Stage(viewport, _spriteBatch);
		
		Group mainGroup = new Group();
		mainGroup.setWidth( nativeWidth );
		mainGroup.setHeight( nativeHeight );
		mainGroup.setScale( _scale );
		
		// Centres the scaled group. Example: a 1280x720 window with scale 1.6 gives x = 640 -
		// 800*1.6/2 = 0 and y = 360 - 480*1.6/2 = -24.
		mainGroup.setX( viewportWidth / 2.0f - mainGroup.getWidth() * mainGroup.getScaleX() / 2.0f);
		mainGroup.setY( viewportHeight / 2.0f - mainGroup.getHeight() * mainGroup.getScaleY() / 2.0f );
	
		_stage.addActor( mainGroup );
		
		
		Texture logo_t = new Texture(Gdx.files.internal( "images/Logo.png" ) );
		_logo = logo_t;
		final TextureRegion logo_t_region = new TextureRegion( logo_t, 0, 0, logo_t.getWidth(), logo_t.getHeight() );
		final Actor logoActor = new Actor() { @Override
											public void draw(Batch batch, float alpha) {
												batch.draw( logo_t_region, getX(), getY(), getOriginX(), getOriginY(), getWidth(),
																getHeight(), getScaleX(), getScaleY(), getRotation());
											} 
									};
		logoActor.setBounds( 0, 0, logo_t.getWidth(), logo_t.getHeight() );
		logoActor.setScale( 2.5f );
		// Centres the logo, scaled 2.5 times, in the 800x480 group and lifts it 20 units. Example:
		// a 100-wide logo gives x = 400 - 250/2 = 275.
		logoActor.setX( mainGroup.getWidth() / 2.0f - logoActor.getWidth() * logoActor.getScaleX() / 2.0f );
		logoActor.setY( mainGroup.getHeight() / 2.0f - logoActor.getHeight() * logoActor.getScaleY() / 2.0f + 20 );
		
		mainGroup.addActor( logoActor );
		
		_counterAction = new CounterAction( 0.5f, 7 );
		_counterAction.AddCounterListener( new CounterAction.ICounterListener() {
			
			@Override
			public void OnFinished( Action action ) 
			{
				// Firing OnStart is optional; with no listener set the counter simply finishes.
				if ( _splashScreenListener != null )
					_splashScreenListener.OnStart();
			}
			
			@Override
			public void OnCount(Action action, long newcount, long oldCount ) 
			{
			}
		});
		_counterAction.start();
	}

	@Override
	public void hide() 
	{ 
		this.dispose();
	}

	@Override
	public void pause() 
	{}

	@Override
	public void resume() 
	{
	}

	@Override
	public void dispose() 
	{
		// Each resource is freed only if it exists and is then set to null, so dispose can run
		// before show or more than once without freeing anything twice.
		if ( _logo != null )
			_logo.dispose();
		
		if ( _stage != null )
			_stage.dispose();
		
		if ( _spriteBatch != null )
			_spriteBatch.dispose();
		
		_logo = null;
		_stage = null;
		_spriteBatch = null;
	}
	
	public void SetSplashScreenListener( ISplashScreenListener listener )
	{
		_splashScreenListener = listener;
	}

}
