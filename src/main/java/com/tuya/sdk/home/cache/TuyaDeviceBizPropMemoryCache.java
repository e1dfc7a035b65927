/*
 * Caches device business property beans in memory per home id, holding each home twice: as a list
 * in the given order and as a map keyed by devId. putDeviceBizPropList replaces both stores for a
 * home at once, and remove, update and clear change both, while lookups by devId alone scan the
 * lists of every home and stop at the first home with a match. One instance is shared through lazy
 * double-checked creation, and both stores are concurrent collections.
 */
package com.tuya.sdk.home.cache;

import android.os.Build;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.bean.DeviceBizPropBean;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

@Deprecated
public class TuyaDeviceBizPropMemoryCache {
    private static final String TAG = "TuyaDeviceBizPropMemoryCache";

    private static volatile TuyaDeviceBizPropMemoryCache sInstance;

    /**
     * Per home, devId to bean; when the list given to put has duplicate devIds, the later bean
     * wins here.
     */
    private final ConcurrentHashMap<Long, Map<String, DeviceBizPropBean>> mDeviceBizPropListMapCache;
    /**
     * Per home, a CopyOnWriteArrayList copy of the list given to put, so later changes to the
     * caller's list are not seen, though the bean objects are shared with the map.
     */
    private final ConcurrentHashMap<Long, List<DeviceBizPropBean>> mDeviceBizPropListCache;

    private TuyaDeviceBizPropMemoryCache() {
        mDeviceBizPropListMapCache = new ConcurrentHashMap<>();
        mDeviceBizPropListCache = new ConcurrentHashMap<>();
    }

    /**
     * Returns the first bean whose devId matches, skipping null entries; null when nothing matches
     * or either argument is null.
     */
    private DeviceBizPropBean findBean(String devId, List<DeviceBizPropBean> deviceBizPropBeans) {
        DeviceBizPropBean foundBean = null;
        if (devId != null && deviceBizPropBeans != null) {
            for (DeviceBizPropBean bean : deviceBizPropBeans) {
                if (bean != null && devId.equals(bean.getDevId())) {
                    L.i(TAG, "find devId: " + devId + ", with bean: " + bean);
                    foundBean = bean;
                    break;
                }
            }
        } else {
            L.w(TAG, "illegal params devId or deviceBizPropBeans.");
        }

        return foundBean;
    }

    /**
     * Returns true if at least one list bean matched; a bean held only in the home's map is never
     * reached, because the map is consulted only after a list match.
     */
    private boolean findBeanAndUpdate(String devId, int upgradeStatus, Long homeId, List<DeviceBizPropBean> deviceBizPropBeans) {
        boolean isUpdateDone = false;

        if (devId != null && homeId != null && deviceBizPropBeans != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("findBeanAndUpdate, traverse homeId: ").append(homeId);

            // every matching bean in the list is updated, not only the first one
            for (DeviceBizPropBean bean : deviceBizPropBeans) {
                if (bean != null && devId.equals(bean.getDevId())) {
                    L.i(TAG, "find devId: " + devId + ", with bean: " + bean);
                    bean.setOtaUpgradeStatus(upgradeStatus);
                    // Since put stores the same bean objects in both stores, the map's bean is
                    // usually the one just updated, and setting it again has no further effect.
                    Map<String, DeviceBizPropBean> map = mDeviceBizPropListMapCache.get(homeId);
                    if(map != null){
                        DeviceBizPropBean b = map.get(devId);
                        if(b !=null) {
                            b.setOtaUpgradeStatus(upgradeStatus);
                        }
                    }
                    isUpdateDone = true;
                    String log = String.format(Locale.ENGLISH,
                            "updated devId: %s with new ota status: %d successfully", devId, upgradeStatus);
                }
            }
        } else {
            L.w(TAG, "illegal params devId or homeId or deviceBizPropBeans.");
        }

        return isUpdateDone;
    }

    /**
     * The unsynchronized read is the fast path; the volatile field makes the fully built instance
     * visible to other threads.
     */
    public static TuyaDeviceBizPropMemoryCache getInstance() {
        if(sInstance == null) {
            synchronized (TuyaDeviceBizPropMemoryCache.class) {
                if (sInstance == null) {
                    sInstance = new TuyaDeviceBizPropMemoryCache();
                }
            }
        }

        return sInstance;
    }

    /**
     * A null homeId is ignored; clear() with no argument empties every home.
     */
    public void clear(Long homeId) {
        if (homeId != null) {
            mDeviceBizPropListCache.remove(homeId);
            mDeviceBizPropListMapCache.remove(homeId);
        }
    }

    /**
     * Null when homeId is null, the home is not cached, devId is empty, or the map has no such
     * key.
     */
    public DeviceBizPropBean getDeviceBizPropBean(Long homeId, String devId) {
        DeviceBizPropBean bean = null;
        Map<String, DeviceBizPropBean> deviceBizPropBeanMap = getDeviceBizPropBeanMap(homeId);
        if (deviceBizPropBeanMap != null && !TextUtils.isEmpty(devId)) {
            bean = deviceBizPropBeanMap.get(devId);
        }
        return bean;

    }

    public Map<String, DeviceBizPropBean> getDeviceBizPropBeanMap(Long homeId) {
        if (homeId == null) {
            return null;
        }
        return mDeviceBizPropListMapCache.get(homeId);
    }

    public List<DeviceBizPropBean> getDeviceBizPropList(Long homeId) {
        if (homeId == null) {
            return null;
        }
        return mDeviceBizPropListCache.get(homeId);
    }

