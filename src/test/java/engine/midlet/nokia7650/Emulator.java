/*
 * Test support shared by every test class: it starts the MIDlet once per JVM, runs key presses and
 * state changes on the display's serial thread, polls for conditions with timeouts, reads private
 * fields by reflection, serves canned HTTP answers and creates and inspects off-screen images.
 * Tests call game() first. Each later helper reaches the same Start MIDlet through MIDletBridge.
 */
package engine.midlet.nokia7650;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.List;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet once per test JVM in MicroEmulator's window-less mode, hands out the running
 * game and plays it: keys in, state out.
 */
public class Emulator {
	/**
	 * Key codes as handed to keyPressed and keyReleased.
	 */
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT1 = -6;

	interface Condition {
		boolean holds() throws Exception;
	}

	/**
	 * Starts the emulator on a daemon thread only when no MIDlet is current yet, so later calls
	 * reuse the running instance. It then polls every 50 ms, for up to 60 s, until the current
	 * MIDlet is a Start whose game field has been set.
	 */
	static Game game() throws InterruptedException {
		if (MIDletBridge.getCurrentMIDlet() == null) {
			Thread t = new Thread() {
				public void run() {
					Headless.main(new String[] { "--usesystemclassloader", "engine.midlet.nokia7650.Start" });
				}
			};
			t.setDaemon(true);
			t.start();
		}
		long end = System.currentTimeMillis() + 60000;
		while (!(MIDletBridge.getCurrentMIDlet() instanceof Start) || ((Start) MIDletBridge.getCurrentMIDlet()).game == null) {
			if (System.currentTimeMillis() > end)
				throw new IllegalStateException("MIDlet did not start");
			Thread.sleep(50);
		}
		return ((Start) MIDletBridge.getCurrentMIDlet()).game;
	}

	/** Runs r on the game's own thread, between two frames, and waits for it. */
	static void run(final Runnable r) throws Exception {
		final Object done = new Object();
		// An array, so that the anonymous Runnable can set the flag.
		final boolean[] ran = { false };
		Display.getDisplay(MIDletBridge.getCurrentMIDlet()).callSerially(new Runnable() {
			public void run() {
				try {
					r.run();
				} finally {
					// This sits in finally so that a Runnable that throws still wakes the waiting
					// test thread instead of leaving it blocked.
					synchronized (done) {
						ran[0] = true;
						done.notifyAll();
					}
				}
			}
		});
		synchronized (done) {
			// The loop re-checks the flag. This covers a notify that came before the wait and
			// wakeups that came early. Each wait lasts at most 30 s, but the loop keeps waiting
			// until the flag is set.
			while (!ran[0])
				done.wait(30000);
		}
	}

	static void state(final Game game, final int state) throws Exception {
		run(new Runnable() {
			public void run() {
				game.appSetState(state);
			}
		});
	}

	static void down(final Game game, final int key) throws Exception {
		run(new Runnable() {
			public void run() {
				game.keyPressed(key);
			}
		});
	}

	static void up(final Game game, final int key) throws Exception {
		run(new Runnable() {
			public void run() {
				game.keyReleased(key);
			}
		});
	}

	/** A short press, held for a few frames. */
	static void press(Game game, int key) throws Exception {
		down(game, key);
		// The key stays down for 120 ms so the game sees it over several frames. The 60 ms after
		// release lets the release take effect before the next call.
		Thread.sleep(120);
		up(game, key);
		Thread.sleep(60);
	}

	/**
	 * Polls every 10 ms and throws AssertionError once 60 s have passed without the condition
	 * holding.
	 */
	static void waitFor(Condition c) throws Exception {
		long end = System.currentTimeMillis() + 60000;
		while (!c.holds()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			Thread.sleep(10);
		}
	}

	static void waitState(final Game game, final int state) throws Exception {
		waitFor(new Condition() {
			public boolean holds() {
				// The render flag is required as well as the state, so the wait ends only once the
				// game marks the screen for rendering.
				return game.appState == state && game.render;
			}
		});
	}

	static Object field(Object o, String name) throws Exception {
		return field(o, o.getClass(), name);
	}

	/**
	 * Looks the field up on the given class rather than the object's own class. This is how fields
	 * declared in a superclass are read, for example ptnApp's gamePoints.
	 */
	static Object field(Object o, Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** A server on 127.0.0.1 that answers every path but /missing with body and notes each request's User-Agent. */
	static HttpServer http(final String body, final List<String> agents) throws IOException {
		// Port 0 lets the system choose a free port. Callers read it back from getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				agents.add(ex.getRequestURI() + " " + ex.getRequestHeaders().getFirst("User-Agent"));
				byte[] b = body.getBytes("ISO-8859-1");
				boolean missing = ex.getRequestURI().getPath().equals("/missing");
				// A length of -1 sends the 404 with no body. Other paths get the exact body
				// length.
				ex.sendResponseHeaders(missing ? 404 : 200, missing ? -1 : b.length);
				OutputStream out = ex.getResponseBody();
				if (!missing)
					out.write(b);
				out.close();
			}
		});
		server.start();
		return server;
	}

	/**
	 * Each canvas gets a fresh name from this counter, because appCreateImage returns the cached
	 * image again for a name it has already seen.
	 */
	static int canvases;

	/** A new mutable image of the game's, filled with colour, its clip set to the whole. */
	static ptnImage canvas(int w, int h, int colour) throws Exception {
		ptnImage img = game().appCreateImage(w, h, "canvas" + canvases++);
		ptnGraphics g = img.getPtnGraphics();
		g.setClip(0, 0, w, h);
		g.setColor(colour);
		g.fillRect(0, 0, w, h);
		return img;
	}

	static int rgb(ptnImage img, int x, int y) {
		int[] p = new int[1];
		img.img.getRGB(p, 0, 1, x, y, 1, 1);
		// Drops the alpha byte, so results compare with plain 0xRRGGBB values.
		return p[0] & 0xffffff;
	}

	/**
	 * Counts matching pixels over the full width in rows y0 up to y1, with y1 excluded.
	 */
	static int count(ptnImage img, int colour, int y0, int y1) {
		int n = 0;
		for (int y = y0; y < y1; y++)
			for (int x = 0; x < img.getWidth(); x++)
				if (rgb(img, x, y) == colour)
					n++;
		return n;
	}
}
