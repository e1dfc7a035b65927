package com.calverex.smart.camera.blackpanel.listener;

/**
 * Asked by a camera panel's model when its link drops: true when the listener takes over the
 * reconnect, false when the model handles the drop itself.
 */
public interface OnReConnectListener {
    boolean interceptReConnect();
}
