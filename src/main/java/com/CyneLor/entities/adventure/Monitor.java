/*
 * Builds a monitor as a group of a static screen image with a switch button at (42, 7) on it. The
 * group and its base both take the monitor region's size. While on, the switch shows a looping
 * two-frame flicker, and while off it passes null to SetAnimation. The switch makes this choice on
 * each act before running the parent act. Construction also calls ScreenShot.makeFrameBuffer with
 * the full window size.
 */
package com.CyneLor.entities.adventure;

import com.CyneLor.entities.GameObjectGroup;
import com.CyneLor.helper.AnimatedActor;
import com.CyneLor.helper.ScreenShot;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

public class Monitor extends GameObjectGroup {

	public Actor _base = null;
	public MonitorSwitch _switch = null;

	private TextureAtlas _textureAtlas = null;

	public Monitor(TextureAtlas textureAtlas) {
		_textureAtlas = textureAtlas;
		initialize();
	}

	private void initialize() {

		final TextureRegion monitor_tr = _textureAtlas.findRegion("monitor");
		_base = new Actor(){
			@Override
			public void draw(Batch batch, float alpha) {
				batch.draw(monitor_tr, this.getX(), this.getY(),
						this.getOriginX(), this.getOriginY(),
						this.getWidth(), this.getHeight(),
						this.getScaleX(), this.getScaleY(),
						this.getRotation());
			};
		};
		_base.setBounds(_base.getX(), _base.getY(), monitor_tr.getRegionWidth(), monitor_tr.getRegionHeight());

		_switch = new MonitorSwitch(_textureAtlas);
		_switch.setX(42);
		_switch.setY(7);

		addActor(_base);
		addActor(_switch);
		
		// This call runs after the children are added, and it reads the window size from
		// Gdx.graphics each time it is invoked.
		SetScreenImage();

		// The group's bounds match the base image, so the whole monitor reports the region's width
		// and height.
		this.setBounds(this.getX(), this.getY(), monitor_tr.getRegionWidth(), monitor_tr.getRegionHeight());
	}

	public void SetScreenImage(){
		int width = Gdx.graphics.getWidth();
		int height = Gdx.graphics.getHeight();
		// The area covers the whole window, from (0, 0) to its current width and height.
		ScreenShot.makeFrameBuffer(0, 0, width, height);
	}
	
	public class MonitorSwitch extends AnimatedActor {

		private Animation _flicker_animation = null;

		private boolean _on = false;

		public MonitorSwitch(TextureAtlas textureAtlas) {
			_textureAtlas = textureAtlas;
			initialize();
		}

		private void initialize() {

			AtlasRegion monitor_btn_color1a = _textureAtlas.findRegion("monitor_btn_color1a");
			AtlasRegion monitor_btn_color1b = _textureAtlas.findRegion("monitor_btn_color1b");

			Array<AtlasRegion> _flicker_footage = new Array<AtlasRegion>();
			_flicker_footage.add(monitor_btn_color1a);
			_flicker_footage.add(monitor_btn_color1b);

			// Two 0.6 s frames loop, so the button alternates between its two frames with a 1.2 s
			// period.
			_flicker_animation = new Animation(0.6f, _flicker_footage);
			_flicker_animation.setPlayMode(PlayMode.LOOP);

			// The switch's size is taken from the first flicker frame.
			this.setBounds(this.getX(), this.getY(), monitor_btn_color1a.getRegionWidth(), monitor_btn_color1a.getRegionHeight());

		}

		@Override
		public void act(float delta) {
			updateAnimation();
			// Unlike the other actors here, this act also runs the parent's act, after the
			// animation has been picked.
			super.act(delta);
		}

		private void updateAnimation() {

			if (_on) {
				SetAnimation(_flicker_animation);
			} else {
				SetAnimation(null);
			}

		}

		/**
		 * Returns true only when the switch was off. The flicker starts at the next act.
		 */
		public boolean on() {
			boolean changed = true;
			if (!_on) {
				_on = true;
			} else {
				changed = false;
			}
			return changed;
		}

		/**
		 * Returns true only when the switch was on. The next act then passes null to SetAnimation.
		 */
		public boolean off() {
			boolean changed = false;
			if (_on) {
				_on = false;
				changed = true;
			}
			return changed;
		}

		public boolean isOn() {
			return _on;
		}

	}

}
