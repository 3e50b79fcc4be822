/*
 * Groups several commands so they run as one. Forward execution follows the order in which
 * commands were added. Reversal runs each command's reverse in the opposite order, so the last
 * command added is undone first.
 */
package com.CyneLor.physic;

import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;

import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedList;

public class CommandGroup implements ICommand  {
	
	// Variables
	private Deque<ICommand> _commands = null;

	// Constructor
	public CommandGroup() 
	{
		_commands = new LinkedList<ICommand>();
	}
	
	public void AddCommand(ICommand command)
	{
		_commands.add(command);
	}

	// Interface implementation
	@Override
	public Object execute(TiledMapTileLayer pLayer) 
	{
		Iterator<ICommand> itr = _commands.iterator();
		// The return values of the grouped commands are discarded, and the group itself returns
		// null.
		while(itr.hasNext())
			itr.next().execute(pLayer);
		return null;
	}

	@Override
	public Object execute_reverse(TiledMapTileLayer pLayer) {
		// The descending iterator walks the commands from last to first.
		Iterator<ICommand> descItr = _commands.descendingIterator();
		while(descItr.hasNext())
			descItr.next().execute_reverse(pLayer);
		return null;
	}
	
    @Override
    public String toString() {
    	// Produces one line per command, each ending in a newline. An empty group gives an empty
    	// string.
    	String result = "";
    	
    	for(ICommand command : _commands) {
    		result += command + "\n";
    	}
    	
    	return result;
    }
}
