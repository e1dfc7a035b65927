package com.tuya.sdk.bluemesh.mesh.parse;

import com.calverex.smart.android.common.utils.L;

/**
 * A mesh node's group notifications (RawParser hands on the frame's ten data bytes). No file gives
 * these frames' layout and nothing in the app hears the group events, so each is only logged with
 * what is known of it.
 */
final class NotificationParser {

    private static final String TAG = "NotificationParser";

    private NotificationParser() {
    }

    /** A node's group membership changed (opcode D4). */
    static void groupChange(byte[] data, int sourceNodeId) {
        L.d(TAG, "group change from node " + String.format("%02x", sourceNodeId));
    }

    /** A node answered a group query (opcode E1). */
    static void groupDevGetNotify(byte[] data) {
        L.d(TAG, "group answer of " + data.length + " bytes");
    }
}
