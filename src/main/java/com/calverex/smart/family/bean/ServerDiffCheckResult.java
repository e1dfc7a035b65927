package com.calverex.smart.family.bean;

/**
 * Whether an invitation code belongs to another server area than the signed-in account's
 * (currentServer / targetServer), and whether switching there is supported.
 */
public class ServerDiffCheckResult {

    private final String currentServer;
    private final String targetServer;
    private Boolean supportSwitch;

    public ServerDiffCheckResult(String currentServer, String targetServer) {
        this.currentServer = currentServer;
        this.targetServer = targetServer;
    }

    public boolean isDiff() {
        return targetServer != null && !targetServer.equals(currentServer);
    }

    public String getCurrentServer() {
        return currentServer;
    }

    public String getTargetServer() {
        return targetServer;
    }

    public boolean isSupportSwitch() {
        return Boolean.TRUE.equals(supportSwitch);
    }

    public void setSupportSwitch(Boolean supportSwitch) {
        this.supportSwitch = supportSwitch;
    }
}
