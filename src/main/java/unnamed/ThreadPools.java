package unnamed;

import com.calverex.smart.asynclib.schedulers.ThreadEnv;

import java.util.concurrent.Executor;

/** The app's background pool for short tasks. */
public final class ThreadPools {

    private ThreadPools() {
    }

    public static Executor getExecutor() {
        return ThreadEnv.ioExecutor();
    }
}
