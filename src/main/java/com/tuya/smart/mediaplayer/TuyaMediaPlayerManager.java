/*
 * Loads the media player's native libraries using the loader and logger from a Builder registered
 * with ToolKit. build registers the builder and then loads at once. buildWithoutInit only
 * registers, so init must be called later. init is synchronized and the loaded flag is volatile,
 * so once a load succeeds, later calls skip loading. A failed load leaves the flag false, so the
 * next init retries the whole sequence.
 */
package com.tuya.smart.mediaplayer;

import androidx.annotation.Keep;

import com.tuya.smart.mediaplayer.toolkit.ToolKit;
import com.tuya.smart.mediaplayer.toolkit.api.ILibLoader;
import com.tuya.smart.mediaplayer.toolkit.api.ILog;

public class TuyaMediaPlayerManager {

    private static volatile boolean mIsLibLoaded;
    private static final String TAG = "TuyaMediaPlayerManager";

    public static Builder Builder() {
        return new Builder();
    }


    @Keep
    public static class Builder {

        private ILibLoader mILibLoader;
        private ILog mILog;

        public Builder setILibLoader(ILibLoader ILibLoader) {
            mILibLoader = ILibLoader;
            return this;
        }

        public Builder setILog(ILog ILog) {
            mILog = ILog;
            return this;
        }

        public void build() {
            ToolKit.setToolKitBuilder(this);
            init();
        }

        public void buildWithoutInit(){
            ToolKit.setToolKitBuilder(this);
        }

        public ILibLoader getILibLoader() {
            return mILibLoader;
        }

        public ILog getILog() {
            return mILog;
        }
    }

    public synchronized static void init(){
        loadLibraries();
    }

    private static void loadLibraries() {
        ToolKit.L().i(TAG, "loadLibrary ffmpeg libs");
        if (!mIsLibLoaded) {
            try {
                ToolKit.ILibLoader().loadLibrary("openh264");
                ToolKit.ILibLoader().loadLibrary("yuv");
                ToolKit.ILibLoader().loadLibrary("TYMediaPlayerSDK");
                mIsLibLoaded = true;
            } catch (Exception | LinkageError e) {
                ToolKit.L().e(TAG, "loadLibrary failed :" + e.getMessage());
                mIsLibLoaded = false;
            }
        }
    }

}
