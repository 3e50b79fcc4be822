/*
 * A pressable button group: a base actor draws the normal or pressed atlas region depending on
 * _pressed, and an optional image child sits on top. A gesture listener turns touch down and up
 * into IButtonListener callbacks. The public flags choose the behaviour: plain buttons press on
 * touch down and release on touch up; _raster buttons toggle on each touch down and ignore touch
 * up; _stayIn buttons skip touch down while already pressed. While pressed, act sends OnHold every
 * frame. The group's size is taken from the normal region.
 */
package com.CyneLor.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

import java.util.ArrayList;
import java.util.List;

public class Button extends Group {
  public boolean _pressed = false;
  /**
   * In touchDown _stayIn is checked first, so _raster only matters when _stayIn is false.
   */
  public boolean _raster = false;
  public boolean _stayIn = false;
  private Actor _base = null;
  private ActorGestureListener _actorGestureListener = null;
  private Actor _image = null;
  private TextureAtlas _textureAtlas = null;
  /**
   * Listeners are notified in the order they were added. Duplicates are not filtered, so a
   * listener added twice gets every event twice.
   */
  private List<IButtonListener> _buttonListeners = null;
  private Object _data = null;
  private String _id = "";

  public Button(final TextureAtlas textureAtlas,
                final String normal,
                final String pressed) {
    _textureAtlas = textureAtlas;
    _buttonListeners = new ArrayList<IButtonListener>();

    // initVisuals must run first because it creates _base, whose size the group copies. The
    // listener is attached last.
    initVisuals(textureAtlas, normal, pressed);
    this.setWidth(_base.getWidth());
    this.setHeight(_base.getHeight());
    initListeners();
  }

  @Override
  public void act(float delta) {
    // This runs for any pressed state, including a raster button toggled on and a button pressed
    // through Press().
    if (_pressed) {
      for (IButtonListener listener : _buttonListeners) {
        listener.OnHold(this, delta);
      }
    }

    super.act(delta);
  }

  private void initVisuals(final TextureAtlas textureAtlas,
                           final String normal,
                           final String pressed) {
    final TextureRegion normal_region = textureAtlas.findRegion(normal);
    final TextureRegion pressed_region = textureAtlas.findRegion(pressed);

    _base = new Actor() {
      @Override
      public void draw(Batch batch, float alpha) {
        if (!_pressed) {
          batch.draw(normal_region, getX(), getY(),
            getOriginX(), getOriginY(),
            getWidth(), getHeight(),
            getScaleX(), getScaleY(),
            getRotation());
        } else {
          batch.draw(pressed_region, getX(), getY(),
            getOriginX(), getOriginY(),
            getWidth(), getHeight(),
            getScaleX(), getScaleY(),
            getRotation());
        }
      }
    };

    // Bounds come from the normal region only, so a pressed region of a different size is
    // stretched to fit.
    _base.setBounds(0, 0, normal_region.getRegionWidth(),
      normal_region.getRegionHeight());
    this.addActor(_base);
  }

  public boolean IsPressed() {
    return _pressed;
  }

  private void initListeners() {
    // The tap, fling and pan overrides have empty bodies; only touchDown and touchUp drive the
    // button.
    _actorGestureListener = new ActorGestureListener() {
      @Override
      public void tap(InputEvent event, float x, float y, int count, int button) {
      }

      @Override
      public void fling(InputEvent event, float velocityX, float velocityY, int button) {
      }

      @Override
      public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
      }

      @Override
      public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // In every branch, OnPressed goes to all listeners before OnDown goes to any of them.
        if (!_stayIn) {
          if (!_raster) {
            _pressed = true;

            for (IButtonListener listener : _buttonListeners) {
              listener.OnPressed(Button.this);
            }

            for (IButtonListener listener : _buttonListeners) {
              listener.OnDown(Button.this);
            }
          } else {
            // Raster buttons toggle their state on each touch
            _pressed = !_pressed;

            for (IButtonListener listener : _buttonListeners) {
              listener.OnPressed(Button.this);
            }

            for (IButtonListener listener : _buttonListeners) {
              // A toggle that turns the button off sends OnUp instead of OnDown. OnPressed is
              // still sent either way.
              if (_pressed) {
                listener.OnDown(Button.this);
              }
              if (!_pressed) {
                listener.OnUp(Button.this);
              }
            }
          }
        } else {
          // Stay-in buttons only react to the first press
          if (!_pressed) {
            _pressed = true;

            for (IButtonListener listener : _buttonListeners) {
              listener.OnPressed(Button.this);
            }

            for (IButtonListener listener : _buttonListeners) {
              listener.OnDown(Button.this);
            }
          }
        }
      }

