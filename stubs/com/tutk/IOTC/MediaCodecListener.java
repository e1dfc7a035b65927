// Stand-in for the P2P camera SDK (no registry serves it): no device is reachable from here.
package com.tutk.IOTC;

/** Told about the hardware decoder of a monitor view. */
public interface MediaCodecListener {
}
