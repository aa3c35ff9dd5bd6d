package engine.midlet.nokia7650;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet once per test JVM in MicroEmulator's window-less mode and hands out the running game.
 */
public class Emulator {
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
}
