/*
 * Runs, in one Robolectric test, a sequence of checks on singleton helpers that share the activity
 * a and its default SharedPreferences: ad counters, cache cleaning, the update dialog, time
 * windows kept in preferences, the progress dialog, and text, zip and time helpers. The checks
 * depend on order, because later ones read values earlier ones stored, such as the update url set
 * on the umengutility instance and then opened through YoumiAd.
 */
package com.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.lorvaren.download.progressbase;
import com.lorvaren.httputility;
import com.lorvaren.jinbi.YoumiAd;
import com.lorvaren.utility;
import com.rendador.localtility;
import com.rendador.myazcover;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WrapperServicesTest {

    @Test
    public void countersSettingsDialogsAndHelpersWork() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(a);
        // Seconds since the epoch; the preferences below are stamped relative to it.
        int now = (int) (System.currentTimeMillis() / 1000);

        // umengutility: params kept; ads hidden after a click and 6 shows; cache cleaned once per interval
        umengutility u = umengutility.instance();
        u.init(a);
        assertEquals(5000, p.getInt("cleantime", 0));
        // After one click, five shows leave ads visible and the sixth hides them.
        u.OnAdClick();
        for (int i = 0; i < 5; i++)
            u.OnAdShow();
        assertFalse(u.IshideAd());
        u.OnAdShow();
        assertTrue(u.IshideAd());
        File db = a.getDatabasePath("webview.db");
        a.openOrCreateDatabase("webview.db", 0, null).close();
        // The first clean deletes webview.db; the second comes within the interval, so the
        // recreated file stays.
        umengutility.CleanCache(a);
        assertFalse(db.exists());
        a.openOrCreateDatabase("webview.db", 0, null).close();
        umengutility.CleanCache(a);
        assertTrue(db.exists());

        // YoumiAd: a new activity takes a destroyed one's place and shows the update dialog; it
        // opens the update url, then waits its interval; a click is stamped
        YoumiAd y = YoumiAd.instance();
        // A destroyed activity is registered first, so the dialog's base context proves that
        // InitAd put a in its place.
        y.setContext(Robolectric.buildActivity(Activity.class).setup().destroy().get(), null);
        u.strUpdateUrl = "http://127.0.0.1/new.apk";
        // Stamped 72000 s (20 h) in the past, with an update url set, before InitAd shows the
        // dialog.
        utility.Instance().SaveIntPreference(a, "lastshownotify", now - 72000);
        y.InitAd(a, null);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertSame(a, ((ContextWrapper) update.getContext()).getBaseContext());
        update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the work the click posted, so the started activity can be read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1/new.apk", shadowOf(a).getNextStartedActivity().getDataString());
        assertFalse(y.NotifyPoint(a));
        y.OnAdClick();
        assertTrue(Math.abs(p.getInt("lastclick", 0) - now) <= 1);

        // localtility: the kg push runs from hour 100 to 800 after the first start, dy until hour 200
        localtility l = localtility.instance();
        // startuptime is kept in hours since the epoch; 50 and then 250 hours before now give the
        // results asserted.
        l.SaveIntPreference(a, "startuptime", now / 3600 - 50);
        assertFalse(l.isPasuKg(a));
        l.SaveIntPreference(a, "startuptime", now / 3600 - 250);
        assertTrue(l.isPasuKg(a));
        assertFalse(l.isPasuDy(a));

        // myazcover: one cover ad per sdelaytime seconds
        myazcover.sdelaytime = 0;
        assertTrue(myazcover.instance().showazad(a));
        // Right after a show, a delay of 10 s refuses the next one.
        myazcover.sdelaytime = 10;
        assertFalse(myazcover.instance().showazad(a));

        // progressbase: one dialog at a time, closed by the 20 s time-out
        progressbase.instance().ShowProgressDlg(a, "", "loading");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // A second call while the first dialog is showing opens no new dialog.
        progressbase.instance().ShowProgressDlg(a, "", "again");
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(progress, ShadowDialog.getLatestDialog());
        // Advances the main looper by 20 s, then polls for up to 3 s of real time, idling each
        // pass, before asserting the dialog closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        for (int i = 0; i < 300 && progress.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(progress.isShowing());

        // httputility and utility helpers
        assertEquals("米市8364", httputility.decode("&#31859;&#24066;&#8364"));
        File zip = new File(a.getCacheDir(), "c.zip");
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(zip))) {
            z.putNextEntry(new ZipEntry("c.xml"));
            z.write("<c/>".getBytes("UTF-8"));
        }
        assertEquals("<c/>", new String(httputility.InputStreamToByte(httputility.UpZip(zip.getPath(), "c.xml")), "UTF-8"));
        // 3725 s is 1 h 2 min 5 s; under an hour the hours field is left out, so 125 s gives
        // 02:05.
        assertEquals("1:02:05", utility.getFormatTime(3725));
        assertEquals("02:05", utility.getFormatTime(125));
    }
}
