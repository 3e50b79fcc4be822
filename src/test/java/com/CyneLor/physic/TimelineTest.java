/*
 * Drives a Timeline with progressive scan on through five steps, resets it, then checks that the
 * first step afterwards reports frame 1 moving forward, written by the listener as "1+ ".
 */
package com.CyneLor.physic;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimelineTest
{
	@Test
	public void afterAResetTheNextStepFiresFrameOneForward()
	{
		Timeline timeline = new Timeline();
		timeline.enableProgressiveScan(true);
		StringBuilder frames = new StringBuilder();
		timeline.SetFrameListener((pos, dir) -> frames.append(pos).append(dir > 0 ? '+' : '-').append(' '));
		for (int n = 0; n < 5; n++)
			timeline.nextFrame();
		timeline.reset();
		frames.setLength(0);
		timeline.nextFrame();
		assertEquals("1+ ", frames.toString());
	}
}
