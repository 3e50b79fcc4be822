package com.CyneLor.entities;

import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Vector2;

/**
 * A tile cell that also carries motion data. The defaults describe a still cell at normal speed on
 * the current time.
 */
public class GameCell extends TiledMapTileLayer.Cell {

	public Vector2 _direction = new Vector2(0f, 0f); // direction motion

	public float _speed = 1f; // speed motion --- 1 = normal

	// if _speed has value != 0
	public int _timePos = -1; // time offset value (-1 points on current time)

}
