/*
 * Installs itself as the process-wide default uncaught-exception handler and keeps the handler it
 * replaced. On a crash, it renders the stack trace as text and passes it to every registered
 * callback. It then schedules the exception to be forwarded to the earlier handler. Callbacks sit
 * in a copy-on-write list, so adding or removing them during dispatch does not disturb the loop.
 */
package com.tuya.loguploader.tracker;

import android.content.Context;

import androidx.annotation.Keep;

import com.calverex.loguploader.util.ProcessUtils;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

@Keep
public final class CrashTracker implements Thread.UncaughtExceptionHandler {

    private static volatile CrashTracker sCrashTracker;

    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private Context context;

    private List<ICrashInfoCallback> callbacks;

    /**
     * The first call fixes the Context and installs the handler. Later calls return the same
     * instance and ignore their argument.
     */
    public static synchronized CrashTracker getInstance(Context context) {
        if (sCrashTracker == null) {
            synchronized (CrashTracker.class) {
                if (sCrashTracker == null) {
                    sCrashTracker = new CrashTracker(context);
                }
            }
        }
        return sCrashTracker;
    }

    private CrashTracker(Context context) {
        this.context = context;
        // This must be read before the next line replaces it; otherwise the link to the earlier
        // handler is lost.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        callbacks = new CopyOnWriteArrayList<>();
    }

    /**
     * Splits the printStackTrace output into lines, cause chains included. A null throwable yields
     * an empty array, and a read error is kept as an extra line instead of being thrown.
     */
    private String[] getThrowableStrRep(Throwable throwable) {
        if (throwable == null) {
            return new String[0];
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        pw.flush();
        LineNumberReader reader = new LineNumberReader(new StringReader(sw.toString()));
        List<String> backTrace = new ArrayList<>();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                backTrace.add(line);
            }
        } catch (IOException e) {
            backTrace.add(e.toString());
        }
        String[] str = new String[backTrace.size()];
        backTrace.toArray(str);
        return str;
    }

    public void addCrashCallback(ICrashInfoCallback callback) {
        callbacks.add(callback);
    }

    public void clearCrashCallback() {
        callbacks.clear();
    }

    public void removeCrashCallback(ICrashInfoCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        throwable.printStackTrace();
        String[] stringArray = getThrowableStrRep(throwable);
        StringBuilder sb = new StringBuilder();
        // Rejoins the lines with "\n", which normalises line separators and leaves a trailing
        // newline.
        for (String str : stringArray) {
            sb.append(str);
            sb.append("\n");
        }
        String crash = sb.toString();
        // Callbacks run synchronously on the crashing thread, before the delayed hand-off below
        // starts.
        for (ICrashInfoCallback callback : callbacks) {
            callback.onCrashHandle(crash);
        }
        // Hand the crash to the previous handler after a short delay, only in the main process
        Timer delay = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                try {
                    if (ProcessUtils.isMainProcess(context)) {
                        mDefaultHandler.uncaughtException(thread, throwable);
                    }
                } finally {
                    // Cancelling in finally stops the timer thread whether or not forwarding
                    // throws.
                    delay.cancel();
                }
            }
        };
        // The delay is 2000 ms. new Timer() runs the task on its own non-daemon background thread.
        delay.schedule(task, 2000);
    }

    @Keep
    public interface ICrashInfoCallback {
        void onCrashHandle(String crash);
    }
}
