/*
 * Runs the puzzle screen, where dots joined by connections must be moved until no two connections
 * cross. getLevel fills the static lists gaDots, gaConnexions and solution from ManagerLevels
 * data, and other classes read these lists directly. Each frame, onAction sends input through
 * stacked layers in a fixed order: the good-job layout, then pause, then tutorial, then gameplay.
 * Each layer acts only while the one before it is not enabled. Gameplay recomputes which
 * connections cross and calls next() on a touch release once none do. next() starts the
 * timerGoodJob countdown, and when it runs out the stars are scored, money is paid and progress is
 * saved.
 */
package com.jalreto.game.Wired.free;

import android.graphics.Paint;
import android.widget.Toast;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.MathUtils;
import com.jalreto.game.engine.Painter;
import com.jalreto.game.engine.TouchScreen;
import com.jalreto.game.engine.thirdparty.GoogleAnalytics;

import java.util.ArrayList;

public class StagePlay extends GameStage {
    /**
     * Dots of the current level, rebuilt by getLevel; each dot's index equals its position in this
     * list, which connections and solution entries depend on.
     */
    public static ArrayList<ObjectDot> gaDots;
    public static ArrayList<ObjectConnexion> gaConnexions;
    /**
     * Target positions in unscaled level coordinates, each naming a dot by index; the tutorial
     * hint uses only the first entry, and skip uses all of them.
     */
    public static ArrayList<ClassSolution> solution;
    public static int l;
    public static int p;
    /**
     * When false, onEnter resumes the current level instead of loading one; StageShop clears it
     * before going back, and onEnter sets it true again.
     */
    public static boolean newGame;
    /**
     * While true, onAction animates the first solution dot as a hint and onRender draws the hint
     * sprite.
     */
    public static boolean tuto;
    /**
     * Set for p == 0 and l == 1; layoutTuto then opens once the items bar has finished deploying.
     */
    public static boolean tutoBis;
    /**
     * Set when a skip item is used; it drives the skip animation and scores the win as 0 stars.
     */
    private static boolean skip;
    public static UIItemsBar itemsBar;
    private Painter painterLevel;

    // Chrono
    public static ObjectChrono chrono;

    /**
     * Countdown in frames after a win: -1 when idle, 50 when set by next(). It is decremented once
     * per frame, and the score is processed on the frame after it reaches 0.
     */
    public static int timerGoodJob;
    /**
     * onAction and onRender do nothing until getLevel has filled the lists.
     */
    private static boolean ready;

    /**
     * Returns true as soon as any dot reports isActive; onAction uses it so that touching a rock
     * dot is ignored while another dot is active.
     */
    public static boolean checkActive() {
        for (int i = 0; i < gaDots.size(); i++) {
            if (gaDots.get(i).isActive)
                return true;
        }
        return false;
    }

    /**
     * The tangled flags are recomputed each frame in onAction, so this reflects the last frame;
     * with no connections it returns true.
     */
    public static boolean checkWin() {

        for (int i = 0; i < gaConnexions.size(); i++) {
            if (gaConnexions.get(i).isTangled)
                return false;
        }
        return true;
    }

    /**
     * Spends one bomb and drops each connection that has a disabled or invisible end, then clears
     * bomb mode on every dot and may end the round.
     */
    public static void cleanBomb() {
        App.nbBombs--;
        for (int i = 0; i < gaConnexions.size(); i++) {
            if (!gaConnexions.get(i).dotEnd.isEnabled()
                    || !gaConnexions.get(i).dotStart.isEnabled()
                    || !gaConnexions.get(i).dotStart.isVisible()
                    || !gaConnexions.get(i).dotEnd.isVisible()) {
                gaConnexions.remove(i);
                // List removal shifts the later items down, so the scan restarts at index 0 (-1
                // plus the loop's i++) and no item is skipped.
                i = -1;
            }
        }

        // This must run after the removal, because it re-enables every dot and would erase the
        // disabled state that marks which connections to drop.
        for (int i = 0; i < gaDots.size(); i++) {
            gaDots.get(i).bomb = false;
            gaDots.get(i).enabled = true;
        }

        if (checkWin())
            next();
    }

