/*
 * Keeps a process-wide, in-memory map from home id to HomeBean behind a lazily created singleton.
 * Callers put, fetch, remove or clear entries by id, or take a snapshot list of every cached home.
 * The map is a ConcurrentHashMap, so single reads and writes from several threads need no extra
 * locking.
 */
package com.tuya.sdk.home.cache;

import com.calverex.smart.home.sdk.bean.HomeBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 家庭数据缓存
 */
public class TuyaHomeCache {

    /**
     * volatile, together with the second null check inside the synchronized block, lets only one
     * instance be built and published to other threads.
     */
    private static volatile TuyaHomeCache mInstance;
    
    private ConcurrentHashMap<Long, HomeBean> mHoomMap;

    public static TuyaHomeCache getInstance() {
        if (mInstance == null) {
            synchronized (TuyaHomeCache.class) {
                if (mInstance == null) {
                    mInstance = new TuyaHomeCache();
                }
            }
        }
        return mInstance;
    }

    private TuyaHomeCache() {
        mHoomMap = new ConcurrentHashMap<>();
    }

    public HomeBean getHome(long homeId) {
        return mHoomMap.get(homeId);
    }

    public void putHome(long homeId, HomeBean bean) {
        mHoomMap.put(homeId, bean);
    }

    public void removeHome(long homeId) {
        mHoomMap.remove(homeId);
    }

    public List<HomeBean> getHomeList() {
        // Copies the values at call time, so later cache changes do not show in the returned list;
        // order follows map iteration, not insertion.
        List<HomeBean> list = new ArrayList<>(mHoomMap.values());
        return list;
    }

    public void clear() {
        mHoomMap.clear();
    }
}
