package com.calverex.smart.login.skt.api.entity;

/**
 * The request to sign in again in another server area: the area and this terminal's id.
 */
public class SwitchServerAreaRequestEntity {
    private final String server;
    private final String terminalId;

    public SwitchServerAreaRequestEntity(String server, String terminalId) {
        this.server = server;
        this.terminalId = terminalId;
    }

    public String getServer() {
        return server;
    }

    public String getTerminalId() {
        return terminalId;
    }
}
