/*
 * Lists six unit positions: top, bottom, and the four corners.
 */
package com.tuya.smart.uispecs.component.circleprogress;

public enum UnitPosition {
    TOP,
    BOTTOM,
    LEFT_TOP,
    RIGHT_TOP,
    LEFT_BOTTOM,
    RIGHT_BOTTOM
}
