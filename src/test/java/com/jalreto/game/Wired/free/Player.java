package com.jalreto.game.Wired.free;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.telrorix.sdsaicheActivity;

import java.time.Duration;

import org.robolectric.Robolectric;

/** Test helper: starts the app and plays it through its own view, one frame at a time. */
final class Player {
    /**
     * Built through create, start and resume, so the view exists before the first frame.
     */
    final sdsaicheActivity activity = Robolectric.buildActivity(sdsaicheActivity.class).setup().get();

    Player() {
        // One frame lets the started activity settle before any touch.
        frames(1);
    }

    void frames(int n) {
        // Each frame moves the paused main looper on by 30 ms, so 25 frames are 750 ms.
        for (int i = 0; i < n; i++)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
    }

    private void touch(int action, int x, int y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        activity.view.dispatchTouchEvent(e);
        // The event goes back to the pool once dispatched; the view must not keep it.
        e.recycle();
        frames(1);
    }

    /** A tap, then the frames that apply what it asked for. */
    void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(2);
    }

    void drag(int x1, int y1, int x2, int y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        // A midpoint move comes before the last one; 280 to 250 passes through 265.
        touch(MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2);
        touch(MotionEvent.ACTION_MOVE, x2, y2);
        touch(MotionEvent.ACTION_UP, x2, y2);
        frames(2);
    }

    void back() {
        activity.onBackPressed();
        frames(2);
    }
}
