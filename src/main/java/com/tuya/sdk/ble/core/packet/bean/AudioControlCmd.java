/*
 * Parses a voice-session control message: a version byte (only 0 is parsed further), an ACK flag
 * byte, a command byte, then a body whose layout depends on the command and the ACK flag. Start,
 * provide, stop and end-point bodies become AudioControlData or one of its subclasses in
 * contentData; commands with no matching branch leave contentData unset and still succeed.
 * ByteBuffer reads are big-endian, so multi-byte dialog ids and sizes are taken most significant
 * byte first.
 */
package com.tuya.sdk.ble.core.packet.bean;

import java.nio.ByteBuffer;

public class AudioControlCmd extends Reps {
    /**
     * Values of the third header byte; CMD_NOTIFY_SPEECH_STATE has no body parsing below.
     */
    public static final int CMD_START_SPEECH = 0x01;
    public static final int CMD_PROVIDE_SPEECH = 0x02;
    public static final int CMD_END_POINT_SPEECH = 0x03;
    public static final int CMD_STOP_SPEECH = 0x04;
    public static final int CMD_NOTIFY_SPEECH_STATE = 0x05;

    public int version;
    public boolean isACK = false;
    public int cmd;
    public AudioControlData contentData;

    @Override
    public void parseRep(byte[] receivedPacket) {
        // Three header bytes minimum; the remaining check below also requires at least one body
        // byte.
        if (null == receivedPacket || receivedPacket.length < 1 + 1 + 1) {
            success = false;
            return;
        }
        ByteBuffer buffer = ByteBuffer.wrap(receivedPacket);
        this.version = buffer.get() & 0xff;
        // A nonzero version returns without touching success, so it keeps whatever value it had
        // before.
        if (version != 0) {
            return;
        }
        // Only 0x01 means ACK; any other value is read as a request.
        isACK = buffer.get() == 0x01;
        this.cmd = buffer.get() & 0xff;

        // Even a command with no body needs one more byte here, so a bare three-byte header fails.
        if (buffer.remaining() <= 0) {
            success = false;
            return;
        }
        if (!isACK) {
            if (this.cmd == CMD_START_SPEECH) {
                // 1+1+1+4+1+2 = 10 bytes: format, profile, earcon flag, four-byte dialog id,
                // play-voice byte and two-byte max size.
                if (buffer.remaining() < 1 + 1 + 1 + 4 + 1 + 2) {
                    success = false;
                    return;
                }
                AudioControlStartSpeech startSpeech = new AudioControlStartSpeech();
                startSpeech.setAck(isACK);
                startSpeech.setAudioFormat(buffer.get() & 0xff);
                startSpeech.setAudioProfile(buffer.get() & 0xff);
                startSpeech.setSuppressEarcon(buffer.get() & 0xff);
                startSpeech.setDialogId(buffer.getInt());
                startSpeech.setPlayVoice(buffer.get() & 0xff);
                // Masked to 0..65535, so the bytes FF FF give 65535, not -1.
                startSpeech.setMaxSize(buffer.getShort() & 0xffff);
                contentData = startSpeech;
            } else if (this.cmd == CMD_PROVIDE_SPEECH) {
                AudioControlProvideSpeech provideSpeech = new AudioControlProvideSpeech();
                provideSpeech.setAck(isACK);
                if (buffer.remaining() < 1 + 1 + 4 + 4) {
                    success = false;
                    return;
                }
                provideSpeech.setAudioFormat(buffer.get() & 0xff);
                provideSpeech.setAudioProfile(buffer.get() & 0xff);
                // The four bytes in front of the dialog id are consumed and not used, so this
                // branch reads 10 bytes and checks that 10 remain.
                byte[] two = new byte[4];
                buffer.get(two);
                provideSpeech.setDialogId(buffer.getInt());
                contentData = provideSpeech;
            } else if (this.cmd == CMD_STOP_SPEECH) {

                AudioControlData stopSpeech = new AudioControlData();
                stopSpeech.setAck(isACK);
                int dialogId;
                if (!isACK) {
                    if (buffer.remaining() < 1 + 4) {
                        success = false;
                        return;
                    }
                    // One byte before the dialog id is skipped, which is why 1 + 4 bytes are
                    // required.
                    buffer.get();
                    dialogId = buffer.getInt();
                } else {
                    if (buffer.remaining() < 1 + 4) {
                        success = false;
                        return;
                    }
                    dialogId = buffer.getInt();
                }
                stopSpeech.setDialogId(dialogId);
                contentData = stopSpeech;
            } else if (this.cmd == CMD_END_POINT_SPEECH) {
                AudioControlData endPointSpeech = new AudioControlData();
                endPointSpeech.setAck(isACK);
                // The end-point body is just the four-byte dialog id.
                if (buffer.remaining() < 4) {
                    success = false;
                    return;
                }
                endPointSpeech.setDialogId(buffer.getInt());
                contentData = endPointSpeech;
            }
        } else {
            // ACK replies decode only provide-speech: format, profile and dialog id, 6 bytes,
            // without the four spare bytes of the request form.
            if (this.cmd == CMD_PROVIDE_SPEECH) {
                AudioControlProvideSpeech provideSpeech = new AudioControlProvideSpeech();
                provideSpeech.setAck(isACK);
                if (buffer.remaining() < 1 + 1 + 4) {
                    success = false;
                    return;
                }
                provideSpeech.setAudioFormat(buffer.get() & 0xff);
                provideSpeech.setAudioProfile(buffer.get() & 0xff);
                provideSpeech.setDialogId(buffer.getInt());
                contentData = provideSpeech;
            }
        }
        String s = "parseRep, cmd = " + cmd;
        // Reached by every path that did not return early, including commands that decoded no
        // body.
        success = true;
    }
}
