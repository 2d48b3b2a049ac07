package com.pellafen.feedback;

import android.content.Context;

import org.json.JSONObject;

// Stand-in for the post of a feedback message to the feedback server: reaches no server, so the
// message stays as FeedbackResender left it.
public class FeedbackPostTask implements Runnable
{
    public FeedbackPostTask(JSONObject message, Context context)
    {
    }

    @Override
    public void run()
    {
    }
}