    /**
     * A null homeId or a null or empty list leaves the cache unchanged, so an empty list cannot
     * empty a home; clear(homeId) does that.
     */
    public void putDeviceBizPropList(Long homeId, List<DeviceBizPropBean> deviceBizPropBeans) {
        if (homeId == null || deviceBizPropBeans == null || deviceBizPropBeans.isEmpty()) {
            String eStr = String.format(Locale.ENGLISH, "illegalParams, homeId: %d, beans == null || beans.isEmpty(): %b", homeId, (deviceBizPropBeans == null || deviceBizPropBeans.isEmpty()));
        } else {
            ConcurrentHashMap<String, DeviceBizPropBean> map = new ConcurrentHashMap<>();
            // Both branches fill the map the same way; forEach is limited to API 24 and up, where
            // Iterable.forEach exists.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                deviceBizPropBeans.forEach(bean -> {
                    if (bean != null && !TextUtils.isEmpty(bean.getDevId())) {
                        map.put(bean.getDevId(), bean);
                    } else {
                        L.e(TAG, "illegal deviceBizPropBean.");
                    }

                });

            }else{
                for( DeviceBizPropBean bean :deviceBizPropBeans){
                    if (bean != null && !TextUtils.isEmpty(bean.getDevId())) {
                        map.put(bean.getDevId(), bean);
                    } else {
                        L.e(TAG, "illegal deviceBizPropBean.");
                    }
                }
            }


            // The list keeps every entry, including ones the map skipped: a list of three with one
            // null bean gives a list of three and a map of two.
            mDeviceBizPropListCache.put(homeId, new CopyOnWriteArrayList<>(deviceBizPropBeans));
            // The previous map, if any, tells a replacement from a first insert for the log.
            Map<String, DeviceBizPropBean> previousValue = mDeviceBizPropListMapCache.put(homeId, map);
            if (previousValue != null) {
                L.i(TAG, "put -> UPDATE.");
            } else {
                L.i(TAG, "put -> NEW.");
            }
        }
    }

    /**
     * With a null homeId every home is searched and only the first one holding devId is changed;
     * otherwise only that home is. In both cases the first matching bean leaves the list and the
     * devId key leaves the map.
     */
    public void remove(Long homeId, String devId) {
        if (devId == null) {
            L.w(TAG, "illegal params devId.");
            return;
        }

        DeviceBizPropBean foundBean;

        if (homeId == null) {
            for (Map.Entry<Long, List<DeviceBizPropBean>> entry : mDeviceBizPropListCache.entrySet()) {
                List<DeviceBizPropBean> beans = entry.getValue();
                foundBean = findBean(devId, beans);
                if (foundBean != null) {
                    String log = String.format(Locale.ENGLISH,
                            "found deviceBizPropBean{devId=%s} in homeId: %d)",
                            foundBean.getDevId(), entry.getKey());

                    beans.remove(foundBean);
                    Map<String, DeviceBizPropBean> deviceRespBeanMap = mDeviceBizPropListMapCache.get(entry.getKey());
                    if (deviceRespBeanMap != null) {
                        // With two beans sharing this devId, the second stays in the list while
                        // the map key is already gone.
                        deviceRespBeanMap.remove(foundBean.getDevId());
                    }
                    break;
                }
            }
        } else {
            List<DeviceBizPropBean> beans = mDeviceBizPropListCache.get(homeId);
            if (beans != null) {
                foundBean = findBean(devId, beans);
                if (foundBean != null) {
                    String log = String.format(Locale.ENGLISH,
                            "found deviceBizPropBean{devId=%s} in homeId: %d)",
                            foundBean.getDevId(), homeId);

                    beans.remove(foundBean);
                    Map<String, DeviceBizPropBean> deviceRespBeanMap = mDeviceBizPropListMapCache.get(homeId);
                    if (deviceRespBeanMap != null) {
                        deviceRespBeanMap.remove(foundBean.getDevId());
                    }
                }
            }
        }
    }

    /**
     * Stops after the first home whose list has a match, so a device listed in two homes is
     * updated in only one, and ConcurrentHashMap sets no order for which home comes first.
     */
    public void update(String devId, int upgradeStatus) {
        if (devId == null) {
            L.w(TAG, "illegal params devId.");
            return;
        }

        for (Map.Entry<Long, List<DeviceBizPropBean>> entry : mDeviceBizPropListCache.entrySet()) {
            List<DeviceBizPropBean> beans = entry.getValue();
            boolean isUpdateDone = findBeanAndUpdate(devId, upgradeStatus, entry.getKey(), beans);
            if (isUpdateDone) {
                break;
            }
        }
    }

    /**
     * Empties both stores for all homes.
     */
    public void clear() {
        mDeviceBizPropListCache.clear();
        mDeviceBizPropListMapCache.clear();
    }

    /**
     * Searches the lists rather than the maps, so a bean with an empty devId, which the map
     * skipped, is still found here when devId is the empty string.
     */
    public DeviceBizPropBean getDeviceBizPropBean(String devId) {
        DeviceBizPropBean foundBean = null;
        if (devId == null) {
            L.w(TAG, "illegal params devId.");
            return null;
        }

        for (Map.Entry<Long, List<DeviceBizPropBean>> entry : mDeviceBizPropListCache.entrySet()) {
            List<DeviceBizPropBean> beans = entry.getValue();
            foundBean = findBean(devId, beans);
            if (foundBean != null) {
                String log = String.format(Locale.ENGLISH,
                        "found deviceBizPropBean{devId=%s} in homeId: %d)",
                        foundBean.getDevId(), entry.getKey());
                break;
            }
        }

        return foundBean;
    }
}
