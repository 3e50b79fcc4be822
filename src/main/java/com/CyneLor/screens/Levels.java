/*
 * Translates menu level numbers into level file numbers through a fixed table, then into a level
 * file path and a star rating for a finished time. getLevelUrl and getLevelStars both pass the
 * number through mapping first, so the table's index range, 0 to 26, bounds what either accepts.
 */
package com.CyneLor.screens;

public class Levels {

	/**
	 * The index is the level number and the value is the file number; the array length doubles as
	 * the level count, 27 here, and every value lies between 0 and 27.
	 */
	private static int[] _levelMapping = new int[] {
		// Maps level numbers to level file numbers
		/*000*/	0,
		/*001*/	25,
		/*002*/	1,
		/*003*/	12,
		/*004*/	26,
		/*005*/	13,
		/*006*/	14,
		/*007*/	15,
		/*008*/	5,
		/*009*/	2,
		/*010*/	4,
		/*011*/	3,
		/*012*/	27,
		/*013*/	7,
		/*014*/	21,
		/*015*/	20,
		/*016*/	19,
		/*017*/	16,
		/*018*/	17,
		/*019*/	18,
		/*020*/	11,
		/*021*/	9,
		/*022*/	6,
		/*023*/	22,
		/*024*/	24,
		/*025*/	8,
		/*026*/	23
	};

	
	/**
	 * GameMenuScreen builds one menu entry fewer than this count.
	 */
	public static int getLevelCount() {
		
		return _levelMapping.length;
	}
	
	/**
	 * An nr outside 0 to 26 throws ArrayIndexOutOfBoundsException.
	 */
	public static int mapping(int nr) {
		
		return _levelMapping[nr];
	}
	
	/**
	 * For example, nr 1 maps to 25 and yields levels/level025.tmx; a mapped value with no branch
	 * leaves url null.
	 */
	public static String getLevelUrl(int nr) {
		
		String url = null;
		int mappedNr = Levels.mapping(nr);
		
		if (mappedNr == 0) {
			url = "levels/level000.tmx";
		} else if (mappedNr == 1) {
			url = "levels/level001.tmx";
		} else if (mappedNr == 2) {
			url = "levels/level002.tmx";
		} else if (mappedNr == 3) {
			url = "levels/level003.tmx";
		} else if (mappedNr == 4) {
			url = "levels/level004.tmx";
		} else if (mappedNr == 5) {
			url = "levels/level005.tmx";
		} else if (mappedNr == 6) {
			url = "levels/level006.tmx";
		} else if (mappedNr == 7) {
			url = "levels/level007.tmx";
		} else if (mappedNr == 8) {
			url = "levels/level008.tmx";
		} else if (mappedNr == 9) {
			url = "levels/level009.tmx";
		} else if (mappedNr == 10) {
			url = "levels/level010.tmx";
		} else if (mappedNr == 11) {
			url = "levels/level011.tmx";
		} else if (mappedNr == 12) {
			url = "levels/level012.tmx";
		} else if (mappedNr == 13) {
			url = "levels/level013.tmx";
		} else if (mappedNr == 14) {
			url = "levels/level014.tmx";
		} else if (mappedNr == 15) {
			url = "levels/level015.tmx";
		} else if (mappedNr == 16) {
			url = "levels/level016.tmx";
		} else if (mappedNr == 17) {
			url = "levels/level017.tmx";
		} else if (mappedNr == 18) {
			url = "levels/level018.tmx";
		} else if (mappedNr == 19) {
			url = "levels/level019.tmx";
		} else if (mappedNr == 20) {
			url = "levels/level020.tmx";
		} else if (mappedNr == 21) {
			url = "levels/level021.tmx";
		} else if (mappedNr == 22) {
			url = "levels/level022.tmx";
		} else if (mappedNr == 23) {
			url = "levels/level023.tmx";
		} else if (mappedNr == 24) {
			url = "levels/level024.tmx";
		} else if (mappedNr == 25) {
			url = "levels/level025.tmx";
		} else if (mappedNr == 26) {
			url = "levels/level026.tmx";
		} else if (mappedNr == 27) {
			url = "levels/level027.tmx";
		} else if (mappedNr == 28) {
			url = "levels/level028.tmx";
		} else if (mappedNr == 29) {
			url = "levels/level029.tmx";
		} else if (mappedNr == 30) {
			url = "levels/level030.tmx";
		}
		
		return url;
	}
	
