/*
 * Plays the running game through its screens with timed key presses, reading private state through
 * reflection. The screens covered are title, menu, route and skier choice, the race, pause,
 * results, name entry, the high-score tables, options, about and focus changes. All tests share
 * the one MIDlet that Emulator starts, so each one first sets the state it needs. setUp clears the
 * stored tables so that table contents depend only on the test.
 */
package engine.midlet.nokia7650;

import static engine.midlet.nokia7650.Emulator.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

/**
 * The game's jobs, played in the running MIDlet as a player would.
 */
public class GameTest {
	/**
	 * Ten times in milliseconds, 10 s apart, which fill a table from best to worst.
	 */
	static final int[] TENS = { 10000, 20000, 30000, 40000, 50000, 60000, 70000, 80000, 90000, 100000 };
	Game game;

	@Before
	public void setUp() throws Exception {
		game = game();
		// Sound is switched back on because the options test turns it off and the MIDlet is shared
		// between tests.
		Game.isSound = true;
		try {
			// Deleting a store that does not exist throws, which is ignored here since the aim is
			// only an empty table.
			RecordStore.deleteRecordStore("at_hs");
		} catch (Exception e) {
		}
	}

	Plansza plansza() throws Exception {
		return (Plansza) field(game, "plansza");
	}

	int playing() throws Exception {
		return ((Integer) field(game.sm, "playing")).intValue();
	}

	/** Writes a table of the given times to RMS, as the name entry does. */
	void table(int stage, int[] times) {
		// A table of 3 routes by 10 rows with 5-character names. Rows are written at indexes 0, 1,
		// … in the given order, so this does not sort them.
		HighScore high = new HighScore(3, 10, 5);
		for (int i = 0; i < times.length; i++)
			high.insert((short) stage, (short) i, "abcde", times[i], (short) 0);
		high.highScoreRMS(true);
	}

	void race(final int stage) throws Exception {
		// The route is set before entering the race. The test waits for the stage to finish
		// loading and for the UP press to take the skier onto the road.
		Game.stage = stage;
		state(game, Game.appStateGame);
		waitFor(new Condition() {
			public boolean holds() throws Exception {
				return !plansza().init_stage;
			}
		});
		press(game, UP);
		waitFor(new Condition() {
			public boolean holds() throws Exception {
				return plansza().currentstate == Plansza.SOnroad;
			}
		});
	}

	/** Skis down, keeping right of blue flags and left of red ones, or the other way round. */
	void ski(boolean wrong, Condition until) throws Exception {
		// UP stays down for the whole run. Steering is done by holding RIGHT or LEFT.
		down(game, UP);
		int held = 0;
		long end = System.currentTimeMillis() + 180000;
		while (!until.holds()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("race not over");
			Plansza p = plansza();
			if (p == null)
				break;
			// Holds the centre, 32768, unless a flag lies 20 to 99 entries ahead. A flag here is
			// an entry with bit 8 clear and 6 or 7 in its high nibble. A 6 sets the target to
			// 46000 and a 7 to 17000, and the two are swapped when wrong is set.
			int target = 32768;
			int gameP = p.game_offset >> 8;
			for (int a = 20; a < 100 && gameP + a < p.size; a++) {
				int atr = p.road_object[gameP + a] >> 4;
				if ((p.road_object[gameP + a] & 8) == 0 && (atr == 6 || atr == 7)) {
					target = (atr == 6) != wrong ? 46000 : 17000;
					break;
				}
			}
			// A dead band of ±4000 stops the skier from weaving. For example, with player_pos at
			// 40000 and a target of 46000, 40000 is below 42000, so RIGHT is held.
			int key = p.player_pos < target - 4000 ? RIGHT : p.player_pos > target + 4000 ? LEFT : 0;
			// The held key changes only when the wanted direction changes, so the previous key is
			// released before the new one goes down.
			if (key != held) {
				if (held != 0)
					up(game, held);
				if (key != 0)
					down(game, key);
				held = key;
			}
			Thread.sleep(10);
		}
		if (held != 0)
			up(game, held);
		up(game, UP);
	}

