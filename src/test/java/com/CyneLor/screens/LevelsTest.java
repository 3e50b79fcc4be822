package com.CyneLor.screens;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LevelsTest
{
	@Test
	public void starsFollowTheLevelsTimeThresholds()
	{
		// The first level is file 25: three stars below 6 s, two below 8 s, one after.
		assertEquals("levels/level025.tmx", Levels.getLevelUrl(1));
		assertEquals(3, Levels.getLevelStars(1, 5.9f));
		assertEquals(2, Levels.getLevelStars(1, 6f));
		assertEquals(2, Levels.getLevelStars(1, 7.9f));
		assertEquals(1, Levels.getLevelStars(1, 8f));
		// No time, no stars.
		assertEquals(0, Levels.getLevelStars(1, 0f));
	}
}
