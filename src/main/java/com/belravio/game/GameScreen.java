/*
 * Runs one round of a 5x5 tile puzzle. Each tile holds a value from 1 to 4, and a drag swaps a
 * tile with one of its eight neighbours. Any four in a row or column reading 1234 or 4321 are
 * cleared, refilled and scored. update routes touches by the volatile state, while paint draws the
 * board and, once every tile has stopped animating, runs the match check, so scoring and cascades
 * happen in the draw pass. A java.util.Timer thread counts timeLeft down once a second and sets
 * GameOver at zero, and matches add time back under the same lock. Tiles keep a fixed list index
 * from creation while their i and j cells change as they move, so cell lookups scan the list.
 */
package com.belravio.game;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.google.android.gms.games.Games;
import com.belravio.framework.Game;
import com.belravio.framework.Graphics;
import com.belravio.framework.Input.TouchEvent;
import com.belravio.framework.Screen;
import com.belravio.framework.implementation.AndroidGame;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GameScreen extends Screen {
	/**
	 * Ready turns Running on any touch, Paused resumes on any touch up, and GameOver shows the
	 * result panel until a button or back press.
	 */
	enum GameState {
		Ready, Running, Paused, GameOver
	}

	/**
	 * Written by the timer thread as well as by update and the back and pause handlers, hence
	 * volatile so each side sees the other's change.
	 */
	volatile GameState state = GameState.Running;

	// Variable Setup
	int timeLeft = 5;
	int totalScore = 0;
	/**
	 * Every entry is 1 to 4, so any random index into it gives a valid tile value.
	 */
	int[] randValue = { 1, 2, 3, 4, 3, 2, 4, 1, 2, 3, 4, 4, 3, 2, 1, 2, 3, 4,
			1, 2, 3, 4, 4, 3, 2, 1, 1, 2, 3, 4, 4, 3, 2, 1 };

	/**
	 * Tile in column j starts at x = 80 + 120*j + 10 and row i at y = 250 + 120*i + 10, so tiles
	 * sit 120 apart and their 120-wide squares touch.
	 */
	int topX = 80;
	int topY = 250;
	int padding = 10;
	int numboWidth = 120;
	List<Numbo> lstNumbo;
	/**
	 * Tile under the last touch down, kept until the matching touch up; null when the press missed
	 * the board.
	 */
	Numbo activeNumbo;
	/**
	 * True from a swap until a frame finds every tile still and no match left; while true,
	 * updateRunning is skipped so touches can't start a second swap.
	 */
	boolean isAnimating = false;

	// Paints
	Paint paint, pTimeText, pScoreText, pEndScoreText;

	// Timer
	Timer timer = new Timer();
	TimerTask timerTask = createTimerTask();

	// Counts down one unit of time per second and ends the game at zero
	private TimerTask createTimerTask() {
		return new TimerTask() {
			// Runs on the Timer's own thread, not the thread that calls update and paint, so it
			// holds the screen's lock as CalculatorScore does.
			public void run() {
				synchronized (GameScreen.this) {
					timeLeft--;
					if (timeLeft <= 0) {
						state = GameState.GameOver;
					}
				}
			}
		};
	}

	public GameScreen(Game game) {
		super(game);

		InitializeNumbo();

		Typeface tf = Typeface.create("Verdana", Typeface.BOLD);
		paint = new Paint();
		paint.setTextSize(42);
		paint.setTypeface(tf);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setColor(Color.rgb(182, 86, 15));

		pTimeText = new Paint();
		pTimeText.setTextSize(36);
		pTimeText.setTypeface(tf);
		pTimeText.setTextAlign(Paint.Align.CENTER);
		pTimeText.setAntiAlias(true);
		pTimeText.setStyle(Paint.Style.FILL_AND_STROKE);
		pTimeText.setColor(Color.rgb(182, 86, 15));

		pScoreText = new Paint();
		pScoreText.setTextSize(36);
		pScoreText.setTypeface(tf);
		pScoreText.setTextAlign(Paint.Align.CENTER);
		pScoreText.setAntiAlias(true);
		pScoreText.setStyle(Paint.Style.FILL_AND_STROKE);
		pScoreText.setColor(Color.rgb(16, 159, 0));

		pEndScoreText = new Paint();
		pEndScoreText.setTextSize(46);
		pEndScoreText.setTypeface(tf);
		pEndScoreText.setTextAlign(Paint.Align.CENTER);
		pEndScoreText.setAntiAlias(true);
		pEndScoreText.setStyle(Paint.Style.FILL_AND_STROKE);
		pEndScoreText.setColor(Color.rgb(182, 86, 15));

		// The theme follows the stored sound setting when the round starts; the sound icon in
		// update toggles it the same way.
		if (Assets.soundOn) {
			Assets.theme.setLooping(true);
			Assets.theme.play();
			Assets.theme.setVolume(1);
		} else {
			Assets.theme.stop();
		}

		// A round starts at 15 seconds, set before schedule so the first tick, one second later,
		// counts down from 15.
		timeLeft = 15;
		totalScore = 0;
		timer.schedule(timerTask, 1000, 1000);
	}

	/**
	 * Builds the 25 tiles row by row, so each tile's index equals its list position and 5*i + j;
	 * tile (1,2), for example, sits at x 80+240+10 = 330, y 250+120+10 = 380. If any value from 1
	 * to 4 is missing, the whole board is rebuilt by a recursive call.
	 */
	private void InitializeNumbo() {
		if (lstNumbo != null)
			lstNumbo = null;

		lstNumbo = new ArrayList<Numbo>();
		boolean hasValue1 = false;
		boolean hasValue2 = false;
		boolean hasValue3 = false;
		boolean hasValue4 = false;
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 5; j++) {
				Numbo n = new Numbo();
				n.i = i;
				n.j = j;
				n.toI = i;
				n.toJ = j;
				n.topX = topX + (numboWidth * j) + padding;
				n.topY = topY + (numboWidth * i) + padding;
				n.toX = n.topX;
				n.toY = n.topY;
				n.index = (5 * i) + j;
				n.state = NumboState.Normal;
				n.value = randValue[Assets.randInt(0, 30)];
				lstNumbo.add(n);
				if (n.value == 1)
					hasValue1 = true;
				if (n.value == 2)
					hasValue2 = true;
				if (n.value == 3)
					hasValue3 = true;
				if (n.value == 4)
					hasValue4 = true;
			}
		}

		// regenerate until every value from 1 to 4 is on the board
		if (!(hasValue1 && hasValue2 && hasValue3 && hasValue4))
			InitializeNumbo();
	}

	/**
	 * Strict test that also drops the last pixel column and row: with x 100 and width 78, only
	 * touch x from 101 to 176 counts.
	 */
	private boolean inBounds(TouchEvent event, int x, int y, int width,
			int height) {
		if (event.x > x && event.x < x + width - 1 && event.y > y
				&& event.y < y + height - 1)
			return true;
		else
			return false;
	}

	/**
	 * Handlers are chosen by fresh state checks in sequence, so one that changes state lets the
	 * next act on the same touches this frame: Ready turning Running feeds the same events to
	 * updateRunning, and a resume from Paused does too.
	 */
	@Override
	public void update(float deltaTime) {
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();

		if (state == GameState.Ready)
			updateReady(touchEvents);
		if (state == GameState.Running) {
			// Touches that arrive while tiles are moving are not applied to the board.
			if (!isAnimating)
				updateRunning(touchEvents, deltaTime);
		}
		if (state == GameState.Paused)
			updatePaused(touchEvents);
		if (state == GameState.GameOver)
			updateGameOver(touchEvents);

		// update sound icon
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = touchEvents.get(i);
			// touch up
			if (event.type == TouchEvent.TOUCH_UP) {
				if (inBounds(event, Assets.screenWidth - 50 - 50, Assets.screenHeight - 50 - 50, 78, 87)) {
					Assets.soundOn = !Assets.soundOn;
					if (Assets.soundOn) {
						Assets.theme.setLooping(true);
						Assets.theme.play();
						Assets.theme.setVolume(1);
					} else {
						Assets.theme.stop();
					}
				}
			}
		}

	}

	private void updateReady(List<TouchEvent> touchEvents) {
		if (touchEvents.size() > 0)
			state = GameState.Running;
	}

	/**
	 * Touch down picks the tile and highlights its neighbourhood; touch up turns the release point
	 * into a target tile and swaps the pair only if that target was highlighted.
	 */
	private void updateRunning(List<TouchEvent> touchEvents, float deltaTime) {
		int len = touchEvents.size();
		Numbo targetNum;
		Numbo activeNum;

		for (int i = 0; i < len; i++) {
			TouchEvent event = touchEvents.get(i);
			// touch down
			if (event.type == TouchEvent.TOUCH_DOWN) {
				activeNum = GetInboundNumbo(event.x, event.y);
				if (activeNum != null) {
					UpdateNumboListState(activeNum);
					activeNumbo = activeNum;
				} else {
					activeNumbo = null;
				}
			}
			// touch up
			if (event.type == TouchEvent.TOUCH_UP) {
				if (activeNumbo != null) {
					targetNum = GetTargetNumbo(event.x, event.y, activeNumbo);

					// has move to target
					if (IsTrustTargetNumbo(targetNum)) {
						// Set before the swap so update ignores board touches until drawRunningUI
						// sees all tiles at rest and no match left.
						isAnimating = true;
						// The active tile's cell and position are read before either Animate call,
						// so the second call gets the values it had at touch up.
						int activeI = activeNumbo.i;
						int activeJ = activeNumbo.j;
						int activeTopX = activeNumbo.topX;
						int activeTopY = activeNumbo.topY;

						// index is the fixed list position from creation, while i and j follow the
						// tile as it moves. Lookups by cell go through GetNumboAt.
						lstNumbo.get(activeNumbo.index).Animate(targetNum.i,
								targetNum.j, targetNum.topX, targetNum.topY);
						lstNumbo.get(targetNum.index).Animate(activeI, activeJ,
								activeTopX, activeTopY);
					}

					// Highlights are cleared after every touch up that had a held tile, whether or
					// not a swap happened.
					for (int j = 0; j < lstNumbo.size(); j++)
						lstNumbo.get(j).state = NumboState.Normal;
				}

				activeNumbo = null;
			}
		}
	}

	/**
	 * Splits the plane around the held tile into eight regions by the release point and probes 50
	 * pixels past the matching edge or corner; as tiles are 120 wide and touching, the probe lands
	 * inside the neighbour. Example: held tile at (210, 500) and release at (150, 560) is the left
	 * region, and probe (160, 560) hits row 2, column 0. A release inside the held tile matches no
	 * region and gives null, as does a probe off the board.
	 */
	private Numbo GetTargetNumbo(int x, int y, Numbo currentActiveNumbo) {
		Numbo resN = null;
		if (x < currentActiveNumbo.topX && y < currentActiveNumbo.topY) {
			resN = GetInboundNumbo(currentActiveNumbo.topX - 50,
					currentActiveNumbo.topY - 50);
		} else if (x >= currentActiveNumbo.topX
				&& x <= currentActiveNumbo.topX + numboWidth
				&& y < currentActiveNumbo.topY) {
			resN = GetInboundNumbo(x, currentActiveNumbo.topY - 50);
		} else if (x > currentActiveNumbo.topX + numboWidth
				&& y < currentActiveNumbo.topY) {
			resN = GetInboundNumbo(currentActiveNumbo.topX + numboWidth + 50,
					currentActiveNumbo.topY - 50);
		} else if (x < currentActiveNumbo.topX
				&& y >= currentActiveNumbo.topY
				&& y <= currentActiveNumbo.topY + numboWidth) {
			resN = GetInboundNumbo(currentActiveNumbo.topX - 50, y);
		} else if (x < currentActiveNumbo.topX
				&& y > currentActiveNumbo.topY + numboWidth) {
			resN = GetInboundNumbo(currentActiveNumbo.topX - 50,
					currentActiveNumbo.topY + numboWidth + 50);
		} else if (x >= currentActiveNumbo.topX
				&& x <= currentActiveNumbo.topX + numboWidth
				&& y > currentActiveNumbo.topY + numboWidth) {
			resN = GetInboundNumbo(x, currentActiveNumbo.topY + numboWidth + 50);
		} else if (x > currentActiveNumbo.topX + numboWidth
				&& y > currentActiveNumbo.topY + numboWidth) {
			resN = GetInboundNumbo(currentActiveNumbo.topX + numboWidth + 50,
					currentActiveNumbo.topY + numboWidth + 50);
		} else if (x > currentActiveNumbo.topX + numboWidth
				&& y >= currentActiveNumbo.topY
				&& y <= currentActiveNumbo.topY + numboWidth) {
			resN = GetInboundNumbo(currentActiveNumbo.topX + numboWidth + 50, y);
		}
		return resN;
	}

	/**
	 * Any touch up resumes, which restarts the countdown with a new Timer.
	 */
	private void updatePaused(List<TouchEvent> touchEvents) {
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = touchEvents.get(i);
			// touch up
			if (event.type == TouchEvent.TOUCH_UP) {
				resume();
			}
		}
	}

	/**
	 * Runs every frame while GameOver, but the best-score branch fires once, since it raises
	 * bestScoreValue to totalScore and the strict test then fails. When the client is not
	 * connected, connect is started before submitting; any exception from either call is
	 * swallowed.
	 */
	private void updateGameOver(List<TouchEvent> touchEvents) {
		int len = touchEvents.size();
		// check best score
		if (Assets.bestScoreValue < totalScore) {
			Assets.bestScoreValue = totalScore;
			try {
				if (Assets.mHelper.getApiClient().isConnected())
					Games.Leaderboards.submitScore(
							Assets.mHelper.getApiClient(), "LEADERBOARD_ID_PLACEHOLDER",
							totalScore);
				else {
					Assets.mHelper.getApiClient().connect();
					Games.Leaderboards.submitScore(
							Assets.mHelper.getApiClient(), "LEADERBOARD_ID_PLACEHOLDER",
							totalScore);
				}
			} catch (Exception err) {
				// a failed submission does not block the game over screen
			}
		}

		for (int i = 0; i < len; i++) {
			TouchEvent event = touchEvents.get(i);
			// touch up
			if (event.type == TouchEvent.TOUCH_UP) {
				// check button pressed
				if (event.x > (Assets.screenWidth / 2 - 260 + 30)
						&& event.x < (Assets.screenWidth / 2 - 260 + 30) + 150
						&& event.y > (Assets.screenHeight / 2 - 166 + 220)
						&& event.y < (Assets.screenHeight / 2 - 166 + 220) + 60) {
					// nullify drops the board and timer, so the method returns right after
					// switching screen instead of reading further events.
					nullify();
					if (totalScore > 100)
						((AndroidGame) game.getParentActivity())
								.showInterstitialAd();

					game.setScreen(new MainMenuScreen(game));
					return;
				} else if (event.x > (Assets.screenWidth / 2 - 260 + 270)
						&& event.x < (Assets.screenWidth / 2 - 260 + 270)
								+ 150
						&& event.y > (Assets.screenHeight / 2 - 166 + 220)
						&& event.y < (Assets.screenHeight / 2 - 166 + 220)
								+ 60) {

					// share to your friends
					Intent shareIntent = new Intent(
							android.content.Intent.ACTION_SEND);
					shareIntent.setType("text/plain");
					shareIntent
							.putExtra(
									android.content.Intent.EXTRA_TEXT,
									"OMG! My magic finger got "
											+ totalScore + " in NUMBO Game ");
					shareIntent
							.putExtra(
									android.content.Intent.EXTRA_SUBJECT,
									"NUMBO Game : Do you have magic finger?");
					game.getParentActivity().startActivity(
							Intent.createChooser(shareIntent, "Share..."));
				}
			}
		}
	}

	/**
	 * HUD and sound icon are drawn in every state, then the state's own layer; in Running that
	 * layer also advances tile animation and match handling.
	 */
	@Override
	public void paint(float deltaTime) {
		Graphics g = game.getGraphics();

		g.drawImage(Assets.background, 0, 0);

		// Draw UI
		g.drawImage(Assets.game_score, 10, 150);
		g.drawImage(Assets.game_time, Assets.screenWidth - 194 - 10, 150);
		g.drawImage(Assets.logo_small, Assets.screenWidth / 2 - 73, 140);

		// Draw Time
		g.drawString("" + timeLeft, Assets.screenWidth - 194 + 60, 193, pTimeText);
		g.drawString("" + totalScore, 130, 193, pScoreText);

		// Draw sound icon
		if (Assets.soundOn) {
			g.drawImage(Assets.sound_on, Assets.screenWidth - 50 - 50, Assets.screenHeight - 50 - 50);
		} else {
			g.drawImage(Assets.sound_off, Assets.screenWidth - 50 - 50, Assets.screenHeight - 50 - 50);
		}

		// Update by state
		if (state == GameState.Ready)
			drawReadyUI();
		if (state == GameState.Running)
			drawRunningUI();
		if (state == GameState.Paused)
			drawPausedUI();
		if (state == GameState.GameOver)
			drawGameOverUI();
	}

	/**
	 * After this the board can no longer be drawn or updated, so both callers switch to the menu
	 * screen right away.
	 */
	private void nullify() {
		paint = null;
		lstNumbo = null;
		timer = null;
		timerTask = null;
		pEndScoreText = null;
		pScoreText = null;
		pTimeText = null;
		randValue = null;

		Assets.theme.stop();
		System.gc();
	}

	private void drawReadyUI() {
	}

	/**
	 * Advances each tile's animation before drawing it by state; a tile in Hidden state has no
	 * branch and is not drawn.
	 */
	private void drawRunningUI() {
		Graphics g = game.getGraphics();
		Numbo n;
		boolean tmpIsAnimating = false;

		for (int i = 0; i < lstNumbo.size(); i++) {
			lstNumbo.get(i).update();
			n = lstNumbo.get(i);

			if (n.state == NumboState.Normal) {
				g.drawImage(Assets.numbo_normal, n.topX, n.topY);
				g.drawString("" + n.value, n.topX + 60, n.topY + 70, paint);
			}
			if (n.state == NumboState.Active) {
				g.drawImage(Assets.numbo_active, n.topX, n.topY);
				g.drawString("" + n.value, n.topX + 60, n.topY + 70, paint);
			}
			if (n.state == NumboState.Ref) {
				g.drawImage(Assets.numbo_ref, n.topX, n.topY);
				g.drawString("" + n.value, n.topX + 60, n.topY + 70, paint);
			}
			if (n.state == NumboState.Die) {
				g.drawImage(Assets.numbo_die, n.topX, n.topY);
				g.drawString("" + n.value, n.topX + 60, n.topY + 70, paint);
			}

			if (n.isAnimating)
				tmpIsAnimating = true;
		}

		// Once all tiles stop, look for matches. A match starts new animations and returns true,
		// leaving isAnimating set so the check runs again when they finish, which chains cascades;
		// only a still board with no match hands control back to touches.
		if (isAnimating && !tmpIsAnimating) {
			if (!IsMatching()) {
				// reset animation state
				isAnimating = false;
			}
		}
	}

	/**
	 * Row windows start at column 0 or 1 and column windows at row 0 or 1, the only four-long runs
	 * on a five-wide board. Two windows in one row can't both match, and column hits skip indices
	 * already taken, so a row and a column crossing at one tile clear 7 distinct tiles.
	 */
	private boolean IsMatching() {
		List<Integer> lstMatchedIds = new ArrayList<Integer>();

		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 2; j++) {
				// check 1234 or 4321 in a row
				String tmp = "" + GetNumboAt(i, j).value
						+ GetNumboAt(i, j + 1).value
						+ GetNumboAt(i, j + 2).value
						+ GetNumboAt(i, j + 3).value;
				if (tmp.equalsIgnoreCase("1234")
						|| tmp.equalsIgnoreCase("4321")) {
					lstMatchedIds.add(GetNumboAt(i, j).index);
					lstMatchedIds.add(GetNumboAt(i, j + 1).index);
					lstMatchedIds.add(GetNumboAt(i, j + 2).index);
					lstMatchedIds.add(GetNumboAt(i, j + 3).index);
				}
			}
		}

		for (int j = 0; j < 5; j++) {
			for (int i = 0; i < 2; i++) {
				// check 1234 or 4321 in a column
				String tmp = "" + GetNumboAt(i, j).value
						+ GetNumboAt(i + 1, j).value
						+ GetNumboAt(i + 2, j).value
						+ GetNumboAt(i + 3, j).value;
				if (tmp.equalsIgnoreCase("1234")
						|| tmp.equalsIgnoreCase("4321")) {
					if (!lstMatchedIds.contains(GetNumboAt(i, j).index))
						lstMatchedIds.add(GetNumboAt(i, j).index);
					if (!lstMatchedIds.contains(GetNumboAt(i + 1, j).index))
						lstMatchedIds.add(GetNumboAt(i + 1, j).index);
					if (!lstMatchedIds.contains(GetNumboAt(i + 2, j).index))
						lstMatchedIds.add(GetNumboAt(i + 2, j).index);
					if (!lstMatchedIds.contains(GetNumboAt(i + 3, j).index))
						lstMatchedIds.add(GetNumboAt(i + 3, j).index);
				}
			}
		}

		// TRY TO ROLLING NUMBO
		if (lstMatchedIds.size() > 0) {
			// Scored by the count of distinct tiles cleared, so crossings are not counted twice.
			CalculatorScore(lstMatchedIds.size());
			// turn matched to die state
			for (int i = 0; i < lstMatchedIds.size(); i++) {
				// Each cleared tile gets a random value, then GenValueNotMiss may replace it so
				// the board keeps all four values.
				lstNumbo.get(lstMatchedIds.get(i)).state = NumboState.Die;
				lstNumbo.get(lstMatchedIds.get(i)).value = randValue[Assets
						.randInt(0, 30)];

				lstNumbo.get(lstMatchedIds.get(i)).value = GenValueNotMiss(lstNumbo.get(lstMatchedIds.get(i)).value);
			}

			Numbo tmpNumboFrom;
			Numbo tmpNumboTo;

			for (int j = 0; j < 5; j++) {
				// Each column is scanned bottom-up; a cleared tile trades its row with the nearest
				// tile above that is neither Hidden nor cleared, so survivors sink and cleared tiles
				// rise. The cleared tile is then placed one tile height above the board, at
				// 250 - 120 - 10 = 120.
				for (int i = 4; i >= 0; i--) {
					tmpNumboFrom = GetNumboAt(i, j);
					if (tmpNumboFrom.state == NumboState.Hidden
							|| tmpNumboFrom.state == NumboState.Die) {
						if (i > 0) {
							for (int k = i - 1; k >= 0; k--) {
								tmpNumboTo = GetNumboAt(k, j);
								if (tmpNumboTo.state != NumboState.Hidden
										&& tmpNumboTo.state != NumboState.Die) {
									// Only row numbers trade here; columns never change.
									int tmpI = tmpNumboFrom.i;
									lstNumbo.get(tmpNumboFrom.index).i = tmpNumboTo.i;
									lstNumbo.get(tmpNumboTo.index).i = tmpI;
									lstNumbo.get(tmpNumboFrom.index).topY = (topY - numboWidth) - padding;
									break;
								}
							}
						} else {
							// Row 0 has nothing above, so the cleared tile only moves to the spawn
							// height.
							lstNumbo.get(tmpNumboFrom.index).topY = (topY - numboWidth) - padding;
						}
					}
				}
			}

			// Update State
			for (int i = 0; i < 25; i++) {
				lstNumbo.get(i).state = NumboState.Normal;
				lstNumbo.get(i).Animate(topY, padding, numboWidth);
			}

			return true;
		}
		return false;
	}

	/**
	 * Synchronized like the timer task, since both write timeLeft. The time bonus shrinks as score
	 * grows: 10 up to 50, 8 to 100, 6 to 300, 4 to 500, 3 to 1000, then 2. Clearing more than four
	 * tiles adds one second, and the result is capped at bonus + 5. Example: score 120, 9 seconds
	 * left, 7 tiles gives bonus 6, 9+7 = 16, capped to 11, score 127.
	 */
	private synchronized void CalculatorScore(int size) {
		int addPoint = 10;

		if (totalScore > 50)
			addPoint = 8;
		if (totalScore > 100)
			addPoint = 6;
		if (totalScore > 300)
			addPoint = 4;
		if (totalScore > 500)
			addPoint = 3;
		if (totalScore > 1000)
			addPoint = 2;

		if (size > 4)
			timeLeft = timeLeft + addPoint + 1;
		else
			timeLeft = timeLeft + addPoint;

		if (timeLeft > addPoint + 5)
			timeLeft = addPoint + 5;
		totalScore += size;
	}

	/**
	 * Scans all 25 current values, including cleared tiles not yet refilled. If any of 1 to 4 is
	 * absent it returns the first missing one in the order 3, 1, 2, 4; otherwise it returns value
	 * unchanged.
	 */
	private int GenValueNotMiss(int value) {
		boolean hasValue1 = false;
		boolean hasValue2 = false;
		boolean hasValue3 = false;
		boolean hasValue4 = false;

		Numbo n;
		for (int i = 0; i < 25; i++) {
			n = lstNumbo.get(i);
			if (n.value == 1)
				hasValue1 = true;
			if (n.value == 2)
				hasValue2 = true;
			if (n.value == 3)
				hasValue3 = true;
			if (n.value == 4)
				hasValue4 = true;
		}

		if (!hasValue3)
			value = 3;
		else if (!hasValue1)
			value = 1;
		else if (!hasValue2)
			value = 2;
		else if (!hasValue4)
			value = 4;

		return value;
	}

	/**
	 * Linear search by current cell, because list position follows index, not cell; null when no
	 * tile holds that cell.
	 */
	private Numbo GetNumboAt(int i, int j) {
		for (int idx = 0; idx < 25; idx++) {
			if (lstNumbo.get(idx).i == i && lstNumbo.get(idx).j == j) {
				return lstNumbo.get(idx);
			}
		}

		return null;
	}

	private void drawPausedUI() {
		Graphics g = game.getGraphics();
		// Darken the entire screen so you can display the Paused screen.
		g.drawARGB(155, 0, 0, 0);
	}

	/**
	 * Timer.cancel has no effect after its first call, so calling it each frame stops the
	 * countdown only once. The record badge shows while the best equals this score, which holds
	 * once updateGameOver has raised it, and also on a tie with an earlier best.
	 */
	private void drawGameOverUI() {
		Graphics g = game.getGraphics();
		timer.cancel();
		g.drawImage(Assets.gameover, Assets.screenWidth / 2 - 260,
				Assets.screenHeight / 2 - 166);
		g.drawImage(Assets.ok, (Assets.screenWidth / 2 - 260 + 30),
				(Assets.screenHeight / 2 - 166 + 220));
		g.drawImage(Assets.share, (Assets.screenWidth / 2 - 260 + 270),
				(Assets.screenHeight / 2 - 166 + 220));
		g.drawImage(Assets.yourscore, (Assets.screenWidth / 2 - 260 + 30),
				(Assets.screenHeight / 2-166+100));
		g.drawString("" + totalScore, (Assets.screenWidth / 2 - 260 + 370),
				(Assets.screenHeight / 2-166+140), pEndScoreText);
		if (Assets.bestScoreValue <= totalScore)
			g.drawImage(Assets.newrecord, (Assets.screenWidth / 2 - 260 + 300),
					(Assets.screenHeight / 2-166-30+200));
	}

	/**
	 * Only a running round pauses, and the countdown stops with the cancelled Timer.
	 */
	@Override
	public void pause() {
		if (state == GameState.Running) {
			state = GameState.Paused;
			timer.cancel();
		}
	}

	@Override
	public void resume() {
		if (state == GameState.Paused) {
			state = GameState.Running;
			// a cancelled Timer or an already scheduled TimerTask cannot be reused
			timer = new Timer();
			timerTask = createTimerTask();
			timer.schedule(timerTask, 1000, 1000);
		}
	}

	@Override
	public void dispose() {

	}

	/**
	 * Back pauses a running round and leaves from the result panel. From Paused or Ready it ends
	 * the round, so a second back press while paused shows the result panel.
	 */
	@Override
	public void backButton() {
		if (state == GameState.Running)
			pause();
		else if (state == GameState.GameOver) {
			nullify();
			game.setScreen(new MainMenuScreen(game));
		} else
			state = GameState.GameOver;
	}

	/**
	 * Returns the first tile whose 120-pixel square strictly contains the point; a point on a
	 * tile's edge hits nothing.
	 */
	private Numbo GetInboundNumbo(int x, int y) {
		Numbo resN = null;
		for (int i = 0; i < lstNumbo.size(); i++) {
			Numbo n = lstNumbo.get(i);
			if (n.topX + numboWidth > x && n.topX < x
					&& n.topY + numboWidth > y && n.topY < y) {
				resN = n;
				break;
			}
		}
		return resN;
	}

	/**
	 * Resets every tile to Normal, marks the held tile's 3x3 block Ref (fewer cells at the
	 * border), then marks the held tile Active. Ref therefore means one of its up to eight
	 * neighbours.
	 */
	private void UpdateNumboListState(Numbo activeNum) {
		Numbo n;
		for (int idx = 0; idx < lstNumbo.size(); idx++) {
			n = lstNumbo.get(idx);
			lstNumbo.get(idx).state = NumboState.Normal;
			if (n.i <= activeNum.i + 1 && n.i >= activeNum.i - 1
					&& n.j <= activeNum.j + 1 && n.j >= activeNum.j - 1) {
				lstNumbo.get(idx).state = NumboState.Ref;
			}

		}
		lstNumbo.get(activeNum.index).state = NumboState.Active;
	}

	/**
	 * Only UpdateNumboListState sets Ref, so a swap is accepted only with an adjacent tile,
	 * diagonals included, and a null target is refused.
	 */
	private boolean IsTrustTargetNumbo(Numbo targetNum) {

		if (targetNum != null && targetNum.state == NumboState.Ref)
			return true;

		return false;
	}
}
