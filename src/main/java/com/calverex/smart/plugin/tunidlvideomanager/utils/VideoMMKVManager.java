/*
 * Stores integer play positions per key in one named key-value store that is created lazily and
 * shared by all callers through static methods.
 */
package com.calverex.smart.plugin.tunidlvideomanager.utils;

import com.calverex.smart.android.base.mmkv.manager.MMKVManager;
import com.calverex.smart.api.MicroContext;

public class VideoMMKVManager {

    /**
     * Built on first use by getMmkv and reused for every later call.
     */
    private static MMKVManager cache = null;

    private static MMKVManager getMmkv() {
        if (cache == null) {
            cache = new MMKVManager(MicroContext.b(), "GZL_DL_VIDEO_PALYER_PLAY_POSITION");
        }
        return cache;
    }

    public static void setPlayPosition(String positionKey,int position){
        getMmkv().putInt(positionKey,position);
    }

    /**
     * Returns defaultValue when nothing has been stored under positionKey.
     */
    public static int getPlayPosition(String positionKey,int defaultValue){
        return getMmkv().getInt(positionKey,defaultValue);
    }


}
