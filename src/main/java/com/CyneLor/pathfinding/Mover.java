package com.CyneLor.pathfinding;

/**
 * A description of something that can move. Implementations of this interface
 * are used as a way of identifying which type of path (based on the movement
 * abilities) is being searched for.
 * 
 * 
 */
public interface Mover {
	
}
