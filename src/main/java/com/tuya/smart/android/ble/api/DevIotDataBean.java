/*
 * Mutable holder of a raw byte payload together with its type, sub-command and maximum packet
 * size, read and written through getters and setters.
 */
package com.tuya.smart.android.ble.api;

public class DevIotDataBean {
    private byte[] data;
    private int type;
    private int sub_cmd;
    private int packetMaxSize;
    
    public byte[] getData() {
        return data;
    }
    
    /**
     * Stores the array reference itself, so later changes the caller makes to the array show
     * through getData.
     */
    public void setData(byte[] data) {
        this.data = data;
    }
    
    public int getPacketMaxSize() {
        return packetMaxSize;
    }
    
    public void setPacketMaxSize(int packetMaxSize) {
        this.packetMaxSize = packetMaxSize;
    }
    
    public int getSubCmd() {
        return sub_cmd;
    }
    
    public void setSubCmd(int sub_cmd) {
        this.sub_cmd = sub_cmd;
    }
    
    public int getType() {
        return type;
    }
    
    public void setType(int type) {
        this.type = type;
    }
}
