package unnamed;

import android.content.Context;
import android.os.Process;

import com.tuya.smart.crashcaught.ICrashCallback;
import com.tuya.smart.crashcaught.ICrashInterceptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The Java crash catcher: the process's default uncaught exception handler once TuyaCrash has
 * started it. Each uncaught exception is written as a record ("tombstone") into the log folder,
 * the interceptors add their values, the callbacks get the record, and the exception then goes on
 * to the handler that stood before (or the process ends, as the system would end it).
 */
public final class JavaCrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "JavaCrashHandler";
    /** Records of Java crashes end with this; native and ANR records have their own endings. */
    public static final String JAVA_SUFFIX = ".java.crash";

    private static final JavaCrashHandler INSTANCE = new JavaCrashHandler();

    private final List<ICrashCallback> callbacks = new CopyOnWriteArrayList<>();
    private List<ICrashInterceptor> interceptors = new ArrayList<>();
    private Thread.UncaughtExceptionHandler previous;
    private Context context;
    private int pid;
    private String processName = "";
    private String appId = "";
    private String appVersion = "";
    private String logDir = "";
    private boolean debug;
    private boolean started;
    private volatile Map<String, Object> extra = new HashMap<>();

    private JavaCrashHandler() {}

    public static JavaCrashHandler getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, int pid, String processName, String appId,
            String appVersion, String logDir, boolean debug, List<ICrashInterceptor> interceptors) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.pid = pid;
        this.processName = processName == null ? "" : processName;
        this.appId = appId;
        this.appVersion = appVersion;
        this.logDir = logDir;
        this.debug = debug;
        this.interceptors = interceptors == null ? new ArrayList<>() : interceptors;
        if (!started) {
            started = true;
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    public void addCallback(ICrashCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(ICrashCallback callback) {
        callbacks.remove(callback);
    }

    /** What the interceptors added for the last crash (read by the report callback). */
    public Map<String, Object> getExtra() {
        return extra;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            handle(thread, throwable);
        } catch (Throwable ignored) {
            // The crash goes on below even when its record could not be made.
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        } else {
            Process.killProcess(Process.myPid());
        }
    }

    private void handle(Thread thread, Throwable throwable) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        pw.flush();
        String stackTrace = sw.toString();

        Map<String, Object> added = new HashMap<>();
        for (ICrashInterceptor interceptor : interceptors) {
            try {
                Map<String, Object> values = interceptor.intercept(stackTrace);
                if (values != null) {
                    added.putAll(values);
                }
            } catch (Exception ignored) {
                // One interceptor's fault leaves the others' values.
            }
        }
        extra = added;

        long now = System.currentTimeMillis();
        String content = "app id: " + appId + "\n"
                + "app version: " + appVersion + "\n"
                + "crash time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(now)) + "\n"
                + "pid: " + pid + ", process: " + processName + "\n"
                + "thread: " + thread.getName() + "\n"
                + "java stacktrace:\n" + stackTrace;
        if (debug) {
            CrashLogSwitch.d(TAG, content);
        }

        String path = "";
        String emergency = "";
        File file = new File(logDir, "tombstone_" + now + "_" + pid + JAVA_SUFFIX);
        try {
            File dir = file.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(content.getBytes(StandardCharsets.UTF_8));
            }
            path = file.getAbsolutePath();
        } catch (Exception e) {
            // No record on disk: the callbacks get the text itself.
            emergency = content;
        }
        for (ICrashCallback callback : callbacks) {
            try {
                callback.onResult(path, emergency, stackTrace);
            } catch (Exception ignored) {
                // A failing callback doesn't keep the others from theirs.
            }
        }
    }
}
