/*
 * Robolectric tests that play the game through Play: they launch SampleGame, tap and drag on the
 * loop view and draw frames, then check GameScreen, Numbo and Assets state, started intents and
 * log output. Board helpers write digits into each tile's value by row and column. landOn sets
 * isAnimating so that the next frame runs the end-of-move check that clears lines. Board tests
 * cancel s.timer before setting up tiles, while the clock tests wait in real time with
 * Thread.sleep and read timeLeft.
 */
package com.belravio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;

import com.belravio.game.GameScreen.GameState;

/** Drives the game as Play does: touches on the loop view, frames through the game's own loop. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {
	// Boards of 25 values, row by row. Each holds one line to clear; ROW also leaves 1234 in
	// column 0 once row 2 is cleared and the tiles above drop, so a second clear follows.
	static final String ROW = "12222" + "22222" + "12342" + "32222" + "42222";
	static final String ROW_4321 = "22222" + "24321" + "22222" + "22222" + "22222";
	/**
	 * Column 0, rows 0 to 3, reads 1, 2, 3, 4 downward.
	 */
	static final String COLUMN = "12222" + "22222" + "32222" + "42222" + "22222";
	/**
	 * Column 3, rows 1 to 4, reads 4, 3, 2, 1; the 1 in row 0 above it is not part of the line.
	 */
	static final String COLUMN_4321 = "22212" + "22242" + "22232" + "22222" + "22212";
	/**
	 * Row 2 holds 1234 in columns 0 to 3, and column 1 holds 1234 in rows 1 to 4; the two lines
	 * share the tile at row 2, column 1.
	 */
	static final String TWO_LINES = "22222" + "21222" + "12342" + "23222" + "24222";

	/**
	 * The sound test's create listener sets this to the last MediaPlayer created, and that test
	 * treats it as the theme.
	 */
	static MediaPlayer theme;

	/**
	 * The tap at (400, 843) is the menu point that starts a game; the cast fails if the tap did
	 * not switch to a GameScreen.
	 */
	static GameScreen startGame() {
		Play.launch();
		Play.tap(400, 843);
		return (GameScreen) Play.activity.getCurrentScreen();
	}

	static void board(GameScreen s, String values) {
		// Index 5*i+j reads row i, column j. For example, in ROW the tile at i=2, j=3 takes
		// character 13, which is '4'. Only values change, not tile positions or states.
		for (Numbo n : s.lstNumbo)
			n.value = values.charAt(5 * n.i + n.j) - '0';
	}

	static Numbo cell(GameScreen s, int i, int j) {
		// Tiles are matched by their current row and column, so after a swap the same position
		// returns a different Numbo; the method returns null if no tile is there.
		for (Numbo n : s.lstNumbo)
			if (n.i == i && n.j == j)
				return n;
		return null;
	}

	static void settle(GameScreen s) {
		// Stops after 100 frames even if the screen is still animating, so a stuck animation
		// cannot hang the test; reaching the cap does not fail the test.
		for (int k = 0; k < 100 && s.isAnimating; k++)
			Play.frames(1);
	}

	/** Lays out a board as the last tile of a move stops, and draws the frame that checks it. */
	static void landOn(GameScreen s, String values) {
		board(s, values);
		// Without this flag the frame would not reach the line check, and a board set by board()
		// alone would stay uncleared.
		s.isAnimating = true;
		Play.frames(1);
	}

	static void assertEveryValueOnBoard(GameScreen s) {
		// Checks that each value from 1 to 4 is on at least one tile; it is used after clears,
		// which change tile values.
		for (int v = 1; v <= 4; v++) {
			boolean found = false;
			for (Numbo n : s.lstNumbo)
				found |= n.value == v;
			assertTrue("value " + v, found);
		}
	}

	static void drag(float x1, float y1, float x2, float y2) {
		// A frame is drawn after each touch so that the screen handles the press before the
		// release. Coordinates are in view pixels, which AndroidInput scales to the logical
		// screen.
		Play.touch(MotionEvent.ACTION_DOWN, x1, y1);
		Play.frames(1);
		Play.touch(MotionEvent.ACTION_UP, x2, y2);
		Play.frames(1);
	}

	@Test
	public void launchShowsTheMenuWithTheBestScoreKeptByOnStop() {
		// Launch must read this value back from the "BelravioNumbo" preferences into
		// Assets.bestScoreValue.
		RuntimeEnvironment.getApplication().getSharedPreferences("BelravioNumbo", Context.MODE_PRIVATE)
				.edit().putInt("bestScoreValue", 42).commit();
		Play.launch();
		assertTrue(Play.activity.getCurrentScreen() instanceof MainMenuScreen);
		assertEquals(42, Assets.bestScoreValue);
		assertTrue(Assets.numbo_ref != null && Assets.theme != null && Assets.mHelper != null);

		// A sign-in result delivered after a restart reaches the helper that asked for it.
		Object helper = Assets.mHelper;
		Play.controller.pause().stop().restart().start().resume();
		assertSame(helper, Assets.mHelper);

		// Stopping the activity must save the static best score: the relaunch reads 77 back even
		// though the field was zeroed first.
		Assets.bestScoreValue = 77;
		Play.controller.pause().stop();
		Assets.bestScoreValue = 0;
		Play.launch();
		assertEquals(77, Assets.bestScoreValue);
	}

	@Test
	public void mainMenuTogglesSoundOpensTheLeaderboardEndsOnBackAndPlays() {
		Play.launch();
		// The tap at (739, 1223) hits the sound icon, and the pixel at (710, 1190) of the next
		// frame must show the sound-off icon.
		Play.tap(739, 1223);
		assertFalse(Assets.soundOn);
		assertEquals(0xFF8A3A3A, Play.frames(1).getPixel(710, 1190));

		// The right half of the TOP SCORES image, first signing in, then signed in.
		for (int k = 0; k < 2; k++) {
			Play.tap(500, 943);
			IntentForResult started = shadowOf(Play.activity).getNextStartedActivityForResult();
			assertEquals(11223344, started.requestCode);
			assertEquals("YOUR_LEADERBOARD_ID", started.intent.getStringExtra("leaderboardId"));
			// The first pass must connect the client itself, because GameHelper hands out a client
			// that starts disconnected.
			assertTrue(Assets.mHelper.getApiClient().isConnected());
		}
		// The left half of that image, at (150, 943), must start no activity for result.
		Play.tap(150, 943);
		assertNull(shadowOf(Play.activity).getNextStartedActivityForResult());

		Play.activity.onBackPressed();
		// The activity object still answers after the process is marked killed, so the play tap
		// below still starts a game.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		Play.tap(400, 843);
		assertTrue(Play.activity.getCurrentScreen() instanceof GameScreen);
	}

	@Test
	public void pressHighlightsAndReleaseOnANeighbourSwapsWithInputLockedWhileTilesMove() {
		GameScreen s = startGame();
		s.timer.cancel();
		assertEveryValueOnBoard(s);
		board(s, "22132" + "22222" + "22222" + "22222" + "22222");

		// The tiles form a 120-pixel grid that starts at x 90 and y 260. So (390, 320) is the
		// centre of row 0, column 2, and (510, 320) is the centre of row 0, column 3.
		Play.touch(MotionEvent.ACTION_DOWN, 390, 320);
		Play.frames(1);
		assertEquals(NumboState.Active, cell(s, 0, 2).state);
		assertEquals(NumboState.Ref, cell(s, 1, 3).state);
		assertEquals(NumboState.Normal, cell(s, 2, 2).state);
		Play.touch(MotionEvent.ACTION_UP, 510, 320);
		Play.frames(1);
		for (Numbo n : s.lstNumbo)
			assertEquals(NumboState.Normal, n.state);

		// (150, 800) lies in row 4, column 0. Because the swap is still animating, this press is
		// ignored and the tile stays Normal.
		Play.touch(MotionEvent.ACTION_DOWN, 150, 800);
		Play.frames(1);
		assertTrue(s.isAnimating);
		assertEquals(NumboState.Normal, cell(s, 4, 0).state);
		Play.touch(MotionEvent.ACTION_UP, 150, 800);
		settle(s);
		// The 1 and the 3 have swapped; "22312" has no line, so nothing scores.
		assertEquals(3, cell(s, 0, 2).value);
		assertEquals(1, cell(s, 0, 3).value);
		assertEquals(0, s.totalScore);
	}

	@Test
	public void releaseSwapsWithTheNeighbourInItsDirectionAndNothingElse() {
		GameScreen s = startGame();
		s.timer.cancel();
		// Every other tile is 2, so no swap can form a line.
		board(s, "22222" + "22222" + "22122" + "22222" + "22222");
		// Release points around the tile at row 2, column 2 (x 330 to 450, y 500 to 620).
		float[][] releases = { { 300, 470 }, { 390, 470 }, { 480, 470 }, { 300, 560 },
				{ 480, 560 }, { 300, 650 }, { 390, 650 }, { 480, 650 } };
		int[][] cells = { { 1, 1 }, { 1, 2 }, { 1, 3 }, { 2, 1 }, { 2, 3 }, { 3, 1 }, { 3, 2 }, { 3, 3 } };
		for (int d = 0; d < 8; d++) {
			// The tile is looked up again on each pass, because after the last swap a different
			// Numbo sits at row 2, column 2.
			Numbo pressed = cell(s, 2, 2);
			drag(390, 560, releases[d][0], releases[d][1]);
			// Diagonal releases swap diagonally. For example, (300, 470) is left of x 330 and
			// above y 500, so the pressed tile goes to row 1, column 1.
			assertEquals(cells[d][0], pressed.i);
			assertEquals(cells[d][1], pressed.j);
			settle(s);
		}

		Numbo pressed = cell(s, 2, 2);
		// A release inside the pressed tile's own square moves nothing.
		drag(390, 560, 400, 600);
		assertEquals(2, pressed.i);
		assertEquals(2, pressed.j);
		// The press lands on row 0, column 0. Release x 20 is left of the grid, so there is no
		// neighbour, nothing animates and no tile stays highlighted.
		drag(150, 320, 20, 320);
		assertFalse(s.isAnimating);
		for (Numbo n : s.lstNumbo)
			assertEquals(NumboState.Normal, n.state);
	}

	@Test
	public void linesOfFourClearInRowsAndColumnsInBothOrdersThenDropAndCascade() {
		GameScreen s = startGame();
		s.timer.cancel();
		for (String line : new String[] { ROW_4321, COLUMN, COLUMN_4321, ROW }) {
			settle(s);
			s.totalScore = 0;
			// With COLUMN_4321, rows 1 to 4 of column 3 clear, so the tile kept here from row 0
			// must drop four rows to row 4.
			Numbo survivor = cell(s, 0, 3);
			landOn(s, line);
			// Each line of four scores 4.
			assertEquals(line, 4, s.totalScore);
			assertEveryValueOnBoard(s);
			// A reference comparison is enough here, because line is always one of these
			// constants.
			if (line == COLUMN_4321)
				assertEquals(4, survivor.i);
		}
		settle(s);
		// After ROW, the drop in column 0 makes a second line, so the settled total reaches at
		// least 8.
		assertTrue(s.totalScore >= 8);

		settle(s);
		s.totalScore = 0;
		// 1243 is a run in neither order, so nothing clears, nothing scores and animation stops.
		landOn(s, "12432" + "22222" + "22222" + "22222" + "22222");
		assertEquals(0, s.totalScore);
		assertFalse(s.isAnimating);
	}

	@Test
	public void clearingAddsTimeByScoreTierUpToTheCap() {
		GameScreen s = startGame();
		s.timer.cancel();
		// score before, time before, time after
		int[][] cases = { { 0, 3, 13 }, { 51, 3, 11 }, { 101, 3, 9 }, { 301, 3, 7 }, { 501, 3, 6 },
				{ 1001, 3, 5 }, { 0, 12, 15 } };
		for (int[] c : cases) {
			settle(s);
			s.totalScore = c[0];
			s.timeLeft = c[1];
			landOn(s, ROW_4321);
			assertEquals(c[2], s.timeLeft);
			assertEquals(c[0] + 4, s.totalScore);
		}
		settle(s);
		s.totalScore = 0;
		s.timeLeft = 3;
		// The shared tile counts once, so the seven distinct tiles score 7, and the time goes from
		// 3 to 14.
		landOn(s, TWO_LINES);
		assertEquals(7, s.totalScore);
		assertEquals(14, s.timeLeft);
	}

	@Test
	public void tileAnimationReachesItsTargetAndHoldsIt() {
		Numbo n = new Numbo();
		n.topY = 100;
		n.Animate(1, 1, 100, 0);
		// topX moves 33 per update, stops on 100 instead of passing it, and stays there on the
		// next update.
		for (int x : new int[] { 33, 66, 99, 100, 100 }) {
			n.update();
			assertEquals(x, n.topX);
		}
		assertEquals(0, n.topY);
		assertFalse(n.isAnimating);
	}

	@Test
	public void clockCountsDownToGameOverAndARecordBecomesTheBestScore() throws Exception {
		GameScreen s = startGame();
		// With a best of 10 and a score of 40, the game that ends must record 40 as the new best.
		Assets.bestScoreValue = 10;
		s.totalScore = 40;
		s.timeLeft = 2;
		// This is real time: after 1.5 s the clock has ticked once, from 2 to 1, and one more
		// second ends the game.
		Thread.sleep(1500);
		assertEquals(1, s.timeLeft);
		Thread.sleep(1000);
		assertEquals(GameState.GameOver, s.state);
		assertEquals(0xFFD6336C, Play.frames(1).getPixel(450, 650));
		assertEquals(40, Assets.bestScoreValue);
		// The leaderboard submission of the final score must be logged exactly once.
		assertEquals(1, ShadowLog.getLogsForTag("Leaderboards").size());
	}

	@Test
	public void gameOverSharesTheScoreAndOkShowsTheAdOnlyAbove100() {
		GameScreen s = startGame();
		s.totalScore = 150;
		// Setting the state directly and drawing one frame brings up the game-over screen without
		// waiting for the clock.
		s.state = GameState.GameOver;
		Play.frames(1);
		// (485, 724) is the share button, which must start a chooser wrapping a plain-text intent
		// that contains the score.
		Play.tap(485, 724);
		Intent chooser = shadowOf(Play.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(" 150 "));

		// (245, 724) is OK; with 150 it returns to the menu and shows one interstitial.
		Play.tap(245, 724);
		assertTrue(Play.activity.getCurrentScreen() instanceof MainMenuScreen);
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());

		Play.tap(400, 843);
		s = (GameScreen) Play.activity.getCurrentScreen();
		// A score of exactly 100 shows none, so the log count stays at 1.
		s.totalScore = 100;
		s.state = GameState.GameOver;
		Play.frames(1);
		Play.tap(245, 724);
		assertTrue(Play.activity.getCurrentScreen() instanceof MainMenuScreen);
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
	}

	@Test
	public void inGameSoundIconAndBackPauseResumeAndEndTheGame() throws Exception {
		ShadowMediaPlayer.setCreateListener((player, shadow) -> theme = player);
		GameScreen s = startGame();
		assertTrue(theme.isPlaying());
		// The in-game sound icon at (739, 1223) stops and restarts the theme.
		Play.tap(739, 1223);
		assertFalse(theme.isPlaying());
		Play.tap(739, 1223);
		assertTrue(theme.isPlaying());

		// Back pauses the game, and a tap at (400, 1000) resumes it; the clock must tick again
		// within 1.5 s.
		Play.activity.onBackPressed();
		assertEquals(GameState.Paused, s.state);
		Play.tap(400, 1000);
		assertEquals(GameState.Running, s.state);
		int left = s.timeLeft;
		Thread.sleep(1500);
		assertEquals(left - 1, s.timeLeft);

		// The first back pauses the game, and the second ends it.
		Play.activity.onBackPressed();
		Play.activity.onBackPressed();
		assertEquals(GameState.GameOver, s.state);
		Play.frames(1);
		// After one game-over frame, back returns to the menu.
		Play.activity.onBackPressed();
		assertTrue(Play.activity.getCurrentScreen() instanceof MainMenuScreen);
	}

	@Test
	public void activityPauseAndResumeStopAndRestartTheClock() throws Exception {
		GameScreen s = startGame();
		// An activity pause pauses the screen and the clock, so timeLeft must not change for 1.2
		// s; after resume it ticks again within 1.5 s.
		Play.controller.pause();
		assertEquals(GameState.Paused, s.state);
		int left = s.timeLeft;
		Thread.sleep(1200);
		assertEquals(left, s.timeLeft);
		Play.controller.resume();
		assertEquals(GameState.Running, s.state);
		Thread.sleep(1500);
		assertEquals(left - 1, s.timeLeft);
	}

	@Test
	@Config(qualifiers = "w320dp-h470dp")
	public void touchesOnTheDefaultDisplayLandOnTheTileDrawnUnderThem() {
		Play.launch();
		// This ratio maps logical points onto the smaller display. For example, the play point
		// (400, 843) and the tile centre (390, 320) are multiplied by it.
		float scaleX = Play.view.getWidth() / 800f, scaleY = Play.view.getHeight() / 1280f;
		Play.tap(400 * scaleX, 843 * scaleY);
		GameScreen s = (GameScreen) Play.activity.getCurrentScreen();
		Play.touch(MotionEvent.ACTION_DOWN, 390 * scaleX, 320 * scaleY);
		Play.frames(1);
		assertEquals(NumboState.Active, cell(s, 0, 2).state);
	}
}
