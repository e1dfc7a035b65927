package com.calverex.smart.android.mvp.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calverex.smart.android.common.utils.SafeHandler;

/**
 * Base of the MVP presenters. It owns the handler that its models send their results to; each
 * message comes to handleMessage on the main thread. With a screen given, messages stop once the
 * screen finishes.
 */
public class BasePresenter implements Handler.Callback {
    protected SafeHandler mHandler;

    public BasePresenter() {
        mHandler = new SafeHandler(Looper.getMainLooper(), this);
    }

    public BasePresenter(Context context) {
        mHandler = context != null ? new SafeHandler(context, this)
                : new SafeHandler(Looper.getMainLooper(), this);
    }

    /** Handles a message that no subclass took; by default none is taken. */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /** Drops the messages still pending, so no result reaches a destroyed screen. */
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
