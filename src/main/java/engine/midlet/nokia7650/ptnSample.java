package engine.midlet.nokia7650;

/**
 * A sample handle of ptnMusicPlayer; the player's sample methods do not use it yet.
 */
public class ptnSample {
}
