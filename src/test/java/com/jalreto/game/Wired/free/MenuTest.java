/*
 * Taps the main menu at fixed screen points and checks each result: a share chooser, the
 * GameSelector activity, the settings and shop stages, and the quit screen.
 */
package com.jalreto.game.Wired.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalreto.game.engine.StageManager;
import com.lorvaren.download.GameSelector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    private static final String SELECTOR = GameSelector.class.getName();

    /**
     * Takes the next started intent off the shadow's queue, so each call checks only the newest
     * start.
     */
    private static Intent started(Player player) {
        Intent i = shadowOf(player.activity).getNextStartedActivity();
        assertTrue(i != null);
        return i;
    }

    @Test
    public void menuButtonsOpenShareMoreGamesSettingsAndShop() {
        Player player = new Player();
        player.tap(121, 432);
        assertEquals(Intent.ACTION_CHOOSER, started(player).getAction());
        player.tap(160, 343);
        assertEquals(SELECTOR, started(player).getComponent().getClassName());
        player.tap(275, 432);
        assertTrue(StageManager.current instanceof StageSettings);
        // Back leaves settings so the menu can take the next tap.
        player.back();
        player.tap(160, 243);
        assertTrue(StageManager.current instanceof StageShop);
    }

    @Test
    public void backShowsTheQuitScreen() {
        Player player = new Player();
        StageMenu menu = (StageMenu) StageManager.current;
        // Back swaps the menu for the quit layout; the middle button at 160 swaps them back.
        player.back();
        assertTrue(menu.layoutQuit.isEnabled() && !menu.layout.isEnabled());
        player.tap(160, 402);
        assertTrue(menu.layout.isEnabled() && !menu.layoutQuit.isEnabled());
        player.back();
        player.tap(265, 402);
        assertEquals(SELECTOR, started(player).getComponent().getClassName());
        // The right button opens GameSelector and keeps the game running; only the left one
        // finishes the activity.
        assertFalse(player.activity.isFinishing());
        player.tap(55, 402);
        assertTrue(player.activity.isFinishing());
    }
}
