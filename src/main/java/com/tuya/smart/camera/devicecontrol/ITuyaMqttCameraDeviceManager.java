/*
 * Declares the operations for one camera device, going by the signatures: many query methods
 * return booleans, ints, strings, lists or untyped Object values, setters and request methods
 * return nothing, and publishDps writes one data point by code and reports its outcome through a
 * callback. Data point values are read with a Class token through getDpValue and
 * getDpValueOrDefault, and support for a code can be asked through checkDpSupport or
 * querySupportByDPCode. Connection and teardown calls such as reconnect, disconnect, release and
 * onDestroy sit beside the state queries, and setConnectionListener takes the receiver for
 * connection events. getPtzControl and getTuyaDevice hand out the underlying platform objects.
 */
package com.tuya.smart.camera.devicecontrol;

import com.calverex.smart.android.camera.sdk.api.IThingIPCPTZ;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.sdk.api.IThingDevice;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChimeRingTuneValue;
import unnamed.ChimeSettingsValue;
import unnamed.ConnectionListener;
import unnamed.CurrentStorageValue;
import unnamed.DecibelSensitivityValue;
import unnamed.DeviceFeatureParams;
import unnamed.DeviceLightParams;
import unnamed.DeviceMotionParams;
import unnamed.DeviceSirenParams;
import unnamed.DeviceStorageParams;
import unnamed.DeviceTimeParams;

