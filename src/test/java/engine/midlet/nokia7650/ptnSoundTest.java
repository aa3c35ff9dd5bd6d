package engine.midlet.nokia7650;

import static org.junit.Assert.assertEquals;

import com.nokia.mid.sound.Sound;

import org.junit.Test;

public class ptnSoundTest {
	@Test
	public void secondSampleStopsTheFirst() throws Exception {
		Game game = Emulator.game();
		ptnSound first = new ptnSound(game, "test", ptnSound.FORMAT_WAV);
		ptnSound second = new ptnSound(game, "test", ptnSound.FORMAT_WAV);
		first.play();
		Sound firstSound = game.sampleCurrent;
		assertEquals(Sound.SOUND_PLAYING, firstSound.getState());
		second.play();
		assertEquals(Sound.SOUND_STOPPED, firstSound.getState());
		assertEquals(Sound.SOUND_PLAYING, game.sampleCurrent.getState());
	}
}
