package com.tuya.smart.videocodec;

import androidx.annotation.Keep;

import com.calverex.smart.videocodec.toolkit.api.ILibLoader;
import com.calverex.smart.videocodec.toolkit.api.ILog;

import unnamed.CodecToolkit;

/**
 * VideoCodec SDK 初始化类，提供初始化 SO 库及 SDK 相关配置参数设置
 *
 * @see #builder()
 */
public class VideoCodecManager {

    /**
     * Volatile so other threads see the flag after loading. The check and the set are not atomic,
     * so two threads that call at the same time may both load.
     */
    public static volatile boolean loaded = false;

    /**
     * Create a new {@link VideoCodecManager.Builder} instance.
     *
     * @return new {@link VideoCodecManager.Builder}
     */
    public static Builder builder() {
        return new VideoCodecManager.Builder();
    }

    /**
     * 初始化 VideoCodec SDK
     */
    public static void init() {
        prepare();
    }

    /**
     * 初始化编解码器 so 库文件
     */
    public static void prepare() {
        loadLibraries();
    }

    /**
     * 加载 VideoCodec SDK 的 JNI 库
     */
    public static void loadLibraries() {
        // This is logged on every call, even when the libraries are already loaded.
        CodecToolkit.getLog().i("VideoCodecManager", "loadLibrary videoCodecSDK libs");
        if (!loaded) {
            try {
                ILibLoader libLoader = CodecToolkit.getLibLoader();
                // openh264 is loaded before TYVideoCodecSDK.
                libLoader.loadLibrary("openh264");
                libLoader.loadLibrary("TYVideoCodecSDK");
                // Set only after both libraries have loaded, so a failure leaves it false and the
                // next call tries both again.
                loaded = true;
            } catch (Exception e) {
                CodecToolkit.getLog().e("VideoCodecManager", "loadLibrary failed :" + e.getMessage());
                loaded = false;
            }
        }
    }

    /**
     * Collect and keep configurations for the {@link VideoCodecManager}.
     */
    @Keep
    public static class Builder {

        /**
         * so loader config
         */
        private ILibLoader mILibLoader;

        /**
         * logger config
         */
        private ILog mILog;

        public Builder() {
        }

        /**
         * Set builder {@link VideoCodecManager.Builder} so loader
         *
         * @param ILibLoader so loader
         * @return builder {@link VideoCodecManager.Builder}
         */
        public Builder setILibLoader(ILibLoader ILibLoader) {
            mILibLoader = ILibLoader;
            return this;
        }

        /**
         * Set builder {@link VideoCodecManager.Builder} ILog
         *
         * @param ILog ILog instance
         * @return builder {@link VideoCodecManager.Builder}
         */
        public Builder setILog(ILog ILog) {
            mILog = ILog;
            return this;
        }

        public ILibLoader getILibLoader() {
            return mILibLoader;
        }

        public ILog getILog() {
            return mILog;
        }

        /**
         * apply the configuration and initialize VideoCodec SDK
         */
        public void build() {
            // The toolkit must get the loader and logger before init(), because loadLibraries
            // reads both through CodecToolkit.
            CodecToolkit.init(this);
            VideoCodecManager.init();
        }
    }

}
