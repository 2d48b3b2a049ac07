/*
 * Checks the play rules: when two wire segments count as crossing, that wires sharing a dot are
 * never marked tangled, how stars and coins follow the time left, and that level data obeys its
 * rules. level() loads a level and asserts each dot's wire count, that the start layout has a
 * crossing and that placing the solution dots leaves none.
 */
package com.jalreto.game.Wired.free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalreto.game.engine.Game;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class PlayRulesTest {

    private static ObjectDot dot(int x, int y) {
        ObjectDot d = new ObjectDot();
        d.x = x;
        d.y = y;
        return d;
    }

    /**
     * Takes eight numbers as two segments, (x1, y1)-(x2, y2) and (x3, y3)-(x4, y4).
     */
    private static boolean cross(int... p) {
        return UtilPlay.segmentIntersect(dot(p[0], p[1]), dot(p[2], p[3]), dot(p[4], p[5]), dot(p[6], p[7]));
    }

    @Test
    public void segmentsCrossOnlyWhenTheyMeet() {
        assertTrue(cross(0, 0, 10, 10, 0, 10, 10, 0));
        assertFalse(cross(0, 0, 10, 10, 20, 0, 30, -10));
        assertFalse(cross(0, 0, 10, 0, 0, 5, 10, 5));
        // Segments that only touch at an end, here at (10, 0), count as crossing.
        assertTrue(cross(0, 0, 10, 0, 10, 0, 10, 10));
    }

    @Test
    public void wiresSharingADotNeverTangle() {
        Player player = new Player();
        StagePlay.p = 0;
        StagePlay.l = 57;
        StagePlay.newGame = true;
        Game.setStage(2);
        for (ClassSolution s : StagePlay.solution) {
            // Solution points are scaled with Game.scalei before being placed on the screen's
            // dots.
            StagePlay.gaDots.get(s.index).x = Game.scalei(s.x);
            StagePlay.gaDots.get(s.index).y = Game.scalei(s.y);
        }
        player.frames(1);
        for (ObjectConnexion c : StagePlay.gaConnexions)
            assertFalse(c.isTangled);
    }

    private static int stars() throws Exception {
        return (Integer) PlayTest.field(LayoutGoodJob.class, PlayTest.goodJob(), "stars");
    }

    @Test
    public void starsFollowTheTimeLeftAndOnlyNewStarsPay() throws Exception {
        Player player = PlayTest.play();
        // 12 s pass before the solve, which earns 2 stars and 20 coins.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(12));
        PlayTest.solve(player);
        assertEquals(2, stars());
        assertEquals(20, App.money);
        player.tap(55, 432);
        // A replay earning 3 stars adds only 10 coins for the new star; a third replay at 3 stars
        // adds nothing.
        PlayTest.solve(player);
        assertEquals(3, stars());
        assertEquals(30, App.money);
        player.tap(55, 432);
        PlayTest.solve(player);
        assertEquals(30, App.money);
        assertEquals(3, ManagerProgress.getScore(0, 0));
    }

    /** Checks a level against the level-data rules; returns its data. */
    private static ClassLevel level(int pack, int n) {
        ClassLevel lv = ManagerLevels.getLevel(pack, n);
        int[][] wires = lv.connexions;
        for (int i = 0; i < lv.dots.length; i++) {
            int count = 0;
            for (int[] w : wires)
                count += (w[0] == i ? 1 : 0) + (w[1] == i ? 1 : 0);
            // Column 2 of each dot must equal the number of wire ends at that dot.
            assertEquals(count, lv.dots[i][2]);
        }
        assertTrue(crossings(lv.dots, wires) > 0);
        int[][] solved = new int[lv.dots.length][];
        for (int i = 0; i < solved.length; i++)
            solved[i] = lv.dots[i].clone();
        // Solutions are applied last to first; column 3 of each target dot must be 0.
        for (int i = lv.solutions.length - 1; i >= 0; i--) {
            int[] s = lv.solutions[i];
            assertEquals(0, solved[s[2]][3]);
            solved[s[2]][0] = s[0];
            solved[s[2]][1] = s[1];
        }
        assertEquals(0, crossings(solved, wires));
        return lv;
    }

    /**
     * Counts ordered pairs, so each crossing is counted twice, and skips pairs that share a dot,
     * since those always touch.
     */
    private static int crossings(int[][] d, int[][] wires) {
        int n = 0;
        for (int[] a : wires)
            for (int[] b : wires)
                if (a[0] != b[0] && a[0] != b[1] && a[1] != b[0] && a[1] != b[1]
                        && UtilPlay.segmentIntersect(dot(d[a[0]][0], d[a[0]][1]), dot(d[a[1]][0], d[a[1]][1]),
                                dot(d[b[0]][0], d[b[0]][1]), dot(d[b[1]][0], d[b[1]][1])))
                    n++;
        return n;
    }

    @Test
    public void levelDataIsReadFromThePackFormat() {
        new Player();
        ClassLevel first = level(0, 0);
        // In level 0, wire 1-2 (x 220, y 160 to 320) crosses wire 3-0 at about y 267; moving dot 0
        // to (100, 160) makes a plain loop.
        assertArrayEquals(new int[][] { { 280, 240, 2, 0 }, { 220, 160, 2, 0 }, { 220, 320, 2, 0 },
                { 100, 320, 2, 0 } }, first.dots);
        assertArrayEquals(new int[][] { { 0, 1 }, { 1, 2 }, { 2, 3 }, { 3, 0 } }, first.connexions);
        assertArrayEquals(new int[][] { { 100, 160, 0 } }, first.solutions);
        assertTrue(level(0, 57).dots.length > first.dots.length);
        // Pack 41 level 99 and pack 79 level 0 are also checked against the rules.
        level(41, 99);
        level(79, 0);
    }
}
