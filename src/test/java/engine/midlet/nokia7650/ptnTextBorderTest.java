/*
 * Paints the tbox text border into white canvases and counts pixels of each colour by row band. It
 * checks that colour tags colour their lines, that the box cuts off what lies outside it, that
 * scrolling stops at both ends, and that the shadow paint adds black.
 */
package engine.midlet.nokia7650;

import static engine.midlet.nokia7650.Emulator.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * tbox: a 60x20 box at 0,0, lines 10 apart, scrolled 10 a step; a red tagged line, a plain one,
 * a blue tagged one and a last one with plain text before its green tag.
 */
public class ptnTextBorderTest {
	static final int RED = 0xff0000, BLUE = 0x0000ff, WHITE = 0xffffff;

	@Test
	public void colourTagsColourTheirLinesAndTheBoxCutsTheRest() throws Exception {
		ptnTextBorder box = new ptnTextBorder(game(), "tbox");
		ptnImage img = canvas(60, 40, WHITE);
		box.paint(img.getPtnGraphics());
		assertTrue(count(img, RED, 0, 20) > 0);
		assertEquals(0, count(img, BLUE, 0, 40));
		// Plain paint draws no black; black only comes from paintShadow.
		assertEquals(0, count(img, 0, 0, 40));
		box.moveDown();
		img = canvas(60, 40, WHITE);
		box.paint(img.getPtnGraphics());
		assertEquals(0, count(img, BLUE, 0, 10));
		assertTrue(count(img, BLUE, 10, 20) > 0);
	}

	@Test
	public void scrollingStopsAtTheFirstAndLastLines() throws Exception {
		ptnTextBorder box = new ptnTextBorder(game(), "tbox");
		box.moveUp();
		assertEquals(0, field(box, "lineActual"));
		box.moveDown();
		assertEquals(-10, field(box, "lineActual"));
		box.moveDown();
		box.moveDown();
		assertEquals(-20, field(box, "lineActual"));
		box.moveUp();
		assertEquals(-10, field(box, "lineActual"));
	}

	@Test
	public void shadowIsDrawnBlackUnderTheText() throws Exception {
		ptnTextBorder box = new ptnTextBorder(game(), "tbox");
		ptnImage img = canvas(60, 40, WHITE);
		box.paintShadow(img.getPtnGraphics());
		assertTrue(count(img, RED, 0, 20) > 0);
		assertTrue(count(img, 0, 0, 20) > 0);
	}

	@Test
	public void plainTextBeforeATagShowsOnScrolledLines() throws Exception {
		ptnTextBorder box = new ptnTextBorder(game(), "tbox");
		box.moveDown();
		box.moveDown();
		ptnImage img = canvas(60, 40, WHITE);
		box.paint(img.getPtnGraphics());
		// At -20 the last line sits in rows 10 to 20; its untagged start is expected in BLUE, the
		// colour of the tagged line above it.
		assertTrue(count(img, BLUE, 11, 20) > 0);
		img = canvas(60, 40, WHITE);
		box.paintShadow(img.getPtnGraphics());
		assertTrue(count(img, BLUE, 11, 20) > 0);
	}

	@Test
	public void readerFormReadsTheSameBox() throws Exception {
		Game game = game();
		ptnTextBorder box = new ptnTextBorder(new ptnFileReader(game, "tbox.txt", ptnFileReader.MODE_TEXT));
		// The ptnFileReader form over tbox.txt in MODE_TEXT must give the same four lines as the
		// named form.
		assertArrayEquals((String[]) field(new ptnTextBorder(game, "tbox"), "text"), (String[]) field(box, "text"));
		assertEquals(4, ((String[]) field(box, "text")).length);
	}
}
