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
 * Vertical pager of evenly spaced sections stacked upward. _amountY is the scroll offset in
 * pixels, and an offset of k * _sectionHeight centres 0-based section k. _currentSection counts
 * from 1, while setStopSection and the listener callbacks use 0-based indices.
 */
public class VerticalSlidingPanel extends Group {

	/** Current scroll offset */
	private float _amountY = 0f;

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
	private float speed = 1500f;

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
	public boolean _disable = false;

	int _tempSection = 0;
	int _tempClickedSection = 0;

	private List<ISlidingPanelListener> _verticalSlidingPanelListener = new ArrayList<ISlidingPanelListener>();

	private Group _sections = new Group();

	private float _sectionHeight;

	private ActorGestureListener actorGestureListener;

	public VerticalSlidingPanel(float sectionHeight) {
		super();
		// Added through super so the overridden addActor does not place it as a section.
		super.addActor(_sections);

		// Pitch between section origins; for example, 300-pixel items give 315.
		_sectionHeight = _itemDistance + sectionHeight;

		actorGestureListener = new ActorGestureListener() {
			@Override
			public void tap(InputEvent event, float x, float y, int count,
					int button) {

			}

			@Override
			public void pan(InputEvent event, float x, float y, float deltaX,
					float deltaY) {
				// The limit is checked before the delta is applied, so the offset can pass it by
				// one pan delta. Beyond it, pan events in either direction are ignored.
				if (_amountY < -overscrollDistance)
					return;
				if (_amountY > ((_sections.getChildren().size - 1) * _sectionHeight)
						+ overscrollDistance)
					return;
				if (_invert)
					_amountY += deltaY;
				else
					_amountY -= deltaY;

				cancelTouchFocusedChild();
			}

			@Override
			public void fling(InputEvent event, float velocityX,
					float velocityY, int button) {
				// Targets the 0-based section before or after the offset the drag has reached, which
				// may be several sections from _currentSection. At rest on section 2 (index 1), a
				// positive velocity targets index 0 and a negative one targets index 2; with an
				// inverted pan the directions swap.
				if (Math.abs(velocityY) > flingSpeed) {
					if ((velocityY > 0) != _invert)
						setStopSection((int) Math.ceil(_amountY / _sectionHeight) - 1);
					else
						setStopSection((int) Math.floor(_amountY / _sectionHeight) + 1);
				}

				cancelTouchFocusedChild();
			}

			@Override
			public void touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				_pressed = true;
				// The touched child loses its touch once the touch turns into a pan or fling.
				_touchFocusedChild = event.getTarget();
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
	 * Centring uses the panel height at the time of adding, so size the panel first. Spacing uses
	 * the actor's own height, which matches _sectionHeight only if the actor is as tall as the
	 * constructor argument.
	 */
	@Override
	public void addActor(Actor actor) {
		// Pad center hud to center of parent.
		float position = (getHeight() / 2) - (actor.getHeight() / 2);

		actor.setY((_sections.getChildren().size * (actor.getHeight() + _itemDistance))
				+ position);
		actor.setX(0);
		actor.setOrigin(actor.getWidth() / 2, actor.getHeight() / 2);
		_sections.addActor(actor);
	}

	/**
	 * @return int: Actual section calculated from stop line.
	 */
	public int calculateCurrentSection() {
		// Nearest 1-based section, clamped to [1, count]. An offset of 500 with pitch 315 gives
		// round(1.59) + 1 = 3. With no sections it returns 0.
		int current = Math.round(_amountY / _sectionHeight) + 1;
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
		_stopSection = _stopSection * _sectionHeight;

		if (_amountY < _stopSection) {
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
		// Steps speed * delta toward the target and snaps back on the frame after it overshoots in
		// the direction chosen by setStopSection. _currentSection changes only on a snap.
		if (_amountY < _stopSection) {
			// Moving backward we passed the stop, so snap to it
			if (_transmission == -1) {
				_amountY = _stopSection;
				_currentSection = calculateCurrentSection();
			} else {
				_amountY += speed * delta;
			}
		} else if (_amountY > _stopSection) {
			// Moving forward we passed the stop, so snap to it
			if (_transmission == 1) {
				_amountY = _stopSection;
				_currentSection = calculateCurrentSection();
			} else {
				_amountY -= speed * delta;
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
		int pitch = (int) _sectionHeight;

		// With a pitch of at least 1, this loop runs once and yields the child at index
		// _currentSection - 1.
		int posY = pitch * (_currentSection - 1);
		int posY_to = posY + pitch;

		for (int i = posY; i < posY_to; i += pitch) {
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
		int pitch = (int) _sectionHeight;

		int posY = 0;
		int posY_to = pitch * (_currentSection - 1);

		for (int i = posY; i < posY_to; i += pitch) {
			nonsectionActors.add(_sections.getChildren().get(
					i / pitch));
		}
		posY = posY_to + pitch;
		posY_to = pitch * _sections.getChildren().size;

		for (int i = posY; i < posY_to; i += pitch) {
			nonsectionActors.add(_sections.getChildren().get(
					i / pitch));
		}
		return nonsectionActors;
	}

	@Override
	public void act(float delta) {
		// Uses the offset from before this frame's move, so the drawn position trails the offset
		// by one frame.
		_sections.setY(-_amountY);

		handleCulling();

		sortActorsByDepth();

		handleSections();

		// While dragging, the target tracks the nearest section, so a release without a fast fling
		// eases to it.
		if (actorGestureListener.getGestureDetector().isPanning()) {
			setStopSection(calculateCurrentSection() - 1);
		} else {
			// Process our ease
			move(delta);
		}

		int section = calculateCurrentSection();

		if (section != _tempSection) {
			// Notify listeners that the section changed
			for (ISlidingPanelListener listener : _verticalSlidingPanelListener) {
				listener.OnSectionChanged(section - 1);
				// Unlike OnSectionFits, this fires on every section change rather than on
				// settling, whenever the section differs from _tempClickedSection. This class
				// leaves that field at 0.
				if (section != _tempClickedSection) {
					listener.OnSectionFitsChanged(section - 1);
				}
			}
			_tempSection = section;
		}

		final float value = (section - 1) * _sectionHeight;
		// Exact float comparison works because move() snaps to the same index * _sectionHeight
		// product. OnSectionFits fires once per settle and never while pressed.
		if (_pressed || _amountY != value) {
			_stopped = false;
		} else {
			if (!_stopped) {
				_stopped = true;
				// Notify view that our item have been stopped fit in
				// section
				for (ISlidingPanelListener listener : _verticalSlidingPanelListener) {
					listener.OnSectionFits(section - 1);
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
	 * Returns 1 at the panel's vertical centre, falling to 0 half a panel height away, then eased
	 * with Quad.OUT. For height 600 and a centre at 450: 1 - 2 * 150 / 600 = 0.5, eased to 0.75.
	 */
	private float calculateDepth(Actor actor) {
		final Vector2 actorPosition = actor.localToAscendantCoordinates(this,
				new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));

		final float parentHeight = getHeight();
		final float half = parentHeight / 2;
		final float delta = (actorPosition.y - half);

		float value = delta / parentHeight;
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
		this.speed = easeSpeed;
	}

	public void setOverscrollDistance(float overscrollDistance) {
		this.overscrollDistance = overscrollDistance;
	}

	public void AddVerticalSlidingPanelListener(
			ISlidingPanelListener slidingPanelListener) {
		_verticalSlidingPanelListener.add(slidingPanelListener);
	}

	public void RemoveVerticalSlidingPanelListener(
			ISlidingPanelListener slidingPanelListener) {
		_verticalSlidingPanelListener.remove(slidingPanelListener);
	}

	public int GetCurrentSection() {
		return _currentSection;
	}

	/**
	 * Takes a 1-based section, like GetCurrentSection.
	 */
	public void SetCurrentSection(int section) {
		_currentSection = section;
		_stopSection = _currentSection;
		setStopSection(_currentSection - 1);
		_sections.setY(-(_currentSection - 1) * _sectionHeight);
	}
}
