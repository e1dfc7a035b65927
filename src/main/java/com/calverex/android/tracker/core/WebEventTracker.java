package com.calverex.android.tracker.core;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Records the events that a web page reports through the bridge (plugin.autotrack): the page
 * sends them in the tracker's own field names, and they go to the reporter as web-page events.
 */
public class WebEventTracker extends InfoTracker {

    private static final WebEventTracker INSTANCE = new WebEventTracker();

    private WebEventTracker() {
    }

    public static WebEventTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Takes the page's event as a JSON object or its text; anything else is ignored.
     */
    public void track(Object obj) {
        JSONObject json;
        if (obj instanceof JSONObject) {
            json = (JSONObject) obj;
        } else if (obj instanceof String) {
            try {
                json = JSON.parseObject((String) obj);
            } catch (RuntimeException e) {
                return;
            }
        } else if (obj instanceof java.util.Map) {
            json = new JSONObject((java.util.Map<String, Object>) obj);
        } else {
            return;
        }
        if (json == null) {
            return;
        }
        TrackInfoBean bean = json.toJavaObject(TrackInfoBean.class);
        if (bean.getEventTime() == 0) {
            bean.setEventTime(System.currentTimeMillis());
        }
        bean.setWebPage(true);
        TrackExecutors.getTrackerExecutor().execute(() -> cacheTrackInfo(bean));
    }
}
