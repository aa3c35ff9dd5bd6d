package engine.midlet.nokia7650;

import static engine.midlet.nokia7650.Emulator.*;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

/**
 * tfont: 'a' 3 wide in red, 'b' 5 wide in green, 4 high, space 2 wide.
 */
public class ptnFontTest {
	static final int RED = 0xff0000, GREEN = 0x00ff00;
	ptnFont font;
	ptnImage img;
	ptnGraphics g;

	@Before
	public void setUp() throws Exception {
		Game game = game();
		font = new ptnFont(game, game.appLoadImage("tfont"), "tfont.txt");
		img = canvas(40, 40, 0);
		g = img.getPtnGraphics();
	}

	@Test
	public void glyphsComeFromTheirBandsOfTheStrip() {
		font.drawFont(0, 0, "ab", g);
		// 'a' covers x 0 to 2, so x 2 of its bottom row is red. 'b' follows at x 3 to 7, x 8 stays
		// black, and row 4 lies below the glyphs.
		assertEquals(RED, rgb(img, 2, 3));
		assertEquals(GREEN, rgb(img, 3, 0));
		assertEquals(GREEN, rgb(img, 7, 3));
		assertEquals(0, rgb(img, 8, 0));
		assertEquals(0, rgb(img, 2, 4));
		// A spacing of 2 puts 'b' at x 5 instead of 3.
		font.drawFont(0, 10, 2, "ab", g);
		assertEquals(0, rgb(img, 4, 10));
		assertEquals(GREEN, rgb(img, 5, 10));
		assertEquals(GREEN, rgb(img, 9, 10));
		assertEquals(8, font.getLength("ab"));
		// The space adds its own width of 2: 3 + 2 + 5 = 10.
		assertEquals(10, font.getLength("a b"));
		// With a spacing of 2, the gap counts after every character: 3 + 2 + 5 + 2 = 12.
		assertEquals(12, font.getLength(2, "ab"));
		assertEquals(4, font.getHeight());
	}

	@Test
	public void clippedDrawingCutsGlyphsAtTheFontClip() {
		// The font clip covers x 2 to 5 and y 1 to 10. Parts of glyphs outside it stay black even
		// though the graphics clip is the whole canvas.
		font.setClip(2, 1, 4, 10);
		font.drawFontClipped(0, 0, "ab", g);
		assertEquals(0, rgb(img, 1, 1));
		assertEquals(RED, rgb(img, 2, 1));
		assertEquals(0, rgb(img, 2, 0));
		assertEquals(GREEN, rgb(img, 5, 3));
		assertEquals(0, rgb(img, 6, 3));
		// Text drawn wholly outside the font clip leaves no red pixel in rows 20 to 23.
		font.drawFontClipped(10, 20, "ab", g);
		assertEquals(0, count(img, RED, 20, 24));
	}

	@Test
	public void scaledDrawingSpreadsTheGlyphsFromTheCentre() {
		font.setClip(0, 0, 40, 40);
		// Drawing at (20, 20) with 64 and 64 is expected to place red at (15, 10) and (16, 13) and
		// green at (19, 18), with black at x 17 and x 21.
		font.drawFontClipped(20, 20, 64, 64, "ab", g);
		assertEquals(RED, rgb(img, 15, 10));
		assertEquals(RED, rgb(img, 16, 13));
		assertEquals(0, rgb(img, 17, 10));
		assertEquals(GREEN, rgb(img, 19, 18));
		assertEquals(0, rgb(img, 21, 18));
	}
}