	/** Frames painted on the title screen before the menu comes. */
	int titleFrames() throws Exception {
		int frames = 0;
		// Keeps the highest paint_count seen while the title state lasts, polling every 5 ms.
		while (game.appState == Game.appStateStart) {
			frames = Math.max(frames, game.paint_count);
			Thread.sleep(5);
		}
		waitState(game, Game.appStateOptions);
		return frames;
	}

	@Test
	public void titleGoesToTheMenuByKeyOrAfter36Frames() throws Exception {
		state(game, Game.appStateStart);
		press(game, RIGHT);
		// A key press ends the title early, well under 20 frames.
		assertTrue(titleFrames() < 20);
		state(game, Game.appStateStart);
		// With no key, the title lasts at least 30 frames before the menu comes.
		assertTrue(titleFrames() >= 30);
		assertEquals(2, playing());
	}

	@Test
	public void menuWrapsAndFireEntersAfterLoading() throws Exception {
		state(game, Game.appStateOptions);
		press(game, UP);
		// UP from the first item wraps to the last, item 4, and DOWN from there wraps back to 0.
		assertEquals(4, game.menu_item);
		press(game, DOWN);
		assertEquals(0, game.menu_item);
		press(game, DOWN);
		// FIRE stays down until the game reports afterprintfire. Only then is it released and the
		// high-score route screen expected.
		down(game, FIRE);
		waitFor(new Condition() {
			public boolean holds() {
				return Game.afterprintfire;
			}
		});
		up(game, FIRE);
		waitState(game, Game.appHighScoreRoad);
	}

	@Test
	public void newGameChoosesRouteSkierAndSkisThenLoadsTheRace() throws Exception {
		state(game, Game.appStateOptions);
		press(game, FIRE);
		waitState(game, Game.appStateRoad);
		press(game, DOWN);
		press(game, FIRE);
		waitState(game, Game.appStateBike);
		assertEquals(1, Game.stage);
		press(game, DOWN);
		press(game, DOWN);
		assertEquals(2, game.nr_skier);
		int[] shown = new int[1], file = new int[1];
		// Compares the top-left pixel of the skier shown with that of the image file skier3, to
		// check that the choice loaded the third skier's picture.
		Game.g_skier.img.getRGB(shown, 0, 1, 0, 0, 1, 1);
		game.appLoadImage("skier3").img.getRGB(file, 0, 1, 0, 0, 1, 1);
		assertEquals(file[0], shown[0]);
		press(game, FIRE);
		waitState(game, Game.appStateNarta);
		press(game, UP);
		assertEquals(2, Game.bike_select);
		press(game, FIRE);
		waitState(game, Game.appStateGame);
		waitFor(new Condition() {
			public boolean holds() throws Exception {
				return !plansza().init_stage;
			}
		});
		assertEquals(2, plansza().bike);
		assertEquals(Plansza.SStart, plansza().currentstate);
	}

	@Test
	public void raceRunsFromTheGateToTheResults() throws Exception {
		race(0);
		final Plansza p = plansza();
		assertEquals(0, p.flaga_error);
		ski(false, new Condition() {
			public boolean holds() {
				return game.appState == Game.appStateComp;
			}
		});
		// A finished run has come within 508 entries of the end of the road. Its time equals the
		// race tick and is more than 5 s.
		assertTrue(p.game_offset >> 8 > p.size - 508);
		assertTrue(p.flaga_error <= 5);
		assertEquals(game.e_time, (int) p.tick);
		assertTrue(game.e_time > 5000);
	}

	@Test
	public void sixFlagErrorsEndTheRaceAndFireReturnsToTheMenu() throws Exception {
		race(2);
		final Plansza p = plansza();
		ski(true, new Condition() {
			public boolean holds() {
				return p.is_fail;
			}
		});
		// Skiing on the wrong side of every flag ends the race at exactly six flag errors.
		assertEquals(6, p.flaga_error);
		press(game, FIRE);
		waitState(game, Game.appStateOptions);
	}

	@Test
	public void moreThanFiveFlagErrorsFail() throws Exception {
		race(0);
		final Plansza p = plansza();
		// Each Run is called directly on the game thread, checking that 5 errors do not fail the
		// race and 6 do.
		run(new Runnable() {
			public void run() {
				p.flaga_error = 5;
				p.Run();
			}
		});
		assertFalse(p.is_fail);
		run(new Runnable() {
			public void run() {
				p.flaga_error = 6;
				p.Run();
			}
		});
		assertTrue(p.is_fail);
	}

