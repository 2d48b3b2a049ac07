/*
 * Checks FeedbackResender against conversations stored in the "feedback" preferences, each under
 * its conversation id as a JSON array of messages. The tests show that a conversation with a
 * message whose state is "fail" gets that message set to "resending" and a "postFeedbackFinished"
 * broadcast is sent. Conversations with no such state, or with unparsable JSON, are left unchanged
 * and nothing is broadcast.
 */
package com.pellafen.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedbackResenderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences sp = app.getSharedPreferences("feedback", 0);

    /**
     * Values are joined in without escaping, so an id, content or state must not contain a quote
     * or backslash.
     */
    private static String msg(String id, String content, String state) {
        return "{\"feedback_id\":\"" + id + "\",\"content\":\"" + content + "\",\"state\":\"" + state + "\"}";
    }

    private String state(String id, int i) throws Exception {
        return new JSONArray(sp.getString(id, null)).getJSONObject(i).getString("state");
    }

    @Test
    public void failedMessageIsMarkedResendingAndTheUiIsTold() throws Exception {
        // Only index 1 has failed, so index 0 must keep "sent".
        sp.edit().putString("c1", "[" + msg("c1", "hi", "sent") + "," + msg("c1", "help", "fail") + "]").commit();
        new FeedbackResender(app).run();
        assertEquals("sent", state("c1", 0));
        assertEquals("resending", state("c1", 1));
        assertEquals("postFeedbackFinished", shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void conversationsWithoutAFailedMessageAreLeftAsTheyAre() {
        // Both contents contain "fail" while neither state is "fail", so the test shows that only
        // the state field is matched.
        String ok = "[" + msg("c2", "it failed", "sent") + "," + msg("c2", "fail again", "sending") + "]";
        // "[fail" is not valid JSON, so the run has to get past it without rewriting it.
        sp.edit().putString("c2", ok).putString("c3", "[fail").commit();
        new FeedbackResender(app).run();
        // The stored text is compared exactly, so any rewrite, even a reformatting, fails the
        // test.
        assertEquals(ok, sp.getString("c2", null));
        assertEquals("[fail", sp.getString("c3", null));
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }
}