    /**
     * Calls chrono.freeze(30), pauses the chrono and disables every connection.
     */
    public static void freeze() {
        chrono.freeze(30);
        chrono.pause();
        for (int i = 0; i < gaConnexions.size(); i++) {
            gaConnexions.get(i).setEnabled(false);
        }
    }

    /**
     * Builds the level for p and l. The lists are replaced rather than cleared, and dots must
     * exist before connections, which look them up by index.
     */
    public static void getLevel() {

        GoogleAnalytics.track("challenge/" + p + "/" + l);
        itemsBar.btnSkip.onClick = false;
        itemsBar.setVisible(true);
        chrono.start(30);

        if (tuto)
            chrono.pause();
        itemsBar.updateButtons();
        skip = false;
        gaConnexions = new ArrayList<ObjectConnexion>();
        gaDots = new ArrayList<ObjectDot>();
        solution = new ArrayList<ClassSolution>();

        ClassLevel level = ManagerLevels.getLevel(p, l);
        if (p == 0 && l == 1) {
            chrono.pause();
            tutoBis = true;
            itemsBar.deployed = true;
        }

        ObjectDot dot;
        for (int i = 0; i < level.dots.length; i++) {
            dot = new ObjectDot();
            // Positions are scaled to the screen; backx and backy keep the starting point that the
            // tutorial and skip animations move from.
            dot.x = Game.scalei(level.dots[i][0]);
            dot.backx = (int) dot.x;
            dot.y = Game.scalei(level.dots[i][1]);
            dot.backy = (int) dot.y;
            // Each dot row holds x, y, nbconnex and a rock flag, where 1 means rock.
            dot.nbconnex = level.dots[i][2];
            dot.rock = level.dots[i][3] == 1;
            dot.index = i;
            gaDots.add(dot);
        }

        ObjectConnexion connexion;
        for (int i = 0; i < level.connexions.length; i++) {
            connexion = new ObjectConnexion();
            // Each connection row holds the indexes of its two dots in gaDots.
            connexion.dotStart = gaDots.get(level.connexions[i][0]);
            connexion.dotEnd = gaDots.get(level.connexions[i][1]);
            gaConnexions.add(connexion);
        }

        ClassSolution sol;
        for (int i = 0; i < level.solutions.length; i++) {
            sol = new ClassSolution();
            // Each solution row holds x, y and a dot index; x and y stay unscaled and are scaled
            // where they are used.
            sol.index = level.solutions[i][2];
            sol.x = level.solutions[i][0];
            sol.y = level.solutions[i][1];
            solution.add(sol);
        }

        timerGoodJob = -1;
        StagePlay.ready = true;
    }

    /**
     * Ends the round: the chrono stops, the 50-frame countdown starts and the items bar is hidden.
     */
    public static void next() {
        tuto = false;
        chrono.pause();
        timerGoodJob = 50;
        itemsBar.setVisible(false);
        message.show(Game.getResString(R.string.victory));
    }

    public static void pause() {
        chrono.pause();
    }

    public static void resume() {
        chrono.resume();
    }

    private static LayoutPause layoutPause;
    private static LayoutGoodJob layoutGoodJob;
    private static MessageText message;
    private LayoutTuto layoutTuto;

    // Steps back to the previous level, wrapping to the last level of the previous pack
    private void retry() {
        l--;
        if (l < 0) {
            p--;
            l = 99;
        }

    }

    /**
     * Bomb mode is tested elsewhere through gaDots.get(0).bomb, so every dot is flagged.
     */
    public void activateBomb() {
        for (int i = 0; i < gaDots.size(); i++) {
            gaDots.get(i).bomb = true;
        }
    }

    public void deactivateBomb() {
        for (int i = 0; i < gaDots.size(); i++) {
            gaDots.get(i).bomb = false;
        }
    }

