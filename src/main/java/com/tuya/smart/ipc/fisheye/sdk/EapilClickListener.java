/*
 * One-method interface through which implementers receive onActionUp calls.
 */
package com.tuya.smart.ipc.fisheye.sdk;

public interface EapilClickListener {
    void onActionUp();
}
