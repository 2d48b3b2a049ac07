package com.pellafen.model;

// Stand-in for the feedback library's message states. A state is stored in JSON by its lower-case
// name ("sending", "sent", "fail", "resending").
public enum MessageState
{
    Sending, Sent, Fail, Resending;

    @Override
    public String toString()
    {
        return name().toLowerCase();
    }
}
