// Stand-in for the P2P camera SDK (no registry serves it): no device is reachable from here.
package com.tutk.IOTC;

/** The master server region that sessions are set up through. */
public enum Region {
    REGION_ALL, REGION_CN, REGION_EU, REGION_US
}
