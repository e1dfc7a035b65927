package com.calverex.smart.p2p.callback;

import com.tuya.smart.p2p.bean.SessionState;

/** Told each change of a P2P session's state that the P2P SDK reports. */
public interface IThingP2PSessionStateChangeCallback {
    void onSessionStateChanged(SessionState sessionState);
}
