/*
 * Drives SoundsMedia's effects directly after the menu is up, reading its private player array and
 * playing index by reflection.
 */
package engine.midlet.nokia7650;

import static engine.midlet.nokia7650.Emulator.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.media.Player;

import org.junit.Test;

public class SoundsMediaTest {
	@Test
	public void oneEffectPlaysAtATimeAndAllCanBeSilencedOrClosed() throws Exception {
		Game game = game();
		waitState(game, Game.appStateOptions);
		SoundsMedia sm = game.sm;
		Player[] sfx = (Player[]) field(sm, "sfx");
		sm.sfxPlay(3, 1);
		assertEquals(3, field(sm, "playing"));
		assertEquals(Player.STARTED, sfx[3].getState());
		// Starting a second effect stops the first, which returns to PREFETCHED and is rewound to
		// time 0.
		sm.sfxPlay(4, 1);
		assertEquals(4, field(sm, "playing"));
		assertEquals(Player.STARTED, sfx[4].getState());
		assertEquals(Player.PREFETCHED, sfx[3].getState());
		assertEquals(0L, sfx[3].getMediaTime());
		// Stopping the playing effect leaves nothing playing, shown as -1.
		sm.sfxStop(4);
		assertEquals(-1, field(sm, "playing"));
		assertEquals(Player.PREFETCHED, sfx[4].getState());
		sm.isEnabled = false;
		// With effects disabled, sfxPlay starts nothing.
		sm.sfxPlay(5, 1);
		assertEquals(-1, field(sm, "playing"));
		// the emulator's MIDI volume control keeps no level, so only the player's own is seen
		sm.setVolume((short) 5);
		assertEquals(5, sm.volume);
		sm.isEnabled = true;
		sm.sfxPlay(6, 1);
		// dispose closes every player and clears the array, even while one is playing.
		sm.dispose();
		assertNull(field(sm, "sfx"));
		for (int i = 0; i < sfx.length; i++)
			assertEquals(Player.CLOSED, sfx[i].getState());
	}
}
