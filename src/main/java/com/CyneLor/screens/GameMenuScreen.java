/*
 * Builds the level select menu: a scaled background group holding a horizontal sliding panel of
 * level entries, unlocked and starred from the save game, and routes starts, exits and resets to
 * registered listeners. show must run before render draws anything, since it creates the stage and
 * input setup; hide disposes them again. The screen sits ahead of the stage for input and only
 * watches back and escape: a short press toggles the exit dialog, while holding one for the reset
 * time opens the reset dialog, which render polls through handleReset.
 */
package com.CyneLor.screens;

import com.CyneLor.savegame.SaveGame;
import com.CyneLor.ui.ExitDialog;
import com.CyneLor.ui.INoListener;
import com.CyneLor.ui.IYesListener;
import com.CyneLor.ui.LevelEntry;
import com.CyneLor.ui.ResetDialog;
import com.CyneLor.ui.slidepanel.HorizontalSlidingPanel;
import com.CyneLor.ui.slidepanel.ISlidingPanelListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.ArrayList;
import java.util.List;

public class GameMenuScreen implements Screen, InputProcessor {

	/**
	 * OnStart comes from startGame, OnExit from the exit dialog's yes, and OnReset from the reset
	 * dialog's yes after the save is cleared.
	 */
	public interface IMainMenuListener {
		void OnExit();
		void OnHomeLink();
		void OnReset();
		void OnStart(int levelNr);
	}

	public OrthographicCamera _camera;
	private Texture _title_t;
	float _nativeWidth = 400f;
	float _nativeHeight = 240f;
	public Stage _stage = null;
	private SaveGame _saveGame = null;
	public Color _fgColor = null;
	public Color _bgColor = new Color(0.22f,
			0.64f, 0.83f, 1);
	private InputMultiplexer _inputMultiplexer = null;
	private boolean _autoScale = true;
	private float _scale = 1;
	float _frameDuration = 0.3f;
	private List<IMainMenuListener> _mainMenuListeners = new ArrayList<IMainMenuListener>();
	private Group _mainGroup = null;
	private ExitDialog _exitDialog = null;
	private ResetDialog _resetDialog = null;
	/**
	 * Back or escape must be held this long, summed from render's delta, before the reset dialog
	 * opens; _resetTimer counts down from it.
	 */
	private float _maxResetTimerTime = 2.0f;
	private float _resetTimer = _maxResetTimerTime;
	/**
	 * Set by the first keyDown of back or escape and cleared on keyUp, so repeated key-down events
	 * do not restart the countdown.
	 */
	private boolean _backKey_pressed = false;
	/**
	 * Filled by show in panel order; show rates entry n's stars as Levels level n + 1.
	 */
	private LevelEntry[] _levelEntries = null;

	/**
	 * A nextLevelNr of -1 leaves the saved last level alone; any other value is stored before show
	 * reads it to pick the starting page.
	 */
	public GameMenuScreen(int nextLevelNr, SaveGame saveGame) {

		_saveGame = saveGame;
		if (nextLevelNr != -1) {
			_saveGame.SaveIntegerValue("lastlevel", nextLevelNr);
		}
	}

	@Override
	public void render(float delta) {

		Gdx.gl.glClearColor(_bgColor.r, _bgColor.g, _bgColor.b, _bgColor.a);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Runs before the stage acts, so a reset dialog opened this frame is drawn in the same
		// frame; the stage is null before show and after dispose.
		handleReset(delta);

		if (_stage != null) {

			_stage.act(delta);
			_stage.draw();
		}
	}

