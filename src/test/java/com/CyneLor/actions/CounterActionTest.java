/*
 * Checks that a counter with a negative maximum reports every tick and never finishes.
 */
package com.CyneLor.actions;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Action;

import org.junit.Test;

public class CounterActionTest
{
	@Test
	public void aCounterWithANegativeMaximumCountsOnWithoutFinishing()
	{
		// One-second interval, maximum -1: four one-second acts must give counts 1 to 4 and no
		// 'F'.
		CounterAction counter = new CounterAction(1f, -1);
		StringBuilder calls = new StringBuilder();
		counter.AddCounterListener(new CounterAction.ICounterListener()
		{
			public void OnCount(Action action, long count, long diff) { calls.append(count); }
			public void OnFinished(Action action) { calls.append('F'); }
		});
		counter.start();
		for (int n = 0; n < 4; n++)
			counter.act(1f);
		assertEquals("1234", calls.toString());
	}
}
