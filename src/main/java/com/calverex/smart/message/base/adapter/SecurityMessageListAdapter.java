package com.calverex.smart.message.base.adapter;

import android.os.Handler;

import com.calverex.smart.message.base.adapter.message.MessageListAdapter;

/**
 * The security alarm page's message list: the alarm messages that the page's filters select,
 * each as a report row under its day.
 */
public class SecurityMessageListAdapter extends MessageListAdapter {

    public SecurityMessageListAdapter(Handler handler) {
        super(handler);
    }
}
