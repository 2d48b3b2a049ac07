/*
 * Checks that game progress outlives a restart. Values set through ManagerProgress and the App
 * statics are saved to wired/progress.bin, and a new activity is expected to read them back. A
 * file that can't be read is expected to leave the defaults in place. Each test builds one or more
 * Players, and each Player runs a full activity setup.
 */
package com.jalreto.game.Wired.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalreto.game.engine.Game;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProgressTest {

    @Test
    public void progressIsKeptInTheFileAcrossStarts() {
        // The first start sets up the app state that the setters below write into.
        new Player();
        ManagerProgress.setMaxLevel(0, 12);
        ManagerProgress.addScore(0, 3, 2);
        // A lower score for the same level comes after a higher one, and the later read of 2 shows
        // that the best score is kept, not the last one.
        ManagerProgress.addScore(0, 3, 1);
        ManagerProgress.unlockPack(4);
        App.money = 777;
        App.nbBombs = 5;
        App.nbSkips = 6;
        App.nbFreezers = 7;
        App.adsDisabled = true;
        ManagerProgress.save();
        assertTrue(new File(Game.getApplication().getFilesDir(), "wired/progress.bin").isFile());
        // A second start runs the app's start-up again over the same static fields and file.
        new Player();
        assertEquals(12, ManagerProgress.getMaxLevel(0));
        assertEquals(2, ManagerProgress.getScore(0, 3));
        assertTrue(ManagerProgress.isUnlocked(4));
        // Pack 5 was never asked for, so only the requested pack is unlocked.
        assertFalse(ManagerProgress.isUnlocked(5));
        assertEquals("777 5 6 7 true", App.money + " " + App.nbBombs + " " + App.nbSkips + " "
                + App.nbFreezers + " " + App.adsDisabled);
    }

    @Test
    public void aDamagedFileStartsFromTheDefaults() throws Exception {
        new Player();
        App.money = 777;
        FileOutputStream out = new FileOutputStream(new File(Game.getApplication().getFilesDir(), "wired/progress.bin"));
        // Overwrites the save with bytes that form no valid progress record.
        out.write("damaged".getBytes());
        out.close();
        new Player();
        // Expected defaults are 0 coins, 3 of each item and no scores; the 777 set before is gone,
        // so start-up replaced the statics.
        assertEquals("0 3 3 3 0", App.money + " " + App.nbBombs + " " + App.nbSkips + " "
                + App.nbFreezers + " " + App.scores.size());
    }
}
