/*
 * Handler that takes the reply text from the message's data bundle under newReplyContent and
 * passes it to umfbService.showNewReply.
 */
package com.pellafen;

import android.os.Handler;
import android.os.Message;

class ReplyHandler extends Handler
{
    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        String newMessage = msg.getData().getString("newReplyContent");
        umfbService.showNewReply(newMessage);
    }
}
