/*
 * Plays world 1 level 1 through the menu and checks the win: tangled wires, the victory message,
 * the good-job screen's stars and coins, the move to the next level and the saved progress.
 * field() reads private fields by reflection, taking a null object for static ones; goodJob()
 * reads StagePlay's static good-job layout.
 */
package com.jalreto.game.Wired.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.Label;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    static Object field(Class<?> c, Object o, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static LayoutGoodJob goodJob() throws Exception {
        return (LayoutGoodJob) field(StagePlay.class, null, "layoutGoodJob");
    }

    /** Opens world 1 level 1 from the menu and ends its hint with a touch on an empty spot. */
    static Player play() throws Exception {
        Player player = WorldsTest.worlds(0);
        player.tap(160, 140);
        player.tap(160, 140);
        assertTrue(StagePlay.tuto);
        player.tap(40, 240);
        assertFalse(StagePlay.tuto);
        return player;
    }

    /** Drags dot 0 of world 1 level 1 to its solution, then waits for the good-job screen. */
    static void solve(Player player) throws Exception {
        player.drag(280, 240, 100, 160);
        assertTrue(StagePlay.timerGoodJob > 0);
        player.frames(50);
        assertTrue(goodJob().isEnabled());
    }

    @Test
    public void untanglingWinsStarsCoinsAndTheNextLevel() throws Exception {
        Player player = play();
        // Wires 1-2 and 3-0 cross; 0-1 touches 1-2 only at their shared dot.
        boolean[] tangled = new boolean[4];
        for (int i = 0; i < 4; i++)
            tangled[i] = StagePlay.gaConnexions.get(i).isTangled;
        assertEquals("[false, true, false, true]", Arrays.toString(tangled));
        // Dragging dot 0 to (100, 160) untangles level 1, and the victory text shows at once.
        player.drag(280, 240, 100, 160);
        Label text = ((MessageText) field(StagePlay.class, null, "message")).text;
        assertEquals(Game.getResString(R.string.victory), field(Label.class, text, "text"));
        // 50 frames pass before the good-job layout is enabled.
        player.frames(50);
        assertTrue(goodJob().isEnabled());
        assertEquals(3, field(LayoutGoodJob.class, goodJob(), "stars"));
        assertEquals(30, App.money);
        assertEquals(1, StagePlay.l);
        // Progress is written to wired/progress.bin under the files directory.
        assertTrue(new File(player.activity.getFilesDir(), "wired/progress.bin").exists());
        // Reloading from that file keeps the 3-star score, the unlock of level index 1 and the 30
        // coins.
        ManagerProgress.init();
        assertEquals(3, ManagerProgress.getScore(0, 0));
        assertTrue(ManagerProgress.isUnlocked(0, 1));
        assertEquals(30, App.money);
    }
}
