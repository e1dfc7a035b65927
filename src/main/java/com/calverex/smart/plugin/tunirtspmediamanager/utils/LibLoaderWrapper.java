/*
 * Adapts the toolkit's ILibLoader so each native library load request is handed by name to
 * ThingLibraryLoader.securityLoadLibrary.
 */
package com.calverex.smart.plugin.tunirtspmediamanager.utils;

import com.tuya.smart.camera.toolkit.api.ILibLoader;
import com.calverex.smart.security.load.ThingLibraryLoader;

public class LibLoaderWrapper implements ILibLoader {

    @Override
    public void loadLibrary(String library) throws UnsatisfiedLinkError, SecurityException {
        ThingLibraryLoader.securityLoadLibrary(library);
    }
}
