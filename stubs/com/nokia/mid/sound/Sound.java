// Stand-in for the phone's Nokia sound API: the speaker is a device, so this only keeps the state
// and tells its listener of each change.
package com.nokia.mid.sound;

public class Sound {
	public static final int FORMAT_TONE = 1;
	public static final int FORMAT_WAV = 5;
	public static final int SOUND_PLAYING = 0;
	public static final int SOUND_STOPPED = 1;

	private int state = SOUND_STOPPED;
	private SoundListener listener;

	public Sound(byte[] data, int type) {
	}

	/**
	 * Loop ignored; plays until stop, unlike the phone.
	 */
	public void play(int loop) {
		setState(SOUND_PLAYING);
	}

	public void stop() {
		setState(SOUND_STOPPED);
	}

	public void resume() {
		setState(SOUND_PLAYING);
	}

	public int getState() {
		return state;
	}

	public void setGain(int gain) {
	}

	public void setSoundListener(SoundListener listener) {
		this.listener = listener;
	}

	private void setState(int s) {
		state = s;
		if (listener != null)
			listener.soundStateChanged(this, s);
	}
}
