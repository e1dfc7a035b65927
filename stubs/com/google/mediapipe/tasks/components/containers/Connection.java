// Stand-in for the on-device vision task library (not on Maven Central): no inference engine runs here.
package com.google.mediapipe.tasks.components.containers;

/** A line between two landmarks: b() end index, c() start index. */
public final class Connection {
    private final int start;
    private final int end;

    public Connection(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public int b() {
        return end;
    }

    public int c() {
        return start;
    }
}
