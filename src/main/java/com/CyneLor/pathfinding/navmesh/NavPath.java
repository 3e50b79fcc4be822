/*
 * Stores an ordered list of links for a path. Step accessors read the link at the given index.
 */
package com.CyneLor.pathfinding.navmesh;

import java.util.ArrayList;

public class NavPath {
	
	private ArrayList<Link> _links;
	
	public NavPath() {
		_links = new ArrayList<Link>(); 
	}

	public void push(Link link) {
		_links.add(link);
	}

	public int length() {
		return _links.size();
	}
	
	public Link get(int index) {
		return _links.get(index);
	}
	
	/**
	 * Like the other step accessors, this throws IndexOutOfBoundsException when step is outside 0
	 * to length() - 1.
	 */
	public float getX(int step) {
		return _links.get(step).getX();
	}
	
	public float getY(int step) {
		return _links.get(step).getY();
	}
	
	public float getRotation(int step) {
		return _links.get(step).getRotation();
	}
	
	public String toString() {
		return _links.toString();
	}
	
	/**
	 * Remove a specific link
	 * @param i The index of the link
	 */
	public void remove(int i) {
		 // Later links shift down one index.
		 _links.remove(i);
	}
	
	
	
	
}
