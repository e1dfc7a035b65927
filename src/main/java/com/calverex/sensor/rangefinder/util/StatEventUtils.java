/*
 * Records each usage event as one debug line in the rangefinder's log. Every public method sends a
 * fixed event name, and only statSaveSuccess adds a value, its picture flag.
 */
package com.calverex.sensor.rangefinder.util;

/** The drawing page's usage events; each is written to the rangefinder's log. */
public final class StatEventUtils {
    private StatEventUtils() {}

    /**
     * The "stat " prefix lets every event line be picked out of the rest of the log.
     */
    private static void stat(String event) {
        LogUtil.debug("stat " + event);
    }

    public static void statPageEnter() { stat("page_enter"); }

    public static void statLineShapeClick() { stat("line_shape"); }

    public static void statRectShapeClick() { stat("rect_shape"); }

    public static void statClearClick() { stat("clear"); }

    public static void statTextClick() { stat("text"); }

    public static void statUndoClick() { stat("undo"); }

    public static void statToolClick() { stat("delete"); }

    public static void statDistanceValueClick() { stat("manual_input"); }

    public static void statValueItemClick() { stat("value_item"); }

    public static void statDeviceValueApplied() { stat("device_value"); }

    public static void statDrawSubmitted() { stat("draw_submitted"); }

    public static void statSaveSuccess(boolean withPicture) { stat("save_success picture=" + withPicture); }
}
