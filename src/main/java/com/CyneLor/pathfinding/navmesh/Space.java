/*
 * A navigation-mesh rectangle with a position, a size and links out of it. autoLink adds a link
 * only when the two rectangles touch along an edge with a positive overlap, and places it at the
 * middle of the shared stretch. Each link is one-way and is stored only on the space that made it,
 * so a link back needs the other space's own call.
 */
package com.CyneLor.pathfinding.navmesh;

import java.util.ArrayList;

/**
 * A rectangle of the mesh with the links that lead out of it.
 */
public class Space {
	private float _x;
	private float _y;
	private final float _width;
	private final float _height;
	private final ArrayList<Link> _links = new ArrayList<Link>();

	public Space(float x, float y, float width, float height) {
		_x = x;
		_y = y;
		_width = width;
		_height = height;
	}

	/**
	 * Links to the other space at the middle of the edge both share; spaces that share no edge
	 * stay unlinked.
	 */
	public void autoLink(Space other) {
		// Exact float equality is used, so edges must line up exactly; any gap or overlap leaves
		// the spaces unlinked.
		if (_x + _width == other._x || other._x + other._width == _x) {
			float top = Math.max(_y, other._y);
			float bottom = Math.min(_y + _height, other._y + other._height);
			// Spaces that touch only at a corner give top == bottom and stay unlinked.
			if (top < bottom) {
				float x = (_x + _width == other._x) ? other._x : _x;
				// Example: this at (0, 0) sized 10x10, other at (10, 5) sized 10x15: top 5, bottom
				// 10, link at (10, 7.5).
				addLink(new Link(x, (top + bottom) / 2, other));
			}
		} else if (_y + _height == other._y || other._y + other._height == _y) {
			float left = Math.max(_x, other._x);
			float right = Math.min(_x + _width, other._x + other._width);
			if (left < right) {
				float y = (_y + _height == other._y) ? other._y : _y;
				addLink(new Link((left + right) / 2, y, other));
			}
		}
	}

	public void addLink(Link link) {
		_links.add(link);
	}

	public void removeLink(Link link) {
		_links.remove(link);
	}

	public int getLinkCount() {
		return _links.size();
	}

	public Link getLink(int index) {
		return _links.get(index);
	}

	/**
	 * Only the rectangle moves; links already made keep their old coordinates.
	 */
	public void SetPosition(float x, float y) {
		_x = x;
		_y = y;
	}

	public float getX() {
		return _x;
	}

	public float getY() {
		return _y;
	}

	public float getWidth() {
		return _width;
	}

	public float getHeight() {
		return _height;
	}

	public String toString() {
		return "[Space " + _x + ", " + _y + " " + _width + "x" + _height + "]";
	}
}
