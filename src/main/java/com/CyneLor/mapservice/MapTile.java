/*
 * Abstract base adding nothing to libGDX's TiledMapTile; concrete subclasses must supply every
 * tile method.
 */
package com.CyneLor.mapservice;

import com.badlogic.gdx.maps.tiled.TiledMapTile;

public abstract class MapTile implements TiledMapTile
{
}
