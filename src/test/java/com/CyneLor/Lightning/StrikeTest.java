package com.CyneLor.Lightning;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.CyneLor.Headless;

import java.util.List;

import org.junit.Test;

public class StrikeTest
{
	/** The farthest any point of the strike lies from y = 1000, the line it was drawn along. */
	private static float bend(Strike strike)
	{
		float farthest = 0;
		for (Strike.Segment segment : Headless.<List<Strike.Segment>>field(strike, "_segmentList"))
		{
			assertFalse(Float.isNaN(segment._originY) || Float.isNaN(segment._targetY));
			farthest = Math.max(farthest, Math.abs(segment._originY - 1000));
		}
		return farthest;
	}

	@Test
	public void aStrikeBendsAsFarAsItsOffsetWhereverItLies()
	{
		// Far from the origin and short, it still bends across its line by up to the offset.
		assertTrue(bend(new Strike(1000, 1000, 1002, 1000)) > 1);
		// A strike onto its own start stays where it is.
		assertTrue(bend(new Strike(1000, 1000, 1000, 1000)) == 0);
	}
}