      @Override
      public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // Every non-raster button is released here, _stayIn buttons included, and each listener
        // gets OnUp. The inner check is always true right after the assignment.
        if (!_raster) {
          _pressed = false;

          for (IButtonListener listener : _buttonListeners) {
            if (!_pressed) {
              listener.OnUp(Button.this);
            }
          }
        }
      }
    };

    this.addListener(_actorGestureListener);
  }

  public void SetImage(Actor actor, float offsetX, float offsetY, boolean center) {
    _image = actor;
    addActor(_image);

    if (center) {
      // The image is centred on the button, then shifted. For example, a 100-wide button with a
      // 40-wide image and offset 0 gives x = 30.
      _image.setX(getWidth() / 2 - _image.getWidth() / 2 + offsetX);
      _image.setY(getHeight() / 2 - _image.getHeight() / 2 + offsetY);
    }
  }

  public void SetImage(String value, float offsetX, float offsetY, boolean invertX) {
    this.SetImage(value, offsetX, offsetY);
    if (invertX) {
      // Scale -1 mirrors around the origin at x 0, so x is moved by one width to keep the image in
      // place, centred and offset as before.
      _image.setX(_image.getX() + _image.getWidth());
      _image.setScaleX(-1);
    }
  }

  public void SetImage(String value, float offsetX, float offsetY) {
    final TextureRegion image_region = _textureAtlas.findRegion(value);

    _image = new Actor() {
      @Override
      public void draw(Batch batch, float alpha) {
        // While pressed, the image is drawn at 98% of its scale. The shrink is about the actor's
        // origin, not its centre.
        float scale = 1;
        if (_pressed) {
          scale = 0.98f;
        }

        batch.draw(
          image_region,
          getX(),
          getY(),
          getOriginX(),
          getOriginY(),
          getWidth(),
          getHeight(),
          getScaleX() * scale,
          getScaleY() * scale,
          getRotation()
        );
      }
    };

    _image.setBounds(
      0,
      0,
      image_region.getRegionWidth(),
      image_region.getRegionHeight()
    );

    addActor(_image);
    // The int cast truncates to whole pixels. For example, a 100-wide button with a 45-wide image
    // gives 27.5, which becomes 27.
    _image.setX((int) (getWidth() / 2 - _image.getWidth() / 2 + offsetX));
    _image.setY((int) (getHeight() / 2 - _image.getHeight() / 2 + offsetY));
  }

  public void AddButtonListener(IButtonListener listener) {
    _buttonListeners.add(listener);
  }

  public void RemoveButtonListener(IButtonListener listener) {
    _buttonListeners.remove(listener);
  }

  public void SetUserData(Object data) {
    _data = data;
  }

  public Object GetUserData() {
    return _data;
  }

  public Actor GetImage() {
    return _image;
  }

  /**
   * Press sets the pressed state and sends only OnPressed, not OnDown. The state holds until
   * touchUp clears it on a non-raster button.
   */
  public void Press() {
    _pressed = true;
    for (IButtonListener listener : _buttonListeners) {
      listener.OnPressed(this);
    }
  }

  public void SetId(String id) {
    _id = id;
  }

  public String GetId() {
    return _id;
  }

  /**
   * touchDown sends OnPressed and then OnDown; touchUp and switching a toggle off send OnUp.
   * OnHold comes from act with the frame delta.
   */
  public interface IButtonListener {
    void OnDown(Button button);

    void OnUp(Button button);

    void OnHold(Button button, float delta);

    void OnPressed(Button button);
  }
}
