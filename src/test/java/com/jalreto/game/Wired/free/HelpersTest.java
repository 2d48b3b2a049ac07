/*
 * Tests three game helpers under Robolectric: BackupUtils turns an int array into Base64 text and
 * back, UtilPlay.anotherDotIsActive scans StagePlay.gaDots for an active dot, and Font.size picks
 * the largest text size whose measured width fits a limit.
 */
package com.jalreto.game.Wired.free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.iharder.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void backupRoundTripAndNullWithoutEntryA() throws Exception {
        int[] data = {3, 0, 2};
        assertArrayEquals(data, (int[]) BackupUtils.decode(BackupUtils.encode(data)));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("b"));
            zip.write(1);
        }
        // A valid Base64 zip holding only an entry named b decodes to null instead of throwing.
        assertNull(BackupUtils.decode(Base64.encodeBytes(bytes.toByteArray())));
    }

    @Test
    public void anotherDotIsActiveWhenAnyDotIs() {
        new Player();
        StagePlay.gaDots = new ArrayList<ObjectDot>();
        StagePlay.gaDots.add(new ObjectDot());
        StagePlay.gaDots.add(new ObjectDot());
        // Two new dots start inactive; setting either one active turns the result true.
        assertFalse(UtilPlay.anotherDotIsActive());
        StagePlay.gaDots.get(1).isActive = true;
        assertTrue(UtilPlay.anotherDotIsActive());
    }

    /**
     * Measures text as drawn with Font.main at the given size, from the pixel bounds Paint
     * reports.
     */
    private static int width(int size, String text) {
        Paint p = new Paint();
        p.setTypeface(Font.main);
        p.setTextSize(size);
        Rect r = new Rect();
        p.getTextBounds(text, 0, text.length(), r);
        return r.width();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fontSizeIsTheLargestThatFits() {
        new Player();
        int s = Font.size(Font.main, 80, "WIRED", 120, 0);
        assertTrue(s > 0 && s < 80);
        // s fits in 120 px and s + 1 does not, so s is the largest size that fits.
        assertTrue(width(s, "WIRED") <= 120);
        assertTrue(width(s + 1, "WIRED") > 120);
        // A width of 0 leaves the maximum, 80, while a 1 by 1 box fits nothing and gives 0.
        assertEquals(80, Font.size(Font.main, 80, "WIRED", 0, 0));
        assertEquals(0, Font.size(Font.main, 80, "WIRED", 1, 1));
    }
}
