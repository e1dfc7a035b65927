/*
 * Implements the family service on top of the home SDK and a relation service fetched from the
 * service registry. Current-home id, name and current-family requests are delegated to that
 * relation service, while home details, rooms, members, invitations and dismissal go through
 * ThingHomeSdk calls. Home detail results pass through removeRoomsIfNotAllowed, which empties room
 * lists when the room feature is off, before reaching the caller's callback and the registered
 * detail observers. A home change listener reloads per-family extra info on home events and
 * throttles detail reloads after server reconnects. Observer adapters are kept in maps keyed by
 * the caller's object, and extra info is cached both in memory and in preferences as JSON.
 */
package com.tuya.smart.commonbiz.family;

import android.os.CountDownTimer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.CacheUpdatedOnNetChangedObserver;
import com.calverex.smart.commonbiz.api.family.OnCurrentFamilyDefaultGetter;
import com.calverex.smart.commonbiz.api.family.OnCurrentFamilyGetter;
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver;
import com.tuya.smart.commonbiz.api.family.OnFamilyDetailCloudObserver;
import com.calverex.smart.commonbiz.api.family.OnFamilyDetailExObserver;
import com.calverex.smart.commonbiz.api.family.OnFamilyDetailObserver;
import com.calverex.smart.commonbiz.api.family.OnFamilyUpdateToolBarObserver;
import com.calverex.smart.commonbiz.api.family.bean.FamilyExtraInfoBean;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.commonbiz.relation.api.observer.OnCurrentSpaceGetter;
import com.calverex.smart.commonbiz.relation.api.observer.OnRelationChangeObserver;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingHome;
import com.calverex.smart.home.sdk.api.IThingHomeChangeListener;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.HomeDetailCallback;
import unnamed.HomeDataStore;
import com.calverex.smart.api.MicroContext;
import unnamed.ExtraInfoLoader;
import unnamed.HomeBeanConverter;
import unnamed.FamilyIdParser;
import unnamed.ObserverAdapters;
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil;

/**
 * All shared state lives in this class. The observer lists are copy-on-write, so each notification
 * loop iterates over a snapshot and tolerates register or unregister calls made from inside a
 * callback.
 */
public class FamilyManagerService extends AbsFamilyService {
    private static final String TAG = "FamilyManagerService";
    /**
     * Preferences key under which writeExtraInfo stores the extra-info map as one JSON object
     * keyed by family id; loadExtraInfoFromPrefs reads it back.
     */
    private static final String KEY_EXTRA_INFO = "family_info_extra";

    /**
     * Set only by setFamilyAutoRefresh and returned unchanged by hasCurrentFamily; it starts as
     * false.
     */
    public boolean toolBarEnabled;
    /**
     * Non-null only while a reconnect throttle window is running: onServerConnectSuccess creates
     * it, and its onFinish sets it back to null.
     */
    public RefreshTimer loadTimer;
    /**
     * Created on the first successful invite-code join and reused afterwards, so repeated joins
     * hand the same key to requestCurrentFamilyForced.
     */
    public OnCurrentFamilyGetter defaultFamilyGetter = null;

    public final AbsRelationService relationService = (AbsRelationService) MicroContext.getServiceRegistry().getService(AbsRelationService.class.getName());
    public final HomeDataStore homeDataStore = new HomeDataStore();
    public List<ITuyaHomeResultCallback> homeResultCallbacks = new CopyOnWriteArrayList<>();
    public List<OnFamilyDetailObserver> familyDetailObservers = new CopyOnWriteArrayList<>();
    public List<CacheUpdatedOnNetChangedObserver> cacheUpdateObservers = new CopyOnWriteArrayList<>();
    public List<OnFamilyUpdateToolBarObserver> toolBarObservers = new CopyOnWriteArrayList<>();