	// Holding the back key long enough opens the reset dialog
	private void handleReset(float delta) {
		
		// At a delta of about 0.0167 per frame the 2.0 timer reaches 0 after about 120 frames. The
		// clamp to exactly 0 matters because this test and keyUp both compare with 0. No reset
		// dialog opens while the exit dialog is up, and once it is open further calls do nothing.
		if (_backKey_pressed == true) {
			if (_resetTimer > 0) {
				_resetTimer -= delta;
				if (_resetTimer < 0) {
					_resetTimer = 0;
				}
			}
			if (_resetTimer == 0 && _exitDialog == null) {
				showResetMenu(true);
			}
		}
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {

		float width = Gdx.graphics.getWidth();
		float height = Gdx.graphics.getHeight();
		
		// Calculate scale
		if (_autoScale == true) {
			// The larger ratio wins so the scaled 400 by 240 area fills the screen both ways; 1280
			// by 720 gives 3.2 against 3.0, so _scale is 3.2.
			float scaleX = width / _nativeWidth;
			float scaleY = height / _nativeHeight;
			_scale = Math.max(scaleX, scaleY);
		}

		Viewport viewport = new ScreenViewport();
		_stage = new Stage(viewport);

		// This screen is added first so it sees key events before the stage; its handlers all
		// return false, so every event still reaches the stage.
		_inputMultiplexer = new InputMultiplexer();
		Gdx.input.setInputProcessor(_inputMultiplexer);
		_inputMultiplexer.addProcessor(this);
		_inputMultiplexer.addProcessor(_stage);

		// Create main group with background
		_mainGroup = createTitleScreen();
		_mainGroup.setScale(_scale);
		// Centring uses the background image size from createTitleScreen times the scale; the
		// native size is set only afterwards, so the dialogs later centred on _mainGroup use 400
		// by 240.
		_mainGroup.setX(width / 2 - ((_mainGroup.getWidth() * _mainGroup.getScaleX()) / 2));
		_mainGroup.setY(height / 2 - ((_mainGroup.getHeight() * _mainGroup.getScaleY()) / 2));
		_mainGroup.setWidth(_nativeWidth);
		_mainGroup.setHeight(_nativeHeight);
		_stage.addActor(_mainGroup);

		// Sliding panel for levels
		int panelWidth = 400;
		HorizontalSlidingPanel horizontalSlidingPanel = new HorizontalSlidingPanel(panelWidth);
		horizontalSlidingPanel.setSpeed(100000);
		horizontalSlidingPanel.AddHorizontalSlidingPanelListener(new ISlidingPanelListener() {

			@Override
			public void OnSectionFitsChanged(int toSectionNr) {
			}

			@Override
			public void OnSectionFits(int sectionNr) {
			}

			@Override
			public void OnSectionChanged(int sectionNr) {
			}
		});
		horizontalSlidingPanel.setWidth(_mainGroup.getWidth());
		horizontalSlidingPanel.setHeight(200);
		horizontalSlidingPanel.setY(0);
		_mainGroup.addActor(horizontalSlidingPanel);

		// *** Add level entries into sliding panel
		int entriesSlots_y = 2;
		int entriesSlots_x = 4;
		// Holds the number of entries, one less than Levels.getLevelCount(), 26 with the current
		// table; it also sizes the times array below.
		int levelNr = Levels.getLevelCount() - 1;
		int panelEntryNr = 0;
		int panelGap_x = 20;
		int panelGap_y = 30;
		boolean invertPanelEntries_y = true;
		_levelEntries = new LevelEntry[levelNr];
		boolean newLevelAvailable = false;
		int progress = _saveGame.GetSavedIntegerValue("progress");
		int lastlevel = _saveGame.GetSavedIntegerValue("lastlevel");
		int entriesPerPanel = entriesSlots_y * entriesSlots_x;
		// 26 entries at 8 per panel gives 3.25, rounded up to 4 pages, the last holding 2 entries.
		float pages_f = (_levelEntries.length * 1.0f) / entriesPerPanel;
		int pages = (int) Math.ceil(pages_f);
		for (int n = 0; n < pages; n++) {

			Group panelGroup = new Group();

			// Create levels
			Group entryGroup = new Group();
			for (int y = 0; y < entriesSlots_y; y++) {
				for (int x = 0; x < entriesSlots_x; x++) {

					// panelEntryNr carries on across pages, so it is the global entry index; slots
					// past the last entry on the final page stay empty.
					if (panelEntryNr < _levelEntries.length) {

						final LevelEntry levelEntry = new LevelEntry(panelEntryNr);
						levelEntry.addListener(new ClickListener() {

							public void clicked(InputEvent event, float x, float y) {

								if (levelEntry.isUnlocked() == true) {
									startGame(levelEntry.getLevelNr());
								}
							}
						});

						int y2 = y;
						// Stage y grows upward, so flipping puts the first row at the top: row 0
						// is placed at y2 = 1.
						if (invertPanelEntries_y == true) {
							y2 = (entriesSlots_y - 1) - y;
						}
						float positiveX = x * (levelEntry.getWidth() + panelGap_x);
						float positiveY = y2 * (levelEntry.getHeight() + panelGap_y);
						levelEntry.setX(positiveX);
						levelEntry.setY(positiveY);
						
						// Entries up to and including the saved progress are unlocked; progress 3
						// unlocks entries 0 to 3.
						if (panelEntryNr <= progress) {
							levelEntry.unlock();
						}

						entryGroup.addActor(levelEntry);
						_levelEntries[panelEntryNr] = levelEntry;
						panelEntryNr++;
						float entryGroupWidth = (entriesSlots_x * (levelEntry.getWidth() + panelGap_x))
								- panelGap_x;
						float entryGroupheight = (entriesSlots_y * (levelEntry.getHeight() + panelGap_y))
								- panelGap_y;
						entryGroup.setWidth(entryGroupWidth);
						entryGroup.setHeight(entryGroupheight);
						panelGroup.addActor(entryGroup);
					}
				}
			}

			panelGroup.setWidth(panelWidth);
			panelGroup.setHeight(250);
			entryGroup.setX((panelGroup.getWidth() / 2) - (entryGroup.getWidth() / 2));
			entryGroup.setY((panelGroup.getHeight() / 2) - (entryGroup.getHeight() / 2));

			horizontalSlidingPanel.addActor(panelGroup);
		}

		// Highlight newly available level
		if (newLevelAvailable == true && progress < _levelEntries.length) {

			LevelEntry lastLevelEntry = _levelEntries[progress];
			lastLevelEntry.applyEffect();
		}

		// Set unlocks and stars
		// Planet stores the times as floats. Nothing saved reads as an empty array, which is
		// padded below, so a fresh save gets the array Planet writes its best times into.
		float[] times = _saveGame.GetSavedFloatArrayValue("times");
		if (times == null) {
			times = new float[0];
		}

		// Resize saved times array if it is shorter than the level count
		if (times.length < levelNr) {

			// Shorter saved arrays are padded with zeros and written back. A zero time earns no
			// stars.
			float[] newTimes = new float[levelNr];
			for (int n = 0; n < times.length; n++) {
				newTimes[n] = times[n];
			}
			_saveGame.SaveFloatArrayValue("times", newTimes);
			times = newTimes;
		}

		// Set stars
		for (int n = 0; n < times.length && n < levelNr; n++) {
			float time = times[n];
			if (_levelEntries[n].isUnlocked()) {
				int stars = Levels.getLevelStars(n + 1, time);
				_levelEntries[n].unlockStars(stars);
			}
		}

		// Set last level
		if (progress < _levelEntries.length) {
			LevelEntry lastLevelEntry = _levelEntries[progress];
			if (lastLevelEntry.isUnlocked()) {
				lastLevelEntry.setAsLast();
			}
		}

		// Show page of last level played
		float lastpage_f = (lastlevel * 1.0f) / entriesPerPanel;
		int lastpage = (int) (lastpage_f);
		horizontalSlidingPanel.SetCurrentSection(lastpage);
	}

	private Group createTitleScreen() {

		Group group = new Group();

		// Background image
		_title_t = new Texture(Gdx.files.internal("images/bg.png"));
		final TextureRegion region_bg = new TextureRegion(_title_t, 0, 0, _title_t.getWidth(), _title_t.getHeight());
		// Draws the region with the actor's own position, origin, size, scale and rotation, so
		// setBounds below sizes it to the image.
		Actor bg = new Actor() {

			@Override
			public void draw(Batch batch, float alpha) {
				batch.draw(region_bg, getX(), getY(), getOriginX(), getOriginY(), getWidth(),
						getHeight(), getScaleX(), getScaleY(), getRotation());
			}
		};
		bg.setBounds(0, 0, region_bg.getRegionWidth(), region_bg.getRegionHeight());
		group.setWidth(bg.getWidth());
		group.setHeight(bg.getHeight());
		group.addActor(bg);

		return group;
	}

	protected boolean startGame(int levelNr) {

		boolean result = false;
		// Clicks are ignored while either dialog is open, returning false; a levelNr of -1 returns
		// true without saving or notifying.
		if (_exitDialog == null && _resetDialog == null) {
			if (levelNr != -1) {
				// Saved before listeners run, so a later show opens on this level's page unless
				// the constructor is given another number.
				_saveGame.SaveIntegerValue("lastlevel", levelNr);
				for (IMainMenuListener mainMenuListener : _mainMenuListeners) {
					mainMenuListener.OnStart(levelNr);
				}
			}

			result = true;
		}
		return result;
	}

	public void AddMainMenuListener(IMainMenuListener mainMenuListener) {
		_mainMenuListeners.add(mainMenuListener);
	}

	public void RemoveMainMenuListener(IMainMenuListener mainMenuListener) {
		_mainMenuListeners.remove(mainMenuListener);
	}

	@Override
	public void hide() {
		// Hiding disposes the stage and background; a later show creates new ones.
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

		if (_stage != null) {
			_stage.dispose();
		}
		_title_t.dispose();
		_stage = null;
	}

	@Override
	public boolean keyDown(int keycode) {

		if (keycode == Keys.BACK || keycode == Keys.ESCAPE) {
			if (_backKey_pressed == false) {
				_backKey_pressed = true;
				_resetTimer = _maxResetTimerTime;
			}
		}

		return false;
	}

	public boolean IsExitMenuShowing() {
		
		return _exitDialog != null;
	}

	public void showExitMenu(boolean show) {

		if (show) {
			// Only one exit dialog exists at a time; _exitDialog doubles as the showing flag read
			// by IsExitMenuShowing.
			if (_exitDialog == null) {

				final ExitDialog exitDialog = new ExitDialog();
				exitDialog.setScale(2f);
				exitDialog.AddYesListener(new IYesListener() {

					@Override
					public void action() {

						for (IMainMenuListener mainMenuListener : _mainMenuListeners) {
							mainMenuListener.OnExit();
						}
					}
				});
				exitDialog.AddNoListener(new INoListener() {
					
					@Override
					public void action() {
						
						showExitMenu(false);
					}
				});
				
				// Centred in _mainGroup's local coordinates, with the origin at the dialog's own
				// centre so the scale of 2 grows it around that point.
				exitDialog.setX(_mainGroup.getWidth() / 2 - (exitDialog.getWidth() / 2));
				exitDialog.setY(_mainGroup.getHeight() / 2
						- (exitDialog.getHeight() / 2));
				exitDialog.setOrigin(exitDialog.getWidth() / 2, exitDialog.getHeight() / 2);

				_mainGroup.addActor(exitDialog);
				_exitDialog = exitDialog;
			}
		} else {
			if (_exitDialog != null) {
				_exitDialog.remove();
				_exitDialog = null;
			}
		}
	}

	@Override
	public boolean keyUp(int keycode) {
		
		// Toggle exit dialog, or close reset dialog
		if (keycode == Keys.BACK || keycode == Keys.ESCAPE) {
			// Order matters on release after a long hold: the reset dialog is already open, so the
			// exit dialog is not toggled, and the timer is 0, so the reset dialog stays. A later
			// short press releases with the timer above 0 and closes it.
			if (_resetDialog == null) {
				showExitMenu(!IsExitMenuShowing());
			}
			
			if (_resetDialog != null) {
				if (_resetTimer != 0) {
					showResetMenu(false);
				}
			}
				
			// Rearms the full hold time for the next press.
			_resetTimer = _maxResetTimerTime;
			_backKey_pressed = false;
		}
		return false;
	}

	private void showResetMenu(boolean show) {
		
		if (show) {
			if (_resetDialog == null) {

				final ResetDialog resetDialog = new ResetDialog();
				resetDialog.setScale(2f);
				resetDialog.AddYesListener(new IYesListener() {

					@Override
					public void action() {

						// The save is cleared and the dialog removed before the OnReset listeners
						// run.
						_saveGame.Clear();
						showResetMenu(false);

						for (IMainMenuListener mainMenuListener : _mainMenuListeners) {
							mainMenuListener.OnReset();
						}
					}
				});
				resetDialog.AddNoListener(new INoListener() {
					
					@Override
					public void action() {
						
						showResetMenu(false);
					}
				});
				
				resetDialog.setX(_mainGroup.getWidth() / 2 - (resetDialog.getWidth() / 2));
				resetDialog.setY(_mainGroup.getHeight() / 2 - (resetDialog.getHeight() / 2));
				resetDialog.setOrigin(resetDialog.getWidth() / 2, resetDialog.getHeight() / 2);

				_mainGroup.addActor(resetDialog);
				_resetDialog = resetDialog;
			}
		} else {
			if (_resetDialog != null) {
				_resetDialog.remove();
				_resetDialog = null;
			}
		}
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
}
