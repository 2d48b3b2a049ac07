/*
 * Tests level and world unlocking in ManagerProgress, both through taps on the level list and
 * directly. A world's stored maximum level unlocks every level up to it, and a first world maximum
 * of 100 unlocks the second.
 */
package com.jalreto.game.Wired.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.StageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LevelsTest {

    @Test
    public void unlockedLevelStartsPlayAndLockedOneToasts() throws Exception {
        Player player = WorldsTest.worlds(0);
        // World 1 at 100 unlocks world 2 (index 1), whose maximum of 3 unlocks indexes 0 to 3
        // only.
        ManagerProgress.setMaxLevel(0, 100);
        ManagerProgress.setMaxLevel(1, 3);
        player.tap(160, 220);
        // World 1's list opens centred on level 4 (index 3): level k is at y 50 + 80 k.
        player.tap(160, 370);
        assertEquals(Game.getResString(R.string.level_locked), ShadowToast.getTextOfLatestToast());
        assertTrue(StageManager.current instanceof StageLevel);
        // y 290 gives k = 3, an unlocked level, so play starts on world index 1, level index 3.
        player.tap(160, 290);
        assertTrue(StageManager.current instanceof StagePlay);
        assertEquals(1, StagePlay.p);
        assertEquals(3, StagePlay.l);
    }

    @Test
    public void levelsAndWorldsUnlockByTheMaxLevelReached() {
        new Player();
        assertTrue(ManagerProgress.isUnlocked(0) && ManagerProgress.isUnlocked(0, 0));
        assertFalse(ManagerProgress.isUnlocked(0, 1) || ManagerProgress.isUnlocked(1));
        ManagerProgress.setMaxLevel(0, 5);
        // The maximum only rises: 2 after 5 leaves 5.
        ManagerProgress.setMaxLevel(0, 2);
        assertEquals(5, ManagerProgress.getMaxLevel(0));
        assertTrue(ManagerProgress.isUnlocked(0, 5));
        assertFalse(ManagerProgress.isUnlocked(0, 6));
        // 99 is one short of the 100 that unlocks world 2, and world 3 stays locked even at 100.
        ManagerProgress.setMaxLevel(0, 99);
        assertFalse(ManagerProgress.isUnlocked(1));
        ManagerProgress.setMaxLevel(0, 100);
        assertTrue(ManagerProgress.isUnlocked(1));
        assertFalse(ManagerProgress.isUnlocked(2));
    }
}
