/*
 * Owns a separate stage and SpriteBatch on a ScreenViewport for in-game overlays. A main group
 * scaled by the constructor's factor holds a banana progress bar placed in the top-right corner,
 * plus a full-screen touch overlay whose listener forwards touch down and up to every registered
 * IHudListener. The dead panel, the star panel and the exit dialog are each built on a Show…(true)
 * call, placed in main-group coordinates, and removed again on a false call. draw() must be called
 * each frame to advance actions and render; dispose() frees the stage and the batch.
 */
package com.CyneLor.ui.hud;

import aurelienribon.tweenengine.equations.Bounce;

import com.CyneLor.actions.TransitionEffect;
import com.CyneLor.assets.Assets;
import com.CyneLor.ui.BananaProgressBar;
import com.CyneLor.ui.Button;
import com.CyneLor.ui.ExitDialog;
import com.CyneLor.ui.INoListener;
import com.CyneLor.ui.IYesListener;
import com.CyneLor.ui.StarPanel;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.ArrayList;
import java.util.List;

/**
 * @brief Shows informations about player 
 */
public class HUD
{
	public interface IHudListener
	{
		void OnTouchBegin();
		
		void OnTouchEnd();

		void OnReturn();
	}

	private Stage _stage = null;
	
	private SpriteBatch _spriteBatch = null;
	
	private ExitDialog _exitDialog = null;
	
	private BananaProgressBar _bananaProgressBar = null;
	
	/**
	 * Every HUD element is a child of this group, so its scale multiplies each element's own
	 * scale.
	 */
	public Group _mainGroup = null;

	private float _scale = 1.0f;
		
	private StarPanel _gameOverPanel = null;
	
	/**
	 * group where the rewind button is on
	 */
	private Group _deadPanel = null;

	/**
	 * Is a full screen overlay for handling touches + smth more if implemented (like pop up message when given an item og smth.),
	 * e.g touchOverlay is a parent of a full screen image where an image for an item and a messageImage are children of
	 */
	private Group _touchOverlay = null;
	/**
	 * Non-null only while the overlay exists; CreateTouchOverlay(boolean) uses it to avoid adding
	 * a second overlay.
	 */
	private Actor _toucher = null;
	private BaseInputListener _baseInputListener = null;
	
	private Button _rewindBtn = null;

	/**
	 * Notified in registration order; a listener added twice is called twice.
	 */
	private List<IHudListener> _listener = new ArrayList<>();

	/**
	 * @param scale
	 *            -> used for 'scale' the items
	 */
	public HUD(float scale)
	{
		_scale = scale;

		_spriteBatch = new SpriteBatch();

		Viewport viewport = new ScreenViewport();

		_stage = new Stage(viewport, _spriteBatch);

		// Read once here; resize() does nothing, so every position computed from these stays fixed
		// afterwards.
		float width = _stage.getWidth();
		float height = _stage.getHeight();
		
		_mainGroup = new Group();
		_mainGroup.setScale(_scale);
		_stage.addActor(_mainGroup);

		_bananaProgressBar = new BananaProgressBar(150, 30);
		_bananaProgressBar.setScale(2.5f);
		_bananaProgressBar.getProgressBar().SetValue(0.0f);
		_mainGroup.addActor(_bananaProgressBar);
		
		// The target is the stage's top-right corner minus the bar's full on-screen size (own size
		// × bar scale × HUD scale). On an 800×480 stage with scale 1, the 150×30 bar at 2.5 is
		// 375×75, giving (425, 405). The round trip through screen coordinates turns this into
		// main-group local units, which divides by the group's scale.
		Vector2 screenPos = _stage.stageToScreenCoordinates(new Vector2(width - (_bananaProgressBar.getWidth() * _scale) * _bananaProgressBar.getScaleX(),
				height - (_bananaProgressBar.getHeight() * _scale) * _bananaProgressBar.getScaleY()));
		Vector2 pos = _mainGroup.screenToLocalCoordinates(new Vector2(screenPos));		
		
		// Shifts the bar 5 local units left and down, away from the screen edges.
		_bananaProgressBar.setX(pos.x-5.f);
		_bananaProgressBar.setY(pos.y-5.f);
		
		_touchOverlay = new Group();
		_mainGroup.addActor(_touchOverlay);		
		// Adds the overlay at startup, so touches reach the listeners from the first frame.
		CreateTouchOverlay(true);
	}

