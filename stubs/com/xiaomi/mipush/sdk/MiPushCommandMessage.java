// Stand-in for a phone maker's push SDK (no registry serves it): this device has no such push service.
package com.xiaomi.mipush.sdk;

import java.util.ArrayList;
import java.util.List;

/** The result of a command (register, set alias ...) sent to the push service. */
public class MiPushCommandMessage {
    private String command;
    private final List<String> commandArguments = new ArrayList<>();
    private long resultCode;

    public String getCommand() {
        return command;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }

    public long getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "MiPushCommandMessage{command=" + command + ", arguments=" + commandArguments + ", resultCode=" + resultCode + "}";
    }
}
