package com.tuya.sdk.tuyamesh.bean;

import java.util.UUID;

/**
 * One GATT command to a mesh node: the node's address, the service and characteristic it goes to,
 * its bytes, and how it is written.
 */
public class CommandBean {

    /** How the command is written: with the node's answer awaited, or without. */
    public enum CommandType {
        WRITE,
        WRITE_NO_RESPONSE
    }

    public String macAddress;
    public UUID serviceUUID;
    public UUID characteristicUUID;
    public byte[] data;
    public CommandType type = CommandType.WRITE;

    public static CommandBean newInstance() {
        return new CommandBean();
    }
}
