package com.CyneLor.pathfinding;

/**
 * A strategy for finding a path through the defined search space
 * 
 * 
 */
public interface PathFinder {
	
	/**
	 * Find a path from the starting location provided (sx,sy) to the target
	 * location (tx,ty) avoiding blockages and attempting to honour costs
	 * provided by the specified map.
	 * 
	 * @param mover
	 *            The entity that will be moving along the path
	 * @param sx
	 *            The x coordinate of the start location
	 * @param sy
	 *            The y coordinate of the start location
	 * @param tx
	 *            The x coordinate of the target location
	 * @param ty
	 *            The y coordinate of the target location
	 * @return The found path to the given location, or null if none was found
	 */
	Path findPath(Mover mover, int sx, int sy, int tx, int ty);

}