	/**
	 * The thresholds are strict: below value2 gives 3, below value3 gives 2, and anything else
	 * gives 1. With 5 and 8, a time of 5 gives 2 and a time of 8 gives 1; with both at 0, every
	 * positive time gives 1.
	 */
	private static int getStarValue(float time, float value2, float value3) {
		
		int star = 3;

		if (time < value2) {
			star = 3;
		} else if (time < value3) {
			star = 2;
		} else {
			star = 1;
		}
		
		return star;
	}
	
	/**
	 * A time of 0 or less, as for a padded unplayed slot, gives 0 stars without touching the
	 * table; otherwise the mapped file number picks the pair of thresholds. For example, levelNr 1
	 * maps to 25, whose thresholds are 6 and 8, so a time of 7 gives 2 stars.
	 */
	public static int getLevelStars(int levelNr, float time) {
		
		int star = 0;
		
		if (time > 0) {
			int mappedNr = Levels.mapping(levelNr);
			
			// File 0 has both thresholds at 0, so it never rates above 1 star.
			if (mappedNr == 0) {
				star = getStarValue(time, 0, 0);
			} else if (mappedNr == 1) {
				star = getStarValue(time, 5f, 8f);
			} else if (mappedNr == 2) {
				star = getStarValue(time, 10f, 15f);
			} else if (mappedNr == 3) {
				star = getStarValue(time, 18.5f, 22f);
			} else if (mappedNr == 4) {
				star = getStarValue(time, 17f, 22f);
			} else if (mappedNr == 5) {
				star = getStarValue(time, 17f, 22f);
			} else if (mappedNr == 6) {
				star = getStarValue(time, 31f, 38f);
			} else if (mappedNr == 7) {
				star = getStarValue(time, 34f, 40f);
			} else if (mappedNr == 8) {
				star = getStarValue(time, 300f, 320f);
			} else if (mappedNr == 9) {
				star = getStarValue(time, 65f, 75f);
			} else if (mappedNr == 10) {
				star = getStarValue(time, 70f, 80f);
			} else if (mappedNr == 11) {
				star = getStarValue(time, 60f, 72f);
			} else if (mappedNr == 12) {
				star = getStarValue(time, 8f, 9f);
			} else if (mappedNr == 13) {
				star = getStarValue(time, 9f, 10f);
			} else if (mappedNr == 14) {
				star = getStarValue(time, 17f, 19f);
			} else if (mappedNr == 15) {
				star = getStarValue(time, 7.5f, 8f);
			} else if (mappedNr == 16) {
				star = getStarValue(time, 25f, 28f);
			} else if (mappedNr == 17) {
				star = getStarValue(time, 46f, 52f);
			} else if (mappedNr == 18) {
				star = getStarValue(time, 25f, 35f);
			} else if (mappedNr == 19) {
				star = getStarValue(time, 46f, 50f);
			} else if (mappedNr == 20) {
				star = getStarValue(time, 26f, 28f);
			} else if (mappedNr == 21) {
				star = getStarValue(time, 22f, 26f);
			} else if (mappedNr == 22) {
				star = getStarValue(time, 32f, 40f);
			} else if (mappedNr == 23) {
				star = getStarValue(time, 11f, 14f);
			} else if (mappedNr == 24) {
				star = getStarValue(time, 35f, 40f);
			} else if (mappedNr == 25) {
				star = getStarValue(time, 6f, 8f);
			} else if (mappedNr == 26) {
				star = getStarValue(time, 8.5f, 10f);
			} else if (mappedNr == 27) {
				star = getStarValue(time, 38f, 44f);
			} else if (mappedNr == 28) {
				star = getStarValue(time, 0f, 0f);
			} else if (mappedNr == 29) {
				star = getStarValue(time, 0f, 0f);
			} else if (mappedNr == 30) {
				star = getStarValue(time, 0f, 0f);
			}
		}
		
		return star;
	}
}
