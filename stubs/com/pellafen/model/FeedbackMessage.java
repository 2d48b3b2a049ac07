package com.pellafen.model;

import org.json.JSONObject;

// Stand-in for the feedback library's message: one JSON object of a stored conversation,
// {"feedback_id": conversation id, "content": text, "state": a MessageState in lower case}.
public class FeedbackMessage
{
    public MessageState state;
    public JSONObject json;

    public FeedbackMessage(JSONObject json)
    {
        this.json = json;
        for (MessageState s : MessageState.values()) {
            if (s.toString().equals(json.optString("state"))) {
                state = s;
            }
        }
    }
}
