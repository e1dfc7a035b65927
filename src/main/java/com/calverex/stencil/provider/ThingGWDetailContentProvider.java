package com.calverex.stencil.provider;

/**
 * Where the app keeps the pictures it takes for a device's or group's detail (its icon): the folder's
 * name under the app's storage.
 */
public final class ThingGWDetailContentProvider {

    public static final String DIR_NAME = "thing_pictures";

    private ThingGWDetailContentProvider() {
    }
}
