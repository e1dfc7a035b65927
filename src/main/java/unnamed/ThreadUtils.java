package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.calverex.smart.asynclib.schedulers.ThreadEnv;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Main-thread checks and hand-offs of older code: the main looper, or the app's I/O pool. */
public final class ThreadUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isRunInMainThread() {
        return isMainThread();
    }

    /** The looper of a new background thread of that name. */
    public static Looper createLooper(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return thread.getLooper();
    }

    /** Runs off the main thread, on the app's I/O pool. */
    public static void run(Runnable runnable) {
        ThreadEnv.ioExecutor().execute(runnable);
    }

    /** Runs on the main thread: at once when already there, else posted. */
    public static void runOnUiThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void runOnMainThread(Function0<Unit> block) {
        runOnUiThread(block::invoke);
    }
}
