/*
 * Registers IMapChangeListener objects grouped by layer name, creating the list for a name on its
 * first registration.
 */
package com.CyneLor.mapservice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MapHandler
{
	HashMap<String, List<IMapChangeListener>> _mapChangeListeners = null;
	public MapHandler()
	{
		_mapChangeListeners = new HashMap<String, List<IMapChangeListener>>();
	}
	/**
	 * The same listener may be added more than once and is then stored twice; a null layer name is
	 * a valid HashMap key.
	 */
	public void AddMapChangeListener(String layerName, IMapChangeListener mapChangeListener)
	{
		if(_mapChangeListeners.containsKey(layerName) == false)
		{
			List<IMapChangeListener> list_obj = new ArrayList<IMapChangeListener>();
			_mapChangeListeners.put(layerName, list_obj);
		}
		List<IMapChangeListener> iMapChangeListeners = _mapChangeListeners.get(layerName);
		iMapChangeListeners.add(mapChangeListener);
	}
}
