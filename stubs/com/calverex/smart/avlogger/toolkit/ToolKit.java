// Stand-in for the maker's audio/video logger SDK (no registry serves it): the toolkit that the
// media codec managers log and load their native libraries through. Logs go to the platform log;
// a library that can't be loaded fails with an exception, which those managers catch.
package com.calverex.smart.avlogger.toolkit;

import android.util.Log;

import com.calverex.smart.avlogger.toolkit.api.ILibLoader;
import com.calverex.smart.avlogger.toolkit.api.ILog;

public final class ToolKit {

    private static final ILog LOG = new ILog() {
        @Override
        public void i(String tag, String msg) {
            Log.i(tag, String.valueOf(msg));
        }

        @Override
        public void e(String tag, String msg) {
            Log.e(tag, String.valueOf(msg));
        }
    };

    private static final ILibLoader LIB_LOADER = libName -> {
        try {
            System.loadLibrary(libName);
        } catch (UnsatisfiedLinkError e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    };

    private ToolKit() {
    }

    public static ILog L() {
        return LOG;
    }

    public static ILibLoader ILibLoader() {
        return LIB_LOADER;
    }
}
