/*
 * Default library loader; passes each name straight to System.loadLibrary.
 */
package com.tuya.smart.mediaplayer.toolkit.impl;

import com.tuya.smart.mediaplayer.toolkit.api.ILibLoader;

public class LibLoaderImpl implements ILibLoader {
    @Override
    public void loadLibrary(String libName) {
        System.loadLibrary(libName);
    }

}
