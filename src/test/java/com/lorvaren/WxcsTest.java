/*
 * Exercises the wxcs ad and config code against a local HTTP server that serves the byte arrays in
 * files and records each requested path in asked. Setup points wxcs.s_strServer at that server,
 * and teardown restores it. start() launches the main activity and polls with real sleeps until
 * utility's preferences hold LastReadConfigFile1, so it waits on work done outside the main
 * looper. The other tests call static entry points on plain activities: quit dialogs, ad height by
 * screen size, the wait before "more games" and the pause screen opened by showMedia.
 */
package com.lorvaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.rendador.myofferwall;
import com.sun.net.httpserver.HttpServer;
import com.telrorix.sdsaicheActivity;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WxcsTest {
    /**
     * The zipped .data path is requested first and the plain .xml path second, as the recorded
     * request order shows.
     */
    static final String DATA = "/xml2/game/newgame4.data", XML = "/xml2/game/newgame4.xml";
    /**
     * These are concurrent collections because the server fills and reads them on its own thread
     * while the test reads them too.
     */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final List<String> asked = Collections.synchronizedList(new ArrayList<>());
    HttpServer server;
    String oldServer;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port; a backlog of 0 takes the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            asked.add(x.getRequestURI().getPath());
            byte[] b = files.get(x.getRequestURI().getPath());
            // A body starting with 'P', as zip data does with "PK", is sent with the zip content
            // type; other bodies get none.
            if (b != null && b[0] == 'P')
                x.getResponseHeaders().set("Content-Type", "application/zip");
            // Unknown paths get 404 with no body (length -1); known ones get 200 with their exact
            // length.
            x.sendResponseHeaders(b == null ? 404 : 200, b == null ? -1 : b.length);
            if (b != null)
                x.getResponseBody().write(b);
            x.close();
        });
        server.start();
        // The server address is static, so the old value is kept and put back after the test.
        oldServer = wxcs.s_strServer;
        wxcs.s_strServer = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
        wxcs.s_strServer = oldServer;
        // Resets the last-show time so that showMedia's timing starts fresh in the next test.
        wxcs.mLastShow = 0;
    }

    /**
     * Builds a config document with one para element per name/value pair, so nameValue needs an
     * even length.
     */
    static byte[] config(boolean zipped, String... nameValue) throws Exception {
        StringBuilder s = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><config>");
        for (int i = 0; i < nameValue.length; i += 2)
            s.append("<para name=\"" + nameValue[i] + "\" value=\"" + nameValue[i + 1] + "\"/>");
        byte[] xml = s.append("</config>").toString().getBytes("UTF-8");
        if (!zipped)
            return xml;
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(b)) {
            // The zipped form holds the XML as a single entry named newgame4.xml.
            z.putNextEntry(new ZipEntry("newgame4.xml"));
            z.write(xml);
        }
        return b.toByteArray();
    }

    /** Starts the app, waits for its config read; gives utility's preferences. */
    static SharedPreferences start() throws Exception {
        Activity a = Robolectric.buildActivity(sdsaicheActivity.class).setup().get();
        // "<package>_preferences" is the same file that PreferenceManager's default preferences
        // use.
        SharedPreferences p = a.getSharedPreferences(a.getPackageName() + "_preferences", 0);
        // Up to 1000 sleeps of 10 ms, about 10 s, for the key to appear.
        for (int i = 0; i < 1000 && !p.contains("LastReadConfigFile1"); i++)
            Thread.sleep(10);
        // Then runs whatever the read posted to the main thread, before the key is asserted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(p.contains("LastReadConfigFile1"));
        return p;
    }

    static Activity plain() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startUpReadsTheZippedConfigAndStoresItsParams() throws Exception {
        // Only the zipped file is served, so the first request already succeeds.
        files.put(DATA, config(true, "freeday", "3", "downapp1", "a::b"));
        SharedPreferences p = start();
        assertEquals(3, p.getInt("freeday", 0));
        assertEquals("a::b", p.getString("downapp1", null));
        // asked holds only DATA, so the plain XML is not fetched once the zipped file works.
        assertEquals(Arrays.asList(DATA), asked);
        // a second start (the activity made again) keeps one chain of timed pop-ups
        start();
        // Messages with what 120 are removed and 3 s of looper time run; any 120 message posted
        // again in that time fails the test.
        Handler popups = wxcs.mHandler2;
        popups.removeMessages(120);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(popups.hasMessages(120));
    }

    @Test
    public void configFallsBackToThePlainXmlThenToTheAssetsCopy() throws Exception {
        // Nothing is served, so both remote files get 404 and reflashtime 1 comes from the copy in
        // assets.
        SharedPreferences p = start();
        assertEquals(1, p.getInt("reflashtime", 0));
        assertEquals(Arrays.asList(DATA, XML), asked);
        // Each readConfigXML returns 0 on success: the plain XML is read next (5), a zipped body
        // at the XML path is accepted too (6), and once DATA exists it wins (7).
        files.put(XML, config(false, "reflashtime", "5"));
        assertEquals(0, utility.Instance().readConfigXML(wxcs.s_MainActivity));
        assertEquals(5, p.getInt("reflashtime", 0));
        files.put(XML, config(true, "reflashtime", "6"));
        assertEquals(0, utility.Instance().readConfigXML(wxcs.s_MainActivity));
        assertEquals(6, p.getInt("reflashtime", 0));
        files.put(DATA, config(true, "reflashtime", "7"));
        assertEquals(0, utility.Instance().readConfigXML(wxcs.s_MainActivity));
        assertEquals(7, p.getInt("reflashtime", 0));
    }

    @Test
    public void quitDialogsFinishOnlyOnYes() {
        // Three plain activities, so each dialog finishes or keeps its own activity.
        Activity a = plain(), b = plain(), c = plain();
        // The back key is reported as handled (true), and the positive button of the dialog it
        // opens finishes a.
        assertTrue(wxcs.myOnKeydown(a, KeyEvent.KEYCODE_BACK, null));
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());
        // For sdsaicheActivity.quit, negative keeps b open and positive finishes it.
        sdsaicheActivity.quit(b);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(b.isFinishing());
        sdsaicheActivity.quit(b);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(b.isFinishing());
        // quit2's confirm button ends the process: only its "no" is pressed
        wxcs.quit(c);
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is taken before the press so that its own state is checked afterwards.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // In this dialog the positive button only closes it: the dialog must be gone and c must
        // not be finishing.
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(d.isShowing() || c.isFinishing());
    }

    @Test
    public void adHeightFollowsTheScreenAndMoreGamesWait200Seconds() {
        Activity a = plain();
        wxcs.s_MainActivity = a;
        // Traced thresholds: height 399 dp gives 40, 400 dp gives 54, 700 dp (width 320) still
        // gives 54, and 701 dp gives 81.
        String[] screens = {"w240dp-h399dp", "w240dp-h400dp", "w320dp-h700dp", "w320dp-h701dp"};
        int[] heights = {40, 54, 54, 81};
        for (int i = 0; i < screens.length; i++) {
            RuntimeEnvironment.setQualifiers(screens[i]);
            assertEquals(screens[i], heights[i], wxcs.getMaxAdHeight());
        }
        // With no firststart stored, "more games" is not shown.
        assertFalse(wxcs.IsShowMore(a));
        int now = (int) (System.currentTimeMillis() / 1000);
        // firststart is in seconds; 199 s ago is too early and 200 s is enough.
        utility.Instance().SaveIntPreference(a, "firststart", now - 199);
        assertFalse(wxcs.IsShowMore(a));
        utility.Instance().SaveIntPreference(a, "firststart", now - 200);
        assertTrue(wxcs.IsShowMore(a));
    }

    @Test
    public void mediaOpensThePauseScreenWhichAnyTapCloses() {
        Activity a = plain();
        wxcs.s_MainActivity = a;
        wxcs.sbIsshowDelay = true;
        // With a delay of 1,000,000, showMedia refuses.
        myofferwall.sdelaytime = 1000000;
        assertFalse(wxcs.showMedia(a));
        myofferwall.sdelaytime = 0;
        // At delay 0 the first call still returns false and starts nothing; only after mLastShow
        // is reset to 0 does it return true and start mypause.
        assertFalse(wxcs.showMedia(a) || shadowOf(a).getNextStartedActivity() != null);
        wxcs.mLastShow = 0;
        assertTrue(wxcs.showMedia(a));
        Intent pause = shadowOf(a).getNextStartedActivity();
        assertEquals(mypause.class.getName(), pause.getComponent().getClassName());

        // The pause activity is built from the started intent, and clicking the first child of its
        // content view finishes it.
        mypause p = Robolectric.buildActivity(mypause.class, pause).setup().get();
        ((ViewGroup) p.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertTrue(p.isFinishing());
    }
}
