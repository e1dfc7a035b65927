/*
 * Builds a push's marketing-tracking data from a JSON object string. It keeps fixed container and
 * utm defaults beside it and hands everything out as a string Bundle.
 */
package com.calverex.smart.api.bean;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calverex.smart.android.common.utils.L;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMarketingTrackBean {
    private final static String TAG = "Push-PushMarketingTrackBean";
    private Map<String,Object> tracking = new HashMap<>();
    private Map<String,String> containerInfo = new HashMap<>();
    private Map<String,String> utmInfo = new HashMap<>();

    public PushMarketingTrackBean(@Nullable String trackInfo) {
        L.i(TAG,"trackInfo: " + trackInfo);
        containerInfo.put("container_type","native");
        containerInfo.put("container_version","");
        utmInfo.put("utm_source","app");
        utmInfo.put("utm_medium","push");
        // A null or empty string leaves tracking empty, and getMarketingTrackInfo then returns an
        // empty Bundle.
        if(TextUtils.isEmpty(trackInfo)){
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(trackInfo);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Only top-level keys are copied, JSON null values are skipped, and nested objects
                // are stored as they are.
                if(!jsonObject.isNull(key)) {
                    tracking.put(key,jsonObject.get(key));
                }
            }
        } catch (JSONException e){
            L.w(TAG,e.getMessage());
        }
    }

    public Bundle getMarketingTrackInfo() {
        Map<String,Object> trackInfoMap = new HashMap<>();
        trackInfoMap.putAll(tracking);
        // Later putAll calls overwrite earlier ones, so a tracking key such as "utm_medium" is
        // replaced by the fixed value "push".
        trackInfoMap.putAll(containerInfo);
        trackInfoMap.putAll(utmInfo);
        Bundle bundle = new Bundle();
        // The defaults alone never fill the Bundle: without tracking entries it is returned empty.
        if(isTrackInfoEmpty()) {
            return bundle;
        }
        for (String key : trackInfoMap.keySet()) {
            if(trackInfoMap.get(key) != null) {
                // Every value is turned into a string with toString, so a nested JSON object
                // arrives as its JSON text.
                bundle.putString(key,trackInfoMap.get(key).toString());
            }
        }
        return bundle;
    }

    public boolean isTrackInfoEmpty() {
        L.i(TAG,"isTranckInfoEmpty: " + tracking.isEmpty() + " getTrackInfo: " + this);
        return tracking.isEmpty();
    }

    @Override
    public String toString() {
        return "PushMarketingTrackBean{" +
                "tracking=" + tracking +
                ", containerInfo=" + containerInfo +
                ", utmInfo=" + utmInfo +
                '}';
    }
}