	@Test
	public void aJumpAndAnExtraTimeTakeHalfASecondOnceEach() throws Exception {
		race(0);
		final Plansza p = plansza();
		run(new Runnable() {
			public void run() {
				// the skier stands in the centre band with both objects in reach, frame after frame
				int gameP = p.game_offset >> 8;
				for (int a = 20; a < 40; a++)
					p.road_object[gameP + a] = 0;
				p.road_object[gameP + 25] = 0x92;
				p.road_object[gameP + 30] = 0x82;
				p.player_pos = 32000;
				p.tick = 5000;
				// Resetting tick_last to now means the ten frames add almost no real time. The
				// 5000 tick can then only fall through the two half-second deductions, to between
				// 4000 and 4500.
				Plansza.tick_last = System.currentTimeMillis();
				for (int i = 0; i < 10; i++)
					p.Run();
			}
		});
		assertTrue(p.is_jump);
		assertTrue(p.tick >= 4000 && p.tick < 4500);
	}

	@Test
	public void pauseResumesAndQuits() throws Exception {
		race(1);
		Plansza p = plansza();
		press(game, SOFT1);
		assertEquals(Plansza.SPause, p.currentstate);
		// While paused, tick must not move during 300 ms.
		long t = p.tick;
		Thread.sleep(300);
		assertEquals(t, p.tick);
		press(game, FIRE);
		assertEquals(Plansza.SOnroad, p.currentstate);
		press(game, SOFT1);
		press(game, DOWN);
		// DOWN in the pause menu selects item 1, and FIRE on it leaves for the main menu.
		assertEquals(1, p.menu_select);
		press(game, FIRE);
		waitState(game, Game.appStateOptions);
	}

	@Test
	public void fastTimeIsNamedAndMarkedInTheTable() throws Exception {
		Game.stage = 0;
		// 50000 ms beats an empty table, so FIRE on the results leads to name entry. The key
		// sequence below is expected to give the name "baaa ".
		game.e_time = 50000;
		state(game, Game.appStateComp);
		press(game, FIRE);
		waitState(game, Game.appStageName);
		press(game, UP);
		press(game, DOWN);
		press(game, DOWN);
		press(game, RIGHT);
		press(game, LEFT);
		press(game, LEFT);
		press(game, UP);
		press(game, FIRE);
		waitState(game, Game.appHighScore);
		assertEquals(0, Game.highscore_select);
		assertEquals("baaa ", Game.highscore[0]);
		// Times show as minutes, seconds and hundredths, so 50000 ms gives 00:50:00.
		assertEquals("00:50:00", Game.highscore_result[0]);
		press(game, FIRE);
		waitState(game, Game.appGameOverScreen);
		press(game, FIRE);
		waitState(game, Game.appStateGame);
	}

	@Test
	public void slowTimeGoesStraightToGameOver() throws Exception {
		table(1, TENS);
		Game.stage = 1;
		// 100000 ties the tenth time and does not qualify, so the game goes straight to game over.
		// 99999 beats it and leads to name entry.
		game.e_time = 100000;
		state(game, Game.appStateComp);
		press(game, FIRE);
		waitState(game, Game.appGameOverScreen);
		game.e_time = 99999;
		state(game, Game.appStateComp);
		press(game, FIRE);
		waitState(game, Game.appStageName);
	}

	@Test
	public void nameGoesInAboveTheFirstSlowerTimeAndTheLastDropsOff() throws Exception {
		table(0, TENS);
		Game.stage = 0;
		// 35000 falls after 30000, so it goes in at row 3. The rows below move down one, 100000
		// drops off, and FIRE alone keeps the name "aaaaa".
		game.e_time = 35000;
		state(game, Game.appStageName);
		press(game, FIRE);
		waitState(game, Game.appHighScore);
		assertEquals(3, Game.highscore_select);
		HighScore high = new HighScore(3, 10, 5);
		assertEquals(30000, high.score[0][2]);
		assertEquals(35000, high.score[0][3]);
		assertEquals("aaaaa", high.getName((short) 0, (short) 3));
		assertEquals(40000, high.score[0][4]);
		assertEquals(90000, high.score[0][9]);
	}