    /**
     * Button ready flags are cleared as soon as they are read, so each press is handled once.
     */
    @Override
    public void onAction() {

		if (!ready)
			return;

        layoutGoodJob.onAction();
        if (layoutGoodJob.btnNext.ready) {
            layoutGoodJob.btnNext.ready = false;
            // l has already been incremented after the win, so reaching PACKSIZE leaves for stage
            // 3 instead of loading another level.
            if (l >= ManagerLevels.PACKSIZE) {
                App.hideSquare();
                Game.setStage(3);
            } else {
                layoutGoodJob.hide();
                getLevel();
                StagePlay.ready = true;
            }
        } else if (layoutGoodJob.btnRetry.ready) {
            layoutGoodJob.btnRetry.ready = false;
            layoutGoodJob.hide();
            retry();
            getLevel();
        } else if (layoutGoodJob.btnShop.ready) {
            layoutGoodJob.btnShop.ready = false;
            StageShop.backToGame = true;
            Game.setStage(5);

        }

        if (!layoutGoodJob.isEnabled()) {
            layoutPause.onAction();
            if (layoutPause.btnContinue.ready) {
                layoutPause.btnContinue.ready = false;
                chrono.resume();
                layoutPause.hide();
            } else if (layoutPause.btnReset.ready) {
                layoutPause.btnReset.ready = false;
                // onEnter rebuilds the UI objects and, when newGame is true, reloads the level
                // from scratch.
                onEnter();
            } else if (layoutPause.btnLeave.ready) {
                layoutPause.btnLeave.ready = false;
                Game.setStage(1);
            }


            if (!layoutPause.isEnabled()) {
                layoutTuto.onAction();
                if (layoutTuto.btnContinue.ready) {
                    layoutTuto.btnContinue.ready = false;
                    // Each press moves the tutorial forward one step until step reaches 4; the
                    // next press closes it, clears tutoBis and restarts the chrono.
                    if (layoutTuto.step < 4) {
                        layoutTuto.step++;
                        layoutTuto.setData();
                    } else {
                        chrono.start(30);
                        tutoBis = false;
                        layoutTuto.hide();
                    }
                }

                if (!layoutTuto.isEnabled()) {
                    message.onAction();
                    bomb.onAction();
                    ObjectDot dot;
                    for (int i = 0; i < gaDots.size(); i++) {
                        dot = gaDots.get(i);
                        // A touch on a rock dot shows the cannot-move toast, but only while no dot
                        // is active and no win countdown is running; otherwise the dot handles the
                        // input itself.
                        if (dot.rock && TouchScreen.eventDown && dot.isTouch() && !checkActive() && timerGoodJob < 0) {
                            call(5);
                        } else {
                            dot.onAction();
                        }
                    }

                    if (timerGoodJob == 0) {
						// Stars are 3 minus the chrono step, or 0 after a skip. Money is paid only
						// for improvement, 10 per star: with a previous score of 1 and 3 stars
						// now, the player gets 20; with a previous score of 3 and 2 stars now,
						// nothing. l is then advanced and saved as the new maximum.
						int star;
						if (skip) {
							star = 0;
						} else {
							star = 3 - chrono.getStep();						}
						if (p == 0 && l == 9) {
							call(4);
						}
						int prev = ManagerProgress.getScore(p, l);
						if ((star - prev) > 0) {
							App.money +=(star - prev) * 10;
						}
						layoutGoodJob.show(star, prev);
						if (l != 0 && l%19==0){
							if (!Game.getPrefBoolean("prefAsk4RateNeverAskAgain", false))
							{
							}
						}
			
						ManagerProgress.addScore(p, l, star);
						l++;
						ManagerProgress.setMaxLevel(p, l);
						ManagerProgress.save();
						timerGoodJob = -1;
					}

					// factorTuto grows by 0.03 per frame. Up to 1 (about 34 frames) the first
					// solution dot moves from its start toward its target; it then holds until 2
					// (about 67 frames), when a new cycle begins. A touch, or three cycles, puts
					// the dot back and starts the chrono.
					if (tuto) {
						factorTuto += 0.03f;
						if (factorTuto < 1) {
							gaDots.get(solution.get(0).index).x = MathUtils.lerpAccelerate(
									gaDots.get(solution.get(0).index).backx,
									Game.scalei(solution.get(0).x), factorTuto);
							gaDots.get(solution.get(0).index).y = MathUtils.lerpAccelerate(
									gaDots.get(solution.get(0).index).backy,
									Game.scalei(solution.get(0).y), factorTuto);
						}

						if (factorTuto >= 2) {
							factorTuto = 0;
							tutoCount++;
						}

						if (TouchScreen.eventDown || tutoCount >= 3) {
							gaDots.get(solution.get(0).index).x = gaDots.get(solution.get(0).index).backx;
							gaDots.get(solution.get(0).index).y = gaDots.get(solution.get(0).index).backy;
							tuto = false;
							chrono.start(30);
						}
					}

					// Solution dots move from where the player left them to their targets, and the
					// other dots go back to their level start (initx, inity). Once factorSkip
					// passes 1, the solution dots are snapped exactly and next() ends the round;
					// factorSkip is set to 1 so that this happens only once.
					if (skip && factorSkip != 1) {
						if (factorSkip <= 1) {
							factorSkip += 0.03f;
							for (int i = 0; i < solution.size(); i++) {
								gaDots.get(solution.get(i).index).x = MathUtils.lerpAccelerate(
										gaDots.get(solution.get(i).index).backx,
										Game.scalei(solution.get(i).x), factorSkip);
								gaDots.get(solution.get(i).index).y = MathUtils.lerpAccelerate(
										gaDots.get(solution.get(i).index).backy,
										Game.scalei(solution.get(i).y), factorSkip);
							}

							for (int i = 0; i < gaDots.size(); i++) {
								if (!gaDots.get(i).isSolution) {
									gaDots.get(i).x = MathUtils.lerpAccelerate(gaDots.get(i).backx,
											gaDots.get(i).initx, factorSkip);
									gaDots.get(i).y = MathUtils.lerpAccelerate(gaDots.get(i).backy,
											gaDots.get(i).inity, factorSkip);
								}
							}
						} else {
							factorSkip = 1;
							for (int i = 0; i < solution.size(); i++) {
								gaDots.get(solution.get(i).index).x = Game.scalei(solution.get(i).x);
								gaDots.get(solution.get(i).index).y = Game.scalei(solution.get(i).y);
							}
							next();
						}
					}

					// While the countdown runs, the return stops the chrono, the item buttons and
					// the tangle checks, which leaves the board fixed.
					if (timerGoodJob > 0) {
						timerGoodJob--;
						return;
					}

					// Timer
					chrono.onAction();

					itemsBar.onAction();
					// Bomb mode is turned on only when bombs remain and it is not already on;
					// otherwise toast 0 (no bombs) or toast 3 (already active) is shown.
					if (itemsBar.btnBomb.onClick) {
						if (App.nbBombs > 0 && !gaDots.get(0).bomb) {
							activateBomb();
							itemsBar.updateButtons();
						} else if (App.nbBombs <= 0) {
							call(0);
						} else if (gaDots.get(0).bomb) {
							call(3);
						}
					} else if (itemsBar.btnFreeze.onClick) {
						if (App.nbFreezers > 0) {
							freeze();
							App.nbFreezers--;
							message.show(Game.getResString(R.string.item_freeze));
							itemsBar.updateButtons();
						} else {
							call(1);
						}
					} else if (itemsBar.btnSkip.onClick) {
						// Takes a snapshot of the start positions: initx and inity get the old
						// start point, backx and backy get the current position, and the solution
						// dots are flagged so the skip animation moves them to their targets.
						if (App.nbSkips > 0) {
							skip = true;
							App.nbSkips--;
							factorSkip = 0;
							for (int i = 0; i < gaDots.size(); i++) {
								ObjectDot d = gaDots.get(i);
								d.initx = d.backx;
								d.inity = d.backy;
								d.backx = (int) d.x;
								d.backy = (int) d.y;
								d.isSolution = false;
							}

							for (int i = 0; i < solution.size(); i++) {
								ObjectDot d = gaDots.get(solution.get(i).index);
								d.backx = (int) d.x;
								d.backy = (int) d.y;
								d.isSolution = true;
							}

							itemsBar.updateButtons();
						} else {
							call(2);
						}
					} else if (itemsBar.btnShop.onClick) {
						// backToGame tells StageShop's back button to resume this level rather
						// than go to the menu.
						StageShop.backToGame = true;
						chrono.pause();
						Game.setStage(5);
					}



					// Connections update first; then every flag is cleared, and each ordered pair
					// is tested. Pairs that share a dot are skipped, because they meet at that dot
					// by design. Each pair is checked twice, as (i, j) and (j, i), which only sets
					// the same flags again.
					for (int i = 0; i < gaConnexions.size(); i++) {
						gaConnexions.get(i).onAction();
					}
					for (int i = 0; i < gaConnexions.size(); i++) {
						gaConnexions.get(i).isTangled = false;
					}
					for (int i = 0; i < gaConnexions.size(); i++) {
						for (int j = 0; j < gaConnexions.size(); j++) {
							if (i != j) {
								ObjectConnexion conn_i = gaConnexions.get(i);
								ObjectConnexion conn_j = gaConnexions.get(j);
								if (!conn_i.dotEnd.equals(conn_j.dotStart)
										&& !conn_i.dotStart.equals(conn_j.dotEnd)
										&& !conn_i.dotStart.equals(conn_j.dotStart)
										&& !conn_i.dotEnd.equals(conn_j.dotEnd)) {
									if (UtilPlay.segmentIntersect(conn_i.dotStart, conn_i.dotEnd,
											conn_j.dotStart, conn_j.dotEnd)) {
										gaConnexions.get(i).isTangled = true;
										gaConnexions.get(j).isTangled = true;
									}

								}
							}

						}

					}

					// A win is checked only when the touch is released, so a line that is still
					// being dragged cannot end the round.
					if (TouchScreen.eventUp && checkWin())
						next();

					if (tutoBis) {
						if (itemsBar.deployed) {
							if (itemsBar.factor > 0.99) {
								layoutTuto.show();
							}
						}
					}

				}
			}
		}
    }

