/*
 * Drives a ptnTileScreen subclass over an 8x8 level of 4x4 tiles shown through a 3x3 tile window,
 * and compares each painted pixel with the tiles.png row for its cell. Level fills every cell with
 * its own frame and records each updateTile call, resetting that cell to its minimum frame. The
 * tests scroll to all four edges and step an animated cell through its frames.
 */
package engine.midlet.nokia7650;

import static engine.midlet.nokia7650.Emulator.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * An 8x8 level of 4x4 tiles, each cell its own frame of tiles.png, on a 3x3 tile screen.
 */
public class ptnTileScreenTest {
	static class Level extends ptnTileScreen {
		List<Integer> updated = new ArrayList<Integer>();

		public void createTiles() {
			for (int y = 0; y < getLevelHeight(); y++)
				for (int x = 0; x < getLevelWidth(); x++)
					levelActualFrame[getOffset(x, y)] = (x + y * 8) * 4;
		}

		public void updateTile(int off) {
			updated.add(new Integer(off));
			levelActualFrame[off] = levelMinFrame[off];
		}
	}

	Level level;
	ptnImage tiles;

	@Before
	public void setUp() throws Exception {
		Game game = game();
		tiles = game.appLoadImage("tiles");
		level = new Level();
		level.init(game, tiles, 4, 4, 3, 3, 8, 8, 0, 0, 2, 2);
		level.createTiles();
		level.setPosition(0, 0);
	}

	/** Each shown pixel has the colour of the level cell under it. */
	void assertShowsItsPlace() throws Exception {
		ptnImage img = canvas(12, 12, 0);
		level.paint(img.getPtnGraphics());
		for (int y = 0; y < 12; y++)
			for (int x = 0; x < 12; x++) {
				// Turns the pixel position into a cell index; at position 6, column 3 gives (6 +
				// 3) / 4 = column 2.
				int cell = (level.getPositonX() + x) / 4 + (level.getPositonY() + y) / 4 * 8;
				assertEquals("at " + x + "," + y, rgb(tiles, 0, cell * 4), rgb(img, x, y));
			}
	}

	@Test
	public void movesInAllFourDirectionsUntilTheEdges() throws Exception {
		assertFalse(level.canMoveLeft());
		assertFalse(level.canMoveUp());
		for (int i = 0; i < 5; i++) {
			level.moveRight();
			level.moveDown();
			assertShowsItsPlace();
		}
		for (int i = 0; i < 20; i++) {
			level.moveRight();
			level.moveDown();
		}
		assertFalse(level.canMoveRight());
		assertFalse(level.canMoveDown());
		assertEquals(4, level.getX());
		assertEquals(4, level.getY());
		assertShowsItsPlace();
		for (int i = 0; i < 7; i++) {
			level.moveLeft();
			level.moveUp();
			assertShowsItsPlace();
		}
		for (int i = 0; i < 20; i++) {
			level.moveLeft();
			level.moveUp();
		}
		assertEquals(0, level.getPositonX());
		assertEquals(0, level.getPositonY());
		assertShowsItsPlace();
	}

	@Test
	public void animatedTilesStepThroughTheirFramesToUpdateTile() throws Exception {
		int off = level.getOffset(1, 1);
		level.levelUpdate[off] = true;
		level.levelMinFrame[off] = 0;
		level.levelMaxFrame[off] = 8;
		level.levelActualFrame[off] = 0;
		ptnImage img = canvas(12, 12, 0);
		level.paint(img.getPtnGraphics());
		// Each paint advances the frame by 4, one tile height.
		assertEquals(4, level.levelActualFrame[off]);
		level.paint(img.getPtnGraphics());
		assertEquals(8, level.levelActualFrame[off]);
		assertTrue(level.updated.isEmpty());
		level.paint(img.getPtnGraphics());
		assertEquals(1, level.updated.size());
		assertEquals(off, level.updated.get(0).intValue());
		// Pixel 5,5 lies in cell 1,1 and shows row 8, the frame held when updateTile ran.
		assertEquals(rgb(tiles, 0, 8), rgb(img, 5, 5));
	}
}
