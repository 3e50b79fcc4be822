/*
 * Builds a wardrobe prop as a scene2d group: a base actor that draws the "wardrobe" region, and
 * two WardrobeDoor children at x offsets 5 and 56. Both doors use the same left-door regions, and
 * the right door is mirrored with FlipX. Callers open or close a door through the four public
 * methods, which only flip that door's boolean. On its next act, the door turns the flag into an
 * open or closed animation. Every one of these methods reports whether the state actually changed.
 */
package com.CyneLor.entities.adventure;

import com.CyneLor.entities.GameObjectGroup;
import com.CyneLor.helper.AnimatedActor;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

public class Wardrobe extends GameObjectGroup {

	public Actor 					_base 			= null;
	public WardrobeDoor				_leftDoor		= null;
	public WardrobeDoor				_rightDoor		= null;
	
	private TextureAtlas 			_textureAtlas 	= null;
	
	// ***********************************************************
	
	public Wardrobe( TextureAtlas atlas ) {
		
		_textureAtlas 			= atlas;
		
		initialize();
	}
		
	private void initialize() {
		
		// Final so the anonymous base actor below can draw it each frame without another lookup.
		final TextureRegion wardrobe_tr			= _textureAtlas.findRegion("wardrobe");
		
		// ------------------------------------------------------
		
		_base 							= new Actor() {
			
			@Override
			public void draw( Batch batch, float alpha ) {
				
				batch.draw(wardrobe_tr, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation() );
 
			}
		
		};
		_base.setBounds(_base.getX(), _base.getY(), wardrobe_tr.getRegionWidth(), wardrobe_tr.getRegionHeight());
		
		// ------------------------------------------------------
		
		_leftDoor						= new WardrobeDoor(_textureAtlas, WardrobeDoor.LEFT_OPEN);
		// Only x is set here; y stays whatever the door itself has.
		_leftDoor.setX(5f);
		
		// ------------------------------------------------------
		
		_rightDoor						= new WardrobeDoor(_textureAtlas, WardrobeDoor.RIGHT_OPEN);
		_rightDoor.setX(56f);
		
		// ------------------------------------------------------
		
		addActor(_base);
		// The doors are added after the base so they draw on top of it.
		addActor(_leftDoor);
		addActor(_rightDoor);
		
		// ------------------------------------------------------
		
		setBounds(getX(), getY(), wardrobe_tr.getRegionWidth(), wardrobe_tr.getRegionHeight());
		
	}
	
	// -----------------------------------------------------------
	
	public boolean openLeftDoor() {
		
		// Returns false if the door was already open; the picture changes on the door's next act,
		// not here.
		return _leftDoor.open();
		
	}
	
	public boolean closeLeftDoor() {
		
		return _leftDoor.close();
		
	}
	
	// -----------------------------------------------------------
	
	public boolean openRightDoor() {
		
		return _rightDoor.open();
		
	}
	
	public boolean closeRightDoor() {
		
		return _rightDoor.close();
		
	}
	
	// ***********************************************************
	
	private class WardrobeDoor extends AnimatedActor {

		/**
		 * Direction codes; any other value matches neither branch in updateAnimation, so no
		 * animation is set for it.
		 */
		public static final int			LEFT_OPEN				= 0;
		public static final int			RIGHT_OPEN				= 1;
		
		private boolean					_open					= false;
		
		private Animation				_open_animation			= null;
		private Animation				_close_animation		= null;
		
		private int						_direction				= LEFT_OPEN;
		
		// -------------------------------------------------------
		
		public WardrobeDoor( TextureAtlas atlas, int direction ) {
			
			_textureAtlas			= atlas;
			
			_direction				= direction;
			
			initialize();
			
		}
		
		public WardrobeDoor (TextureAtlas atlas) {
			
			this(atlas, LEFT_OPEN);
			
		}
		
		private void initialize() {
			
			// Only left-door art is loaded; a right door gets the same frames and is mirrored in
			// updateAnimation.
			TextureAtlas.AtlasRegion wardrobe_door_open_left			= _textureAtlas.findRegion("wardrobe_door_open_left");
			TextureAtlas.AtlasRegion wardrobe_door_close_left		= _textureAtlas.findRegion("wardrobe_door_close_left");
						
			Array<TextureAtlas.AtlasRegion> _open_footage		= new Array<TextureAtlas.AtlasRegion>();				
			_open_footage.add( wardrobe_door_open_left );			
			Array<TextureAtlas.AtlasRegion> _close_footage		= new Array<TextureAtlas.AtlasRegion>();				
			_close_footage.add( wardrobe_door_close_left );
			// Each animation holds a single frame, so the 0.1 s frame time has no visible effect
			// and the door shows one still image per state.
			_open_animation					    	= new Animation( 0.1f, _open_footage);		
			_close_animation					    = new Animation( 0.1f, _close_footage);
			
		}
		
		// -------------------------------------------------------

		@Override
		public void act(float delta) {
			
			// Picks the animation from _open and _direction every frame, so open() and close()
			// need no drawing code.
			updateAnimation();
			
		}
		
		// -------------------------------------------------------
		
		private void updateAnimation() {						
						
			if( _open ) {
				
				if( _direction == LEFT_OPEN ) {
					
					FlipX(false);
					SetAnimation(_open_animation);
					
				} else if( _direction == RIGHT_OPEN ) {
					
					FlipX(true);
					SetAnimation(_open_animation);
					
				}
				
			} else {
				
				if( _direction == LEFT_OPEN ) {
					
					FlipX(false);
					SetAnimation(_close_animation);
					
				} else if( _direction == RIGHT_OPEN ) {
					
					FlipX(true);
					SetAnimation(_close_animation);
					
				}
				
			}
			
		}
		
		// -------------------------------------------------------
		
		public boolean open() {
			
			boolean changed				= true;
			if ( ! _open ) {
				
				_open					= true;				
				
			} else {
				
				changed					= false;
				
			}
			
			return changed;
			
		}
		
		/**
		 * True only when an open door was closed; closing a closed door changes nothing and
		 * returns false.
		 */
		public boolean close() {
			
			boolean changed				= false;
			if ( _open ) {
				
				_open					= false;
				
				changed					= true;
				
			}
			
			return changed;
			
		}
		
		public boolean isOpen() {
			
			return _open;
			
		}
	
	}

}
