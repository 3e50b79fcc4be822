package com.CyneLor.ui.slidepanel;

import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.SnapshotArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal pager of evenly spaced sections. _amountX is the scroll offset in pixels, and an
 * offset of k * _sectionWidth centres 0-based section k. _currentSection and
 * calculateCurrentSection count from 1, but setStopSection and every listener callback use 0-based
 * indices.
 */
public class HorizontalSlidingPanel extends Group {

	/** Current scroll offset */
	private float _amountX = 0f;

	/**
	 * Direction we are easing in: +1 forward, -1 backward
	 */
	private int _transmission = 0;

	/** To what value should be ease do */
	private float _stopSection = 0f;

	/**
	 * It can be considered as velocity of movement.
	 * 1500 * 1/60 = 25 pixels per frame at 60FPS with no frame skipping.
	 */
	private float _speed = 1500f;

	/**
	 * Get current position ( for example we are at position
	 * 3 and user just fling to position 2, current position will be value 2)
	 */
	private int _currentSection = 1;

	/**
	 * Fling speed
	 */
	private float flingSpeed = 1000;

	/**
	 * Maximum overscroll distance in pixels
	 */
	private float overscrollDistance = 500;

	/*
	 * True - the pan and easeing will be inverted.
	 * By default pan and movement is uninverted.
	 */
	public boolean _invert = false;

	/**
	 * Distance between elements
	 */
	private float _itemDistance = 15f;

	private Actor _touchFocusedChild;

	/**
	 * Whether the panel has settled on a section
	 */
	private boolean _stopped;

	private boolean _pressed = false;

	int _tempSection = 0;
	
	int _tempClickedSection = 0;
	
	public boolean _disable = false;

	private List<ISlidingPanelListener> _horizontalSlidingPanelListener = new ArrayList<ISlidingPanelListener>();

	private Group _sections = new Group();

	private float _sectionWidth;

	private ActorGestureListener actorGestureListener;

	public HorizontalSlidingPanel(float sectionWidth) {
		super();
		// Added through super so the overridden addActor does not place it as a section.
		super.addActor(_sections);

		// Pitch between section origins; for example, 200-pixel items give 215.
		_sectionWidth = _itemDistance + sectionWidth;

		actorGestureListener = new ActorGestureListener() {
			@Override
			public void tap(InputEvent event, float x, float y, int count,
					int button) {

			}

			@Override
			public void pan(InputEvent event, float x, float y, float deltaX,
					float deltaY) {
				if (_disable)
					return;

				// The limit is checked before the delta is applied, so the offset can pass it by
				// one pan delta. Beyond it, pan events in either direction are ignored.
				if (_amountX < -overscrollDistance)
					return;
				if (_amountX > ((_sections.getChildren().size - 1) * _sectionWidth)
						+ overscrollDistance)
					return;
				// Uninverted, dragging left (negative deltaX) raises the offset and reveals later
				// sections.
				if (_invert)
					_amountX += deltaX;
				else
					_amountX -= deltaX;

				cancelTouchFocusedChild();
			}

			@Override
			public void fling(InputEvent event, float velocityX,
					float velocityY, int button) {
				if (_disable)
					return;
				
				// Targets the 0-based section before or after the offset the drag has reached, which
				// may be several sections from _currentSection. At rest on section 3 (index 2), a
				// rightward fling targets index 1 and a leftward one targets index 3; with an
				// inverted pan the directions swap. Slower flings keep the nearest-section target
				// that act set while panning.
				if (Math.abs(velocityX) > flingSpeed) {
					if ((velocityX > 0) != _invert)
						setStopSection((int) Math.ceil(_amountX / _sectionWidth) - 1);
					else
						setStopSection((int) Math.floor(_amountX / _sectionWidth) + 1);
				}
				cancelTouchFocusedChild();
			}

			@Override
			public void touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				_pressed = true;
				// The touched child loses its touch once the touch turns into a pan or fling.
				_touchFocusedChild = event.getTarget();
				// Remembered so that OnSectionFitsChanged fires only when the panel settles on a
				// section other than the one it showed when touched.
				_tempClickedSection = _currentSection;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				_pressed = false;
			}
		};

