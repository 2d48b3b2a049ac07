/*
 * Starting the activity shows the menu stage, and a tap at (160, 143) on it opens the world list,
 * which is a StagePack.
 */
package com.jalreto.game.Wired.free;

import static org.junit.Assert.assertTrue;

import com.jalreto.game.engine.StageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsTheMenuAndPlayOpensTheWorlds() {
        Player player = new Player();
        assertTrue(StageManager.current instanceof StageMenu);
        player.tap(160, 143);
        assertTrue(StageManager.current instanceof StagePack);
    }
}
