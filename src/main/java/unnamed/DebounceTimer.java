package unnamed;

import android.os.SystemClock;

/** Lets one event through per interval: ready when the interval has passed since the last one let through. */
public class DebounceTimer {

    private long interval;
    private long last = -1;

    public DebounceTimer(long interval) {
        this.interval = interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public synchronized boolean isReady() {
        long now = SystemClock.elapsedRealtime();
        if (last >= 0 && now - last < interval) {
            return false;
        }
        last = now;
        return true;
    }
}
