// Stand-in for the on-device vision task library (not on Maven Central): no inference engine runs here.
package com.google.mediapipe.framework;

/** Receives the packets of a graph's output streams. */
public interface PacketListCallback {
}
