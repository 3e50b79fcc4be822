/*
 * Callback receiving an Event; handleEvent may throw any exception to its caller.
 */
package com.CyneLor.eventdispatcher2;

import com.CyneLor.eventdispatcher.Event;

public interface EventListener 
{
	public void handleEvent(Event event) throws Exception;
}
