/*
 * Checks two engine helpers: ArrayUtils.md5 hashes the file named by the application's sourceDir,
 * and BitmapUtils_API3.createOption makes BitmapFactory decode to RGB_565.
 */
package com.jalreto.game.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void md5OfTheApkFileInHexAndNullWhenItIsMissing() throws Exception {
        // 10,000 bytes of i * 7 cut to a byte; any content works, because the expected hash is
        // computed with MessageDigest.
        byte[] data = new byte[10000];
        for (int i = 0; i < data.length; i++)
            data[i] = (byte) (i * 7);
        File apk = File.createTempFile("app", ".apk");
        Files.write(apk.toPath(), data);
        app.getApplicationInfo().sourceDir = apk.getPath();
        byte[] d = MessageDigest.getInstance("MD5").digest(data);
        // The expected text is 32 zero-padded lower-case hex digits, since BigInteger(1, d) reads
        // the digest as unsigned.
        assertEquals(String.format("%032x", new BigInteger(1, d)), ArrayUtils.md5(app));
        // For a path that does not exist, md5 must return null rather than throw.
        app.getApplicationInfo().sourceDir = apk.getPath() + ".gone";
        assertNull(ArrayUtils.md5(app));
    }

    @Test
    public void optionDecodesToRgb565() throws Exception {
        // The pak/100 asset from the app is decoded with the helper's options, and the resulting
        // bitmap must be RGB_565.
        try (InputStream in = app.getAssets().open("pak/100")) {
            Bitmap b = BitmapFactory.decodeStream(in, null, BitmapUtils_API3.createOption());
            assertEquals(Bitmap.Config.RGB_565, b.getConfig());
        }
    }
}
