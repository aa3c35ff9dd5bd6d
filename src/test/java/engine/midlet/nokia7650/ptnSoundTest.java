/*
 * Checks ptnSound and ptnMusicPlayer through the states of the Sound objects they play: a second
 * sample stops the one held in game.sampleCurrent and takes its place, and the music restarts when
 * stopped.
 */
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

	@Test
	public void musicStartsAgainWheneverItStops() throws Exception {
		ptnMusicPlayer music = new ptnMusicPlayer(Emulator.game());
		Sound sample = (Sound) Emulator.field(music, "sample1");
		assertEquals(Sound.SOUND_STOPPED, sample.getState());
		music.playMusic();
		assertEquals(Sound.SOUND_PLAYING, sample.getState());
		// Sound.stop reports the change to its listener, so the player has started the sample
		// again before stop returns.
		sample.stop();
		assertEquals(Sound.SOUND_PLAYING, sample.getState());
	}
}