    /**
     * Maps each caller observer to the relation adapter built for it. A second registration of the
     * same observer is therefore ignored, and unregistering can pass the exact adapter back to the
     * relation service.
     */
    public Map<OnFamilyChangeObserver, OnRelationChangeObserver> familyChangeObserverMap = new ConcurrentHashMap<>();
    /**
     * Holds the adapter for each pending current-family request. While a getter is a key here,
     * further requests with that getter are dropped until unregisterCurrentSpace removes it.
     */
    public Map<OnCurrentFamilyGetter, OnCurrentSpaceGetter> currentSpaceGetterMap = new ConcurrentHashMap<>();

    /**
     * In-memory copy of the extra info, replaced wholesale by exitCurrentFamily. When it is empty,
     * getFamilyExtraInfoMap falls back to the persisted JSON.
     */
    public Map<Long, FamilyExtraInfoBean> familyExtraInfo = new HashMap<>();
    public ExtraInfoLoader extraInfoLoader = new ExtraInfoLoader(MicroContext.getApplication());

    /**
     * Field initializers, including homeChangeListener declared below, run before this body, so
     * the listener is already non-null when it is registered. The store is then injected into the
     * relation service.
     */
    public FamilyManagerService() {
        homeDataStore.registerHomeChangeListener(homeChangeListener);
        bindHomeDataStore();
    }

    /**
     * Reacts to home events pushed by the SDK. Info changes, added homes and removed homes all
     * reload the extra-info map with no callback, and server reconnects trigger a throttled detail
     * reload.
     */
    public final IThingHomeChangeListener homeChangeListener = new IThingHomeChangeListener() {
        @Override
        public void onHomeInvite(long homeId, String homeName) {
            String message = "onHomeInvite " + homeId + " " + homeName;
        }

        @Override
        public void onHomeInfoChanged(long homeId) {
            exitCurrentFamily(null);
        }

        @Override
        public void onHomeAdded(long homeId) {
            L.i("FamilyManagerService", "mq onHomeAdded, homeId: " + homeId);
            exitCurrentFamily(null);
        }

        @Override
        public void onHomeRemoved(long homeId) {
            L.i("FamilyManagerService", "mq onHomeRemoved, homeId: " + homeId + ", mCurrentFamilyId: " + relationService.getCurrentHomeId());
            exitCurrentFamily(null);
        }

        @Override
        public void onSharedDeviceList(List<DeviceBean> arg0) {

        }

        @Override
        public void onSharedGroupList(List<GroupBean> arg0) {
        }

        @Override
        public void onServerConnectSuccess() {
            // The first reconnect loads at once and opens a five-second window. Reconnects inside
            // that window only set needRefresh, and onFinish performs at most one more load. For
            // example, reconnects at 0 s, 1 s and 3 s give one load at 0 s and one at 5 s.
            if (loadTimer == null) {
                loadTimer = new RefreshTimer() {
                    @Override
                    public void onFinish() {
                        if (needRefresh) loadCurrentHomeDetail();
                        // Clearing the timer reopens the branch above, so the next reconnect loads
                        // immediately again.
                        loadTimer = null;
                    }
                };
                loadTimer.start();
                loadCurrentHomeDetail();
            } else {
                loadTimer.setNeedRefresh(true);
            }
        }
    };

    /**
     * Treats its argument as a device id. It returns the room of the current home that lists that
     * device, or null when there is no current home or no match.
     */
    @Override
    public RoomBean getRoomByName(String id) {
        HomeBean homeBean = getCurrentHome();
        if (homeBean != null) {
            return findRoomByDeviceId(id, homeBean);
        }
        return null;
    }

    /**
     * Scans every room. The break leaves only the device loop, so when a device id appears in
     * several rooms, the last such room wins. Rooms with null or empty device lists are skipped.
     * getRooms() is iterated directly, so the home must have a non-null room list.
     */
    public final RoomBean findRoomByDeviceId(String id, HomeBean homeBean) {
        RoomBean roomBean = null;
        for (RoomBean bean : homeBean.getRooms()) {
            List<DeviceBean> devices = bean.getDeviceList();
            if (devices == null || devices.isEmpty()) continue;
            for (DeviceBean deviceBean : devices) {
                if (deviceBean.getDevId().equals(id)) {
                    roomBean = bean;
                    break;
                }
            }
        }
        return roomBean;
    }