    /**
     * Progress of the skip animation; it starts at 0 and is set to 1 once the dots are snapped.
     */
    private float factorSkip;
    /**
     * Progress of one hint cycle, from 0 to 2; it is reset by onEnter.
     */
    private float factorTuto;
    /**
     * Number of finished hint cycles; the hint stops after 3.
     */
    private int tutoCount;

    /**
     * Handles the first case that applies, in this order: bomb mode is turned off, the tutorial is
     * closed (and the chrono restarted), the items bar is collapsed, the good-job screen is left
     * for the menu, the pause layout is closed, and otherwise the game pauses.
     */
    @Override
    public void onBackButton() {
        super.onBackButton();
        if (gaDots.size() > 0 && gaDots.get(0).bomb) {
            deactivateBomb();
            itemsBar.updateButtons();
        } else if (layoutTuto.enabled) {
            tutoBis = false;
            chrono.start(30);
            layoutTuto.hide();
        } else if (itemsBar.deployed) {
            itemsBar.hide();
        } else if (layoutGoodJob.enabled) {
            Game.setStage(1);
            layoutGoodJob.hide();
        } else if (layoutPause.enabled) {
            chrono.resume();
            layoutPause.hide();
        } else {
            chrono.pause();
            layoutPause.show();
        }
    }

