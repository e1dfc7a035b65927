// Stand-in for the maker's native FFmpeg toolkit of the camera SDK (no registry serves it): it keeps the
// logger and library loader that its users hand it; there is no FFmpeg engine here, so no library is loaded.
package com.calverex.smart.camera.ffmpeg;

import com.tuya.smart.camera.toolkit.api.ILibLoader;
import com.tuya.smart.camera.toolkit.api.ILog;

/** The toolkit's set-up: FFmpegManager.Builder().setILog(log).setILibLoader(loader).build(). */
public final class FFmpegManager {

    private static ILog log;
    private static ILibLoader libLoader;

    private FFmpegManager() {
    }

    public static Builder Builder() {
        return new Builder();
    }

    public static ILog getLog() {
        return log;
    }

    public static ILibLoader getLibLoader() {
        return libLoader;
    }

    public static final class Builder {
        private ILog log;
        private ILibLoader libLoader;

        public Builder setILog(ILog log) {
            this.log = log;
            return this;
        }

        public Builder setILibLoader(ILibLoader libLoader) {
            this.libLoader = libLoader;
            return this;
        }

        public void build() {
            FFmpegManager.log = log;
            FFmpegManager.libLoader = libLoader;
            if (log != null) {
                log.i("FFmpegManager", "no FFmpeg engine on this machine: nothing is decoded");
            }
        }
    }
}
