/*
 * Pairs a rectangle with a nav-mesh Space of the same bounds; the constructor registers that space
 * with the given NavMesh, so each Element adds one space.
 */
package com.CyneLor.entities.adventure.hamstertunnel;

import com.CyneLor.pathfinding.navmesh.NavMesh;
import com.CyneLor.pathfinding.navmesh.Space;
import com.badlogic.gdx.math.Rectangle;

public class Element {
	Rectangle					_rect;
	Space						_space;
	
	public Element(NavMesh navMesh, int x, int y, int width, int height) {
		
		_rect = new Rectangle(x, y, width, height);
		_space = new Space(_rect.x, _rect.y, _rect.width, _rect.height);
		navMesh.addSpace(_space);
		
	}
	
	public Space GetSpace() {
		return _space;
	}
}
