package com.tuya.android.mist.core;

public class Constants {
    /**
     * id key for background  url
     */
    public static final int TAG_KEY_BACKGROUND_URL = 0x55000001;
    /**
     * Tag keys share one high prefix so they do not collide with other view tag ids.
     */
    public static final int TAG_KEY_IMAGE_DRAWABLE_URL = 0x55000002;



}
