package com.CyneLor.pathfinding;

/**
 * The description of a class providing information about the "walkability" of a
 * tile based map.
 * 
 */
public interface TileBasedMap {

	/**
	 * Get the width of the tile map in terms of number of tiles.
	 * 
	 * @return The number of tiles across the map
	 */
	int getWidthInTiles();

	/**
	 * Get the height of the tile map in terms of number of tiles.
	 * 
	 * @return The number of tiles down the map
	 */
	int getHeightInTiles();

	/**
	 * Notification that a particular tile has been visited by the path finder
	 * looking for a path. This is used to determine which tiles have been
	 * explored.
	 * 
	 * @param x
	 *            The x coordinate of the tile that has been visited
	 * @param y
	 *            The y coordinate of the tile that has been visited
	 */
	void pathFinderVisited(int x, int y);

	/**
	 * Check if the given tile is blocked. Note that the path finder doesn't
	 * care what this means, only that calling this method with the specified
	 * tile location results in either true meaning blocked, or false meaning
	 * unblocked.
	 * 
	 * @param context
	 *            The contextual information about the pathfinding currently in
	 *            progress
	 * @param x
	 *            The x coordinate of the tile being checked for blocking
	 * @param y
	 *            The y coordinate of the tile being checked for blocking
	 * @return True if the specified location is blocked at the present time
	 *         given the context provided
	 */
	boolean blocked(PathFindingContext context, int x, int y);

	/**
	 * Get specify the relative movement cost of moving through a specific space
	 * in doing so helping the path finder honour movement costs.
	 * 
	 * @param context
	 *            The context of the search that's in progress
	 * @param tx
	 *            The x coordinate of the tile we're attempting to move into
	 * @param ty
	 *            The y coordinate of the tile we're attempting to move into
	 * @return The relative movement cost of moving through the tile queried in
	 *         the given context
	 */
	float getCost(PathFindingContext context, int tx, int ty);

}
