/*
 * Loads the tuya_crash-hunter native library during class initialization, which must happen before
 * initNative's native code can run.
 */
package com.tuya.crash;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class CrashInterface {
    static {
        AppMethodBeat.i(15311);
        System.loadLibrary("tuya_crash-hunter");
        AppMethodBeat.o(15311);
    }

    public static native void initNative(String crashSoName);
}
