package com.tuya.smart.p2p.bean;

/**
 * A P2P session's state as the SDK reports it: the session, its error code (0 when none), and how
 * it is linked (session mode, link mode, relay site, session type).
 */
public class SessionState {
    public final String sessionId;
    public final int errorCode;
    public final int p2pSessionMode;
    public final int p2pLinkMode;
    public final int p2pRelaySite;
    public final int p2pSessionType;

    public SessionState(String sessionId, int errorCode, int p2pSessionMode, int p2pLinkMode,
                        int p2pRelaySite, int p2pSessionType) {
        this.sessionId = sessionId;
        this.errorCode = errorCode;
        this.p2pSessionMode = p2pSessionMode;
        this.p2pLinkMode = p2pLinkMode;
        this.p2pRelaySite = p2pRelaySite;
        this.p2pSessionType = p2pSessionType;
    }
}
