/*
 * Holds a point, a rotation and an optional space, which can be null. Paths are built from these.
 */
package com.CyneLor.pathfinding.navmesh;

public class Link {

	private Space _space;
	private float _px;
	private float _py;
	private float _rot;
		
	public Link(float px, float py, float rot, Space from) {
		_px = px;
		_py = py;
		_rot = rot;
		_space = from;
	}
	
	public Link(float px, float py, float rot) {
		_px = px;
		_py = py;
		_rot = rot;
		_space = null;		
	}
	
	public Link(float px, float py, Space from) {
		_px = px;
		_py = py;
		_rot = 0.0f;
		_space = from;		
	}
	
	public Link() {
		_px = 0;
		_py = 0;
		_rot = 0.0f;
		_space = null;
	}
	
	/**
	 * Returns the squared distance, so no square root is taken. For a link at (3,4) and a query
	 * from (0,0), the result is 9 + 16 = 25.
	 */
	public float distance2(float sx, float sy) {
		float dx = sx - _px;
		float dy = sy - _py;

		return dx * dx + dy * dy;		
	}
	
	public float getX() {
		return _px;
	}
	
	public float getRotation() {
		return _rot;
	}
		
	public float getY() {
		return _py;
	}
	
	public Space getSpace() {
		return _space;
	}
	
	public void setSpace(Space space) {
		_space = space;
	}
	
	public void setPosition(float x, float y) {
		_px=x;
		_py=y;
	}
	
		
	public String toString() {
		return "[Link "+" = "+_px+", "+_py+" ("+_space+")]";
	}
	
}
