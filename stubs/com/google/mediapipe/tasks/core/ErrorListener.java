// Stand-in for the on-device vision task library (not on Maven Central): no inference engine runs here.
package com.google.mediapipe.tasks.core;

/** Gets the errors that a task raises while it runs in live-stream mode. */
public interface ErrorListener {
    void onError(RuntimeException error);
}