    private Toast toast;

    /**
     * Cancels the previous toast first so that messages replace each other instead of queuing. Ids
     * 0 to 2 report a missing item, 3 reports that the bomb is already active, 4 calls
     * Util.canBuyPackCustom, and 5 reports that a dot cannot move.
     */
    @Override
    public void onCall(int callId) {
        if (toast != null)
            toast.cancel();
        switch (callId) {
            case 0:
                toast = Toast.makeText(Game.getContext(), R.string.res_no_bomb,
                        Toast.LENGTH_SHORT);
                toast.show();

                break;
            case 1:
                toast = Toast.makeText(Game.getContext(), R.string.res_no_freeze,
                        Toast.LENGTH_SHORT);
                toast.show();
                break;
            case 2:
                toast = Toast.makeText(Game.getContext(), R.string.res_no_skip,
                        Toast.LENGTH_SHORT);
                toast.show();
                break;
            case 3:
                toast = Toast.makeText(Game.getContext(), R.string.bomb_already_active,
                        Toast.LENGTH_SHORT);
                toast.show();
                break;
            case 4:
                Util.canBuyPackCustom(Game.getContext());
                break;
            case 5:
                toast = Toast
                        .makeText(Game.getContext(), R.string.cannot_move, Toast.LENGTH_SHORT);
                toast.show();
                break;

        }
    }

