package com.CyneLor.pathfinding.navmesh;

import java.util.ArrayList;

/**
 * Spaces kept in the order they were added.
 */
public class NavMesh {
	private final ArrayList<Space> _spaces = new ArrayList<Space>();

	public void addSpace(Space space) {
		_spaces.add(space);
	}

	public Space getSpace(int index) {
		return _spaces.get(index);
	}

	public int getSpaceCount() {
		return _spaces.size();
	}
}
