package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

/** A handler on its own started thread of the given name. */
public final class ThreadHandlers {
    private ThreadHandlers() {
    }

    public static Handler createHandler(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return new Handler(thread.getLooper());
    }
}
