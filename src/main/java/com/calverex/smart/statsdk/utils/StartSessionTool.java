package com.calverex.smart.statsdk.utils;

/**
 * The session that each event names: made when first asked for and ended when the app's last
 * screen goes, so the next start has a new one. Written from its callers.
 */
public final class StartSessionTool {

    private static final StartSessionTool INSTANCE = new StartSessionTool();
    private String sessionId;

    private StartSessionTool() {
    }

    public static StartSessionTool getInstance() {
        return INSTANCE;
    }

    public synchronized String getSessionId() {
        if (sessionId == null) {
            sessionId = ThingUUID.generate();
        }
        return sessionId;
    }

    public synchronized void endSession() {
        sessionId = null;
    }
}
