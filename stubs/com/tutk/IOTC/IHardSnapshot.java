// Stand-in for the P2P camera SDK (no registry serves it): no device is reachable from here.
package com.tutk.IOTC;

public interface IHardSnapshot {
    boolean hardSnapshot(String filePath, long quality, int width, int height);
}
