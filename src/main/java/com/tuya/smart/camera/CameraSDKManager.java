/*
 * Loads the camera SDK's native libraries at most once per successful attempt and installs a
 * builder that supplies the library loader, logger and stat-event implementations to
 * CameraSdkConfig. build() installs the builder and then calls init(), which loads the libraries.
 * buildWithoutInit() only installs it, leaving loading to a later init() call. loadLibraries gets
 * its logger and loader through CameraSdkConfig, which build() fills first.
 */
package com.tuya.smart.camera;

import androidx.annotation.Keep;

import com.tuya.smart.camera.toolkit.api.ILibLoader;
import com.tuya.smart.camera.toolkit.api.ILog;
import com.tuya.smart.camera.toolkit.api.IStatEvent;

import unnamed.CameraSdkConfig;

/**
 * 入口类 JNI 统一加载位置
 */
@Keep
public class CameraSDKManager {

    public static final String TAG = "CameraSDKManager";

    /**
     * Set to true only after all four loads succeed. A caught exception leaves it false, so a
     * later call retries all four.
     */
    public static volatile boolean mIsLibLoaded = false;

    public static Builder Builder() {
        return new Builder();
    }

    /**
     * 初始化 Camera sdk.
     *
     */
    public static synchronized void init() {
        // Synchronized, so two threads calling init cannot load at the same time; loadLibraries
        // itself is not synchronized.
        loadLibraries();

    }

    /**
     * 加载依赖库
     */
    public static void loadLibraries() {
        CameraSdkConfig.getLog().i(TAG, "loadLibrary ffmpeg libs");
        if (!mIsLibLoaded) {
            try {
                CameraSdkConfig.getLibLoader().loadLibrary("yuv");
                CameraSdkConfig.getLibLoader().loadLibrary("openh264");
                CameraSdkConfig.getLibLoader().loadLibrary("TYAudioEngineSDK");
                CameraSdkConfig.getLibLoader().loadLibrary("TYCameraSDK");
                mIsLibLoaded = true;
            } catch (Exception e) {
                CameraSdkConfig.getLog().e(TAG, "loadLibrary failed :" + e.getMessage());
                mIsLibLoaded = false;
            }
        }
    }

    @Keep
    public static class Builder {
        //定义所有接口
        public ILibLoader mILibLoader;
        public ILog mILog;
        public IStatEvent mIStatEvent;

        public Builder() {

        }

        public Builder setILibLoader(ILibLoader mILibLoader) {
            this.mILibLoader = mILibLoader;
            return this;
        }

        public Builder setILog(ILog mILog) {
            this.mILog = mILog;
            return this;
        }

        public Builder setIStatEvent(IStatEvent mIStatEvent) {
            this.mIStatEvent = mIStatEvent;
            return this;
        }

        /**
         * Installs the injected implementations without loading any native libraries.
         */
        public void buildWithoutInit() {
            CameraSdkConfig.builder = this;
        }

        /**
         * 实现依赖注入并初始化
         */
        public void build() {
            CameraSdkConfig.builder = this;
            CameraSDKManager.init();

        }

        public ILibLoader getILibLoader() {
            return mILibLoader;
        }

        public ILog getILog() {
            return mILog;
        }

        public IStatEvent getIStatEvent() {
            return mIStatEvent;
        }
    }

}
