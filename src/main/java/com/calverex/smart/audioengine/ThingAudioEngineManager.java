package com.calverex.smart.audioengine;

import android.content.Context;

import androidx.annotation.Keep;

import com.calverex.smart.audioengine.api.ThingAudioEngineInterface;
import com.calverex.smart.audioengine.toolkit.api.ILibLoader;
import com.calverex.smart.audioengine.toolkit.api.ILog;

/**
 * 音频引擎管理器
 * 负责音频引擎动态库的加载及接口实现对象的获取
 */
@Keep
public class ThingAudioEngineManager {

    private static final String TAG = "AudioEngineManager";

    private static Context context;
    private static volatile Builder builder;
    private static volatile boolean mIsLibLoaded=false;



    /**
     * 获取全局唯一的 Builder 实例
     */
    public static Builder Builder() {
        // Double-checked locking: the volatile field lets the unsynchronized first read skip the
        // lock once the Builder exists, and the second check stops two racing threads from each
        // creating one.
        if(builder==null){
            synchronized (ThingAudioEngineManager.class){
                if(builder==null){
                    builder = new Builder();
                }
            }
        }
        return builder;
    }

    /**
     * 获取初始化时传入的应用上下文
     *
     * @return 应用上下文
     */
    public static Context getContext(){
        // Null until init(Context) has run; build() and init() never set it.
        return context;
    }
    /**
     * 获取音频引擎的所有接口的实现对象
     *
     * @return 音频引擎接口
     */
    public static ThingAudioEngineInterface getInstance() {
        // Synchronized, so two threads calling this at first use share a single AudioEngineImpl.
        synchronized (ThingAudioEngineManager.class) {
            if (AudioEngineImpl.instance == null) {
                AudioEngineImpl.instance=new AudioEngineImpl();
            }
            return AudioEngineImpl.instance;
        }
    }

    /**
     * Builder 类用于配置音频引擎管理器
     * 支持自定义音频源、日志和库加载器
     */
    @Keep
    public static class Builder {

        /**
         * -1 means no audio source was configured.
         */
        private int mAudioSource = -1;

        private ILog mILog;
        private ILibLoader mILibLoader;

        /**
         * Set the specified audio source.
         *
         * @param type Specify the data source of the system, such as microphone capture
         * @return Builder instance
         */
        public Builder setAudioSource(int type) {
            mAudioSource = type;
            return this;
        }

        /**
         * Set up custom logging functionality
         *
         * @param iLog Custom logging interface implementation
         * @return Builder instance
         */
        public Builder setILog(ILog iLog) {
            mILog = iLog;
            return this;
        }

        /**
         * Set up Custom Library Loading Functionality
         *
         * @param iLibLoader Custom loading library interface implementation
         * @return Builder instance
         */
        public Builder setILibLoader(ILibLoader iLibLoader) {
            mILibLoader = iLibLoader;
            return this;
        }

        /**
         * Get the configured audio source, -1 if none was set
         */
        public int getAudioSource() {
            return mAudioSource;
        }

        /**
         * Obtain a custom logging interface implementation
         * @return ILog Implementation
         */
        public ILog getILog() {
            return mILog;
        }
        /**
         * Obtain custom library loading interface implementation
         * @return ILibLoader Implementation
         */
        public ILibLoader getILibLoader() {
            return mILibLoader;
        }

        /**
         * Build ThingAudioEngineManager and load the native libraries
         */
        public void build() {
            // Only loads the libraries; the values stored in this Builder are read elsewhere, and
            // the audio source is not used here.
            ThingAudioEngineManager.init();
        }

        /**
         * 在不初始化的情况下构建音频引擎管理器实例
         */
        public void buildWithoutInit() {
            // Just build without init()
        }
    }
    /**
     * Loads libraries without storing a context, so getContext() stays null unless init(Context)
     * is also called.
     */
    public static void init() {
        loadLibraries();
    }
    private static void loadLibraries() {
        AudioEngineLogger.getInstance().i(TAG,"loadLibrary ThingAudioEngineSDK libs");
        // Loading runs at most once after a success; a failure leaves the flag false so a later
        // init retries.
        if (!mIsLibLoaded){
            try {
                // Uses the shared Builder, so a loader must be set there before build() or init()
                // to take effect.
                ILibLoader loader = Builder().getILibLoader();
                if (loader == null) {
                    loader = new DefaultLibLoader();
                }
                // ThingAvLogSDK is loaded before ThingAudioEngineSDK; keep this order.
                loader.loadLibrary("ThingAvLogSDK");
                loader.loadLibrary("ThingAudioEngineSDK");
                mIsLibLoaded=true;
            } catch (Exception e) {
                AudioEngineLogger.getInstance().e(TAG,"loadLibrary failed :"+e.getMessage());
                mIsLibLoaded=false;
            }
        }
    }


    public static void init(Context context) {
        ThingAudioEngineManager.context=context;
        loadLibraries();
    }
}
