/*
 * Tests ptnApp's services through the running game: image caching and creation, PNGs built from
 * bytes, the indexed-image loader, the error screen after a failed load, the User-Agent of
 * openHTTP, and the bounds of appGetRandom.
 */
package engine.midlet.nokia7650;

import static engine.midlet.nokia7650.Emulator.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

public class ptnAppTest {
	@Test
	public void imagesAreLoadedOnceAndCreatedByName() throws Exception {
		Game game = game();
		ptnImage tlo = game.appLoadImage("tlo");
		assertEquals(176, tlo.getWidth());
		// Loading a name a second time returns the same cached image, and creating an image under
		// an existing name does too.
		assertSame(tlo, game.appLoadImage("tlo"));
		ptnImage made = game.appCreateImage(7, 9, "made");
		assertSame(made, game.appCreateImage(7, 9, "made"));
		assertTrue(made != game.appCreateImage(7, 9, "other"));
	}

	@Test
	public void pngBytesOfOneLengthGiveTheirOwnImages() throws Exception {
		Game game = game();
		byte[] arag = bytes("s_arag.png"), atomic = bytes("s_atomic.png");
		// The two files have the same length but differ in content. They must still give different
		// images, while a new copy of the same bytes returns the cached image.
		assertEquals(arag.length, atomic.length);
		ptnImage a = game.appCreateImage(arag, 0, arag.length);
		ptnImage b = game.appCreateImage(atomic, 0, atomic.length);
		assertTrue(rgb(a, 0, 0) != rgb(b, 0, 0));
		assertSame(a, game.appCreateImage(bytes("s_arag.png"), 0, arag.length));
	}

	static byte[] bytes(String name) throws Exception {
		ptnFileReader fr = new ptnFileReader(game(), name, ptnFileReader.MODE_BINARY);
		byte[] b = new byte[fr.getFileLenght()];
		fr.getBytes(b, b.length);
		return b;
	}

	@Test
	public void indexedLoaderTakesOnly8BitPalettePngs() throws Exception {
		Game game = game();
		// The second argument selects the indexed loader. hero is an 8-bit palette PNG and loads,
		// while tlo does not qualify and gives null.
		ptnImage hero = game.appLoadImage("hero", 1);
		assertEquals(40, hero.getWidth());
		assertEquals(480, hero.getHeight());
		assertNull(game.appLoadImage("tlo", 1));
	}

	@Test
	public void failedLoadShowsTheErrorScreen() throws Exception {
		final Game game = game();
		waitState(game, Game.appStateOptions);
		final ptnImage screen = canvas(176, 208, 0);
		// Everything runs on the game thread, so the failed load, the paint of the error screen
		// and the return to the menu happen between frames.
		run(new Runnable() {
			public void run() {
				assertNull(game.appLoadImage("nothing"));
				assertEquals(ptnApp.appStateError, game.appState);
				game.paint(screen.img.getGraphics());
				game.appSetState(Game.appStateOptions);
			}
		});
		// The error screen has a 0x280000 background with white text in rows 70 to 89.
		assertEquals(0x280000, rgb(screen, 0, 0));
		assertTrue(count(screen, 0xffffff, 70, 90) > 0);
	}

	@Test
	public void openHttpSendsTheProfileAsUserAgent() throws Exception {
		game();
		List<String> requests = new ArrayList<String>();
		HttpServer server = http("", requests);
		try {
			ptnApp.openHTTP("http://127.0.0.1:" + server.getAddress().getPort() + "/hs");
		} finally {
			server.stop(0);
		}
		assertEquals(1, requests.size());
		// The request path is followed by the User-Agent, which must begin with "Profile/".
		assertTrue(requests.get(0), requests.get(0).startsWith("/hs Profile/"));
	}

	@Test
	public void randomNumbersStayBelowTheirBound() throws Exception {
		Game game = game();
		boolean[] seen = new boolean[5];
		// 200 draws below 5 are expected to hit every value from 0 to 4.
		for (int i = 0; i < 200; i++)
			seen[game.appGetRandom(5)] = true;
		for (int i = 0; i < 5; i++)
			assertTrue(seen[i]);
		// A bound of 0 returns 0.
		assertEquals(0, game.appGetRandom(0));
	}
}
