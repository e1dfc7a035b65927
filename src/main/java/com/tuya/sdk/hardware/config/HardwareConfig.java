/*
 * Constants for the gateway links: TCP and UDP ports, timeouts, service intent action names,
 * heartbeat period and protocol version markers. It also decides whether a gateway version uses
 * the newer protocol.
 */
package com.tuya.sdk.hardware.config;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.smart.android.common.utils.ThingUtil;

public class HardwareConfig {

    public static final String STR_VERSION_1_1 = "1.1";
    public static final float VERSION_3_2 = 3.2f;
    public static final float VERSION_3_4 = 3.4f;
    public static final int TCP_PORT = 6668;
    public static final int TCP_TIMEOUT = 30;
    /**
     * udp send port
     */
    public static final int UDP_PORT = 6666;
    /**
     * udp send port for new proctol
     */
    public static final int UDP_PORT_NEW = 6667;
    public static final int UDP_CLIENT_PORT = 6670;
    public static final int UDP_SERVER_PORT = 6669;

    public static final int UDP_LOG_PORT = 7000;
    public static final int FRAME_CONTENT_OFFSET = 12;
    public static final String TUYA_SMART_SERVICE_TCP = "tuya.intent.action.tcp";
    public static final String TUYA_SMART_SERVICE_UDP = "tuya.intent.action.udp";
    /**
     * Milliseconds: 10 * 1000 = 10000, so one heartbeat every ten seconds.
     */
    public static final int HEART_BEAT_PERIOD = 10 * 1000;
    public static final float VERSION_3_3 = 3.3f;

    /**
     * A version counts as new when ThingUtil.checkHgwVersion accepts it against 3.2, or when it is
     * exactly the string "1.1". So "1.1" is new whatever the version check says about it, and a
     * null version never matches the "1.1" test.
     */
    public static boolean isNewProcotol(String version) {
        AppMethodBeat.i(33132);
        boolean result = (ThingUtil.checkHgwVersion(version, VERSION_3_2)
                || TextUtils.equals(STR_VERSION_1_1, version));
        AppMethodBeat.o(33132);
        return result;
    }
}
