/*
 * Wraps a named libGDX Preferences store: puts stay in memory until Flush, while Clear empties the
 * store and flushes it at once.
 */
package com.CyneLor.savegame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Saved values in the Preferences of the given name. Arrays are stored as comma-separated text.
 */
public class SaveGame
{
	private final Preferences _preferences;

	public SaveGame(String name)
	{
		_preferences = Gdx.app.getPreferences(name);
	}

	public void SaveIntegerValue(String key, int value)
	{
		_preferences.putInteger(key, value);
	}

	public int GetSavedIntegerValue(String key)
	{
		// A key that was never saved reads as 0.
		return _preferences.getInteger(key, 0);
	}

	public void SaveFloatArrayValue(String key, float[] values)
	{
		StringBuilder text = new StringBuilder();
		// Example: {1.5, 2.0} is stored as "1.5,2.0".
		for (int n = 0; n < values.length; n++)
			text.append(n == 0 ? "" : ",").append(values[n]);
		_preferences.putString(key, text.toString());
	}

	public float[] GetSavedFloatArrayValue(String key)
	{
		// An absent key gives null, which tells it apart from a saved empty array.
		if (!_preferences.contains(key))
			return null;
		String text = _preferences.getString(key);
		// An empty string would split into one empty part that parseFloat rejects, so it maps to
		// an empty array.
		String[] parts = text.isEmpty() ? new String[0] : text.split(",");
		float[] values = new float[parts.length];
		for (int n = 0; n < parts.length; n++)
			values[n] = Float.parseFloat(parts[n]);
		return values;
	}

	public void Flush()
	{
		_preferences.flush();
	}

	public void Clear()
	{
		_preferences.clear();
		_preferences.flush();
	}
}
