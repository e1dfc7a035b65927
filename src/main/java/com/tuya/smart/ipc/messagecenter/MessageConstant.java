/*
 * Names the camera message kinds (motion, doorbell, pass-by, linger, refuse, leave message,
 * connected, unconnected) as string constants shared by the message center.
 */
package com.tuya.smart.ipc.messagecenter;

import androidx.annotation.Keep;

/**
 * Keep stops code shrinking from removing or renaming these holder classes and their constants.
 */
@Keep
public final class MessageConstant {
    @Keep
    public static class CameraMessageType {
        public static final String CAMERA_MESSAGE_TYPE_MOTION = "ipc_motion";
        public static final String CAMERA_MESSAGE_TYPE_DOORBELL = "ipc_doorbell";
        public static final String CAMERA_MESSAGE_TYPE_PASSBY = "ipc_passby";
        public static final String CAMERA_MESSAGE_TYPE_LINGER = "ipc_linger";
        public static final String CAMERA_MESSAGE_TYPE_REFUSE = "ipc_refuse";
        public static final String CAMERA_MESSAGE_TYPE_LEAVE = "ipc_leave_msg";
        public static final String CAMERA_MESSAGE_TYPE_CONNECTED = "ipc_connected";
        public static final String CAMERA_MESSAGE_TYPE_UNCONNECTED = "ipc_unconnected";
    }
}