	@Test
	public void highScoresShowTheChosenRouteAndScroll() throws Exception {
		// The two times are stored unsorted at rows 0 and 1. 83456 ms shows as 01:23:45 and 5000
		// ms as 00:05:00, and the unused rows read "empty" and 00:00:00.
		table(2, new int[] { 83456, 5000 });
		state(game, Game.appStateOptions);
		press(game, DOWN);
		press(game, FIRE);
		waitState(game, Game.appHighScoreRoad);
		// UP on the route list wraps from the first route to the third, stage 2.
		press(game, UP);
		press(game, FIRE);
		waitState(game, Game.appHighScore);
		assertEquals(2, Game.stage);
		assertEquals("abcde", Game.highscore[0]);
		assertEquals("01:23:45", Game.highscore_result[0]);
		assertEquals("00:05:00", Game.highscore_result[1]);
		assertEquals("empty", Game.highscore[2]);
		assertEquals("00:00:00", Game.highscore_result[2]);
		for (int i = 0; i < 8; i++)
			press(game, DOWN);
		// Eight DOWN presses stop at index 6, the furthest the ten-row table scrolls.
		assertEquals(6, Game.highscore_index);
		press(game, FIRE);
		waitState(game, Game.appStateOptions);
	}

	@Test
	public void tableScrolledToTheBottomShowsTheTenthRow() throws Exception {
		table(0, TENS);
		state(game, Game.appStateOptions);
		press(game, DOWN);
		press(game, FIRE);
		waitState(game, Game.appHighScoreRoad);
		press(game, FIRE);
		waitState(game, Game.appHighScore);
		for (int i = 0; i < 8; i++)
			press(game, DOWN);
		final ptnImage screen = canvas(176, 208, 0);
		run(new Runnable() {
			public void run() {
				game.PaintHighScore(screen.getPtnGraphics());
			}
		});
		// Pixels in the colour of the top-left of g_big1, in rows 125 to 139 of a full 176×208
		// screen, show that the scrolled table draws its last row there.
		assertTrue(count(screen, rgb(Game.g_big1, 0, 0), 125, 140) > 0);
	}

	@Test
	public void optionsTurnTheSoundOffAndOnAndGoBack() throws Exception {
		state(game, Game.appStateOptions);
		press(game, DOWN);
		press(game, DOWN);
		press(game, FIRE);
		waitState(game, Game.appStateSubOption);
		press(game, DOWN);
		press(game, FIRE);
		waitFor(new Condition() {
			public boolean holds() {
				return !Game.isSound;
			}
		});
		// Turning sound off also leaves nothing playing, which reads as -1.
		assertEquals(-1, playing());
		press(game, FIRE);
		waitFor(new Condition() {
			public boolean holds() {
				return Game.isSound;
			}
		});
		press(game, DOWN);
		press(game, FIRE);
		waitState(game, Game.appStateOptions);
	}

	@Test
	public void aboutScrollsWithinItsTextAndFireReturns() throws Exception {
		state(game, Game.appStateSubOption);
		press(game, FIRE);
		waitState(game, Game.appStateAbout);
		ptnTextBorder text = (ptnTextBorder) field(game, "about_txt");
		// The about text starts at line offset 50. DOWN moves it to 36, and two UP presses stop
		// back at 50, so it cannot scroll above its start.
		assertEquals(50, field(text, "lineActual"));
		press(game, DOWN);
		assertEquals(36, field(text, "lineActual"));
		press(game, UP);
		press(game, UP);
		assertEquals(50, field(text, "lineActual"));
		press(game, FIRE);
		waitState(game, Game.appStateSubOption);
	}

	@Test
	public void regainedFocusReentersTheScreen() throws Exception {
		state(game, Game.appStateRoad);
		press(game, DOWN);
		assertEquals(1, game.menu_item);
		run(new Runnable() {
			public void run() {
				// A hide followed by a show keeps the current screen but resets its menu selection
				// to the first item.
				game.hideNotify();
				game.showNotify();
			}
		});
		assertEquals(Game.appStateRoad, game.appState);
		assertEquals(0, game.menu_item);
	}
}
