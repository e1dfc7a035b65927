/*
 * Lists five message kinds: start or stop spinning, set value, set value animated, and tick.
 */
package com.tuya.smart.uispecs.component.circleprogress;

public enum AnimationMsg {
    START_SPINNING, STOP_SPINNING, SET_VALUE, SET_VALUE_ANIMATED, TICK
}
