/*
 * A command that can be applied to a tile layer or reversed.
 */
package com.CyneLor.physic;

import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;

public interface ICommand 
{
	Object execute(TiledMapTileLayer pLayer);
	Object execute_reverse(TiledMapTileLayer pLayer);
}
