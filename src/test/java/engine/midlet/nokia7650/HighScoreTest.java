/*
 * Exercises HighScore's row insertion and its storage round trip in RMS. setUp deletes the store
 * and fills route 1 with names n0 to n9, scores 100 to 1000 and levels 0 to 9, so each test starts
 * from known rows.
 */
package engine.midlet.nokia7650;

import static engine.midlet.nokia7650.Emulator.game;
import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

public class HighScoreTest {
	HighScore high;

	@Before
	public void setUp() throws Exception {
		game();
		try {
			RecordStore.deleteRecordStore("at_hs");
		} catch (Exception e) {
		}
		high = new HighScore(3, 10, 5);
		for (short i = 0; i < 10; i++)
			high.insert((short) 1, i, "n" + i, 100 * (i + 1), i);
	}

	@Test
	public void insertShiftsTheLowerRowsDownAndDropsTheLast() {
		// Inserting at row 2 moves n2 and the rows after it down one and drops the old row 9,
		// whose score was 1000. Names read back padded to 5 characters with spaces.
		high.insert((short) 1, (short) 2, "new", 250, (short) 7);
		assertEquals("n1   ", high.getName((short) 1, (short) 1));
		assertEquals("new  ", high.getName((short) 1, (short) 2));
		assertEquals(250, high.score[1][2]);
		assertEquals(7, high.level[1][2]);
		assertEquals("n2   ", high.getName((short) 1, (short) 3));
		assertEquals(300, high.score[1][3]);
		assertEquals(900, high.score[1][9]);
		// Inserting at the last row replaces only that row and shifts nothing above it.
		high.insert((short) 1, (short) 9, "end", 999, (short) 0);
		assertEquals(999, high.score[1][9]);
		assertEquals(800, high.score[1][8]);
	}

	@Test
	public void tablesComeBackWholeFromRms() {
		// A new HighScore is read while the store is still absent, so its rows read "empty".
		assertEquals("empty", new HighScore(3, 10, 5).getName((short) 1, (short) 0));
		high.insert((short) 2, (short) 0, "other", 5, (short) 1);
		// Saves all three routes. A new HighScore then reads them back, and every name, score and
		// level must match.
		high.highScoreRMS(true);
		HighScore read = new HighScore(3, 10, 5);
		for (short t = 0; t < 3; t++)
			for (short i = 0; i < 10; i++) {
				assertEquals(high.getName(t, i), read.getName(t, i));
				assertEquals(high.score[t][i], read.score[t][i]);
				assertEquals(high.level[t][i], read.level[t][i]);
			}
		assertEquals("other", read.getName((short) 2, (short) 0));
	}
}