	public void _onTouchBegin()
	{
		for (IHudListener listener : _listener)
			listener.OnTouchBegin();
	}

	public void _onTouchEnd()
	{
		for (IHudListener listener : _listener)
			listener.OnTouchEnd();
	}
	
	/**
	 * This method is only needed if the overlay is created sometime, but not at startup
	 */
	private Group CreateTouchOverlay()
	{
		// An empty Group still reports hits inside its own bounds, so sizing it to the stage lets
		// it catch touches anywhere. As a child of _mainGroup, though, its on-screen extent is
		// this size times _scale.
		Group group = new Group();
		
		float width = _stage.getWidth();
		float height = _stage.getHeight();
		
		group.setWidth(width);
		group.setHeight(height);
		
		return group;
	}	
		
	/**
	 * Creates/removes the touch overlay
	 * @param If true, an overlay will be created, else removed
	 */
	private void CreateTouchOverlay(boolean value)
	{
		if (value)
		{
			// Guarded so repeated calls never stack a second overlay or listener.
			if (_toucher == null)
			{
				_toucher = CreateTouchOverlay();
				_touchOverlay.addActor(_toucher);		
				_baseInputListener = new BaseInputListener();
				_toucher.addListener(_baseInputListener);
			}
		}
		else
		{
			if (_toucher != null)
			{
				_toucher.remove();
				_toucher = null;
			}
		}
	}
	
	public BananaProgressBar GetBananaProgressBar()
	{
		return _bananaProgressBar;
	}
	
	public void draw(float deltaTime)
	{		
		_stage.act(deltaTime);
		_stage.draw();
	}

	public void resize(int w, int h)
	{
	}

	/**
	 * The stage was given an external batch, so disposing the stage leaves the batch alive; it has
	 * to be freed on its own.
	 */
	public void dispose()
	{
		_stage.dispose();
		_spriteBatch.dispose();
	}
	
	/**
	 * Null until ShowDeadPanel(true) first builds the panel; hiding the panel does not clear this
	 * field.
	 */
	public Button getRewindBtn()
	{
		return _rewindBtn;
	}
	
	public class BaseInputListener extends InputListener
	{
		public void act(float delta)
		{
		}		
		
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
		{
			// Returning true makes this listener the touch's target, which is needed for touchUp
			// to be delivered and the end event fired.
			_onTouchBegin();
			return true;
		}

		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer)
		{
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button)
		{
			_onTouchEnd();
		}

