/*
 * Tests buying and opening worlds in the world list. A locked world is bought for coins through a
 * yes/no dialog, and too few coins turn the dialog into a one-button notice. Per the asserts,
 * prices stop rising at 2000. The worlds helper resets the list's static scroll state through
 * reflection so that each test starts alike.
 */
package com.jalreto.game.Wired.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.jalreto.game.engine.StageManager;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WorldsTest {

    /**
     * Starts the app, sets the coins and opens the world list (world n is at y 140 + 80 n). The
     * lists' static scroll tracker is cleared: the clock starts again in each test.
     */
    static Player worlds(int money) throws Exception {
        // Choose's static _tracker becomes null and _velocity becomes 0f; the cast to Object lets
        // the ternary hold both values.
        for (String name : new String[] { "_tracker", "_velocity" }) {
            Field f = Choose.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, name.equals("_tracker") ? null : (Object) 0f);
        }
        App.currentPack = 0;
        Player player = new Player();
        App.money = money;
        player.tap(160, 143);
        return player;
    }

    /**
     * Fails unless a dialog is open, then looks the id up in it; the result is null when that
     * dialog lacks the view, which is how the tests tell a notice from a question.
     */
    private static View button(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d != null && d.isShowing());
        return d.findViewById(id);
    }

    @Test
    public void lockedWorldIsBoughtThenOpensItsLevelList() throws Exception {
        Player player = worlds(150);
        // World 1 sits at y 220 (140 + 80); with 150 coins it costs 100 and leaves 50.
        player.tap(160, 220);
        button(R.id.btnYes).performClick();
        assertEquals(50, App.money);
        // After init runs again, the unlock and the 50 coins still hold.
        ManagerProgress.init();
        assertTrue(ManagerProgress.isUnlocked(1));
        assertEquals(50, App.money);
        player.tap(160, 220);
        assertTrue(StageManager.current instanceof StageLevel);
        assertEquals(1, ((StageLevel) StageManager.current).selected_world);
    }

    @Test
    public void tooFewCoinsSaysSoAndPricesStopAt2000() throws Exception {
        Player player = worlds(150);
        // World 2 at y 300 costs more than 150, so the dialog has no "no" button, and yes only
        // closes it, with no purchase.
        player.tap(160, 300);
        assertNull(button(R.id.btnNo));
        button(R.id.btnYes).performClick();
        assertEquals(150, App.money);
        assertFalse(ManagerProgress.isUnlocked(2));
        assertTrue(StageManager.current instanceof StagePack);

        App.money = 2000;
        StagePack pack = (StagePack) StageManager.current;
        // Worlds 30 and 31 are chosen by index through onSelect, not by taps.
        pack.onSelect(30);
        player.frames(1);
        assertNotNull(button(R.id.btnNo));
        button(R.id.btnYes).performClick();
        // 2000 coins buy world 30 exactly, so its price is 2000.
        assertEquals(0, App.money);
        assertTrue(ManagerProgress.isUnlocked(30));
        assertEquals("World unlocked!", ShadowToast.getTextOfLatestToast());
        App.money = 1999;
        pack.onSelect(31);
        player.frames(1);
        // With 1999 coins, world 31 gets the notice, so its price is at least 2000 as well.
        assertNull(button(R.id.btnNo));
    }
}
