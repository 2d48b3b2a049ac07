package com.pellafen.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

// Stand-in for the feedback library's conversation: built from the stored JSON array of its
// messages (see FeedbackMessage); its id is the messages' "feedback_id" (the preference key).
public class FeedbackEntry
{
    public String id;
    public ConversationType type = ConversationType.PureSending;
    public List<FeedbackMessage> messages = new ArrayList<FeedbackMessage>();

    public FeedbackEntry(JSONArray json) throws JSONException
    {
        for (int i = 0; i < json.length(); i++) {
            FeedbackMessage msg = new FeedbackMessage(json.getJSONObject(i));
            messages.add(msg);
            if (msg.state == MessageState.Fail) {
                type = ConversationType.HasFail;
            } else if (msg.state == MessageState.Sent && type == ConversationType.PureSending) {
                type = ConversationType.Normal;
            }
        }
        id = json.getJSONObject(0).getString("feedback_id");
    }
}
