/*
 * Posts Runnables to the main thread after a delay, tagged with a "what" code so a group can be
 * cancelled by code. The handler is created on first post and discarded by release, after which
 * the next post creates a new one.
 */
package com.calverex.smart.camera.panelimpl.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.calverex.smart.android.common.utils.SafeHandler;

public class HandlerUtil {
    private SafeHandler handler;

    private void createHandler(){
        // Bound to the main looper, so every posted Runnable runs on the main thread, whichever
        // thread posted it.
        handler = new SafeHandler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                // Only postDelayed sends messages on this private handler, and it always stores a
                // Runnable in obj.
                Runnable obj = (Runnable) msg.obj;
                if (obj != null){
                    obj.run();
                }
            }
        };
    }

    public void removeMessages(int what) {
        Handler current = handler;
        if (current != null){
            current.removeMessages(what);
        }
    }

    public void release() {
        Handler current = handler;
        if (null != current) {
            // Passing null clears every pending message. Nulling the field makes the next
            // postDelayed build a fresh handler.
            current.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public void postDelayed(int what, Runnable r, long delayMillis) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = r;
        // The handler is built lazily here, so posting after release works again.
        if (handler == null){
            createHandler();
        }
        handler.sendMessageDelayed(message, delayMillis);
    }

}
