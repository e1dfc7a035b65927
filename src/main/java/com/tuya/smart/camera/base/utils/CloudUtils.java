/*
 * Integer codes in three groups: player states from STATE_ERROR to STATE_PLAYCLOUD_COMPLETED, data
 * presence codes, and service codes starting at 10001.
 */
package com.tuya.smart.camera.base.utils;

public final class CloudUtils {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYCLOUD_COMPLETED = 5;

    /**
     * These reuse 0 to 2, the same values as STATE_IDLE to STATE_PREPARED, so a variable must hold
     * codes from a single group to be read without ambiguity.
     */
    public static final int NO_DATA = 0;
    public static final int DATA = 1;
    public static final int NO_MOTION_DATA = 2;

    /**
     * Starting at 10001, these never equal a state code or a data code above.
     */
    public static final int NO_SERVES = 10001;
    public static final int SERVES_NO_CLOUD_DATA = 10002;
    public static final int SERVES_DATA = 10003;
    public static final int EXPIRED_SERVES_DATA = 10004;
    public static final int EXPIRED_SERVES_NO_CLOUD_DATA = 10005;
    public static final int ERROR_QUERY_CODE = 10006;
    public static final int EXPIRED_SERVES_NO_MOTION_DATA = 10007;
    public static final int SERVES_RUNNING = 10010;

    public static final int SERVES_EXPIRED = 10011;

    private CloudUtils() {
    }
}
