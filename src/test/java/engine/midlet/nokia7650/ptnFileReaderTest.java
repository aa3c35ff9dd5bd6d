/*
 * Tests ptnFileReader on test resources and a local HTTP server. Binary mode reads little-endian
 * numbers and gives 0 or false past the end. Text-mode reads leave the position where it was, so
 * skips must move it. A missing resource or URL sets the error flag and switches the game to its
 * error state, which the tests undo.
 */
package engine.midlet.nokia7650;

import static engine.midlet.nokia7650.Emulator.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

public class ptnFileReaderTest {
	@Test
	public void binaryReadsAreLittleEndianAndStopAtTheEnd() throws Exception {
		ptnFileReader fr = new ptnFileReader(game(), "data.bin", ptnFileReader.MODE_BINARY);
		assertEquals(11, fr.getFileLenght());
		// The first byte comes back signed, so 0xFE reads as -2.
		assertEquals(-2, fr.getByte());
		// The four bytes are little-endian, so the first one read is the lowest.
		assertEquals(0x01020304, fr.getInteger());
		assertEquals(0x0506, fr.getShort());
		// The 11 bytes are 1 + 4 + 2, then "hi" with one terminator byte, then the byte 7.
		assertEquals("hi", fr.getLine());
		assertEquals(7, fr.getByte());
		// Past the end, getByte gives 0, and skipLine and compareText give false.
		assertEquals(0, fr.getByte());
		assertFalse(fr.skipLine());
		assertFalse(fr.compareText("hi"));
	}

	@Test
	public void binarySkipsMovePastWhatTheReadsRead() throws Exception {
		ptnFileReader fr = new ptnFileReader(game(), "data.bin", ptnFileReader.MODE_BINARY);
		fr.skipByte();
		fr.skipInteger();
		// A skipped byte and a skipped integer move the position by 1 + 4 = 5.
		assertEquals(5, fr.getActualPosition());
		fr.skipShort();
		assertEquals("hi", fr.getLine());
	}

	@Test
	public void textReadsLeaveThePositionForTheSkips() throws Exception {
		ptnFileReader fr = new ptnFileReader(game(), "tbox.txt", ptnFileReader.MODE_TEXT);
		// Reading an integer does not move the position, so the skips that follow start from the
		// same place.
		assertEquals(0, fr.getInteger());
		assertTrue(fr.skipLine());
		assertTrue(fr.skipLine());
		assertEquals(60, fr.getInteger());
		// Two reads in a row return the same 60, since neither one advances.
		assertEquals(60, fr.getInteger());
		assertTrue(fr.skipText());
		assertTrue(fr.skipEmpty());
		assertEquals(20, fr.getShort());
		fr.skipLine();
		fr.skipLine();
		fr.skipLine();
		assertTrue(fr.compareText("box"));
		// In text mode getLine does not advance either, so it returns "box" twice.
		assertEquals("box", fr.getLine());
		assertEquals("box", fr.getLine());
		fr.skipLine();
		assertEquals("C<255,0,0>red line", fr.getLine());
	}

	@Test
	public void missingResourceShowsTheError() throws Exception {
		Game game = game();
		waitState(game, Game.appStateOptions);
		try {
			ptnFileReader fr = new ptnFileReader(game, "missing.bin", ptnFileReader.MODE_BINARY);
			assertTrue(fr.isError());
			assertEquals(0, fr.getFileLenght());
			assertEquals(ptnApp.appStateError, game.appState);
		} finally {
			// The state is restored in finally so the error screen does not carry into the next
			// test.
			state(game, Game.appStateOptions);
		}
	}

	@Test
	public void urlFormReadsOverHttpOnceAndShowsErrors() throws Exception {
		final Game game = game();
		List<String> requests = new ArrayList<String>();
		HttpServer server = http("42\n", requests);
		String host = "127.0.0.1:" + server.getAddress().getPort();
		try {
			ptnFileReader fr = new ptnFileReader(game, host, "num.txt", ptnFileReader.MODE_TEXT);
			assertFalse(fr.isError());
			assertEquals(42, fr.getInteger());
			// A second reader for the same host and name adds no request, so the text was fetched
			// once and kept.
			assertEquals(42, new ptnFileReader(game, host, "num.txt", ptnFileReader.MODE_TEXT).getInteger());
			assertEquals(1, requests.size());
			// The server answers /missing with 404, which marks the reader as failed and switches
			// the game to its error state.
			assertTrue(new ptnFileReader(game, host, "missing", ptnFileReader.MODE_TEXT).isError());
			assertEquals(ptnApp.appStateError, game.appState);
		} finally {
			server.stop(0);
			state(game, Game.appStateOptions);
		}
	}
}
