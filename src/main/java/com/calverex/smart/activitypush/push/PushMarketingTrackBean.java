/*
 * Holds three private maps, one with object values and two with string values, which only
 * reflection or toString can reach.
 */
package com.calverex.smart.activitypush.push;

import java.util.Map;

public class PushMarketingTrackBean {
    private Map<String, Object> tracking;
    private Map<String, String> containerInfo;
    private Map<String, String> utmInfo;

    @Override
    public String toString(){
        return   "PushMarketingTrackBean{tracking=" + tracking +  ", containerInfo=" + containerInfo + ", utmInfo=" + utmInfo + '}';

    }
}
