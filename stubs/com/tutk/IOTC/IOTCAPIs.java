// Stand-in for the P2P camera SDK (no registry serves it): no device is reachable from here.
package com.tutk.IOTC;

/** Session-level settings; kept here, as no P2P network is reached. */
public class IOTCAPIs {
    public static final int IOTC_ER_NoERROR = 0;
    private static int sessionAliveTimeout;
    private static Region masterRegion = Region.REGION_ALL;
    private static int autoWakeUp;

    public static void IOTC_Setup_Session_Alive_Timeout(int seconds) {
        sessionAliveTimeout = seconds;
    }

    public static int IOTC_Set_Master_Region(Region region) {
        masterRegion = region;
        return IOTC_ER_NoERROR;
    }

    public static int IOTC_WakeUp_Setup_Auto_WakeUp(int enable) {
        autoWakeUp = enable;
        return IOTC_ER_NoERROR;
    }
}
