/*
 * Keeps an undo history as a deque of entries, each tying a time position to a CommandGroup of the
 * commands recorded at that time. AddCommand first discards entries newer than the given time,
 * then appends to the entry for that time or creates one at the tail, then trims the oldest entry
 * when over the cap. Because of this order, entries stay in ascending time order and no two share
 * a time position.
 */
package com.CyneLor.mapservice;

import com.CyneLor.physic.CommandGroup;
import com.CyneLor.physic.ICommand;

import java.util.Deque;
import java.util.LinkedList;

public class MapHistory
{
	private int _maxHistoryEntryGroups = 50;
	private Deque<HistoryEntry> _historyEntries = null;
	
	//Track time pos and commands to replay in case of reverting
	public class HistoryEntry
	{
		private CommandGroup _commandGroup = null;
		private int _timePos = 0;
		public HistoryEntry( int timePos)
		{
			super();
			_timePos = timePos;
			_commandGroup = new CommandGroup();
		}
		
		public int GetTimePos()
		{
			return _timePos;
		}
		
		@Override
		public String toString()
		{
			return ""+_commandGroup;
		}

		public void AddCommand(ICommand command)
		{
			_commandGroup.AddCommand(command);
		}

		public ICommand GetCommandGroup()
		{
			return _commandGroup;
		}
	};
	
	public MapHistory( int entryCount)
	{
		super();
		// With entryCount 0, each AddCommand creates an entry and then removes it at once, so the
		// history stays empty.
		_maxHistoryEntryGroups = entryCount;
		_historyEntries = new LinkedList<HistoryEntry>();
	}
	
	public void AddCommand( int timePos, ICommand command)
	{
		HandleOvertimeHistoryEntries(timePos);
		HistoryEntry entry = GetCreateHistoryEntry(timePos);
		entry.AddCommand(command);
		HandleMaxHistoryEntries();
	}

	private void HandleOvertimeHistoryEntries(int timePos)
	{
		//remove timetravels
		if(HasHistoryEntries() == true)
		{
			HistoryEntry lastEntry = GetLastHistoryEntry();
			int lastEntryTimePos = lastEntry.GetTimePos();
			// Walks back from the newest entry; e.g. entries at 3, 5, 7 with timePos 4 remove 7
			// then 5, leaving 3. An equal time position is kept. When the deque empties, lastEntry
			// is null and the size check ends the loop.
			while(HasHistoryEntries() == true && timePos < lastEntryTimePos)
			{
				RemoveLastHistoryEntry();
				lastEntry = GetLastHistoryEntry();
				if(lastEntry != null)
					lastEntryTimePos = lastEntry.GetTimePos();	
			}
		}
	}

	/**
	 * Drops the oldest entry once size passes the cap, so at most entryCount entries remain after
	 * AddCommand.
	 */
	private void HandleMaxHistoryEntries()
	{
		//remove from first
		if(_historyEntries.size() > _maxHistoryEntryGroups)
		{
			_historyEntries.remove();
		}
	}

	private HistoryEntry GetCreateHistoryEntry(int timePos)
	{
		HistoryEntry res = null;
		// Linear search by time position; a new entry goes to the tail, which keeps ascending
		// order because newer entries were already discarded.
		for (HistoryEntry historyEntry : _historyEntries)
		{
			if(historyEntry.GetTimePos() == timePos)
			{
				res = historyEntry;
				break;
			}
		}
		if(res == null)
		{
			res = new HistoryEntry(timePos);
			_historyEntries.add(res);
		}
		return res;
	}

	@Override
	public String toString()
	{
		String result = "";
		for (HistoryEntry historyEntry : _historyEntries)
		{
			result+=historyEntry + "\n";
		}
		return result;
	}

	public HistoryEntry GetLastHistoryEntry()
	{
		if(HasHistoryEntries() == false)
			return null;
		return _historyEntries.getLast();
	}

	public HistoryEntry RemoveLastHistoryEntry()
	{
		// Deque.removeLast throws NoSuchElementException on an empty deque, so callers check
		// HasHistoryEntries first.
		return _historyEntries.removeLast();
	}

	public boolean HasHistoryEntries()
	{
		return _historyEntries.size() != 0;
	}

	public HistoryEntry GetHistoryEntryByTimePos(int timePos)
	{
		for (HistoryEntry historyEntry : _historyEntries)
		{
			if(timePos == historyEntry.GetTimePos())
			{
				return historyEntry;
			}
		}
		return null;
	}
}
