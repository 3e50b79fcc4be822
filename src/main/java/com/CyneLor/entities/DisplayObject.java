/*
 * Sprite that can follow a parent GameObject. On every draw it moves itself to the parent position
 * plus _offset. Its collision box is a rectangle local to the sprite position, 50 by 50 at (0,0)
 * by default. getGlobalBounds and GetCenter shift that box by the sprite position.
 */
package com.CyneLor.entities;

import com.CyneLor.mapservice.Level;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class DisplayObject extends Sprite{
	
	public GameObject _parent;
	Vector2 _offset = new Vector2(0, 0);
	
	protected Rectangle _collisionBox = new Rectangle(0,0, 50, 50);
	
	public Level _level = null;
	
	@Override
	public void draw(Batch batch) {
		if(_parent != null){
			float x = _parent.getX();
			float y = _parent.getY();
			// Repositioning happens only here, so getX and getY hold the old values until the next
			// draw.
			setPosition(_offset.x + x, _offset.y + y);
		}
		
		super.draw(batch);
	}
	
	public void drawDebug(ShapeRenderer shapeRenderer, BitmapFont bitmapFont, SpriteBatch spritebatch){
		
	}
	
	public Vector2 GetPosition(){
		return new Vector2(getX(), getY()).add(_offset);
	}
	
	public void SetOffsetToCenter(){
		// Half width and height as they are now, so call this after the sprite has its final size.
		_offset = new Vector2(getWidth()/2, getHeight()/2);
	}
	
	public void SetOffset(Vector2 value){
		_offset = value;
	}
	
	public Rectangle getBounds() {
		return _collisionBox;
	}
	
	public Vector2 GetCenter(){
		// A box of (0,0,50,50) on a sprite at (100,20) gives a center of (125,45).
		return new Vector2(getX() +  (_collisionBox.x + _collisionBox.width / 2), getY() + ( _collisionBox.y + _collisionBox.height / 2));
	}
	
	public Rectangle getGlobalBounds() {
		return new Rectangle(getX() + _collisionBox.x, getY() + _collisionBox.y, _collisionBox.width, _collisionBox.height);
	}
	
	public void setCollisionBox(Rectangle rectangle){
		// Copies the values into the existing box. getBounds returns that live object, so changes
		// through it take effect directly.
		_collisionBox.set(rectangle);
	}
	
}