		addListener(actorGestureListener);

	}

	/**
	 * Centring uses the panel width at the time of adding, so size the panel first. Spacing uses
	 * the actor's own width, which matches _sectionWidth only if the actor is as wide as the
	 * constructor argument. With a panel of 800 and actors of 200, the third actor lands at 2 *
	 * 215 + 300 = 730.
	 */
	@Override
	public void addActor(Actor actor) {
		// Pad center hud to center of parent.
		float position = (getWidth() / 2) - (actor.getWidth() / 2);

		actor.setX((_sections.getChildren().size * (actor.getWidth() + _itemDistance))
				+ position);
		actor.setY(0);
		actor.setOrigin(actor.getWidth() / 2, actor.getHeight() / 2);
		_sections.addActor(actor);
	}

	/**
	 * @return int: Actual section calculated from stop line.
	 */
	public int calculateCurrentSection() {
		// Nearest 1-based section, clamped to [1, count]. An offset of 300 with pitch 215 gives
		// round(1.40) + 1 = 2. With no sections it returns 0.
		int current = Math.round(_amountX / _sectionWidth) + 1;
		if (current > _sections.getChildren().size)
			current = _sections.getChildren().size;
		else if (current < 1)
			current = 1;
		return current;
	}

	/**
	 * @return sections count
	 */
	public int getSectionsCount() {
		return _sections.getChildren().size;
	}

	/**
	 * Set this as stop section
	 * 
	 * @param stoplineSection
	 *            set the stop section
	 */
	public void setStopSection(int stoplineSection) {
		// Takes a 0-based index, clamps it to [0, count - 1] and stores the target as a pixel
		// offset.
		if (stoplineSection < 0)
			stoplineSection = 0;
		_stopSection = (stoplineSection > getSectionsCount() - 1) ? getSectionsCount() - 1
				: stoplineSection;
		_stopSection = _stopSection * _sectionWidth;

		// The direction is fixed here, and move() snaps once the offset passes the target in that
		// direction. Being exactly on the target counts as -1.
		if (_amountX < _stopSection) {
			_transmission = +1;
		} else {
			_transmission = -1;
		}
	}

	/**
	 * 
	 * @param delta
	 *            - Time in seconds since last frame
	 */
	private void move(float delta) {
		// Steps _speed * delta toward the target. The offset may overshoot for one frame, and the
		// next frame snaps it back. _currentSection changes only on a snap.
		if (_amountX < _stopSection) {
			// Moving backward we passed the stop, so snap to it
			if (_transmission == -1) {
				_amountX = _stopSection;
				_currentSection = calculateCurrentSection();
			} else {
				_amountX += _speed * delta;
			}
		} else if (_amountX > _stopSection) {
			// Moving forward we passed the stop, so snap to it
			if (_transmission == 1) {
				_amountX = _stopSection;
				_currentSection = calculateCurrentSection();
			} else {
				_amountX -= _speed * delta;
			}
		}
	}

	/**
	 * Get the actor of the current section
	 * 
	 * @return List<Actor>
	 */
	public List<Actor> GetSectionActors() {
		List<Actor> sectionActors = new ArrayList<Actor>();
		// Whole pixels, so each position is an exact multiple of the pitch and divides back
		// to its index.
		int pitch = (int) _sectionWidth;

		// With a pitch of at least 1, this loop runs once and yields the child at index
		// _currentSection - 1. For pitch 215 and section 3, i = 430 gives index 2.
		int posX = pitch * (_currentSection - 1);
		int posX_to = posX + pitch;

		for (int i = posX; i < posX_to; i += pitch) {
			sectionActors
					.add(_sections.getChildren().get(i / pitch));
		}
		return sectionActors;
	}

	/**
	 * Get everything except the current section
	 * 
	 * @return List<Actor>
	 */
	public List<Actor> GetNonSectionActors() {
		List<Actor> nonsectionActors = new ArrayList<Actor>();
		// Whole pixels, so each position is an exact multiple of the pitch and divides back
		// to its index.
		int pitch = (int) _sectionWidth;

		int posX = 0;
		// Collects the children before the current index, then those after it.
		int posX_to = pitch * (_currentSection - 1);

		for (int i = posX; i < posX_to; i += pitch) {
			nonsectionActors.add(_sections.getChildren().get(
					i / pitch));
		}
		posX = posX_to + pitch;
		posX_to = pitch * _sections.getChildren().size;

		for (int i = posX; i < posX_to; i += pitch) {
			nonsectionActors.add(_sections.getChildren().get(
					i / pitch));
		}
		return nonsectionActors;
	}

	@Override
	public void act(float delta) {
		// Uses the offset from before this frame's move, so the drawn position trails the offset
		// by one frame.
		_sections.setX(-_amountX);

		handleCulling();

		sortActorsByDepth();

		handleSections();

		// While dragging, the target keeps tracking the nearest section, so a release without a
		// fast fling eases to it.
		if (actorGestureListener.getGestureDetector().isPanning()) {
			setStopSection(calculateCurrentSection() - 1);
		} else {
			// Process our ease
			move(delta);
		}

		int section = calculateCurrentSection();

		// _tempSection starts at 0, so the first act always reports the initial section.
		if (section != _tempSection) {
			// Notify listeners that the section changed
			for (ISlidingPanelListener listener : _horizontalSlidingPanelListener) {
				listener.OnSectionChanged(section - 1);
			}
			_tempSection = section;
		}
		
		
		// Exact float comparison works because move() snaps to index * _sectionWidth, the same
		// product as here. OnSectionFits fires once per settle and never while pressed.
		final float value = (section - 1) * _sectionWidth;
		if (_pressed || _amountX != value) {
			_stopped = false;
		} else {
			if (!_stopped) {
				_stopped = true;
				// Notify view that our item have been stopped fit in
				// section
				for (ISlidingPanelListener listener : _horizontalSlidingPanelListener) {
					listener.OnSectionFits(section - 1);
					
					if (section != _tempClickedSection) {
						listener.OnSectionFitsChanged(section - 1);
					}
				}
			}
		}

		super.act(delta);
	}

	// Let's sort our elements by scale, so that biggest element is always on,
	// top
	// of it's neighbour
	private void sortActorsByDepth() {
		SnapshotArray<Actor> actors = _sections.getChildren();
		// Makes one adjacent-swap pass per frame, so the order settles over several frames. Later
		// children draw on top.
		for (int i = 1; i < actors.size; i++) {
			Actor previousActor = actors.get(i - 1);
			Actor currentActor = actors.get(i);
			float previousActorDepth = calculateDepth(previousActor);
			float currentActorDepth = calculateDepth(currentActor);

			if (previousActorDepth > currentActorDepth) {
				_sections.swapActor(currentActor, previousActor);
			}
		}
	}

	private void handleSections() {
		SnapshotArray<Actor> actors = _sections.getChildren();
		for (Actor actor : actors) {
			final float value = calculateDepth(actor);
			actor.setScale(value);
		}
	}

	/**
	 * Returns 1 at the panel centre, falling to 0 half a panel width away, then eased with
	 * Quad.OUT. For panel 800 and an actor centre at 600: 1 - 2 * 200 / 800 = 0.5, eased to 0.75.
	 * Actors at or past the edges scale to 0.
	 */
	private float calculateDepth(Actor actor) {
		final Vector2 actorPosition = actor.localToAscendantCoordinates(this,
				new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));

		final float parentWidth = getWidth();
		final float half = parentWidth / 2;
		final float delta = (actorPosition.x - half);

		float value = delta / parentWidth;
		value = Math.abs(value);
		value *= 2;
		value = 1 - value;
		if (value < 0)
			value = 0;
		if (value > 1)
			value = 1;
		return ease(value);
	}

	private float ease(float value) {
		return Quad.OUT.compute(value);
	}

	private void handleCulling() {

	}

	void cancelTouchFocusedChild() {
		if (_touchFocusedChild != null) {
			try {
				getStage().cancelTouchFocusExcept(actorGestureListener, this);
			} catch (Exception e) {
				// Ignore failures while cancelling touch focus.
			}
			_touchFocusedChild = null;
		}
	}

	public void setFlingSpeed(float flingSpeed) {
		this.flingSpeed = flingSpeed;
	}

	public void setSpeed(float easeSpeed) {
		this._speed = easeSpeed;
	}

	public void setOverscrollDistance(float overscrollDistance) {
		this.overscrollDistance = overscrollDistance;
	}

	public void AddHorizontalSlidingPanelListener(
			ISlidingPanelListener slidingPanelListener) {
		_horizontalSlidingPanelListener.add(slidingPanelListener);
	}

	public void RemoveHorizontalSlidingPanelListener(
			ISlidingPanelListener slidingPanelListener) {
		_horizontalSlidingPanelListener.remove(slidingPanelListener);
	}

	public int GetCurrentSection() {
		return _currentSection;
	}

	/**
	 * Takes a 0-based section, like setStopSection.
	 */
	public void SetCurrentSection(int section) {
		_currentSection = section + 1;
		_stopSection = _currentSection;
		setStopSection(section);
		_sections.setX(-(_currentSection - 1) * _sectionWidth);
	}
}
