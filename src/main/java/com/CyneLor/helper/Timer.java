/*
 * Accumulates speed-scaled time and reports each change of its whole-number part.
 */
package com.CyneLor.helper;

public class Timer
{
	private float _time = 0;
	private int _time_int = 0;
	private float _speed = 1;
	
	public Timer(float speed)
	{
		_speed = speed;
	}
	
	public boolean update(float delta)
	{
		_time += _speed * delta;
		
		// e.g. speed 2, delta 0.3: 0.6 returns false, 1.2 true.
		if ((int)_time != _time_int)
		{
			_time_int = (int)_time;
			return true;
		}
		
		return false;
	}
	
	public void setSpeed(float speed)
	{
		_speed = speed;
	}
}