public interface ITuyaMqttCameraDeviceManager {
    /**
     * Getters typed Object, like this one, fix no shape at compile time, so a caller must know the
     * concrete type the implementation returns and cast to it.
     */
    Object getAlarmState();
    boolean isAlarmMotionOn();
    Object getMotionDetectConfig();
    Object getRecordSchedule();
    Object getNightVisionConfig();
    void setAlarmMotionOn(boolean enable);
    Object getWifiConfig();
    boolean isWifiConnected();
    int getWifiSignalLevel();
    int getBatteryLevel();
    void setPowerSaveMode(boolean enable);
    Object getPlaybackState();
    /**
     * List getters such as this one do not say in their signature whether "nothing" comes back as
     * null or as an empty list, so callers should handle both.
     */
    List<String> getRecordedDates();
    boolean isPlaybackPaused();
    void setPlaybackMuted(boolean muted);
    boolean isMuted();
    boolean isStreaming();
    Object getStreamConfig();
    boolean isConnected();
    String getDeviceName();
    /**
     * Returns the camera SDK's IThingIPCPTZ object. Pan-tilt-zoom operations beyond setPtzSpeed
     * and the PTZ status checks declared here are made on that object, not through this interface.
     */
    IThingIPCPTZ getPtzControl();
    void setPtzSpeed(int speed);
    boolean isOnline();
    boolean isLowPowerMode();
    Object getSdcardState();
    Object getCloudState();
    /**
     * The one generic write in this interface: dpCode names the data point, value is an untyped
     * payload, and the method returns void, so success or failure is learned only from the
     * IPublishDpsCallback.
     */
    void publishDps(String dpCode, Object value, IPublishDpsCallback callback);
    void setVideoQuality(int quality);
    boolean isSleeping();
    boolean isRecording();
    int getFirmwareVersionCode();
    boolean isFirmwareUpdating();
    Object getDpCache();
    void setDeviceAlias(String alias);
    boolean isFlipped();
    boolean isMirrored();
    boolean isAudioEnabled();
    Object getSubDeviceInfo();
    void resetDevice();
    boolean isHumanDetectSupported();
    int getZoomLevel();
    int getBrightness();
    boolean isNightModeOn();
    /**
     * Takes one parameter object instead of a single primitive. The same pattern is used by
     * setDeviceLightParams, setDeviceMotionParams, setDeviceSirenParams, setDeviceStorageParams
     * and setDeviceFeatureParams, so several values travel in one call.
     */
    void setDeviceTimeParams(DeviceTimeParams params);
    void setContrast(int contrast);
    boolean isSirenOn();
    boolean isLightOn();
    boolean isPirEnabled();
    void setSirenVolume(int volume);
    void setLightLevel(int level);
    boolean isDoorbellRinging();
    Object getLocalStorageInfo();
    List<String> getPresetNames();
    int getPresetCount();
    void setDeviceLightParams(DeviceLightParams params);
    void setPresetName(String name);
    int getVideoDuration();
    boolean isTalkbackOn();
    boolean isRotated();
    boolean isSupportPtz();
    void setTalkbackEnabled(boolean enable);
    Object getOperatorMsg();
    boolean isStorageFull();
    boolean isPrivacyOn();
    String getCurrentSsid();
    Object getP2pState();
    void setCurrentSsid(String ssid);
    int getMotionSensitivity();
    List<String> getAlarmTimes();
    Object getRecordPath();
    List<String> getEventList();
    void setMotionDetectOn(boolean enable);
    boolean isHdrEnabled();
    boolean isDeviceLocked();
    boolean isCharging();
    Object getNetworkInfo();
    void setNetworkAlertOn(boolean enable);
    /**
     * Unlike the other list getters, this declares the concrete ArrayList type with Object
     * elements, so each entry must be cast by the caller.
     */
    ArrayList<Object> getDeviceSettings();
    void clearCache();
    boolean isSdCardInserted();
    boolean isRebootRequired();
    void setTimezone(String timezone);
    boolean isPtzLocked();
    boolean isPtzCalibrated();
    boolean isDualStream();
    void setFrameRate(int frameRate);
    void setWatermarkOn(boolean enable);
    boolean isSupportSdCard();
    void setBitrate(int bitrate);
    boolean isSecureMode();
    void setResolution(int resolution);
    boolean isRtspEnabled();
    Object getDeviceState();
    boolean isAutoFocus();
    int getSignalStrength();
    boolean isRebootScheduled();
    void setAutoRecord(boolean enable);
    String getDeviceVersion();
    boolean isInfraredOn();
    List<String> getSdCardFiles();
    boolean isSdCardFormatting();
    void setDeviceFeatureParams(DeviceFeatureParams params);
    Object getDeviceInfo();
    boolean isOwnerAccount();
    boolean isShared();
    Object getShareInfo();
    void setShared(boolean shared);
    Object getUserInfo();
    void setAngle(int angle);
    boolean isSleepScheduled();
    Object getSleepSchedule();
    void setSleepScheduled(boolean scheduled);
    boolean isVerified();
    int getVolume();
    Object getAudioState();
    Object getVideoState();
    void setVolume(int volume);
    int getChannelCount();
    Object getHumanInfo();
    Object getFaceInfo();
    Object getPirInfo();
    void setPirEnabled(boolean enable);
    int getMaxFileSize();
    Object getStorageLimit();
    boolean isVideoRecording();
    int getBufferSize();
    void setRecordEnabled(boolean enable);
    Object getTimelineData();
    boolean isTimeSyncNeeded();
    boolean isFlipEnabled();
    boolean isOtaAvailable();
    void setDoorbellEnabled(boolean enable);
    boolean isSupportTalk();
    boolean isSupportTwoWayAudio();
    boolean isSupportSiren();
    boolean isSupportWatermark();
    /**
     * Chime and storage setters take dedicated value types, such as ChimeRingTuneValue,
     * ChimeSettingsValue, CurrentStorageValue and DecibelSensitivityValue, rather than raw ints or
     * strings.
     */
    void setChimeRingTune(ChimeRingTuneValue value);
    boolean isSupportLight();
    boolean isSupportSpeaker();
    boolean isSupportMicrophone();
    boolean isSupportZoom();
    void setMicEnabled(boolean enable);
    boolean isAudioSupported();
    void setCurrentStorage(CurrentStorageValue value);
    Object getCameraConfig();
    Object getVideoConfig();
    void setPushEnabled(boolean enable);
    boolean isSupportFace();
    Object getCloudConfig();
    boolean isCloudEnabled();
    boolean isCloudRecording();
    void setCloudStorageDays(int days);
    void refresh();
    List<String> getGroupNames();
    boolean isGroupOwner();
    Object getGroupInfo();
    void setDecibelSensitivity(DecibelSensitivityValue value);
    int getRetryCount();
    List<String> getSharedUsers();
    Object getUpgradeState();
    boolean isUpgradeAvailable();
    boolean isUpgradeForced();
    void setUpgradeUrl(String url);
    void enableHumanFilterSwitch(boolean enable);
    int getFrameCount();
    boolean isDebugMode();
    boolean isRtcEnabled();
    boolean isStreamPaused();
    int getTimeoutSeconds();
    void setLanguage(String language);
    int getChannelId();
    boolean isPreviewing();
    Object getPreviewState();
    boolean isCapturing();
    boolean isSnapshotEnabled();
    void takeSnapshot();
    void reconnect();
    boolean isReconnecting();
    int getReconnectCount();
    boolean isAutoReconnect();
    boolean isPaused();
    /**
     * Takes a single ConnectionListener through a setter, not an add method, so the signature
     * suggests one listener at a time.
     */
    void setConnectionListener(ConnectionListener listener);
    boolean isRunning();
    boolean isInitialized();
    boolean isDestroyed();
    boolean isCameraReady();
    boolean isLoading();
    void stopPreview();
    boolean isHumanFilterOpen();
    boolean isOpenAlertSiren();
    boolean isSupportAlertSiren();
    boolean isSupportSleep();
    String getDeviceSecret();
    Object getDeviceModel();
    Object getDeviceCategory();
    boolean isUnbound();
    int getSessionTimeout();
    void setAutoPlayback(boolean enable);
    String getSerialNumber();
    void disconnect();
    boolean isPortrait();
    boolean isLandscape();
    void startRecording();
    void setChimeSettings(ChimeSettingsValue value);
    boolean isDeviceActive();
    String getUid();
    List<String> getMemberNames();
    Object getLocation();
    boolean isMotionDetected();
    List<String> getEventTypes();
    void release();
    boolean isTimeoutEnabled();
    Object getCameraParams();
    List<String> getLogEntries();
    <T> T getDpValue(String dpCode, Class<T> type);
    void stopRecording();
    int getDeviceType();
    boolean isSupportHdr();
    boolean isSupportNightVision();
    String getFirmwareName();
    Object getLinkState();
    void pausePlayback();
    boolean isActive();
    boolean isLinkageOn();
    Object getOwnerState();
    boolean isRegistered();
    Object getPlaybackSession();
    /**
     * Both this method and querySupportByDPCode take a data point code and return a boolean. The
     * interface declares both, so callers must pick the one their implementation defines as the
     * support check.
     */
    boolean checkDpSupport(String dpCode);
    void onDestroy();
    Object getPlayerState();
    String getDisplayName();
    void stopTalk();
    Object getEventState();
    int getRecordDuration();
    void pauseCapture();
    String getCountryCode();
    boolean isMuteEnabled();
    Object getConfigState();
    boolean isLinked();
    Object getAuthState();
    void setRecordingPaused(boolean paused);
    boolean querySupportByDPCode(String dpCode);
    boolean isReady();
    boolean isSecurityEnabled();
    boolean isNetworkOnline();
    List<String> getOwnedDevices();
    Object getDetectionState();
    void setDeviceName(String name);
    /**
     * requestAlertSiren, requestWifiSignal and requestWirelessWakeValue return void, so the
     * requested value is not available from the call itself. It has to be read back through the
     * matching getters or arrive some other way.
     */
    void requestAlertSiren(boolean open);
    void requestWifiSignal();
    void requestWirelessWakeValue();
    boolean isStandby();
    String getLocalIp();
    List<String> getPlaybackFiles();
    String getSsid();
    Object getScheduleState();
    void setStandby(boolean standby);
    String getAccessToken();
    int getSecondaryStreamType();
    <T> T getDpValueOrDefault(String dpCode, Class<T> type);
    Object getTimerState();
    boolean isTimerActive();
    void setDeviceMotionParams(DeviceMotionParams params);
    boolean isAccessGranted();
    void clearAlarms();
    boolean isDataReady();
    boolean isSignatureValid();
    void setFirmwareCheck(boolean enable);
    Object getVendorInfo();
    boolean isVendorLocked();
    boolean isVendorSupported();
    boolean isLocalStreamEnabled();
    boolean isRemoteRecordReady();
    void setRegion(String region);
    String getModel();
    boolean isModelSupported();
    boolean isPlaybackSupported();
    boolean isSnapshotSupported();
    List<String> getLinkedDevices();
    void setDeviceStorageParams(DeviceStorageParams params);
    int getPort();
    boolean isTlsEnabled();
    /**
     * Exposes the underlying IThingDevice. Calls made on it directly do not go through publishDps
     * or the cache kept by this manager.
     */
    IThingDevice getTuyaDevice();
    Object getRecordState();
    boolean isMicActive();
    void setSecureTimeout(int timeout);
    int getReadTimeout();
    boolean isReadyToPlay();
    Object getLiveState();
    void setBufferTime(int bufferTime);
    void setDeviceSirenParams(DeviceSirenParams params);
    Object getThumbnail();
    Object getDeviceDetail();
    boolean isTimeLapseOn();
    Object getSnapshotInfo();
    Object getStorageStatus();
    void flushCache();
}
