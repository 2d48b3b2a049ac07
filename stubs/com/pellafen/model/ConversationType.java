package com.pellafen.model;

// Stand-in for the feedback library's conversation types, as FeedbackEntry works them out:
// PureSending: every message still being sent; HasFail: some message failed; Normal: otherwise.
public enum ConversationType
{
    Normal, PureSending, HasFail
}
