/*
 * Wraps one TiledMapTileLayer so callers can query and edit it without passing the layer each
 * time. Nearly every method forwards to a static MapService method with the stored layer.
 * Coordinates are either a cell index pair, where i is obtained from a y value and j from an x
 * value, or a world position x, y. SetTileToCell, ReplaceCell and RemoveCell first change the
 * layer through MapService and then notify each registered ITileLayerChangeListener with this
 * handler and the cell indices.
 */
package com.CyneLor.mapservice;

import com.CyneLor.entities.CellInfo;
import com.badlogic.gdx.maps.tiled.TiledMapTile;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer.Cell;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.List;

public class TileLayerHandler
{
	/**
	 * Listeners are called in registration order; duplicates are not filtered, so a listener added
	 * twice is notified twice.
	 */
	List<ITileLayerChangeListener> _tileLayerChangeListeners = null;
	TiledMapTileLayer _layer = null;
	public TileLayerHandler(TiledMapTileLayer layer)
	{
		_layer = layer;
		_tileLayerChangeListeners = new ArrayList<ITileLayerChangeListener>();
	}

	/**
	 * Registering from inside a callback would change the list while it is being iterated, which
	 * makes ArrayList's iterator throw ConcurrentModificationException.
	 */
	public void AddMapChangeListener( ITileLayerChangeListener tileLayerChangeListener)
	{
		_tileLayerChangeListeners.add(tileLayerChangeListener);
	}
	public boolean IsCellSpace(int i, int j)
	{
		return MapService.IsCellSpace(_layer, i, j);
	}

	public boolean IsCellDirt(int i, int j)
	{
		return MapService.IsCellDirt(_layer, i, j);
	}

	public boolean IsCellBoulder(int i, int j)
	{
		return MapService.IsCellBoulder(_layer, i, j);
	}

	public boolean IsCellRockford(int i, int j)
	{
		return MapService.IsCellRockford(_layer, i, j);
	}

	public boolean IsCellDiamond(int i, int j)
	{
		return MapService.IsCellDiamond(_layer, i, j);
	}

	public boolean IsCellWall(int i, int j)
	{
		return MapService.IsCellWall(_layer, i, j);
	}

	public boolean IsCellExplodable(int i, int j)
	{
		return MapService.IsCellExplodable(_layer, i, j);
	}

	public boolean IsCellConsumable(int i, int j)
	{
		return MapService.IsCellConsumable(_layer, i, j);
	}

	public boolean IsCellRounded(int i, int j)
	{
		return MapService.IsCellRounded(_layer, i, j);
	}

	public boolean IsCellBlocked(int i, int j)
	{
		return MapService.IsCellBlocked(_layer, i, j);
	}

	public boolean IsCellBreakable(int i, int j)
	{
		return MapService.IsCellBreakable(_layer, i, j);
	}

	/**
	 * The ByPosition variants take world coordinates and leave the conversion to a cell to
	 * MapService.
	 */
	public boolean IsCellSpaceByPosition(float x, float y)
	{
		return MapService.IsCellSpaceByPosition(_layer, x, y);
	}

	public boolean IsCellDirtByPosition(float x, float y)
	{
		return MapService.IsCellDirtByPosition(_layer, x, y);
	}

	public boolean IsCellBoulderByPosition(float x, float y)
	{
		return MapService.IsCellBoulderByPosition(_layer, x, y);
	}

	public boolean IsCellRockfordByPosition(float x, float y)
	{
		return MapService.IsCellRockfordByPosition(_layer, x, y);
	}

	public boolean IsCellDiamondByPosition(float x, float y)
	{
		return MapService.IsCellDiamondByPosition(_layer, x, y);
	}

	public boolean IsCellWallByPosition(float x, float y)
	{
		return MapService.IsCellWallByPosition(_layer, x, y);
	}

	public boolean IsCellExplodableByPosition(float x, float y)
	{
		return MapService.IsCellExplodableByPosition(_layer, x, y);
	}

	public boolean IsCellConsumableByPosition(float x, float y)
	{
		return MapService.IsCellConsumableByPosition(_layer, x, y);
	}

	public boolean IsCellRoundedByPosition(float x, float y)
	{
		return MapService.IsCellRoundedByPosition(_layer, x, y);
	}

