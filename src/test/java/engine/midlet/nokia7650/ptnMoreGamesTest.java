/*
 * Builds a games.dat of three entries, each the tfont.png picture plus a text, then browses it
 * with ptnMoreGames. Moving stops at elements 0 and 2, and each move loads that entry's text and
 * picture position. The text scrolls 10 a step between 0 and -20.
 */
package engine.midlet.nokia7650;

import static engine.midlet.nokia7650.Emulator.*;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.junit.Test;

public class ptnMoreGamesTest {
	/** Writes games.dat beside the test classes: three pictures, each with a four-line text. */
	static void writeDat() throws Exception {
		InputStream in = ptnMoreGamesTest.class.getResourceAsStream("/tfont.png");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		for (int b; (b = in.read()) != -1;)
			png.write(b);
		ByteArrayOutputStream dat = new ByteArrayOutputStream();
		dat.write(2);
		dat.write(0);
		dat.write(3);
		for (int i = 0; i < 3; i++) {
			// ISO-8859-1 gives one byte per character, so text.length counts the bytes written.
			byte[] text = ("0\n0\n60\n20\n10\n10\ngame\ngame " + i + "\ntwo\nthree\nfour\n:end\n").getBytes("ISO-8859-1");
			// The length covers the six bytes of the three two-byte fields plus the picture and
			// text; like the picture size, it is written low byte first.
			int len = 2 + 2 + 2 + png.size() + text.length;
			dat.write(len & 0xff);
			dat.write(len >> 8);
			dat.write(10 + i);
			dat.write(20);
			dat.write(png.size() & 0xff);
			dat.write(png.size() >> 8);
			png.writeTo(dat);
			dat.write(text);
		}
		File dir = new File(ptnMoreGamesTest.class.getResource("/tfont.png").toURI()).getParentFile();
		FileOutputStream out = new FileOutputStream(new File(dir, "games.dat"));
		dat.writeTo(out);
		out.close();
	}

	String firstLine(ptnMoreGames games) throws Exception {
		return ((String[]) field(field(games, "opis"), "text"))[0];
	}

	@Test
	public void browsesBetweenBothEndsAndScrollsTheText() throws Exception {
		writeDat();
		ptnMoreGames games = new ptnMoreGames(game(), "games");
		assertEquals(3, games.getMaxElement());
		assertEquals("game 0", firstLine(games));
		assertEquals(5, ((ptnImage) field(games, "pic")).getWidth());
		games.showPrevious();
		assertEquals(0, games.getActualElement());
		games.showNext();
		games.showNext();
		games.showNext();
		assertEquals(2, games.getActualElement());
		assertEquals("game 2", firstLine(games));
		// Element 2's entry was written with byte 10 + 2, the value read back here.
		assertEquals(12, field(games, "picX"));
		games.showPrevious();
		assertEquals("game 1", firstLine(games));
		Object text = field(games, "opis");
		games.opisDown();
		games.opisDown();
		games.opisDown();
		// Three steps down from 0 stop at -20, one step short of -30.
		assertEquals(-20, field(text, "lineActual"));
		games.opisUp();
		assertEquals(-10, field(text, "lineActual"));
	}
}