		@Override
		public boolean mouseMoved(InputEvent event, float x, float y)
		{
			return false;
		}
	}
	
	/**
	 * show/remove panel, and it's group where the rewind button is on
	 */
	public Group ShowDeadPanel(boolean value)
	{
		// Stays null when the panel already exists or is being hidden, so callers get the group
		// only from the call that creates it.
		Group retVal = null;

		if (value)
		{
			if (_deadPanel == null)
			{
				float width = _stage.getWidth();
				float height = _stage.getHeight();
				
				_deadPanel = new Group();
				_deadPanel.setScale(8.f);

				_rewindBtn = new Button(Assets.GetInstance().GetImageTextureAtlas(), "rewind1_btn", "rewind2_btn");
				_deadPanel.addActor(_rewindBtn);
				_deadPanel.setWidth(_rewindBtn.getWidth());
				_deadPanel.setHeight(_rewindBtn.getHeight());

				
				Vector2 screenPos = _stage.stageToScreenCoordinates(new Vector2(width, height));
				
				Vector2 dimension = _mainGroup.screenToLocalCoordinates(new Vector2(screenPos));
				// Centres the panel scaled by 8 within the main group. With a 800×480 stage, scale
				// 1 and a 20×10 button, x = 400 - 80 = 320 and y = 240 - 40 = 200; the int cast
				// drops the fractional part.
				_deadPanel.setX((int) ((dimension.x / 2.0f) - ((_deadPanel.getWidth() * _deadPanel.getScaleX())) / 2.0f));
				_deadPanel.setY((int) ((dimension.y / 2.0f) - ((_deadPanel.getHeight() * _deadPanel.getScaleY())) / 2.0f));			

				_mainGroup.addActor(_deadPanel);

				TransitionEffect transitionEffect = new TransitionEffect(new Vector2(0, height), 0.8f, Bounce.OUT, 0);
				transitionEffect.AddTransitionEffectListener(new TransitionEffect.ITransitionEffectListener()
				{
					@Override
					public void OnFinished()
					{
					}
				});
				// The action is attached to the panel before start() is called on it.
				_deadPanel.addAction(transitionEffect);
				transitionEffect.start();

				retVal = _deadPanel;
			}
		}
		else
		{
			if (_deadPanel != null)
			{
				_deadPanel.remove();
				_deadPanel = null;
			}
		}

		return retVal;
	}
	
	
	public StarPanel ShowStarPanel(boolean value)
	{
		StarPanel retVal = null;
		
		if (value)
		{
			if (_gameOverPanel == null)
			{
				float width = _stage.getWidth();
				float height = _stage.getHeight();
				
				_gameOverPanel = new StarPanel();
				_gameOverPanel.setScale(5.0f);

				Vector2 screenPos = _stage.stageToScreenCoordinates(new Vector2(width, height));
				
				Vector2 dimension = _mainGroup.screenToLocalCoordinates(new Vector2(screenPos));
				_gameOverPanel.setX((int) ((dimension.x / 2.0f) - ((_gameOverPanel.getWidth() * _gameOverPanel.getScaleX())) / 2.0f));
				// The vertical centre sits at 70% of the height: for 480 units that is 336, minus
				// half the panel's scaled height.
				_gameOverPanel.setY((int) ((dimension.y - (dimension.y * 0.3f)) - ((_gameOverPanel.getHeight() * _gameOverPanel.getScaleY())) / 2.0f));	

				_mainGroup.addActor(_gameOverPanel);

				TransitionEffect transitionEffect = new TransitionEffect(new Vector2(0, height), 0.8f, Bounce.OUT, 0);
				transitionEffect.AddTransitionEffectListener(new TransitionEffect.ITransitionEffectListener()
				{
					@Override
					public void OnFinished()
					{
					}
				});
				_gameOverPanel.addAction(transitionEffect);
				transitionEffect.start();

				retVal = _gameOverPanel;
			}			
		}
		else
		{
			if (_gameOverPanel != null)
			{
				_gameOverPanel.remove();
				_gameOverPanel = null;
			}
		}
			
		return retVal;
	}
	
	/**
	 * Get the hud's stage
	 * @return Stage
	 */
	public Stage getStage()
	{
		return _stage;
	}
	
	public void AddHudListener(IHudListener listener)
	{
		_listener.add(listener);		
	}
	
	public void RemoveHudListener(IHudListener listener)
	{
		_listener.remove(listener);
	}
	
	/**
	 * Checks if hud's exit menu is showing
	 * @return true if menu is showing
	 */
	public boolean IsExitMenuShowing()
	{
		// Tracks the field that showExitMenu sets and clears, so it is true exactly while the
		// dialog is attached.
		return _exitDialog != null;
	}
	
	public void showExitMenu(boolean value)
	{			
		if(value)
		{
			if(_exitDialog == null)
			{
				ExitDialog exitDialog = new ExitDialog();
				exitDialog.setScale(4.0f);
				exitDialog.AddYesListener(new IYesListener()
				{
					@Override
					public void action() 
					{
						// Yes only notifies the listeners and leaves the dialog open; closing it
						// is up to them.
						for (IHudListener listener : _listener)
							listener.OnReturn();
					}
				});
				exitDialog.AddNoListener(new INoListener()
				{
					@Override
					public void action() 
					{
						// No closes the dialog through the same path as showExitMenu(false), which
						// clears _exitDialog.
						showExitMenu(false);
					}					
				});
	
				float width = _stage.getWidth();
				float height = _stage.getHeight();
				
				Vector2 screenPos = _stage.stageToScreenCoordinates(new Vector2(width, height));
				Vector2 dimension = _mainGroup.screenToLocalCoordinates(new Vector2(screenPos));
				
				exitDialog.setX((int) ((dimension.x / 2.0f) - ((exitDialog.getWidth() * exitDialog.getScaleX())) / 2.0f));
				exitDialog.setY((int) ((dimension.y / 2.0f) - ((exitDialog.getHeight() * exitDialog.getScaleY())) / 2.0f));
				
				_mainGroup.addActor(exitDialog);
				// Stored only after the dialog is attached, so IsExitMenuShowing() reports true
				// from this point on.
				_exitDialog = exitDialog;
			}
		}
		else
		{
			if(_exitDialog != null)
			{
				_exitDialog.remove();
				_exitDialog = null;
			}
		}
	}
}
