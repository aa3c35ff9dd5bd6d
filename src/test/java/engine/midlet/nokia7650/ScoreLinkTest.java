package engine.midlet.nokia7650;

import static engine.midlet.nokia7650.Emulator.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class ScoreLinkTest {
	@Test
	public void linkComesBackWholeThroughBase64() throws Exception {
		Game game = game();
		String data = "00012345Coins           skier";
		// The keyed code is wrapped in Base64 and unwrapped before decoding, so any character the
		// code produces must survive as one byte.
		String sign = ptnBase64.encode(game.linkCode(data, "Testowy key"));
		assertEquals(data, game.linkDecode(ptnBase64.decode(sign), "Testowy key"));
	}

	@Test
	public void base64IsTheStandardOne() {
		// The three lengths exercise no padding, one '=' and two '='.
		assertEquals("TWFu", ptnBase64.encode("Man"));
		assertEquals("TWE=", ptnBase64.encode("Ma"));
		assertEquals("TQ==", ptnBase64.encode("M"));
		assertEquals("Ma", ptnBase64.decode("TWE="));
	}

	@Test
	public void addedPointsDecodeToTheirSum() throws Exception {
		Game game = game();
		game.appClearPoints();
		// Points are added in coded form. The running total must decode to the plain sum, 100 +
		// 250 = 350.
		game.appAddPoints(ptnApp.pointsCode(100));
		game.appAddPoints(ptnApp.pointsCode(250));
		assertEquals(350, ptnApp.pointsDecode(((Integer) field(game, ptnApp.class, "gamePoints")).intValue()));
	}

	@Test
	public void sentResultsDecodeBackToTheData() throws Exception {
		Game game = game();
		game.appClearPoints();
		game.appAddPoints(ptnApp.pointsCode(350));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out;
		// appSendResults writes its decoded check to System.out, so output is captured here. It is
		// restored in finally even if sending fails.
		System.setOut(new PrintStream(out, true));
		try {
			game.appSendResults("skier");
		} finally {
			System.setOut(old);
		}
		// The expected line holds the coded points, padded with leading zeros to 8 digits as in
		// the link data.
		String code = Integer.toString(ptnApp.pointsCode(350));
		while (code.length() < 8)
			code = "0" + code;
		assertTrue(out.toString().contains("PO DECODE = '" + code + "Coins           skier'"));
	}

	@Test
	public void pointsDecodeUndoesPointsCode() {
		for (int n = 0; n <= 1100; n += 100)
			assertEquals(n, ptnApp.pointsDecode(ptnApp.pointsCode(n)));
	}
}
