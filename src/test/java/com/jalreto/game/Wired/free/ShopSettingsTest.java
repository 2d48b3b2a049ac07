/*
 * Drives the shop, the settings screen and the backup dialogs through taps at screen coordinates
 * and clicks on dialog views. It then checks coins, item counts, the current stage and saved
 * state. The taps depend on the current layout, so moving a button breaks them. The backup tests
 * round-trip a key: a key taken from one save restores that save's coins, while keys that fail
 * must leave both coins and file untouched.
 */
package com.jalreto.game.Wired.free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.StageManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.iharder.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopSettingsTest {

    /**
     * Clicks a view in the newest dialog, runs the work that the click posted, and returns the
     * dialog that is newest afterwards, which may be a new one the click opened.
     */
    static Dialog click(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The order is coins, bombs, freezers, skips; skips come last here, unlike in ProgressTest's
     * string.
     */
    static String items() {
        return App.money + " " + App.nbBombs + " " + App.nbFreezers + " " + App.nbSkips;
    }

    @Test
    public void shopFromPlayBuysItemsSavesAndGoesBack() {
        Player player = PlayItemsTest.play(new Player(), 0, 0);
        App.money = 850;
        // The drag ends at x 250, and the later check that the first dot still sits at x 250 shows
        // that the play state survives the shop visit.
        player.drag(280, 240, 250, 240);
        player.tap(280, 440); // items bar, then its shop button
        // 25 frames of 30 ms each give 750 ms of looper time before the shop button is tapped.
        player.frames(25);
        player.tap(225, 440);
        assertTrue(StageManager.current instanceof StageShop);
        // One tap per shop row at y 160, 230, 300 and 370; together they cost 800 of the 850
        // coins.
        for (int y = 160; y <= 370; y += 70)
            player.tap(285, y);
        assertEquals("50 7 7 7", items());
        assertEquals(Game.getResString(R.string.plus_pack), ShadowToast.getTextOfLatestToast());
        // With 50 coins left, the first row, which costs 100 as the next test shows, is refused
        // with a toast.
        assertEquals(Game.getResString(R.string.res_not_enough_money), PlayItemsTest.toast(player, 285, 160));
        player.back();
        // Back from a shop opened during play returns to the same play stage.
        assertTrue(StageManager.current instanceof StagePlay);
        assertEquals(250, (int) StagePlay.gaDots.get(0).x);
        // A new start must show the same counts, so each purchase was also saved.
        new Player();
        assertEquals("50 7 7 7", items());
    }

    @Test
    public void tooFewCoinsBuyNothing() {
        Player player = new Player();
        // 99 coins is one short of the 100 that the cheapest row costs, so every row refuses and
        // nothing changes.
        App.money = 99;
        player.tap(160, 243); // menu Shop
        for (int y = 160; y <= 370; y += 70)
            assertEquals(Game.getResString(R.string.res_not_enough_money), PlayItemsTest.toast(player, 285, y));
        assertEquals("99 3 3 3", items());
        App.money = 100;
        player.tap(285, 160);
        // Exactly 100 coins buys one bomb and leaves 0.
        assertEquals("0 4 3 3", items());
        player.back();
        // A shop opened from the menu goes back to the menu, unlike the play case above.
        assertTrue(StageManager.current instanceof StageMenu);
    }

    @Test
    public void settingsTogglesAboutAndBackup() {
        Player player = new Player();
        player.tap(275, 432); // menu Settings
        assertTrue(StageManager.current instanceof StageSettings);
        // The first two taps switch music and sound off, as the asserts after the restart show;
        // the third opens About, whose dialog holds webAbout.
        player.tap(270, 180);
        player.tap(270, 235);
        player.tap(160, 393);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.webAbout));
        // Restarting shows that both switches were kept.
        player = new Player();
        assertFalse(Game.getMusicEnable());
        assertFalse(Game.getSoundEnable());

        App.money = 123;
        // Saves 123 coins so that the key made next holds them.
        ManagerProgress.save();
        player.tap(275, 432);
        player.tap(160, 313); // Backup
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing save replaces the dialog with one that shows the key text.
        String key = ((TextView) click(R.id.btnBackupChoiceSave).findViewById(R.id.txtBackupKey)).getText().toString();
        App.money = 5;
        // Coins change and are saved, so a successful restore must bring back 123.
        ManagerProgress.save();
        player.tap(160, 313);
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) click(R.id.btnBackupChoiceRestore).findViewById(R.id.txtBackupInputKey)).setText(key);
        // Validating the pasted key shows the success view, and coins are back to 123.
        assertNotNull(click(R.id.btnBackupValidateKey).findViewById(R.id.txtBackupRestoreSuccess));
        assertEquals(123, App.money);
    }

    @Test
    public void badBackupKeysShowTheErrorAndKeepProgress() throws Exception {
        new Player();
        App.money = 42;
        ManagerProgress.save();
        File file = new File(Game.getApplication().getFilesDir(), "wired/progress.bin");
        byte[] saved = Files.readAllBytes(file.toPath());
        // The second key is Base64 of a zip holding the real progress bytes under entry "b"; even
        // this well-formed key is expected to fail.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        ZipOutputStream zos = new ZipOutputStream(zip);
        zos.putNextEntry(new ZipEntry("b"));
        zos.write(saved);
        zos.close();
        for (String key : new String[] { "not a key!", Base64.encodeBytes(zip.toByteArray()) }) {
            // Each key goes straight to BackupUI.work, without the settings screen.
            new BackupUI(new BackupWired()).work(Game.getContext(), key);
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.txtBackupInfoError));
        }
        // Neither the coins in memory nor the saved file bytes change after the failed restores.
        assertEquals(42, App.money);
        assertArrayEquals(saved, Files.readAllBytes(file.toPath()));
    }
}
