/*
 * Runs one UploadTask on its own background HandlerThread. start creates the thread, handler and
 * task once; scheduleUpload posts the task after 100 ms, straight away when the app has stopped
 * and otherwise only once an async log count reaches 20; stop drops any pending run and quits the
 * thread. All three fields are read and written under the UploadCore.class lock, and
 * scheduleUpload called before start or after stop does nothing.
 */
package com.tuya.smart.statsdk.report;

import android.os.Handler;
import android.os.HandlerThread;

import com.tuya.smart.encrypteddb.set.LogSetAsyn;

import com.tuya.smart.statsdk.AnalysisManager;
import unnamed.NetworkTypeChecker;
import unnamed.UploadTask;
import unnamed.UploadThreadNames;

public class UploadCore {

    private UploadTask uploadTask;
    private HandlerThread handlerThread;
    private Handler handler;

    public static UploadCore getInstance() {
        return UploadCoreFactory.instance;
    }

    /**
     * Interface fields are implicitly static final, so the single instance is created only when
     * getInstance first reads it.
     */
    interface UploadCoreFactory{
        UploadCore instance = new UploadCore();
    }

    private UploadCore() {

    }

    public void start() {
        synchronized (UploadCore.class) {
            if (handlerThread != null) {
                return;
            }
            // A new task is made on each start, so a stop followed by a start uses a fresh
            // UploadTask.
            uploadTask = new UploadTask();
            handlerThread = new HandlerThread(UploadThreadNames.getName());
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());

        }
    }

    public void scheduleUpload(boolean appStopped) {
        synchronized (UploadCore.class) {
            //网络不通
            if (NetworkTypeChecker.getNetworkType(AnalysisManager.getContext()) == 0) {
                return;
            }
            if (handlerThread == null || handler == null) {
                return;
            }
            if (appStopped) {
                // Removing before posting folds repeated calls into one run, 100 ms after the last
                // call.
                handler.removeCallbacks(uploadTask);
                handler.postDelayed(uploadTask, 100);
            } else {
                LogSetAsyn.findCount(new LogSetAsyn.FindCountFinishListener(){

                    @Override
                    public void onFinish(long count) {
                        // Uploads only once at least 20 logs are waiting; a count of 19 schedules
                        // nothing.
                        if (count >= 20) {
                            // This runs later on the listener's thread, so handler may already
                            // have been cleared by stop().
                            synchronized (UploadCore.class) {
                                if (handler != null) {
                                    handler.removeCallbacks(uploadTask);
                                    handler.postDelayed(uploadTask, 100);
                                }
                            }
                        }
                    }

                });
            }
        }
    }

    public synchronized void stop() {
        synchronized (UploadCore.class) {
            if (handlerThread == null) {
                return;
            }
            // The handler is always set together with handlerThread, so it is non-null whenever
            // the thread check passes.
            handler.removeCallbacks(uploadTask);
            handlerThread.quit();
            // Clearing both fields lets start build a new thread and makes later scheduleUpload
            // calls return early.
            handlerThread = null;
            handler = null;
        }
    }
}
