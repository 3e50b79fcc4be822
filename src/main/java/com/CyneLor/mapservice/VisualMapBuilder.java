/*
 * Holds a camera, a tiled map and its renderer as a scene2d Action.
 */
package com.CyneLor.mapservice;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.scenes.scene2d.Action;

public class VisualMapBuilder extends Action
{
	private OrthographicCamera _camera = null;
	private TiledMap _map = null;
	private OrthogonalTiledMapRenderer _tiledMapRenderer = null;
	
	public VisualMapBuilder(OrthographicCamera camera, TiledMap map, OrthogonalTiledMapRenderer tiledMapRenderer)
	{
		super();
		_camera = camera;
		_map = map;
		_tiledMapRenderer = tiledMapRenderer;
	}

	@Override
	public boolean act(float delta)
	{
		// Returning false tells scene2d the action is not finished, so it stays attached to its
		// actor and act is called again each frame.
		return false;
	}
	
	
}
