/*
 * Groups the P2P stage operators under the shared camera operator contract.
 */
package com.tuya.smart.camera.camerasdk.operate.p2p;

import com.tuya.smart.camera.camerasdk.operate.ICameraOperator;

public interface IP2POperator extends ICameraOperator {
}
