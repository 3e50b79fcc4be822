package com.CyneLor.eventdispatcher;

public class Event {

	Object _target = null;
	private String _type;

	public Event(String type, Object target) 
	{
		_type = type;
		// _target is package-private, so classes in this package can set it directly; toString
		// needs a non-null target.
		_target = target;
	}
	
	public String type()
	{
		return _type;
	}
	
	public Object target()
	{
		return _target;
	}

	// use this to print the type of the event!! (for debugging)
	public String toString()
	{
		return "Event::" + _type + " - " + _target.getClass().getSimpleName();
	}
}