    /**
     * The pause, items bar, tutorial and message objects are rebuilt on every entry. layoutGoodJob
     * is rebuilt only for a new game, so on resume its state is still there for setNewMoney and
     * showSquare.
     */
    @Override
    public void onEnter() {
        super.onEnter();
        App.hideBanner();
        factorTuto = 0;
        tutoCount = 0;
        layoutPause = new LayoutPause();
        itemsBar = new UIItemsBar();
        layoutTuto = new LayoutTuto();
        message = new MessageText();

        if (newGame) {
			// Drawing and input stay off until getLevel sets ready again.
			StagePlay.ready = false;
            layoutGoodJob = new LayoutGoodJob();
            layoutPause.hide();
            layoutGoodJob.hide();
            chrono.start(30);
            itemsBar.reset();
            itemsBar.updateButtons();
            StagePlay.getLevel();
        } else {
            itemsBar.setVisible(true);
            chrono.resume();
            // Resets the flag so that the next entry loads a level unless the shop clears it
            // again.
            newGame = true;
            layoutGoodJob.setNewMoney();
            if (layoutGoodJob.enabled) {
                App.showSquare();
            }
        }

        // Swaps the music only if menu music is playing; onLeave swaps it back.
        if (App.musicMenu != null && App.musicMenu.isPlaying()) {
            App.musicMenu.stop();
            if (App.musicPlay != null && !App.musicPlay.isPlaying())
                App.musicPlay.play();
        }
    }

    /**
     * Runs once to create the shared lists, the chrono, the label painter and the bomb sprite, and
     * to set the starting flag values.
     */
    @Override
    public void onInitialize() {
        super.onInitialize();
        gaDots = new ArrayList<ObjectDot>();
        gaConnexions = new ArrayList<ObjectConnexion>();
        chrono = new ObjectChrono();

        painterLevel = new Painter();
        painterLevel.setStrokeColor(0xff4D5D48);
        painterLevel.setStrokeWidth(3);
        painterLevel.setFontColor(0xffDBFFE2);
        painterLevel.setFontSize(Game.scalei(20));
        painterLevel.setFontAlign(Paint.Align.CENTER);

        bomb = new SpriteBomb();
        skip = false;
        newGame = true;
        tuto = false;
        tutoBis = false;
    }

    @Override
    public void onLeave() {
        super.onLeave();
        if (App.musicPlay != null && App.musicPlay.isPlaying()) {
            App.musicPlay.stop();
            if (App.musicMenu != null && !App.musicMenu.isPlaying())
                App.musicMenu.play();
        }

    }

    public static SpriteBomb bomb;

    @Override
    public void onRender() {

		if (!ready)
			return;

        // The label shows both values counted from 1; for example, p = 0 and l = 4 gives "1 - 5".
        String level = "" + (p + 1) + " - " + (l + 1);
        Game.drawBitmap(Game.getBitmap(R.drawable.tile), 0, 0, Game.mBufferWidth,
                Game.mBufferHeight);

        // Connections are drawn before dots so that lines sit under them, and the overlay layouts
        // are drawn last so they cover the board.
        for (int i = 0; i < gaConnexions.size(); i++) {
            gaConnexions.get(i).onRender();
        }

        for (int i = 0; i < gaDots.size(); i++) {
            gaDots.get(i).onRender();
        }

        Game.drawBitmap(Game.getBitmap(R.drawable.chrono_background), 0, 0);
        painterLevel.draw(level, Game.scalei(60), Game.scalei(29));
        chrono.onRender();
        bomb.onRender();

        itemsBar.onRender();

        message.onRender();

        if (tuto) {
            if (factorTuto < 1) {
                Game.drawBitmap(
                        Game.getBitmap(R.drawable.dotsolution),
                        MathUtils.lerpAccelerate(gaDots.get(solution.get(0).index).backx
                                - Game.scalei(6), Game.scalei(solution.get(0).x
                                - Game.scalei(6)), factorTuto), MathUtils.lerpAccelerate(
                        gaDots.get(solution.get(0).index).backy - Game.scalei(6),
                        Game.scalei(solution.get(0).y - Game.scalei(6)), factorTuto));
            } else {
                // During the hold phase the hint sprite fades: alpha is 255 - 255 * (factorTuto -
                // 1), so 1.5 gives 127.
                if (factorTuto < 2) {
                    Game.drawBitmapAlpha(Game.getBitmap(R.drawable.dotsolution),
                            Game.scalei(solution.get(0).x) + Game.scalei(58),
                            Game.scalei(solution.get(0).y) + Game.scalei(58), 0, 1,
                            (int) (255 - (255 * (factorTuto - 1))));
                }
            }
        }

        layoutTuto.onRender();
        layoutGoodJob.onRender();
        layoutPause.onRender();

    }

}
