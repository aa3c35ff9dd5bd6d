/*
 * Draws on a black 60×60 mutable image through ptnGraphics and checks single pixels. It covers
 * thick lines, clipped and self-coloured triangles, and grey masks drawn straight or turned.
 */
package engine.midlet.nokia7650;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

public class ptnGraphicsTest {
	ptnImage img;
	ptnGraphics g;

	@Before
	public void setUp() throws Exception {
		img = Emulator.canvas(60, 60, 0);
		g = img.getPtnGraphics();
		g.setClip(0, 0, 60, 60);
	}

	int rgb(int x, int y) {
		return Emulator.rgb(img, x, y);
	}

	@Test
	public void thickLineCoversItsWidthOnly() {
		g.setColor(0xff0000);
		// A width-8 line along y 30 covers y 27 to 33 but not y 20 or y 40.
		g.drawLine(10, 30, 50, 30, 8);
		assertEquals(0xff0000, rgb(30, 30));
		assertEquals(0xff0000, rgb(30, 27));
		assertEquals(0xff0000, rgb(30, 33));
		assertEquals(0, rgb(30, 40));
		assertEquals(0, rgb(30, 20));
		// A line with both ends at (5, 5) still paints that point. drawLineSide at (5, 8) paints
		// its first colour, 0x00ff00.
		g.drawLine(5, 5, 5, 5, 8);
		g.drawLineSide(5, 8, 5, 8, 8, 0x00ff00, 0x0000ff);
		assertEquals(0xff0000, rgb(5, 5));
		assertEquals(0x00ff00, rgb(5, 8));
	}

	@Test
	public void triangleIsCutAtTheClip() {
		g.setClip(0, 0, 30, 60);
		g.setColor(0x00ff00);
		// The triangle reaches x 55, but the clip stops it before x 30, so x 28 is filled and x 40
		// is not.
		g.drawTriangle(5, 5, 55, 30, 5, 55);
		assertEquals(0x00ff00, rgb(10, 30));
		assertEquals(0x00ff00, rgb(28, 30));
		assertEquals(0, rgb(40, 30));
	}

	@Test
	public void nokiaTriangleFillsInItsOwnColour() {
		g.setColor(0xffffff);
		// The white set just above is not used. The fill takes its colour from the ARGB argument,
		// blue, and (50, 50) lies beyond the edge from (55, 5) to (5, 55).
		g.drawTriangleNokia(5, 5, 55, 5, 5, 55, 0xff0000ff);
		assertEquals(0x0000ff, rgb(10, 10));
		assertEquals(0, rgb(50, 50));
	}

	@Test
	public void everyMaskByteGivesItsGrey() {
		// Each mask byte becomes a grey of that level, so 0x40 draws 0x404040.
		g.drawPixels(new byte[] { 0x40, (byte) 0xc0 }, 10, 10, 2, 1, 10, 10, 0, 65536, 0);
		assertEquals(0x404040, rgb(10, 10));
		assertEquals(0xc0c0c0, rgb(11, 10));
	}

	@Test
	public void maskTurnedNinetyDegreesLiesOnItsSide() {
		// a 10x2 white bar turned by 90 degrees about its start stands 10 high and 2 wide
		byte[] mask = new byte[20];
		for (int i = 0; i < mask.length; i++)
			mask[i] = (byte) 0xff;
		g.drawPixels(mask, 30, 30, 10, 2, 30, 30, 90, 65536, 0);
		int lit = 0, minX = 60, maxX = 0, minY = 60, maxY = 0;
		for (int y = 0; y < 60; y++)
			for (int x = 0; x < 60; x++)
				if (rgb(x, y) == 0xffffff) {
					lit++;
					minX = Math.min(minX, x);
					maxX = Math.max(maxX, x);
					minY = Math.min(minY, y);
					maxY = Math.max(maxY, y);
				}
		// The 20 lit pixels span x 30 to 31 and y 21 to 30, so the bar runs upward from its start
		// row.
		assertEquals(20, lit);
		assertEquals(30, minX);
		assertEquals(31, maxX);
		assertEquals(21, minY);
		assertEquals(30, maxY);
	}
}
