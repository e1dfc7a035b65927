/*
 * Runs posted Runnables one at a time on a single background HandlerThread owned by one lazily
 * created instance. Each task travels as the object of a Message with a fixed what code, and the
 * handler runs it on that thread. Tasks run in the order they were posted.
 */
package com.tuya.smart.encrypteddb.executor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.UUID;

public class DBExecutor {

    private Handler handler;
    /**
     * Tag put on every queued task; handleMessage runs only messages carrying this value.
     */
    private int messageWhat = 1000;
    private HandlerThread handlerThread;

    private DBExecutor() {
        /**
         * 初始化异步线程
         */
        AppMethodBeat.i(12877);
        // The thread name is a random UUID string.
        handlerThread = new HandlerThread(String.valueOf(UUID.randomUUID()));
        // The thread has to be started before getLooper is called, since the Handler below is
        // bound to that thread's looper.
        handlerThread.start();

        /**
         * 初始化异步线程消息管理类
         */
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                AppMethodBeat.i(12876);
                if (msg.what == messageWhat) {
                    //这是你要在子线程中执行的工作
                    Runnable runnable = (Runnable) msg.obj;
                    runnable.run();
                }
                AppMethodBeat.o(12876);
            }
        };
        AppMethodBeat.o(12877);
    }


    /**
     * Holder for the single instance: interface fields are implicitly static final, so the
     * instance is built on first access through getInstance and the JVM creates it only once.
     */
    interface DBExecutorFactory {
        DBExecutor instance = new DBExecutor();
    }

    /**
     * 通过这个对象让handlerthread.getLooper去执行方法
     */
    public static DBExecutor getInstance() {
        return DBExecutorFactory.instance;
    }

    public void post(Runnable runnable) {
        AppMethodBeat.i(12878);
        // obtainMessage stores the runnable as msg.obj, and the looper handles messages first in,
        // first out, so tasks never overlap.
        if (handler != null) {
            // 发消息
            handler.sendMessage(handler.obtainMessage(messageWhat, runnable));
        }
        AppMethodBeat.o(12878);
    }

    /** {@link #post} as an executor, as the newest log sets call it. */
    public static java.util.concurrent.Executor getExecutor() {
        // The method reference makes Executor.execute call post, so every task handed to this
        // executor lands on the same background thread.
        return getInstance()::post;
    }
}
