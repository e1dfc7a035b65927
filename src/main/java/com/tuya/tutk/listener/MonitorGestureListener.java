package com.tuya.tutk.listener;

/** The camera video view's touch: the finger lifted. */
public interface MonitorGestureListener {
    void onActionUp();
}
