/*
 * Plays levels through taps, drags and frame steps to test the items, the pause screen and the
 * first world's tutorials. play() sets the static pack and level, forces a new game, switches to
 * stage 2 and runs one frame so the level is built. toast() idles the main looper after a tap,
 * since a toast only appears once its posted work runs.
 */
package com.jalreto.game.Wired.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.StageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayItemsTest {

    static Player play(Player player, int p, int l) {
        StagePlay.p = p;
        StagePlay.l = l;
        StagePlay.newGame = true;
        Game.setStage(2);
        player.frames(1);
        return player;
    }

    static String toast(Player player, int x, int y) {
        player.tap(x, y);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void itemsBombFreezeSkipAndTheirToasts() {
        Player player = new Player();
        // One bomb only, so after it is used the next tap gets the no-bomb toast.
        App.nbBombs = 1;
        play(player, 0, 31); // dot 2 at (257,216) is a rock
        assertEquals(Game.getResString(R.string.cannot_move), toast(player, 257, 216));
        player.tap(280, 440); // open the items bar
        // Frames pass after opening the bar, before its buttons are tapped.
        player.frames(25);
        player.tap(95, 440); // freeze
        assertTrue(StagePlay.chrono.freeze);
        assertEquals(2, App.nbFreezers);
        player.tap(30, 440); // bomb armed
        assertEquals(Game.getResString(R.string.bomb_already_active), toast(player, 30, 440));
        player.tap(282, 152); // dot 6 explodes, its two wires go
        // The blown dot hides, its two wires are removed, leaving 7, and the bomb count drops to
        // 0.
        assertFalse(StagePlay.gaDots.get(6).isVisible());
        assertEquals(7, StagePlay.gaConnexions.size());
        assertEquals(0, App.nbBombs);
        assertEquals(Game.getResString(R.string.res_no_bomb), toast(player, 30, 440));
        // Skipping leaves 2 skips, and after 100 frames the chrono and two dot positions match the
        // values asserted.
        player.tap(165, 440); // skip
        assertEquals(2, App.nbSkips);
        player.frames(100);
        assertEquals(30, StagePlay.chrono.getSeconds());
        assertEquals(195, (int) StagePlay.gaDots.get(3).x);
        assertEquals(242, (int) StagePlay.gaDots.get(5).y);
        // The skip unlocks level index 32 but records no stars and pays no coins.
        assertEquals(32, ManagerProgress.getMaxLevel(0));
        assertEquals(0, ManagerProgress.getScore(0, 31));
        assertEquals(0, App.money);
    }

    @Test
    public void pauseContinueResetLeave() {
        Player player = play(new Player(), 0, 0);
        // Moves dot 0 from x 280 to 250 before pausing.
        player.drag(280, 240, 250, 240);
        player.back();
        assertFalse(StagePlay.chrono.isEnabled());
        player.tap(265, 400); // Continue
        assertTrue(StagePlay.chrono.isEnabled());
        // Continue keeps the move, while Reset puts dot 0 back at 280.
        assertEquals(250, (int) StagePlay.gaDots.get(0).x);
        player.back();
        player.tap(160, 400); // Reset
        assertEquals(280, (int) StagePlay.gaDots.get(0).x);
        player.back();
        player.tap(55, 400); // Leave
        assertTrue(StageManager.current instanceof StageMenu);
    }

    @Test
    public void tutorialsOfTheFirstWorld() {
        Player player = new Player();
        player.tap(160, 143); // Play, then world 1, then level 1
        player.tap(160, 140);
        player.tap(160, 140);
        assertTrue(StagePlay.tuto);
        player.frames(10);
        // During the first hint dot 0 is shown moved left of 270; ending the hint returns it to
        // 280.
        assertTrue(StagePlay.gaDots.get(0).x < 270);
        player.tap(160, 80); // any touch ends the hint
        assertFalse(StagePlay.tuto);
        assertEquals(280, (int) StagePlay.gaDots.get(0).x);

        play(player, 0, 1);
        player.frames(25);
        // Four taps reach the second hint, which stops the chrono; a fifth tap ends it and
        // restarts the chrono.
        for (int i = 0; i < 4; i++)
            player.tap(160, 330);
        assertTrue(StagePlay.tutoBis);
        assertFalse(StagePlay.chrono.isEnabled());
        player.tap(160, 330);
        assertFalse(StagePlay.tutoBis);
        assertTrue(StagePlay.chrono.isEnabled());

        play(player, 0, 9);
        player.drag(277, 230, 48, 345); // solves level 10
        // Frames and a looper idle let the end-of-world dialog appear; its yes button leads to
        // StagePack.
        player.frames(60);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAskYes).performClick();
        player.frames(1);
        assertTrue(StageManager.current instanceof StagePack);
    }
}
