/*
 * Tests two download helpers in Robolectric. CountingRandomAccessFile adds every successful
 * write's length to a DownloadTask's progress, and RequestLogInterceptor logs "METHOD uri" for a
 * request through the client's requestLogger only when that logger's level is loggable for its tag
 * and the request carries a full URI.
 */
package com.evvetec.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.message.BasicHttpRequest;
import org.apache.http.protocol.BasicHttpContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ClientTest {

    @Test
    public void writesReportARunningTotal() throws Exception {
        File f = File.createTempFile("dload", ".bin");
        DownloadTask task = new DownloadTask();
        try (CountingRandomAccessFile out = new CountingRandomAccessFile(task, f, "rw")) {
            out.write(new byte[10], 0, 10);
            assertEquals(10, task.progress);
            // Only the length counts, not the offset: 6 bytes from offset 2 bring the total from
            // 10 to 16.
            out.write(new byte[8], 2, 6);
            assertEquals(16, task.progress);
        }
        assertEquals(16, f.length());
    }

    @Test
    public void failedWriteDoesNotCount() throws Exception {
        File f = File.createTempFile("dload", ".bin");
        // The file exists with 4 bytes, but mode "r" makes write throw IOException, so no bytes
        // are counted.
        Files.write(f.toPath(), new byte[4]);
        DownloadTask task = new DownloadTask();
        try (CountingRandomAccessFile in = new CountingRandomAccessFile(task, f, "r")) {
            in.write(new byte[4], 0, 4);
        } catch (IOException expected) {
        }
        assertEquals(0, task.progress);
    }

    @Test
    public void requestIsLoggedUnderItsTag() {
        NetworkClient client = new NetworkClient();
        client.requestLogger = new TagLogger("net", Log.INFO);
        new RequestLogInterceptor(client).process(new HttpGet("http://127.0.0.1/cfg"), new BasicHttpContext());
        // ShadowLog keeps every Log call, so the single item proves one line at INFO.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("net");
        assertEquals(1, logs.size());
        assertEquals(Log.INFO, logs.get(0).type);
        assertEquals("GET http://127.0.0.1/cfg", logs.get(0).msg);
    }

    @Test
    public void nothingIsLoggedWithoutAnEnabledLoggerOrForNonUriRequests() {
        NetworkClient client = new NetworkClient();
        RequestLogInterceptor interceptor = new RequestLogInterceptor(client);
        // No requestLogger is set yet, so nothing is logged.
        interceptor.process(new HttpGet("http://127.0.0.1/a"), new BasicHttpContext());
        client.requestLogger = new TagLogger("net", Log.DEBUG);
        // Tag "net" is loggable only from INFO up, so the DEBUG logger stays silent.
        ShadowLog.setLoggable("net", Log.INFO);
        interceptor.process(new HttpGet("http://127.0.0.1/b"), new BasicHttpContext());
        client.requestLogger = new TagLogger("net", Log.WARN);
        // BasicHttpRequest carries only the path and is not an HttpUriRequest, so even the WARN
        // logger writes nothing.
        interceptor.process(new BasicHttpRequest("GET", "/c"), new BasicHttpContext());
        assertTrue(ShadowLog.getLogsForTag("net").isEmpty());
    }
}
