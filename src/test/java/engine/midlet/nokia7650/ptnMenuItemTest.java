/*
 * Paints a ptnMenuItem, 10x10 at 20,10, into fresh black canvases and reads pixels back. A
 * START_LEFT item must move right until it rests at x 20 as START_NONE. setChecked must swap which
 * half of its two-colour picture shows, and checkMouse must hit inside the item only.
 */
package engine.midlet.nokia7650;

import static engine.midlet.nokia7650.Emulator.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class ptnMenuItemTest {
	static final int TOP = 0xff0000, BOTTOM = 0x0000ff;
	ptnMenuItem item;

	/** A 10x10 item: its picture holds one 10x10 half above the other. */
	ptnImage picture() throws Exception {
		ptnImage pic = canvas(10, 20, TOP);
		ptnGraphics g = pic.getPtnGraphics();
		g.setColor(BOTTOM);
		g.fillRect(0, 10, 10, 10);
		return pic;
	}

	@Before
	public void setUp() throws Exception {
		item = new ptnMenuItem(picture(), 20, 10, 60, 40, 4 << 8, ptnMenuItem.START_LEFT, 0);
	}

	/**
	 * Returns the first non-black column of row 15, which crosses the item's rows 10 to 19, or -1
	 * when nothing is drawn there.
	 */
	int left(ptnImage img) {
		for (int x = 0; x < 60; x++)
			if (rgb(img, x, 15) != 0)
				return x;
		return -1;
	}

	@Test
	public void slidesInFromTheLeftAndStays() throws Exception {
		// Starts below -1 so the first reading passes even while the item is still off screen.
		int last = -100;
		for (int i = 0; i < 12; i++) {
			ptnImage img = canvas(60, 40, 0);
			item.paint(img.getPtnGraphics());
			int x = left(img);
			assertTrue(x >= last);
			last = x;
		}
		assertEquals(ptnMenuItem.START_NONE, item.getAppearType());
		ptnImage img = canvas(60, 40, 0);
		item.paint(img.getPtnGraphics());
		assertEquals(20, left(img));
		// Column 30 stays black, so the settled item covers columns 20 to 29 only.
		assertEquals(0, rgb(img, 30, 15));
	}

	@Test
	public void checkedShowsTheOtherHalf() throws Exception {
		item = new ptnMenuItem(picture(), 20, 10, 60, 40, 4 << 8, ptnMenuItem.START_NONE, 0);
		ptnImage img = canvas(60, 40, 0);
		item.paint(img.getPtnGraphics());
		int unchecked = rgb(img, 25, 15);
		item.setChecked(true);
		img = canvas(60, 40, 0);
		item.paint(img.getPtnGraphics());
		int checked = rgb(img, 25, 15);
		assertTrue(unchecked == TOP || unchecked == BOTTOM);
		assertTrue(checked == TOP || checked == BOTTOM);
		assertTrue(checked != unchecked);
	}

	@Test
	public void checkMouseHitsInsideTheItemOnly() {
		assertTrue(item.checkMouse(25, 15));
		assertFalse(item.checkMouse(20, 15));
		assertFalse(item.checkMouse(30, 15));
		assertFalse(item.checkMouse(25, 21));
	}
}
