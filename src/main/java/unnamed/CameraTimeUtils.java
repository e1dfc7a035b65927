package unnamed;

import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;

/**
 * A camera event's time in seconds: a number, its text, or a video frame's time stamp; 0 for
 * anything else.
 */
public final class CameraTimeUtils {

    private CameraTimeUtils() {
    }

    public static long parseTime(Object time) {
        if (time instanceof Number) {
            return ((Number) time).longValue();
        }
        if (time instanceof ThingVideoFrameInfo) {
            // A frame's time stamp is in milliseconds.
            return ((ThingVideoFrameInfo) time).nTimeStamp / 1000;
        }
        if (time instanceof String) {
            try {
                return Long.parseLong(((String) time).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }
}
