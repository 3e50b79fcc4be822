/*
 * Builds a PC prop as a scene2d group: a base actor that draws the "pc_close" atlas region, and a
 * Switch child that loops a two-frame flicker while it is on. The constructor loads both from one
 * atlas and calls ScreenShot.makeFrameBuffer with the window size. It then sizes the group to the
 * base region and turns the switch on last, so every new PC starts flickering. On each act, the
 * switch turns its on/off flag into an animation.
 */
package com.CyneLor.entities.adventure;

import com.CyneLor.entities.GameObjectGroup;
import com.CyneLor.helper.AnimatedActor;
import com.CyneLor.helper.ScreenShot;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

public class Pc extends GameObjectGroup {

	public Actor 					_base 			= null;
	public Switch 					_switch			= null;
	
	private TextureAtlas 			_textureAtlas 	= null;
	
	public Pc( TextureAtlas atlas ) {
		
		_textureAtlas 			= atlas;
		
		initialize();
	}
	
	// ***********************************************************
	
	private void initialize() {		
		
		// Final so the anonymous base actor can capture it and draw it each frame without another
		// lookup.
		final TextureRegion monitor_tr		= _textureAtlas.findRegion("pc_close");
				
		// ------------------------------------------------------
		
		_base 						    = new Actor() {
			
			@Override
			public void draw( Batch batch, float alpha ) {
				
				batch.draw(monitor_tr, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation() );
 
			}
		
		};
		
		// ------------------------------------------------------
		
		_base.setBounds(_base.getX(), _base.getY(), monitor_tr.getRegionWidth(), monitor_tr.getRegionHeight());
		
		// ------------------------------------------------------
		
		_switch 						= new Switch(_textureAtlas);
		// Coordinates are relative to the group, because the switch is added to it as a child.
		_switch.setX(7f);
		_switch.setY(3f);
		
		// ------------------------------------------------------
		
		addActor(_base);
		// Added after the base, so the switch draws over the monitor.
		addActor(_switch);
		
		// ------------------------------------------------------
		
		SetScreenImage();
		
		// ------------------------------------------------------
		
		setBounds(getX(), getY(), monitor_tr.getRegionWidth(), monitor_tr.getRegionHeight());
		
		// A new Switch starts off, so this call returns true and the PC begins flickering.
		_switch.on();
	}
	
	public void SetScreenImage() {
		
		
		int width 							= Gdx.graphics.getWidth();
		int height							= Gdx.graphics.getHeight();
		ScreenShot.makeFrameBuffer(0, 0, width, height);
		
	}
	
	// ***********************************************************
	
	public class Switch extends AnimatedActor {
				
		/**
		 * Two frames at 0.6 s each in LOOP mode give a 1.2 s flicker cycle.
		 */
		private Animation 				_flicker_animation	= null;
		
		private boolean					_on					= false;
				
		public Switch( TextureAtlas atlas ) {
			
			_textureAtlas				= atlas;
			
			initialize();
		}
		
		private void initialize() {
			
			TextureAtlas.AtlasRegion monitor_btn_color1a			= _textureAtlas.findRegion("pc_flicker1");
			TextureAtlas.AtlasRegion monitor_btn_color1b			= _textureAtlas.findRegion("pc_flicker2");
									
			Array<TextureAtlas.AtlasRegion> _flicker_footage		= new Array<TextureAtlas.AtlasRegion>();				
			_flicker_footage.add( monitor_btn_color1a );		
			_flicker_footage.add( monitor_btn_color1b );			
			_flicker_animation					    = new Animation(0.6f, _flicker_footage);
			_flicker_animation.setPlayMode(Animation.PlayMode.LOOP);
			
			setBounds(getX(), getY(), monitor_btn_color1a.getRegionWidth(), monitor_btn_color1a.getRegionHeight());
			
		}
		
		@Override
		public void act(float delta) {
			
			// The animation is picked from _on before super.act, so an on() or off() call made
			// since the last frame shows in this frame.
			updateAnimation();
			
			super.act(delta);
		};
		
		private void updateAnimation() {
			
			if( _on ) {				
				
				SetAnimation(_flicker_animation);
				
			} else {				
				
				SetAnimation(null);
			}
			
		}
		
		/**
		 * Returns true only on an off-to-on change; when the switch is already on, nothing changes
		 * and the result is false.
		 */
		public boolean on() {
			
			boolean changed				= true;
			if (				
					! _on
			) {				
				
				_on					= true;
			} else {				
				
				changed				= false;
			}
			
			return changed;
			
		}
		
		public boolean off() {
			
			boolean changed				= false;
			if ( _on ) {				
				
				_on					= false;
				
				changed				= true;
			}
			
			return changed;
			
		}
		
		public boolean isOn() {
			
			return _on;
			
		}
		
		
	}

}
