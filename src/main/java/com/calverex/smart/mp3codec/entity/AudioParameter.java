/*
 * Holds one decode result: packet bytes and a packet length, the channel count and sample rate,
 * and a status code. It has only plain getters and setters, so no value is checked or copied.
 */
package com.calverex.smart.mp3codec.entity;

import androidx.annotation.Keep;

@Keep
public class AudioParameter {
    private byte[] packetData;
    /**
     * This is set apart from packetData and is never checked against that array's length.
     */
    private long packetLength;
    private int channelCount;
    private int sampleRate;
    /**
     * This reads -1 until setStatusCode is called.
     */
    private int statusCode = -1;

    public int getChannelCount() {
        return channelCount;
    }

    public byte[] getPacketData() {
        return packetData;
    }

    public long getPacketLength() {
        return packetLength;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public void setPacketData(byte[] packetData) {
        this.packetData = packetData;
    }

    public void setPacketLength(long packetLength) {
        this.packetLength = packetLength;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
