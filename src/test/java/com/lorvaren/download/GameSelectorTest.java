/*
 * Tests the game list screen's downloads against a local HTTP server. A tapped row downloads an
 * APK and starts the installer, a thumbnail whose transfer breaks is not kept on disk, and a
 * paused download resumes with a Range request from the size stored in GameSelector.dao. The
 * server serves a 1 MiB random APK and can hold a ranged response after its first 1000 bytes until
 * gate opens; sent and cut report server progress to the test thread. open() writes two downapp
 * entries into the default preferences, and the list is expected to show one row.
 */
package com.lorvaren.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.lorvaren.cellcom.MD5;
import com.lorvaren.config;
import com.lorvaren.wxcs;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameSelectorTest {
    /**
     * 1 MiB of bytes from a fixed seed, the same on each run; the first byte is forced to 1 so a
     * test can tell when it reached the file.
     */
    static final byte[] APK = new byte[1 << 20];
    static {
        new Random(7).nextBytes(APK);
        APK[0] = 1;
    }
    final List<String> ranges = Collections.synchronizedList(new ArrayList<>());
    /**
     * sent fires once the first 1000 bytes of a ranged response are out; cut needs two /cut.png
     * responses before its await passes.
     */
    final CountDownLatch sent = new CountDownLatch(1), cut = new CountDownLatch(2);
    /**
     * gate starts open (count 0), so ranged responses run through unless a test swaps in a closed
     * latch; it is volatile because server threads read it.
     */
    volatile CountDownLatch gate = new CountDownLatch(0);
    HttpServer server;
    String url, oldServer;

    /**
     * Serves APK at /app.apk with Range; a range stops after 1000 bytes until the gate opens.
     * /cut.png hangs up after 1000 bytes.
     */
    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Four threads, so a response held at the gate does not block other requests.
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", x -> {
            String range = x.getRequestHeaders().getFirst("Range");
            int from = 0, to = APK.length - 1;
            if (x.getRequestURI().getPath().equals("/cut.png")) {
                // Length 0 means a chunked body; the handler throws after 1000 bytes, so the
                // client gets a broken transfer.
                x.sendResponseHeaders(200, 0);
                x.getResponseBody().write(APK, 0, 1000);
                x.getResponseBody().flush();
                cut.countDown();
                throw new IOException("hung up");
            }
            try (OutputStream out = x.getResponseBody()) {
                if (!x.getRequestURI().getPath().equals("/app.apk")) {
                    x.sendResponseHeaders(404, -1);
                    return;
                }
                if (range != null) {
                    ranges.add(range);
                    // Parses "bytes=from-to" by skipping the six characters of "bytes=".
                    String[] r = range.substring(6).split("-");
                    from = Integer.parseInt(r[0]);
                    to = Integer.parseInt(r[1]);
                    x.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + APK.length);
                }
                // 206 for a range and 200 otherwise, each with the exact length of the part being
                // sent.
                x.sendResponseHeaders(range == null ? 200 : 206, to - from + 1);
                // Sends the first 1000 bytes of the part and flushes them, so the client has them
                // while the gate holds the rest.
                out.write(APK, from, 1000);
                out.flush();
                if (range != null) {
                    sent.countDown();
                    gate.await();
                }
                // Sends the rest of the part: for bytes=1000-1048575 the part is 1,047,576 bytes,
                // so 1000 go first and 1,046,576 here.
                out.write(APK, from + 1000, to - from + 1 - 1000);
            } catch (Exception e) {
                // the client hung up
            }
        });
        server.start();
        oldServer = wxcs.s_strServer;
        wxcs.s_strServer = "http://127.0.0.1:" + server.getAddress().getPort();
        url = wxcs.s_strServer + "/app.apk";
    }

    @After
    public void stop() {
        // Opens the gate so that any held handler can finish before the server stops.
        gate.countDown();
        server.stop(0);
        wxcs.s_strServer = oldServer;
    }

    ListView open(String thumb) {
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Each entry is a "::"-separated string holding the APK url, and the first one also holds
        // the thumbnail url.
        p.edit().putString("downapp1", "com.other::Other::" + url + "::" + thumb + "::1048::A game::0")
                .putString("downapp2", "com.prilalia.wiredline::Self::" + url + "::::1::This game::0").commit();
        GameSelector g = Robolectric.buildActivity(GameSelector.class).setup().get();
        return g.findViewById(GameSelector.listView1);
    }

    static void tap(ListView list) {
        // Builds row 0 and clicks its button, as a user tap would.
        list.getAdapter().getView(0, null, list).findViewById(GameSelector.listbutton1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent awaitInstall() throws Exception {
        // Polls up to 1000 times with 10 ms sleeps, about 10 s, and idles the main looper each
        // time so that the download thread's posted work runs.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent it = shadowOf(GameSelector.smainActivity).getNextStartedActivity();
            if (it != null)
                return it;
            Thread.sleep(10);
        }
        throw new AssertionError("no install intent");
    }

    static void assertInstalls(Intent install, File apk) throws Exception {
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("file://" + apk.getPath(), install.getDataString());
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTappedGameDownloadsThenOpensTheInstaller() throws Exception {
        // The cached name is the MD5 of the thumbnail url plus ".jpg" under tmp; asset pak/104 is
        // placed there, and the row's bitmap must be 24 pixels wide.
        config.InitDir(); // a thumbnail saved by an earlier opening shows in its row
        Files.copy(Paths.get("src/main/assets/pak/104"),
                Paths.get(config.getSdcardDir(), "tmp", MD5.MD5Encode(url + ".png") + ".jpg"));
        ListView list = open(url + ".png");
        assertEquals(1, list.getAdapter().getCount());
        ImageView thumb = list.getAdapter().getView(0, null, list).findViewById(GameSelector.listimageView1);
        assertEquals(24, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth());
        tap(list);
        assertInstalls(awaitInstall(), new File(config.getRecordPath() + "Other.apk"));
        // The stored completed size equals the whole file.
        assertEquals(APK.length, GameSelector.dao.getInfos(url).get(0).getCompeleteSize());
    }

    @Test
    public void aThumbnailCutOffMidwayIsNotKept() throws Exception {
        String thumb = wxcs.s_strServer + "/cut.png";
        ListView list = open(thumb);
        // Building the row view starts its thumbnail load.
        list.getAdapter().getView(0, null, list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Both cut responses must arrive within 10 s.
        assertTrue(cut.await(10, TimeUnit.SECONDS));
        // Waits up to 5 s for the image loader to report no pending tasks before the cache is
        // checked.
        for (int i = 0; i < 500 && LoadImgThread.instance().mTaskCount > 0; i++)
            Thread.sleep(10);
        assertFalse(new File(config.getSdcardDir(), "tmp/" + MD5.MD5Encode(thumb) + ".jpg").exists());
    }

    @Test
    public void aPausedDownloadResumesFromTheStoredOffset() throws Exception {
        // A closed gate holds the ranged response after 1000 bytes.
        gate = new CountDownLatch(1);
        ListView list = open("");
        tap(list);
        // The first download asks for a range, so sent fires.
        assertTrue(sent.await(10, TimeUnit.SECONDS));
        File apk = new File(config.getRecordPath() + "Other.apk");
        try (RandomAccessFile r = new RandomAccessFile(apk, "r")) {
            // Rereads the first byte every 10 ms until it is 1, APK's first byte, so the file
            // already holds data.
            for (int i = 0; i < 500 && r.read() != 1; i++, r.seek(0))
                Thread.sleep(10);
        }
        // A second tap on a running download opens a question, and yes is expected to pause it.
        tap(list);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        gate.countDown();
        // Opening the gate lets the held response end; every thread whose class name starts with
        // Downloader's is then joined for up to 10 s, so the stored size is final.
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t.getClass().getName().startsWith(Downloader.class.getName()))
                t.join(10000);
        shadowOf(Looper.getMainLooper()).idle();
        int stored = GameSelector.dao.getInfos(url).get(0).getCompeleteSize();
        // A stored size strictly between 0 and the full length shows a partial download.
        assertTrue("stored " + stored, stored > 0 && stored < APK.length);

        ranges.clear();
        tap(list);
        assertInstalls(awaitInstall(), apk);
        // The resumed request asks for the stored offset through the last byte.
        assertEquals("bytes=" + stored + "-" + (APK.length - 1), ranges.get(0));
    }
}
