package com.syteno.stencil.provider;

/**
 * The gateway detail store of the older stencil (missing in the first commit; written from its caller,
 * TuyaConfigApp, which reads only its cache folder): CACHE_DT_PATH is the folder, under the app's
 * deletable cache directory, where the device-type lists are kept (the add-device history among
 * them, one file a language), so a sign-out can delete them.
 */
public final class TuyaGWDetailContentProvider {

    /** The device-type cache folder, relative to the deletable cache directory. */
    public static final String CACHE_DT_PATH = "dt";

    private TuyaGWDetailContentProvider() {
    }
}
