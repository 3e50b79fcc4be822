package com.CyneLor.pathfinding;

/**
 * The path a PathFinder finds.
 */
public class Path
{
}
