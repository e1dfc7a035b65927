/*
 * Wraps a TUTK IOTC Camera for an app: it sends IOCTRL commands to the device and turns the
 * device's replies and session events into calls on a single OnTutkCameraListener. The constructor
 * registers the instance as its own IOTC and audio listener, so every callback below arrives here.
 * receiveIOCtrlData sends each reply to a private parse method chosen by message type, and most of
 * those only report success or failure. Capability getters test bits of the channel service type.
 * Callers should set the listener before connecting, because most callbacks silently drop events
 * while it is null.
 */
package com.calverex.tutk;

import android.content.Context;
import android.os.Environment;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.OnAudioListener;
import com.tutk.IOTC.Packet;
import com.tutk.IOTC.THINGAVIOCTRLDEFs;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class MyCamera extends Camera implements IRegisterIOTCListener, OnAudioListener {
    private static final String TAG = "MyCameraLog";
    /**
     * Read by getTimeZoneString as a zero-terminated buffer of 256 bytes, which starts out all
     * zero.
     */
    private byte[] szTimeZoneString = new byte[256];
    public String mUID = null;
    public int LastAudioMode;
    public boolean bIsInLive = false;
    public boolean bIsOnCall = false;
    /**
     * The debug fields stay at -1 until the matching debug callback reports a value for this
     * instance.
     */
    public int debugSID = -1;
    public int debugavIndex = -1;
    public int debugavIOType = -1;
    public int debugavIOret = -1;
    public IState iState;

    public String event_type = "";

    private String mName;
    private String mPwd;
    private String mAcc;


    private int mVideoWidth;
    private int mVideoHeight;
    private OnTutkCameraListener mOnTutkCameraListener;
    /**
     * Stays -1 until setMonitorIndex is called; the class only stores and returns it.
     */
    private int mMonitorIndex = -1;
    private boolean bIsMotionDetected;
    private boolean bIsIOAlarm;
    private int mEventCount = 0;
    private Context mContext;
    private int cbSize = 0;
    private int nIsSupportTimeZone = 0;
    private int nGMTDiff = 0;
    /**
     * Generated once for each instance, so two MyCamera objects for the same UID still report
     * different UUIDs.
     */
    private UUID mUUID = UUID.randomUUID();
    /**
     * Synchronized list, emptied by disconnect; getSupportedStream copies it into an array.
     */
    private List<AVIOCTRLDEFs.SStreamDef> mStreamDefs = Collections.synchronizedList(new ArrayList<>());

    /**
     * The default name is "admin" until setName changes it; registering this object as both
     * listeners is what routes the session, frame, IOCTRL and audio callbacks into this class.
     */
    public MyCamera(Context context) {
        mContext = context;
        mName = "admin";
        mAcc = "";
        registerIOTCListener(this);
        registerAudioListener(this);
    }

    /**
     * Builds a string from bytes up to the first zero byte, or the whole array if there is none,
     * casting each byte straight to a char with no charset decoding.
     */
    private static String getString(byte[] buffer) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < buffer.length; i++) {
            if (buffer[i] == 0) {
                break;
            }
            sb.append((char) buffer[i]);
        }
        return sb.toString();
    }

    /**
     * Matches the first payload byte against the HD and NORMAL values; any other value is passed
     * to the listener as a null definition, and isInQuery tells a query reply from a set reply.
     */
    private void parseDefintionOrder(boolean isInQuery, byte[] data) {
        if (data == null || data.length < 1 || mOnTutkCameraListener == null) {
            return;
        }
        OnTutkCameraListener.ORDER_DEFINITION orderDefinition = null;
        if (data[0] == OnTutkCameraListener.ORDER_DEFINITION.HD.getValue()) {
            orderDefinition = OnTutkCameraListener.ORDER_DEFINITION.HD;
        } else if (data[0] == OnTutkCameraListener.ORDER_DEFINITION.NORMAL.getValue()) {
            orderDefinition = OnTutkCameraListener.ORDER_DEFINITION.NORMAL;
        }
        mOnTutkCameraListener.onDefinitionStatusCallback(isInQuery, orderDefinition);
    }

    /**
     * Here a positive int at offset 0 means success and is the total time; zero or a negative
     * value goes to onPlaybackEnterFail with that number as the code, unlike the pause, resume and
     * start parsers, which treat zero as success.
     */
    private void parseEnterPlayback(byte[] data) {
        if (mOnTutkCameraListener == null) return;
        int totalTime = Packet.byteArrayToInt_Little(data, 0);
        if (totalTime > 0) {
            mOnTutkCameraListener.onPlaybackEnterSuccess(totalTime);
        } else {
            mOnTutkCameraListener.onPlaybackEnterFail(String.valueOf(totalTime), "");
        }
    }

    /**
     * isMute comes from the message type (32776 gives true, 32777 gives false), and the listener
     * gets it back in both the success and failure callbacks.
     */
    private void parseMuteCallbackData(boolean isMute, byte[] data) {
        int result1 = Packet.byteArrayToInt_Little(data, 0);
        if (result1 >= 0) {
            if (mOnTutkCameraListener != null) {
                mOnTutkCameraListener.onPlaybackMuteOperateSuccess(isMute);
            }
        } else {
            if (mOnTutkCameraListener != null)
                mOnTutkCameraListener.onPlaybackMuteOperateFail(isMute, String.valueOf(result1), "");
        }
    }

    /**
     * Any int of zero or more at offset 0 counts as success; a negative value is passed on as the
     * failure code string.
     */
    private void parsePlaybackPause(byte[] data) {
        if (mOnTutkCameraListener == null) return;
        int result1 = Packet.byteArrayToInt_Little(data, 0);
        if (result1 >= 0) {
            mOnTutkCameraListener.onPlaybackPauseSuccess();
        } else {
            mOnTutkCameraListener.onPlaybackPauseFail(String.valueOf(result1), "");
        }
    }

    private void parsePlaybackResume(byte[] data) {
        if (mOnTutkCameraListener == null) return;
        int result1 = Packet.byteArrayToInt_Little(data, 0);
        if (result1 >= 0) {
            mOnTutkCameraListener.onPlaybackResumeSuccess();
        } else {
            mOnTutkCameraListener.onPlaybackResumeFail(String.valueOf(result1), "");
        }
    }

    /**
     * Shared by both start replies, 32773 and 32801, so the listener cannot tell which start
     * command succeeded.
     */
    private void parsePlaybackStart(byte[] data) {
        if (mOnTutkCameraListener == null) return;
        int result1 = Packet.byteArrayToInt_Little(data, 0);
        if (result1 >= 0) {
            mOnTutkCameraListener.onPlaybackStartSuccess();
        } else {
            mOnTutkCameraListener.onPlaybackStartFail(String.valueOf(result1), "");
        }
    }

    /**
     * The day listing can arrive in several pieces: each piece is added to the shared
     * DataSplitManager, and only when it reports isOver is the joined data handed on and the
     * manager cleared for the next query. The clear runs even with no listener, so stale pieces do
     * not carry into the next query.
     */
    private void parseQueryDataByDay(byte[] data) {
        DataSplitManager.getInstance().addPiece(data);
        if (DataSplitManager.getInstance().isOver()) {
            if (mOnTutkCameraListener != null) {
                mOnTutkCameraListener.onQueryPlaybackDataByDay(DataSplitManager.getInstance().generateData());
            }
            DataSplitManager.getInstance().clear();
        }
    }

    /**
     * The month reply is handed on raw in one piece, with no splitting or checks.
     */
    private void parseQueryDataByMonth(byte[] data) {
        if (mOnTutkCameraListener != null) {
            mOnTutkCameraListener.onQueryPlaybackDataByMonth(data);
        }
    }

    /**
     * Called from receiveIOCtrlData for type 811 with the two ints and the byte already taken from
     * the payload.
     */
    private void parseUseIPCAudioOutFormat(int format, int tf, int useIPCModel) {
        mOnTutkCameraListener.onAudioOutFormat(format, tf, useIPCModel);
    }

    /**
     * The payload is built by the call response helper with arguments 0 and 1 and sent on channel
     * 0.
     */
    public void commandCallReq() {
        byte[] data = AVIOCTRLDEFs.SMsgAVIoctrlCallResp.paraseContent((byte) 0, 1);
        sendIOCtrl(0,
                1793,
                data);
    }

    /**
     * Any exception from sendIOCtrl is swallowed, so a failed query gives no sign to the caller.
     */
    public void commandDefinitionQuery(int avChannel) {
        try {
            sendIOCtrl(avChannel, 32780, new byte[0]);
        } catch (Exception e) {
        }
    }

    /**
     * The definition goes out as one byte taken from its value; the reply comes back as type 32781
     * and is handled by parseDefintionOrder with isInQuery false.
     */
    public void commandDefinitionSetReq(int avChannel, OnTutkCameraListener.ORDER_DEFINITION definition) {
        sendIOCtrl(avChannel, 32781, new byte[]{(byte) definition.getValue()});
    }

    public void commandDeviceSleepReq() {
        sendIOCtrl(0, 1824, AVIOCTRLDEFs.SMsgAVIoctrlSetDeviceSleepReq.parseContent(0));
    }

    public void commandGetAudioOutFormatWithChannel(int avChannel) {
        sendIOCtrl(avChannel, 810, AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());
    }

    public void commandGetDeviceInfo() {
        sendIOCtrl(0, 816, AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
    }

    public void commandGetMotionDetect() {
        sendIOCtrl(0, 806, AVIOCTRLDEFs.SMsgAVIoctrlGetMotionDetectReq.parseContent(0));
    }

    /**
     * avChannel is used twice here, as the IOCTRL channel and inside the request payload.
     */
    public void commandGetQVGAWithChannel(int avChannel) {
        sendIOCtrl(avChannel, 802, AVIOCTRLDEFs.SMsgAVIoctrlGetStreamCtrlReq.parseContent(avChannel));
    }

    public void commandGetRecordMode() {
        sendIOCtrl(0, 786, AVIOCTRLDEFs.SMsgAVIoctrlGetMotionDetectReq.parseContent(0));
    }

    /**
     * The request always goes out on channel 0, with the target channel inside the payload;
     * eventType is cast to byte, so only its low 8 bits are sent.
     */
    public void commandListEventReq(long start, long end, int eventType, int channel) {
        sendIOCtrl(0, 792, AVIOCTRLDEFs.SMsgAVIoctrlListEventReq.parseConent(channel, start, end, (byte) eventType, (byte) 0));
    }

    public void commandListWifiApReq() {
        sendIOCtrl(0, 832, AVIOCTRLDEFs.SMsgAVIoctrlListWifiApReq.parseContent());
    }

    /**
     * Exceptions are swallowed; the result comes back as type 32771, handled by
     * parseEnterPlayback.
     */
    public void commandPlaybackChannelEnter(int avChannel) {
        try {
            sendIOCtrl(avChannel, 32771, new byte[0]);
        } catch (Exception e) {
        }
    }

    /**
     * Mute and unmute use two message types with empty payloads; the reply type tells
     * parseMuteCallbackData which one it was.
     */
    public void commandPlaybackMute(int avChannel, boolean isMute) {
        if (isMute) {
            sendIOCtrl(avChannel, 32776, new byte[0]);
        } else {
            sendIOCtrl(avChannel, 32777, new byte[0]);
        }
    }

    public void commandPlaybackPause(int avChannel) {
        sendIOCtrl(avChannel, 32774, new byte[0]);
    }

    public void commandPlaybackResume(int avChannel) {
        sendIOCtrl(avChannel, 32775, new byte[0]);
    }

    public void commandPlaybackStart(int avChannel, AVIOCTRLDEFs.STimeDay timeInfo) {
        sendIOCtrl(avChannel, 32773, timeInfo.toByteArray());
    }

    /**
     * The payload is sent as given, unchecked; the reply shares parsePlaybackStart with type
     * 32773.
     */
    public void commandPlaybackStart2(int avChannel, byte[] timeInfo) {
        sendIOCtrl(avChannel, 32801, timeInfo);
    }

    public void commandPlaybackStop(int avChannel) {
        sendIOCtrl(avChannel, 32772, new byte[0]);
    }

    /**
     * year is cast to short and month and day to byte; the reply pieces come back as type 32770
     * and are gathered in parseQueryDataByDay.
     */
    public void commandQueryPlaybackDataByDay(int avChannel, int year, int month, int day) {
        sendIOCtrl(avChannel, 32770, new THINGAVIOCTRLDEFs.THING_STimeDay((short) year, (byte) month, (byte) day).toByteArray());
    }

    public void commandQueryPlaybackDataByDay2(int avChannel, int year, int month, int day) {
        sendIOCtrl(avChannel, 32800, new THINGAVIOCTRLDEFs.THING_STimeDay((short) year, (byte) month, (byte) day).toByteArray());
    }

    /**
     * This uses the two-short constructor of THING_STimeDay, with no day field, unlike the day
     * queries.
     */
    public void commandQueryPlaybackDataByMonth(int avChannel, int year, int month) {
        sendIOCtrl(avChannel, 32802, new THINGAVIOCTRLDEFs.THING_STimeDay((short) year, (short) month).toByteArray());
    }

    /**
     * As with the other settings requests, the IOCTRL itself goes on channel 0 and avChannel
     * travels in the payload.
     */
    public void commandRecordPlayControl(int avChannel, int command, int param, byte[] time) {
        sendIOCtrl(0, 794, AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parseContent(avChannel, command, param, time));
    }

    public void commandSetMotionDetectReq(int avChannel, int sensitivity) {
        sendIOCtrl(0, 804, AVIOCTRLDEFs.SMsgAVIoctrlSetMotionDetectReq.parseContent(avChannel, sensitivity));
    }

    public void commandSetPasswordWithOld(String oldPsw, String pwd) {
        sendIOCtrl(0, 818, AVIOCTRLDEFs.SMsgAVIoctrlSetPasswdReq.parseContent(oldPsw, pwd));
    }

    public void commandSetRecordReq(int avChannel, int param) {
        sendIOCtrl(0, 784, AVIOCTRLDEFs.SMsgAVIoctrlSetRecordReq.parseContent(avChannel, param));
    }

    public void commandSetStreamReq(int avChannel, int streamCtrl) {
        sendIOCtrl(0, 800, AVIOCTRLDEFs.SMsgAVIoctrlSetStreamCtrlReq.parseContent(avChannel, (byte) streamCtrl));
    }

    public void commandSetWifiReq(byte[] ssid, byte[] pawd, byte mode, byte enctype) {
        sendIOCtrl(0, 834, AVIOCTRLDEFs.SMsgAVIoctrlSetWifiReq.parseContent(ssid, pawd, mode, enctype));
    }

    /**
     * The UID and password are stored before connecting, so getUID and getPassword report them
     * even while the connection is still being set up.
     */
    public void connect2P2P(String uid, String pwd) {
        mUID = uid;
        mPwd = pwd;
        connect(uid, pwd);
    }

    @Override
    public void debugChannelInfo(Camera camera, int channel, int avChannelIndexID) {
        // Every debug callback checks identity, so a debug value reported for another Camera never
        // overwrites this instance's fields.
        if (this == camera) {
            debugavIndex = avChannelIndexID;
        }
    }

    @Override
    public void debugIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, int result, byte[] data) {
        if (this == camera) {
            debugavIOType = avIOCtrlMsgType;
            debugavIOret = result;
        }
    }

    @Override
    public void debugSessionInfo(Camera camera, int sessionID) {
        if (this == camera) {
            debugSID = sessionID;
        }
    }

    @Override
    public void didRecvAudioOutput(byte[] pPCMAudioBuf, int sampleRate, int nLength) {
        if (this.mOnTutkCameraListener != null) {
            this.mOnTutkCameraListener.onDidRecvAudioOutput(pPCMAudioBuf, sampleRate, nLength);
        }
    }

    @Override
    public void didSendAudioOutput(byte[] pRecordPcmBuf, int nLength, int sampleRate, int playRet) {
        try {
            TK_sendAecAudio(pRecordPcmBuf, nLength, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void disconnect() {
        // An exception from the base disconnect is printed and ignored so that the stream list is
        // still cleared afterwards.
        try {
            super.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mStreamDefs.clear();

    }

    /**
     * In all the capability getters a clear bit means the feature is supported; for example, a
     * service type of 0x12 makes this return true (bit 0x1 clear) and getAudioOutSupported return
     * false (bit 0x2 set).
     */
    public boolean getAudioInSupported(int avChannel) {
        return (getChannelServiceType(avChannel) & 1L) == 0;
    }

    /**
     * Chooses between two format codes on bit 0x1000: clear gives 141, set gives 139.
     */
    public int getAudioOutEncodingFormat(int avChannel) {
        return (getChannelServiceType(avChannel) & 0x1000L) == 0
                ? 141
                : 139;
    }

    public boolean getAudioOutSupported(int avChannel) {
        return (getChannelServiceType(avChannel) & 2L) == 0;
    }

    public boolean getDeviceInfoSupport(int avChannel) {
        return (getChannelServiceType(avChannel) & 0x4000L) == 0;
    }

    public boolean getEnvironmentModeSupported(int avChannel) {
        return (getChannelServiceType(avChannel) & 0x400L) == 0;
    }

    public int getEventCount() {
        return mEventCount;
    }

    public boolean getEventListSupported(int avChannel) {
        return (getChannelServiceType(avChannel) & 8L) == 0;
    }

    public boolean getEventSettingSupported(int avChannel) {
        return (getChannelServiceType(avChannel) & 0x40L) == 0;
    }

    public int getGMTDiff() {
        return nGMTDiff;
    }

    public int getIsSupportTimeZone() {
        return nIsSupportTimeZone;
    }

    public int getMonitorIndex() {
        return mMonitorIndex;
    }

    public boolean getMultiStreamSupported(int avChannel) {
        return (getChannelServiceType(avChannel) & 0x800L) == 0;
    }

    public String getName() {
        return mName;
    }

    public boolean getPanTiltSupported(int avChannel) {
        return (getChannelServiceType(avChannel) & 4L) == 0;
    }

    public String getPassword() {
        return mPwd;
    }

    public boolean getPlaybackSupported(int avChannel) {
        return (getChannelServiceType(avChannel) & 0x10L) == 0;
    }

    public boolean getRecordSettingSupported(int avChannel) {
        return (getChannelServiceType(avChannel) & 0x80L) == 0;
    }

    public boolean getSDCardFormatSupported(int avChannel) {
        return (getChannelServiceType(avChannel) & 0x100L) == 0;
    }

    /**
     * Copies the list into an array of its current size, so later changes to the list do not reach
     * the returned array.
     */
    public AVIOCTRLDEFs.SStreamDef[] getSupportedStream() {
        AVIOCTRLDEFs.SStreamDef[] ret = new AVIOCTRLDEFs.SStreamDef[mStreamDefs.size()];
        for (int i = 0; i < ret.length; i++) {
            ret[i] = mStreamDefs.get(i);
        }
        return ret;
    }

    public boolean getSyncToCloudSupport(int avChannel) {
        return (getChannelServiceType(avChannel) & 0x8000L) == 0;
    }

    /**
     * Despite its name this returns a capability flag, true when bit 0x10000 is clear, not a time
     * zone value.
     */
    public boolean getTimeZone(int avChannel) {
        long channelServiceType = getChannelServiceType(avChannel);
        return (channelServiceType & 0x10000L) == 0;
    }

    public byte[] getTimeZoneString() {
        // length up to the first zero byte; empty if the buffer has no terminator
        int len = 0;
        for (int i = 0; i < szTimeZoneString.length; i++) {
            if (szTimeZoneString[i] == 0) {
                len = i;
                break;
            }
        }
        byte[] ret = new byte[len];
        System.arraycopy(szTimeZoneString, 0, ret, 0, len);
        return ret;
    }

    public String getUID() {
        return mUID;
    }

    public String getUUID() {
        return mUUID.toString();
    }

    public boolean getVideoFlipSupported(int avChannel) {
        return (getChannelServiceType(avChannel) & 0x200L) == 0;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    public boolean getVideoQualitySettingSupport(int avChannel) {
        return (getChannelServiceType(avChannel) & 0x2000L) == 0;
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public boolean getWiFiSettingSupported(int avChannel) {
        return (getChannelServiceType(avChannel) & 0x20L) == 0;
    }

    /**
     * A result of 2 reports success with the channel number; any other result goes to
     * onChannelOtherStatus without the channel.
     */
    @Override
    public void receiveChannelInfo(Camera camera, int channel, int result) {
        if (mOnTutkCameraListener != null) {
            if (result == 2) {
                mOnTutkCameraListener.onChannelStartSuccess(channel);
            } else {
                mOnTutkCameraListener.onChannelOtherStatus(result);
            }
        }
    }

    @Override
    public void receiveFrameData(Camera camera, int avChannel, int frameWidth, int frameHeight, boolean isIframe) {
        // Only the width is compared, so a change in height alone fires no definition callback.
        // Because the width starts at 0, the first frame with a nonzero width, say 1280, also
        // fires onDefinitionChangeCallback.
        if (mVideoWidth != frameWidth) {
            if (mOnTutkCameraListener != null) {
                mOnTutkCameraListener.onDefinitionChangeCallback();
            }
        }
        // The size is stored even when no listener is set, so getVideoWidth and getVideoHeight
        // stay current.
        mVideoWidth = frameWidth;
        mVideoHeight = frameHeight;
        if (mOnTutkCameraListener == null) {
            return;
        }
        if (isIframe) {
            mOnTutkCameraListener.onreceiveFrameDataCallback();
        }
    }

    @Override
    public void receiveFrameDataForMediaCodec(Camera camera, int avChannel, byte[] frameData, int videoLen, int displayFrameRate, byte[] headData, boolean isIframe, int codecID) {
    }

    @Override
    public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm, int frameCount, int incompleteFrameCount) {
    }

    @Override
    public void receiveIOCtrlData(final Camera camera, final int avChannel, int avIOCtrlMsgType, final byte[] data) {
        // Only the debug field depends on identity; the dispatch below runs for replies from any
        // camera.
        if (this == camera) {
            debugavIOType = avIOCtrlMsgType;
        }
        // playback end notification carries no payload
        if (avIOCtrlMsgType == 32779) {
            if (this.mOnTutkCameraListener != null) {
                this.mOnTutkCameraListener.onPlaybackEnd();
            }
            return;
        }
        // Every other message needs a payload, so empty or null data is dropped before the parsers
        // read offset 0.
        if (data == null || data.length == 0) {
            return;
        }
        switch (avIOCtrlMsgType) {
            case 32771:
                parseEnterPlayback(data);
                break;
            case 32774:
                parsePlaybackPause(data);
                break;
            case 32775:
                parsePlaybackResume(data);
                break;
            case 32773:
                parsePlaybackStart(data);
                break;
            case 32770:
                parseQueryDataByDay(data);
                break;
            // Both day query types, 32770 and 32800, feed the same DataSplitManager gathering.
            case 32800:
                parseQueryDataByDay(data);
                break;
            case 32801:
                parsePlaybackStart(data);
                break;
            case 32776:
                parseMuteCallbackData(true, data);
                break;
            case 32777:
                parseMuteCallbackData(false, data);
                break;
            case 32802:
                parseQueryDataByMonth(data);
                break;
            case 32780:
                parseDefintionOrder(true, data);
                break;
            case 32781:
                parseDefintionOrder(false, data);
                break;
            // Reads an int at offset 0 as the format, an int at offset 4 as tf and byte 8 widened
            // to int as useIPCModel, so bytes 0 to 8 of the payload are used.
            case 811:
                parseUseIPCAudioOutFormat(
                        Packet.byteArrayToInt_Little(data, 0),
                        Packet.byteArrayToInt_Little(data, 4),
                        data[8]
                );
                break;
            default:
                break;
        }
    }

    @Override
    public void receiveSessionInfo(Camera camera, int resultCode) {
        if (mOnTutkCameraListener == null) {
            return;
        }
        // Code 2 means connected, and code 3 is reported as a disconnect rather than a connect
        // failure. Codes 4, 5, 6 and 8 each fail with their own message, and any other code is
        // ignored.
        if (resultCode == 2) {
            mOnTutkCameraListener.connectSuccess();
        } else {
            String resultCodeStr = String.valueOf(resultCode);
            switch (resultCode) {
                case 5:
                    mOnTutkCameraListener.connectFail(resultCodeStr, "wrong password");
                    break;
                case 4:
                    mOnTutkCameraListener.connectFail(resultCodeStr, "connection state unknown device");
                    break;
                case 8:
                    mOnTutkCameraListener.connectFail(resultCodeStr, "unknown error.");
                    break;
                case 3:
                    mOnTutkCameraListener.disconnected(resultCodeStr, "p2p disconnected");
                    break;
                case 6:
                    mOnTutkCameraListener.connectFail(resultCodeStr, "connect time out.");
                    break;
                default:
                    break;
            }
        }
    }

    public void resetEventCount() {
        mEventCount = 0;
    }

    @Override
    public void retStartChannel(Camera camera, int channel, int successCode) {
        // Only the success code is passed on; the channel argument is dropped.
        if (mOnTutkCameraListener != null) mOnTutkCameraListener.onStartChannelCallback(successCode);
    }

    @Override
    public void retStartListen(Camera camera, int arg1, Boolean arg2) {
    }

    public void setMonitorIndex(int monitorIndex) {
        mMonitorIndex = monitorIndex;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setOnTutkCameraListener(OnTutkCameraListener onTutkCameraListener) {
        mOnTutkCameraListener = onTutkCameraListener;
    }

    public void setPassword(String pwd) {
        mPwd = pwd;
    }

    /**
     * Appends the PCM bytes to audio/audio.pcm under the app's external Downloads directory and
     * returns false when there is no context, the directory is unavailable or writing throws. The
     * result of mkdir is not checked because an existing directory is fine.
     */
    public boolean writeFile(byte[] pcmData, int channel) {
        RandomAccessFile rcf = null;
        File path;
        String filename = "audio.pcm";
        if (mContext == null) {
            return false;
        }

        path = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (path == null) return false;
        File ipath = new File(path.getAbsoluteFile(), "audio");
        ipath.mkdir();
        try {
            File pcm = new File(ipath.getAbsoluteFile(), filename);
            if (!pcm.exists()) {
                pcm.createNewFile();
            }
            rcf = new RandomAccessFile(pcm, "rw");
            // Seeking to the current length makes each call append rather than overwrite, so the
            // file grows across calls.
            rcf.seek(rcf.length());
            rcf.write(pcmData);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Any exception from closing is ignored, so the boolean returned above still stands.
            try {
                rcf.close();
            } catch (Exception e) {
            }
        }
    }
}
