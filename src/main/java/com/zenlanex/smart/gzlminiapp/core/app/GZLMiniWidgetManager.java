/*
 * Keeps a process-wide map from app widget id to MiniAppInfo behind a lazily created singleton.
 * The concurrent map lets callers on different threads put, remove and list entries without extra
 * locking.
 */
package com.zenlanex.smart.gzlminiapp.core.app;

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GZLMiniWidgetManager {
    private static volatile GZLMiniWidgetManager instance;

    private final Map<Integer, MiniAppInfo> widgetInfos = new ConcurrentHashMap<>();

    private GZLMiniWidgetManager() {
    }

    public static GZLMiniWidgetManager getInstance() {
        if (instance == null) {
            synchronized (GZLMiniWidgetManager.class) {
                if (instance == null) {
                    instance = new GZLMiniWidgetManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null info is ignored, and an existing entry for the same widget id is replaced.
     */
    public void putWidgetInfo(int appWidgetId, MiniAppInfo appInfo) {
        if (appInfo == null) {
            return;
        }
        widgetInfos.put(appWidgetId, appInfo);
    }

    public void clearWidgetInfos() {
        widgetInfos.clear();
    }

    /**
     * A snapshot copy in the map's iteration order; later changes do not affect it.
     */
    public List<MiniAppInfo> getWidgetInfos() {
        return new ArrayList<>(widgetInfos.values());
    }

    public boolean isWidgetInfosEmpty() {
        return widgetInfos.isEmpty();
    }

    public void removeWidgetInfo(int appWidgetId) {
        widgetInfos.remove(appWidgetId);
    }
}
