/*
 * Background thread that retries failed feedback messages kept in the "feedback" shared
 * preferences. It parses each stored conversation whose JSON text contains "fail". For each
 * conversation whose type is neither Normal nor PureSending, it marks each Fail message as
 * Resending in storage and queues a FeedbackPostTask for it on a shared pool. A
 * postFeedbackFinished broadcast follows if any task was queued.
 */
package com.pellafen.feedback;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.pellafen.model.ConversationType;
import com.pellafen.model.FeedbackEntry;
import com.pellafen.model.FeedbackMessage;
import com.pellafen.model.MessageState;
import com.pellafen.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;

public class FeedbackResender extends Thread
{
    private Context context;
    /**
     * Static, so every resender instance shares these three worker threads.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(3);

    public FeedbackResender(Context context)
    {
        this.context = context;
    }

    @Override
    public void run()
    {
        // Each element is a conversation
        List<FeedbackEntry> feedbacks = new ArrayList<FeedbackEntry>();

        SharedPreferences sp = context.getSharedPreferences("feedback", Context.MODE_PRIVATE);
        boolean needUIUpdate = false;

        for (String key : sp.getAll().keySet()) {
            String val = sp.getString(key, null);
            // The substring check skips conversations with no failure before any parsing is done,
            // and values that fail to parse are dropped.
            if (!StringUtils.isEmpty(val) && val.indexOf("fail") != -1) {
                try {
                    JSONArray jsonFeedback = new JSONArray(val);
                    feedbacks.add(new FeedbackEntry(jsonFeedback));
                } catch (Exception e) {
                    continue;
                }
            }
        }

        for (FeedbackEntry feedback : feedbacks) {
            boolean isNormal = (feedback.type == ConversationType.Normal
                    || feedback.type == ConversationType.PureSending);
            if (!isNormal) {
                // Starts at -1 and is raised at the top of each pass, so it equals the message's
                // position, e.g. the second Fail in [ok, Fail, Fail] gets index 2.
                int i = -1;
                for (FeedbackMessage msg : feedback.messages) {
                    i++;
                    if (msg.state == MessageState.Fail) {
                        // Re-read on each failed message because the previous commit may have
                        // rewritten this array, which keeps earlier Resending marks.
                        String val = sp.getString(feedback.id, null);
                        try {
                            JSONArray smsgs = new JSONArray(val);
                            smsgs.put(i, msg.json.put("state", MessageState.Resending));
                            sp.edit().putString(feedback.id, smsgs.toString()).commit();
                        } catch (JSONException e) {
                            continue;
                        }

                        FeedbackPostTask task = new FeedbackPostTask(
                                msg.json,
                                context);
                        if (task != null) {
                            executor.submit(task);
                            needUIUpdate = true;
                        }
                    }
                }
            }
        }

        // Sent right after queuing, so tasks may still be running when it goes out.
        if (needUIUpdate) {
            Intent uiUpdater = new Intent();
            uiUpdater.setAction("postFeedbackFinished");
            context.sendBroadcast(uiUpdater);
        }
    }

}