    /**
     * Matches the id against group ids, not room ids, across the rooms of the current home; it
     * returns null without a current home.
     */
    @Override
    public RoomBean getRoomById(long id) {
        HomeBean homeBean = getCurrentHome();
        if (homeBean != null) {
            return findRoomByGroupId(id, homeBean);
        }
        return null;
    }

    /**
     * Uses the same last-match-wins scan as findRoomByDeviceId, comparing group ids with == on
     * long values.
     */
    public final RoomBean findRoomByGroupId(long id, HomeBean homeBean) {
        RoomBean roomBean = null;
        for (RoomBean bean : homeBean.getRooms()) {
            List<GroupBean> groups = bean.getGroupList();
            if (groups == null || groups.isEmpty()) continue;
            for (GroupBean group : groups) {
                if (group.getId() == id) {
                    roomBean = bean;
                    break;
                }
            }
        }
        return roomBean;
    }

    @Override
    public IThingHome getTuyaHome() {
        return homeDataStore.getTuyaHome();
    }

    /**
     * Reports the flag last passed to setFamilyAutoRefresh rather than querying the relation
     * service.
     */
    @Override
    public boolean hasCurrentFamily() {
        return toolBarEnabled;
    }

    /**
     * Uses its url argument as an invite code to join a home. On success it requests the current
     * family with forced set to true before reporting success. On either outcome, an exception
     * thrown by the caller's callback is logged instead of being propagated into the SDK callback.
     */
    @Override
    public void updateFamilyName(String url, final IResultCallback callback) {
        ThingHomeSdk.getHomeManagerInstance().joinHomeByInviteCode(url, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                if (callback != null) {
                    try {
                        callback.onError(errorCode, errorMessage);
                    } catch (Exception e) {
                        L.e(TAG, e.getMessage(), e);
                    }
                }
            }

            @Override
            public void onSuccess() {
                if (defaultFamilyGetter == null) {
                    defaultFamilyGetter = new OnCurrentFamilyDefaultGetter() {
                        @Override
                        public void onCurrentFamilyInfoGet(long family, String name) {
                            String message = "DefaultGetter id: " + family + ", DefaultGetter name: " + name;
                            // Unregistering itself removes the getter's map entry, so the next
                            // successful join can issue its request again.
                            unregisterCurrentSpace(this);
                        }
                    };
                }
                // Because the same getter object is reused, this request is dropped if the
                // previous one has not yet unregistered itself.
                requestCurrentFamilyForced(defaultFamilyGetter, true);
                if (callback != null) {
                    try {
                        callback.onSuccess();
                    } catch (Exception e) {
                        L.e(TAG, e.getMessage(), e);
                    }
                }
            }
        });
    }

    /**
     * Sets the store's home id, then removes the member identified by roomId and unsubscribes the
     * home's devices. It uses the SDK's cached home bean when one is present and otherwise fetches
     * the detail first. A failed fetch resets the store's home id to -1 before reporting the
     * error.
     */
    @Override
    public void updateRoomInfo(final long id, long roomId, final IResultCallback callback) {
        setCurrentHomeId(id);
        //退出老家庭
        IThingHome home = ThingHomeSdk.newHomeInstance(id);
        HomeBean homeBean = home.getHomeBean();
        if (homeBean != null) {
            leaveHome(id, roomId, homeBean.getDeviceList(), callback);
        } else {
            ThingHomeSdk.newHomeInstance(id).getHomeDetail(new ITuyaHomeResultCallback() {
                @Override
                public void onSuccess(HomeBean bean) {
                    // Rooms are stripped and cloud-detail observers are notified only on this
                    // fetched path, not when the cached bean was used.
                    removeRoomsIfNotAllowed(bean);

                    List<DeviceBean> deviceBeans = bean.getDeviceList();
                    leaveHome(id, roomId, deviceBeans, callback);

                    notifyCloudDetailObservers(bean);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    setCurrentHomeId(-1);
                    if (callback != null) {
                        callback.onError(errorCode, errorMessage);
                    }
                }
            });
        }
    }

    public final void setCurrentHomeId(long id) {
        if (homeDataStore != null) {
            homeDataStore.setHomeId(id);
        }
    }

    /**
     * Forwards the enabled flag as the accept-or-reject answer to the SDK's processInvitation for
     * that home and relays the result unchanged.
     */
    @Override
    public void setFamilyPushEnabled(long family, boolean enabled, final IResultCallback callback) {
        ThingHomeSdk.getMemberInstance().processInvitation(family, enabled, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (callback != null) callback.onError(code, error);
            }

            @Override
            public void onSuccess() {
                if (callback != null) callback.onSuccess();
            }
        });
    }

    @Override
    public long getCurrentFamilyId() {
        return relationService.getCurrentHomeId();
    }

    @Override
    public void registerFamilyDetailObserver(OnFamilyDetailObserver observer) {
        // The list itself allows duplicates, so contains is checked first to keep each observer at
        // most once.
        if (!familyDetailObservers.contains(observer)) {
            familyDetailObservers.add(observer);
        }
    }

    @Override
    public void registerFamilyChangeObserver(OnFamilyChangeObserver observer) {
        // The home list is read from the store at registration time and handed to the adapter
        // together with the observer.
        if (familyChangeObserverMap.containsKey(observer)) return;
        OnRelationChangeObserver relationObserver = ObserverAdapters.createFamilyChangeObserver(
                observer, homeDataStore.getHomeList()
        );
        familyChangeObserverMap.put(observer, relationObserver);
        relationService.registerRelationObserver(relationObserver);
    }

    @Override
    public void registerToolBarObserver(OnFamilyUpdateToolBarObserver observer) {
        if (!toolBarObservers.contains(observer)) {
            toolBarObservers.add(observer);
        }
    }

    /**
     * Ignores family; it removes the member whose id is user through the SDK and relays the
     * result.
     */
    @Override
    public void moveDeviceToRoom(long family, long user, IResultCallback callback) {
        ThingHomeSdk.getMemberInstance().removeMember(user, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (callback != null) callback.onError(code, error);
            }

            @Override
            public void onSuccess() {
                if (callback != null) callback.onSuccess();
            }
        });
    }

    @Override
    public void requestCurrentFamily(OnCurrentFamilyGetter callback) {
        requestCurrentFamilyForced(callback, false);
    }

    @Override
    public void requestCurrentFamilyForced(OnCurrentFamilyGetter callback, boolean forced) {
        if (currentSpaceGetterMap.containsKey(callback)) return;
        OnCurrentSpaceGetter spaceGetter = ObserverAdapters.createCurrentSpaceGetter(callback);
        // The adapter is stored before the fetch starts, so a reply that unregisters the getter
        // during fetchCurrentSpace still finds its entry.
        currentSpaceGetterMap.put(callback, spaceGetter);
        relationService.fetchCurrentSpace(spaceGetter, forced);
    }

    /**
     * Reloads the per-family extra info. The in-memory map is cleared first, then refilled and
     * persisted only when the result is non-null. A null result therefore leaves memory empty
     * while the previous preferences JSON stays, and getFamilyExtraInfoMap then serves that JSON.
     */
    @Override
    public void exitCurrentFamily(final IResultCallback callback) {
        extraInfoLoader.loadExtraInfo(new ITuyaResultCallback<Map<Long, FamilyExtraInfoBean>>() {
            @Override
            public void onSuccess(Map<Long, FamilyExtraInfoBean> result) {
                familyExtraInfo.clear();
                if (result != null) {
                    familyExtraInfo.putAll(result);
                    writeExtraInfo(result);
                }
                IResultCallback resultCallback = callback;
                if (resultCallback != null) {
                    resultCallback.onSuccess();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                IResultCallback resultCallback = callback;
                if (resultCallback != null) {
                    resultCallback.onError(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * Passes the id and name straight to relationService.setCurrentHome.
     */
    @Override
    public void renameFamily(long family, String name) {
        relationService.setCurrentHome(family, name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after the base class setup so that the relation service is initialized once the
        // service is created.
        initialize();
    }

    @Override
    public void unregisterFamilyChangeObserver(OnFamilyChangeObserver observer) {
        // Removing first and then unregistering only the returned adapter turns repeated or
        // unknown unregister calls into no-ops.
        OnRelationChangeObserver relationObserver = familyChangeObserverMap.remove(observer);
        if (relationObserver == null) return;
        relationService.unregisterRelationObserver(relationObserver);
    }

    @Override
    public void unregisterToolBarObserver(OnFamilyUpdateToolBarObserver observer) {
        if (toolBarObservers.contains(observer)) {
            toolBarObservers.remove(observer);
        }
    }

    @Override
    public void unregisterFamilyDetailObserver(OnFamilyDetailObserver observer) {
        if (familyDetailObservers.contains(observer)) {
            familyDetailObservers.remove(observer);
        }
    }

    /**
     * Returns the live in-memory map when it has entries, so callers see later reloads. Otherwise
     * it parses preferences on every call and returns a new map.
     */
    @Override
    public Map<Long, FamilyExtraInfoBean> getFamilyExtraInfoMap() {
        if (familyExtraInfo != null && !familyExtraInfo.isEmpty()) {
            return familyExtraInfo;
        } else {
            return loadExtraInfoFromPrefs();
        }
    }

    /**
     * Parses the stored JSON object, turning each key into a family id through FamilyIdParser and
     * each value into a FamilyExtraInfoBean, in the order keySet yields the keys. A
     * NumberFormatException or JSONException is logged and ends the loop while keeping the entries
     * already added, so a bad key halfway through yields a partial map instead of an exception.
     */
    public final Map<Long, FamilyExtraInfoBean> loadExtraInfoFromPrefs() {
        Map<Long, FamilyExtraInfoBean> result = new LinkedHashMap<>();
        try {
            String json = PreferencesUtil.getString(KEY_EXTRA_INFO);
            if (json != null && !json.isEmpty()) {
                JSONObject object = JSON.parseObject(json);
                if (object != null && !object.isEmpty()) {
                    Set<String> keys = object.keySet();
                    if (keys != null && !keys.isEmpty()) {
                        for (String key : keys) {
                            result.put(FamilyIdParser.parse(key), object.getObject(
                                    key, FamilyExtraInfoBean.class
                            ));
                        }
                    }
                }
            }
        } catch (NumberFormatException | JSONException e) {
            L.e(TAG, e.getMessage());
        }
        return result;
    }

    /**
     * Serializes the whole map with fastjson, replacing the previous stored value. A null map
     * stores an empty string, which the reader above skips, returning an empty map.
     */
    public final void writeExtraInfo(Map<Long, FamilyExtraInfoBean> map) {
        if (map == null) {
            PreferencesUtil.set(KEY_EXTRA_INFO, "");
            return;
        }
        String content = JSON.toJSONString(map);
        PreferencesUtil.set(KEY_EXTRA_INFO, content);
    }

    /**
     * Stores the flag read by hasCurrentFamily and pushes it to each toolbar observer
     * synchronously on the calling thread.
     */
    @Override
    public void setFamilyAutoRefresh(boolean enabled) {
        toolBarEnabled = enabled;
        if (!toolBarObservers.isEmpty()) {
            for (OnFamilyUpdateToolBarObserver observer : toolBarObservers) {
                observer.onToolBarVisibilityChanged(enabled);
            }
        }
    }

    /**
     * Clears the relation service's cache, then the detail observers and result callbacks. Toolbar
     * observers, cache observers and both adapter maps are kept.
     */
    @Override
    public void clearCache() {
        relationService.clearCache();
        clearCallbacks();
    }

    @Override
    public void clearCurrentFamily() {
        L.i(TAG, "onLogin");
        relationService.clearCurrentFamily();
    }

    @Override
    public void addCacheObserver(CacheUpdatedOnNetChangedObserver observer) {
        if (!cacheUpdateObservers.contains(observer))
            cacheUpdateObservers.add(observer);
    }

    @Override
    public void initialize() {
        L.i(TAG, "initialize");
        relationService.initialize();
    }

    /**
     * Tears down the relation service, drops the detail observers and result callbacks, and stops
     * the extra-info loader.
     */
    @Override
    public void onDestroy() {
        relationService.onDestroy();
        clearCallbacks();
        extraInfoLoader.onDestroy();
    }

    /**
     * Removes the getter's adapter and hands that adapter to relationService.requestCurrentSpace.
     * Getters that were never registered, or were already removed, are ignored.
     */
    @Override
    public void unregisterCurrentSpace(OnCurrentFamilyGetter observer) {
        OnCurrentSpaceGetter spaceGetter = currentSpaceGetterMap.remove(observer);
        if (spaceGetter == null) return;
        relationService.requestCurrentSpace(spaceGetter);
    }

    /**
     * Sets the store's home id to familyId and then dismisses that home through dismissHome2. The
     * device list comes from the SDK's cached home bean, or from a detail fetch when none is
     * cached; a failed fetch resets the id to -1.
     */
    @Override
    public void switchFamily(final long familyId, final IResultCallback callback) {
        setCurrentHomeId(familyId);
        //退出老家庭
        IThingHome home = ThingHomeSdk.newHomeInstance(familyId);
        HomeBean homeBean = home.getHomeBean();
        if (homeBean != null) {
            dismissHome2(familyId, homeBean.getDeviceList(), callback);
        } else {
            ThingHomeSdk.newHomeInstance(familyId).getHomeDetail(new ITuyaHomeResultCallback() {
                @Override
                public void onSuccess(HomeBean bean) {
                    removeRoomsIfNotAllowed(bean);

                    List<DeviceBean> deviceBeans = bean.getDeviceList();
                    dismissHome2(familyId, deviceBeans, callback);

                    notifyCloudDetailObservers(bean);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    setCurrentHomeId(-1);
                    if (callback != null) {
                        callback.onError(errorCode, errorMessage);
                    }
                }
            });
        }
    }

    /**
     * Called only after a successful reconnect-triggered reload in loadCurrentHomeDetail.
     */
    public final void notifyCacheUpdated() {
        if (!cacheUpdateObservers.isEmpty()) {
            for (CacheUpdatedOnNetChangedObserver observer : cacheUpdateObservers) {
                observer.onCacheUpdated();
            }
        }
    }

    /**
     * An id of -1 means there is no current home, and null is returned. Otherwise the bean comes
     * from the SDK's data instance, and its room list is emptied in place when the room feature is
     * off.
     */
    @Override
    public HomeBean getCurrentHome() {
        long currentId = getCurrentHomeId();
        HomeBean homeBean = null;
        if (currentId != -1) {
            homeBean = ThingHomeSdk.getDataInstance().getHomeBean(currentId);
        }
        removeRoomsIfNotAllowed(homeBean);
        return homeBean;
    }

    @Override
    public List<RoomBean> getRoomList() {
        // Copies the rooms into a new list, so the caller never gets null and changes to the
        // result do not touch the bean's own list.
        List<RoomBean> res = new ArrayList<>();
        HomeBean homeBean = getCurrentHome();
        if (homeBean != null && homeBean.getRooms() != null) {
            res.addAll(homeBean.getRooms());
        }
        return res;
    }

    /**
     * Only observers that also implement OnFamilyDetailCloudObserver are called, and they receive
     * the unconverted bean; a null bean notifies no one.
     */
    public final void notifyCloudDetailObservers(HomeBean bean) {
        if (bean != null && familyDetailObservers != null && !familyDetailObservers.isEmpty()) {
            for (OnFamilyDetailObserver observer : familyDetailObservers) {
                if (observer instanceof OnFamilyDetailCloudObserver) {
                    observer.onGetCurrentFamilyDetail(bean);
                }
            }
        }
    }

    /**
     * Returns early when the store has no home instance or the relation service reports id 0. On
     * success it notifies cache observers before the cloud-detail observers.
     */
    public final void loadCurrentHomeDetail() {
        long currentId = relationService.getCurrentHomeId();
        IThingHome home = getTuyaHome();
        if (home == null || currentId == 0) return;
        home.getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                removeRoomsIfNotAllowed(bean);
                notifyCacheUpdated();
                notifyCloudDetailObservers(bean);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                L.e(TAG, "getHomeDetail#onError,  errorCode: " + errorCode + ", errorMsg: "
                        + errorMessage);
            }
        });
    }

    /**
     * Mutates the passed bean. The detail paths in this class call it before passing a bean on, so
     * results they deliver carry no rooms while FamilyConfigUtil reports the room feature
     * disabled.
     */
    public final void removeRoomsIfNotAllowed(HomeBean homeBeans) {
        if (homeBeans == null) return;
        // 如果未开放 “房间”能力，就把返回的房间列表删了
        if (!FamilyConfigUtil.isRoomEnabled()) {
            if (homeBeans.getRooms() != null
                    && homeBeans.getRooms().size() > 0) {
                homeBeans.getRooms().clear();
            }
        }
    }

    /**
     * Issues the local-cache read, when asked, before the cloud fetch. Both are asynchronous, so
     * the same callback may succeed twice. A HomeDetailCallback is told which result it got
     * through the flag: true for cache, false for cloud. The store is rebound to the relation
     * service on every call.
     */
    @Override
    public void loadHomeList(final ITuyaHomeResultCallback resultCallback,
                             final boolean needLoadLocalCache) {
        String message = "getHomeDetail needLoadLocalCache " + needLoadLocalCache;

        bindHomeDataStore();

        // 加载本地缓存
        if (needLoadLocalCache) {
            loadLocalHomeCache(resultCallback);
        }

        // 加载云端缓存
        fetchHomeDetail(resultCallback);
    }

    /**
     * Drops a cached bean that is null or has home id 0. It notifies only OnFamilyDetailExObserver
     * instances, and only when a result callback was given. Cache read errors are ignored, so only
     * the cloud fetch reports failures.
     */
    public final void loadLocalHomeCache(final ITuyaHomeResultCallback resultCallback) {
        IThingHome home = getTuyaHome();
        if (home == null) return;
        home.getHomeLocalCache(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                removeRoomsIfNotAllowed(bean);
                if (bean == null || bean.getHomeId() == 0) {
                    L.e(TAG, "getHomeLocalCache data error or callback is null.");
                    return; // 没有必要继续执行
                }
                if (resultCallback != null) {
                    if (resultCallback instanceof HomeDetailCallback) {
                        ((HomeDetailCallback) resultCallback).handleHomeDetail(bean, true);
                    } else {
                        resultCallback.onSuccess(bean);
                    }

                    for (OnFamilyDetailObserver observer : familyDetailObservers) {
                        if (observer instanceof OnFamilyDetailExObserver) {
                            HomeBean homeBean = HomeBeanConverter.convert(bean);
                            ((OnFamilyDetailExObserver) observer).onFamilyDetailFetched(homeBean);
                        }
                    }
                } else {
                    L.e(TAG, "getHomeLocalCache data error or callback is null.");
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {

            }
        });
    }

    /**
     * On success it checks the home instance's cached bean, not the delivered one, and returns
     * without calling resultCallback if that cache is empty. Otherwise every detail observer, not
     * only the cloud ones, receives the converted bean after the result callback.
     */
    public final void fetchHomeDetail(final ITuyaHomeResultCallback resultCallback) {
        IThingHome tuyaHome = getTuyaHome();
        if (tuyaHome == null) {
            return;
        }
        tuyaHome.getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                if (tuyaHome == null || tuyaHome.getHomeBean() == null) {
                    L.e(TAG, "getHomeDetail data error");
                    return;
                }
                removeRoomsIfNotAllowed(bean);

                if (resultCallback != null) {
                    if (resultCallback instanceof HomeDetailCallback) {
                        ((HomeDetailCallback) resultCallback).handleHomeDetail(bean, false);
                    } else {
                        resultCallback.onSuccess(bean);
                    }
                }
                for (OnFamilyDetailObserver observer : familyDetailObservers) {
                    observer.onGetCurrentFamilyDetail(HomeBeanConverter.convert(bean));
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (resultCallback != null) {
                    resultCallback.onError(errorCode, errorMessage);
                }
            }

        });
    }

    /**
     * Dismisses the home. On success it unsubscribes the device ids of beanList through a new home
     * instance before reporting success; on failure it resets the store's home id to -1. beanList
     * must be non-null, since its size is read on success.
     */
    public final void dismissHome2(final long id, final List<DeviceBean> beanList,
                                   final IResultCallback callback) {
        IThingHome home = ThingHomeSdk.newHomeInstance(id);
        home.dismissHome(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                setCurrentHomeId(-1);
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onSuccess() {
                // The list is pre-sized to the device count; for example, three devices produce a
                // list of their three ids in list order.
                List<String> topicList = new ArrayList<>(beanList.size());
                int size = beanList.size();
                for (int j = 0; j < size; j++) {
                    DeviceBean bean = beanList.get(j);
                    topicList.add(bean.getDevId());
                }
                String message = "dismiss home : " + topicList;
                ThingHomeSdk.newHomeInstance(id).unSubscribeTopics(topicList);

                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public List<HomeBean> getHomeList() {
        return homeDataStore.getHomeList();
    }

    /**
     * Removes the member userId; familyId only selects the home whose device topics are
     * unsubscribed afterwards. Error handling and the beanList precondition match dismissHome2.
     */
    public final void leaveHome(final long familyId, final long userId, final List<DeviceBean> beanList,
                                final IResultCallback callback) {
        ThingHomeSdk.getMemberInstance().removeMember(userId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                setCurrentHomeId(-1);
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onSuccess() {
                List<String> topicList = new ArrayList<>(beanList.size());
                int size = beanList.size();
                for (int j = 0; j < size; j++) {
                    DeviceBean bean = beanList.get(j);
                    topicList.add(bean.getDevId());
                }
                String message = "leave home : " + topicList;
                ThingHomeSdk.newHomeInstance(familyId).unSubscribeTopics(topicList);

                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public String getCurrentFamilyName() {
        return relationService.getCurrentHomeName();
    }

    /**
     * Empties only the detail observers and result callbacks; this is shared by clearCache and
     * onDestroy.
     */
    public final void clearCallbacks() {
        familyDetailObservers.clear();
        if (homeResultCallbacks != null) {
            homeResultCallbacks.clear();
        }
    }

    @Override
    public void removeCacheObserver(CacheUpdatedOnNetChangedObserver observer) {
        if (cacheUpdateObservers.contains(observer)) {
            cacheUpdateObservers.remove(observer);
        }
    }

    /**
     * Falls back to 0 when there is no relation service. getCurrentHome treats only -1 as no home.
     */
    public final long getCurrentHomeId() {
        if (relationService != null) {
            return relationService.getCurrentHomeId();
        }
        return 0L;
    }

    /**
     * Injects the store into the relation service; this is called from the constructor and again
     * on each loadHomeList.
     */
    public final void bindHomeDataStore() {
        if (relationService != null && homeDataStore != null) {
            relationService.injectRelationInjector(homeDataStore);
        }
    }

    /**
     * Five-second countdown with a 2.5-second tick that does nothing. Only onFinish matters, and
     * needRefresh records whether a reconnect arrived during the window.
     */
    public abstract static class RefreshTimer extends CountDownTimer {
        public boolean needRefresh = false;

        public RefreshTimer() {
            super(5000L, 2500L);
        }

        public void setNeedRefresh(boolean needRefresh) {
            this.needRefresh = needRefresh;
        }

        @Override
        public void onTick(long l) {
            // Do nothing...
        }
    }
}
