// Stand-in for the on-device vision task library (not on Maven Central): no inference engine runs here.
package com.google.mediapipe.tasks.core;

/** Turns a task's output packets into results for its listeners. */
public class OutputHandler {
    /** Gets each result in live-stream mode, with the input it came from. */
    public interface ResultListener<OutputT, InputT> {
        void run(OutputT result, InputT input);
    }
}
