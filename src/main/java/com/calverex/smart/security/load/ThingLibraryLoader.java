package com.calverex.smart.security.load;

import androidx.annotation.Keep;

import com.tuya.smart.security.load.TuyaLibraryLoader;

/**
 * The native library loader under the newest name: each load goes through the built
 * TuyaLibraryLoader (SoLoader, initialised once with the application context).
 */
@Keep
public final class ThingLibraryLoader {

    private ThingLibraryLoader() {
    }

    public static void securityLoadLibrary(String libraryName) {
        TuyaLibraryLoader.securityLoadLibrary(libraryName);
    }
}
