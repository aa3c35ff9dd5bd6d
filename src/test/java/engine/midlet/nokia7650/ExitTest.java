/*
 * Expects that from the main menu, UP followed by FIRE leads to the MIDlet ending, and passes once
 * the current MIDlet is no longer a Start.
 */
package engine.midlet.nokia7650;

import static engine.midlet.nokia7650.Emulator.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
	@Test
	public void exitFromTheMenuEndsTheMIDlet() throws Exception {
		Game game = game();
		waitState(game, Game.appStateOptions);
		press(game, UP);
		press(game, FIRE);
		waitFor(new Condition() {
			public boolean holds() {
				return !(MIDletBridge.getCurrentMIDlet() instanceof Start);
			}
		});
	}
}
