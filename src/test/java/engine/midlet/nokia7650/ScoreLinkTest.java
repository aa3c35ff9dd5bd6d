package engine.midlet.nokia7650;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ScoreLinkTest {
	@Test
	public void linkComesBackWholeThroughBase64() throws Exception {
		Game game = Emulator.game();
		String data = "00012345Coins           skier";
		String sign = ptnBase64.encode(game.linkCode(data, "Testowy key"));
		assertEquals(data, game.linkDecode(ptnBase64.decode(sign), "Testowy key"));
	}

	@Test
	public void base64IsTheStandardOne() {
		assertEquals("TWFu", ptnBase64.encode("Man"));
		assertEquals("TWE=", ptnBase64.encode("Ma"));
		assertEquals("TQ==", ptnBase64.encode("M"));
		assertEquals("Ma", ptnBase64.decode("TWE="));
	}

	@Test
	public void pointsDecodeUndoesPointsCode() {
		for (int n = 0; n <= 1100; n += 100)
			assertEquals(n, ptnApp.pointsDecode(ptnApp.pointsCode(n)));
	}
}
