// Stand-in for the camera "skt" SDK (the device SDK that connects to a camera over P2P and runs its
// preview, talk, record and playback tasks). A camera device is not rebuilt here: this machine has
// none, so every task a view dispatches fails with the SDK's error and each status stays idle (0).
package com.calverex.smart.camera.skt.api.msg;

import com.calverex.smart.camera.middleware.p2p.IFenriRaCameraP2P;

/** A camera that holds its P2P camera. */
public interface ICameraHolder {
    IFenriRaCameraP2P<Object> a();
}
