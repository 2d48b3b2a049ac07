/*
 * Drives sdsaicheActivity through Robolectric with native graphics, so the drawing is real pixels
 * rather than shadow calls. It moves the paused main-looper clock forward so that delayed posts
 * run, then draws the decor view into a bitmap of its laid-out size.
 */
package com.prilalia.wiredline;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.telrorix.sdsaicheActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The host's part: starts the app, lets it run a few seconds and writes the screen to target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Host {

    @Test
    public void run() throws Exception {
        // setup() runs create, start, postCreate and resume, and makes the activity visible, so
        // the decor view is laid out.
        sdsaicheActivity activity = Robolectric.buildActivity(sdsaicheActivity.class).setup().get();
        // Runs every task that falls due within the next three seconds on the main looper's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View screen = activity.getWindow().getDecorView();
        // createBitmap throws if layout left either size at zero.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The path is relative to the working directory, and the target folder must already exist
        // or the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
