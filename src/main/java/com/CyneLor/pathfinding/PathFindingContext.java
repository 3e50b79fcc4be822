package com.CyneLor.pathfinding;

/**
 * The context element provided providing information about the how 
 * a path finding search is currently progressing. Implementations of this
 * class are only ever valid for the span of the search in which the call-back
 * is occurring.
 * 
 * 
 */
public interface PathFindingContext {

	/**
	 * Get the entity being moved along the calculated path
	 * 
	 * @return The entity being moved along the calculated path
	 */
	Mover getMover();
	
	/**
	 * Get the x coordinate of the tile we're moving from 
	 * 
	 * @return The x coordinate of the tile we're moving from 
	 */
	int getSourceX();

	/**
	 * Get the y coordinate of the tile we're moving from 
	 * 
	 * @return The y coordinate of the tile we're moving from 
	 */
	int getSourceY();
	
	/**
	 * Get the maximum search distance for the path being found
	 * 
	 * @return The maximum number of steps to search
	 */
	int getSearchDistance();
	
}