	public boolean IsCellBlockedByPosition(float x, float y)
	{
		return MapService.IsCellBlockedByPosition(_layer, x, y);
	}
	public boolean IsCellBreakableByPosition(float x, float y)
	{
		return MapService.IsCellBreakableByPosition(_layer, x, y);
	}
	public TiledMapTileLayer.Cell GetCellByPosition(float x, float y)
	{
		return MapService.GetCellByPosition(_layer, x, y);
	}
	public TiledMapTileLayer.Cell GetCell(int i, int j)
	{
		return MapService.GetCell(_layer, i, j);
	}
	/**
	 * Converts a y coordinate to the row index i; GetJ does the same for x and column j, while
	 * GetY and GetX convert back.
	 */
	public int GetI(float y)
	{
		return MapService.GetI(_layer, y);
	}
	public int GetJ(float x)
	{
		return MapService.GetJ(_layer, x);
	}
	public float GetY( int i)
	{
		return MapService.GetY(_layer, i);
	}
	public float GetX(TiledMapTileLayer layer, int j)
	{
		return MapService.GetX(_layer, j);
	}
	public Array<TiledMapTileLayer.Cell> GetNeighboursArrayByPosition(float x, float y)
	{
		return MapService.GetNeighboursArrayByPosition(_layer, x, y);
	}
	public Array<TiledMapTileLayer.Cell> GetNeighboursArray(int i, int j)
	{
		return MapService.GetNeighboursArray(_layer, i, j);
	}
	public Cell[] GetNeighboursNativeArrayByPosition(float x, float y)
	{
		return MapService.GetNeighboursNativeArrayByPosition(_layer, x, y);
	}
	public Cell[] GetNeighboursNativeArray(int i, int j)
	{
		return MapService.GetNeighboursNativeArray(_layer, i, j);
	}
	/**
	 * Unlike SetTileToCell, this variant sends no listener notification.
	 */
	public void SetTileToCellByPosition(float x, float y, TiledMapTile tile)
	{
		MapService.SetTileToCellByPosition(_layer, x, y, tile);
	}
	public void SetTileToCell(int i, int j, TiledMapTile tile)
	{
		MapService.SetTileToCell(_layer, i, j, tile);
		// Listeners hear OnTileAdded only after the tile is set, so they can read the new state
		// through this handler.
		for (ITileLayerChangeListener tileLayerChangeListener : _tileLayerChangeListeners)
		{
			tileLayerChangeListener.OnTileAdded(this, i, j);
		}
	}
	public void ReplaceCell( int i, int j, TiledMapTileLayer.Cell cell)
	{
		MapService.ReplaceCell(_layer, i, j, cell);
		for (ITileLayerChangeListener tileLayerChangeListener : _tileLayerChangeListeners)
		{
			tileLayerChangeListener.OnCellAdded(this, i, j);
		}
	}
	public Cell RemoveCell(int i, int j)
	{
		Cell res = MapService.RemoveCell(_layer, i, j);
		// The removed cell is fetched before listeners run, and OnCellRemoved fires even when the
		// slot was already empty.
		for (ITileLayerChangeListener tileLayerChangeListener : _tileLayerChangeListeners)
		{
			tileLayerChangeListener.OnCellRemoved(this, i, j);
		}
		return res;
	}
	/**
	 * Implemented as RemoveCell then ReplaceCell, so listeners get OnCellRemoved for the source
	 * before OnCellAdded for the target, and whatever RemoveCell returned is written to the
	 * target.
	 */
	public void MoveCell(int i, int j, int toi, int toj)
	{
		Cell cell = RemoveCell(i, j);
		ReplaceCell(toi, toj, cell);
	}
	public CellInfo CreateCellInfo(int i, int j)
	{
		return MapService.CreateCellInfo(_layer, i, j);
	}
	public CellInfo CreateCellInfoByPosition(float x, float y)
	{
		return MapService.CreateCellInfoByPosition(_layer, x, y);
	}
	/**
	 * Tile size, and the layer size in cells below, come straight from MapService for the wrapped
	 * layer.
	 */
	public float GetTileWidth()
	{
		return MapService.GetTileWidth(_layer);
	}
	public float GetTileHeight()
	{
		return MapService.GetTileHeight(_layer);
	}
	public int GetWidth()
	{
		return MapService.getWidth(_layer);
	}
	public int GetHeight()
	{
		return MapService.getHeight(_layer);
	}
}
