/*
 * Callbacks that TileLayerHandler fires after editing a cell, passing itself plus the cell's i and
 * j indices.
 */
package com.CyneLor.mapservice;

public interface ITileLayerChangeListener
{
	 void OnTileAdded(TileLayerHandler layerHandler ,int i, int j);
	 void OnTileRemoved(TileLayerHandler layerHandler ,int i, int j);
	 void OnCellAdded(TileLayerHandler layerHandler ,int i, int j);
	 void OnCellRemoved(TileLayerHandler layerHandler ,int i, int j);
}
