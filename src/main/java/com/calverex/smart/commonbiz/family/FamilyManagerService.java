/*
 * Keeps the current home, its rooms and per-family extra info available to callers, and fans
 * home-detail results out to several observer lists. Home data comes from a HomeProxyImpl and
 * relation state from an AbsRelationService looked up at construction; RelationServiceInjectImpl
 * links the two and carries the home-change listener. Detail loads go through a
 * HomeDetailRequestTracker, and successful cloud loads schedule a delayed broadcast on a
 * worker-thread handler. Change observers and getters are wrapped and kept in maps so that
 * unregistering hands back the same wrapper. initFamilyData and onDestroy cancel requests and
 * clear the detail observers.
 */
package com.calverex.smart.commonbiz.family;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.task.ThingExecutor;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.CacheUpdatedOnNetChangedObserver;
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil;
import com.calverex.smart.commonbiz.api.family.GetHomeDetailFirstResultObserver;
import com.calverex.smart.commonbiz.api.family.IHomeProxy;
import com.calverex.smart.commonbiz.api.family.IRoleDialogMaker;
import com.calverex.smart.commonbiz.api.family.IRoleManager;
import com.calverex.smart.commonbiz.api.family.IRoomFilterManager;
import com.calverex.smart.commonbiz.api.family.IThingHomeResultCallbackEx;
import com.calverex.smart.commonbiz.api.family.OnAsyncFamilyDetailObserver;
import com.calverex.smart.commonbiz.api.family.OnCurrentFamilyDefaultGetter;
import com.calverex.smart.commonbiz.api.family.OnCurrentFamilyGetter;
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver;
import com.calverex.smart.commonbiz.api.family.OnFamilyDetailExObserver;
import com.calverex.smart.commonbiz.api.family.OnFamilyDetailObserver;
import com.calverex.smart.commonbiz.api.family.OnFamilyUpdateToolBarObserver;
import com.calverex.smart.commonbiz.api.family.bean.FamilyExtraInfoBean;
import com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;
import com.calverex.smart.commonbiz.family.inject.RelationServiceInjectImpl;
import com.calverex.smart.commonbiz.family.model.FamilyExtraModel;
import com.calverex.smart.commonbiz.family.placeholder.PHRoleDialogMaker;
import com.calverex.smart.commonbiz.family.proxy.HomeProxyImpl;
import com.calverex.smart.commonbiz.family.request.HomeDetailRequestTracker;
import com.calverex.smart.commonbiz.family.utils.ParseUtils;
import com.calverex.smart.commonbiz.family.utils.ShiftObserverConvertUtils;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.commonbiz.relation.api.IRelationInject;
import com.calverex.smart.commonbiz.relation.api.IRelationService;
import com.calverex.smart.commonbiz.relation.api.observer.OnCurrentSpaceGetter;
import com.calverex.smart.commonbiz.relation.api.observer.OnRelationChangeObserver;
import com.calverex.smart.home.sdk.api.IThingHome;
import com.calverex.smart.home.sdk.api.IThingHomeChangeListener;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

@ThingService
public class FamilyManagerService extends AbsFamilyService {

    private static final String TAG = "FamilyManagerService";

    /**
     * Filled from a string resource in the constructor and used as the name of the id -1 default
     * room that filterRooms adds when no room filter manager is set.
     */
    private String defaultRoomName = "";

    /**
     * Per-home extra info keyed by home id. createFamily replaces its whole contents, and
     * getFamilyExtraInfoMap falls back to preferences while it is empty.
     */
    private Map<Long, FamilyExtraInfoBean> familyExtraInfoCache = new HashMap<>();

    private FamilyExtraModel familyExtraModel = new FamilyExtraModel(MicroContext.getApplication());

    /**
     * Non-null only during the five-second window that onServerConnectSuccess opens, and set back
     * to null when that window finishes.
     */
    private  FamilyManagerService.CountDownTimerForUpdate countDownTimer;

    /**
     * Handed to relationServiceInject in the constructor, which is how home events reach this
     * service.
     */
    private final IThingHomeChangeListener homeChangeListener = new IThingHomeChangeListener() {
        @Override
        public void onHomeAdded(long l) {
            // Any home add, remove or info change re-requests the per-family extra info through
            // createFamily with no callback; home detail itself is not re-requested here.
            L.i(TAG, "mq onHomeAdded, homeId: " + l);
            //添加了新home，相关数据都需要重新拉取
            createFamily(null);
        }

        @Override
        public void onHomeInvite(long l, String s) {
            L.d(TAG, "onHomeInvite " + l + " " + s);
        }

        @Override
        public void onHomeRemoved(long homeId) {
            L.i(TAG, "mq onHomeRemoved, homeId: " + homeId + ", mCurrentFamilyId: " + relationService.getCurrentRelationId());
            //删除了新home，相关数据都需要重新拉取
            createFamily(null);
        }

        @Override
        public void onHomeInfoChanged(long l) {
            createFamily(null);
        }

        @Override
        public void onSharedDeviceList(List<DeviceBean> list) {
        }

        @Override
        public void onSharedGroupList(List<GroupBean> list) {
        }

        @Override
        public void onServerConnectSuccess() {
            // Debounces reconnects. The first connect refreshes at once and opens a 5 s window,
            // and later connects inside that window only ask for one refresh at its end. Example:
            // connects at 0 s, 1 s and 3 s give one refresh at 0 s and one at 5 s, not three.
            if (countDownTimer == null) {
                countDownTimer = new FamilyManagerService.CountDownTimerForUpdate() {
                    @Override
                    public void onFinish() {
                        // The flag is set only by connects that arrive inside the window, so a
                        // lone connect causes exactly one refresh.
                        if (refreshOnFinish) {
                            refreshHomeDetail();
                        }
                        // Clearing the field lets the next connect after the window open a new one
                        // and refresh immediately.
                        countDownTimer = null;
                    }
                };
                countDownTimer.start();
                refreshHomeDetail();
            } else {
                countDownTimer.setRefreshOnFinish(true);
            }
        }
    };

    /**
     * Timer that runs 5000 ms and ticks every 2500 ms. Ticks are ignored; only onFinish, supplied
     * by the subclass, does work.
     */
    private static abstract class CountDownTimerForUpdate extends CountDownTimer {

        boolean refreshOnFinish = false;

        CountDownTimerForUpdate() {
            super(5000, 2500);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //no need to monitor
        }

        void setRefreshOnFinish(boolean refreshOnFinish) {
            this.refreshOnFinish = refreshOnFinish;
        }
    }

    private RoleManager roleManager;
    private IRoleDialogMaker roleDialogMaker;
    private IRoomFilterManager roomFilterManager;
    /**
     * Runs on the worker looper. Message 0 broadcasts the current home to the detail observers;
     * cloud successes post it with a 2000 ms delay after removing any pending one, so a burst of
     * loads ends in a single broadcast 2 s after the last.
     */
    private Handler homeDetailHandler = new Handler(ThreadEnv.workerLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                notifyFamilyDetailObservers(getCurrentHome());
            }
        }
    };

    private boolean toolBarVisible;

    /**
     * Created lazily by the invite-code join success path and reused by later joins.
     */
    private OnCurrentFamilyGetter defaultFamilyGetter = null;


    /**
     * Returns 0 when the relation service lookup in the constructor found nothing; otherwise the
     * current relation id.
     */
    private long getCurrentHomeId2() {
        IRelationService relation = this.relationService;
        if (relation == null) {
            return 0;
        } else {
            return relation.getCurrentRelationId();
        }
    }

    /**
     * The inner break leaves only the current room's device loop; the scan goes on over later
     * rooms. A device listed in rooms A and C therefore yields C, and no match yields null. Rooms
     * with a null or empty device list are skipped.
     */
    private RoomBean findRoomByDeviceId(String devId, HomeBean homeBean) {
        RoomBean roomBeanResult = null;
        List<RoomBean> roomBeans = homeBean.getRooms();
        for (RoomBean roomBean : roomBeans) {
            List<DeviceBean> listDevice = roomBean.getDeviceList();
            if (listDevice != null && !listDevice.isEmpty())
                for (DeviceBean deviceBean : listDevice) {
                    if (deviceBean.getDevId().equals(devId)) {
                        roomBeanResult = roomBean;
                        break;
                    }
                }
        }
        return roomBeanResult;
    }


    /**
     * Same scan as findRoomByDeviceId but over group lists, compared by numeric id. A later
     * matching room overrides an earlier one, and no match returns null.
     */
    private RoomBean findRoomByGroupId(long id, HomeBean homeBean) {
        RoomBean roomBeanResult = null;
        List<RoomBean> roomBeans = homeBean.getRooms();
        for (RoomBean roomBean : roomBeans) {
            List<GroupBean> groupBeans = roomBean.getGroupList();
            if (groupBeans != null && !groupBeans.isEmpty())
                for (GroupBean groupBean : groupBeans) {
                    if (groupBean.getId() == id) {
                        roomBeanResult = roomBean;
                        break;
                    }
                }
        }
        return roomBeanResult;
    }

    @Override
    public IRoleManager getRoleManager() {
        // Builds the role manager on first use, with a placeholder dialog maker if none was set.
        ensureRoleManager(false);
        return roleManager;
    }

    @Nullable
    @Override
    public RoomBean getRoomByName(String name) {
        // Returns the room of the current home whose device list holds a device with an id equal
        // to the given string, or null when there is no current home.
        HomeBean home = getCurrentHome();
        if (home != null) {
            return findRoomByDeviceId(name, home);
        } else {
            return null;
        }
    }

    @Nullable
    @Override
    public RoomBean getRoomById(long id) {
        // Returns the room of the current home that holds a group with this id, or null.
        HomeBean home = getCurrentHome();
        if (home != null) {
            return findRoomByGroupId(id, home);
        } else {
            return null;
        }
    }

    @Override
    public IThingHome getThingHome() {
        return homeProxy.getCurrentHomeInstance();
    }

    /**
     * Both maps keep the wrapper made for each caller-side object, so that unregistering passes
     * the relation service the same instance it registered.
     */
    private Map<OnFamilyChangeObserver, OnRelationChangeObserver> familyChangeObserverMap = new ConcurrentHashMap<>();

    private Map<OnCurrentFamilyGetter, OnCurrentSpaceGetter> currentFamilyGetterMap = new ConcurrentHashMap<>();

    /**
     * Package-visible so the numbered Runnable classes can iterate it. As a copy-on-write list it
     * can be iterated on the main thread while other threads register or remove observers.
     */
    @Deprecated
    List<OnFamilyDetailObserver> familyDetailObservers = new CopyOnWriteArrayList<>();
    private final List<OnAsyncFamilyDetailObserver> asyncFamilyDetailObservers = new CopyOnWriteArrayList<>();
    private final List<CacheUpdatedOnNetChangedObserver> cacheUpdatedObservers = new CopyOnWriteArrayList<>();
    private final List<OnFamilyUpdateToolBarObserver> toolBarObservers = new CopyOnWriteArrayList<>();
    /**
     * Plain list, so every access goes through a synchronized block on the list itself.
     */
    private final List<GetHomeDetailFirstResultObserver> homeDetailFirstObservers = new ArrayList<>();

    private AbsRelationService relationService;
    private final HomeProxyImpl homeProxy = new HomeProxyImpl();
    private final RelationServiceInjectImpl relationServiceInject = new RelationServiceInjectImpl(homeProxy);
    /**
     * Created in the constructor; initHomeDetailData re-creates it only if it is null.
     */
    private HomeDetailRequestTracker requestTracker;

    /**
     * relationService must be assigned before registerFamilyChangeObserver and
     * registerRelationInject, since both pass objects to it. The FamilyShiftNotifier is registered
     * first and stays registered for the life of this service.
     */
    public FamilyManagerService() {
        relationServiceInject.setHomeChangeListener(homeChangeListener);
        defaultRoomName = MicroContext.getApplication().getString(R.string.default_room_name);
        relationService = (AbsRelationService) MicroContext.getService(AbsRelationService.class.getName());
        requestTracker = new HomeDetailRequestTracker(this);
        registerFamilyChangeObserver(new FamilyShiftNotifier());
        registerRelationInject();
    }

    @Override
    public void registerCacheObserver(final CacheUpdatedOnNetChangedObserver observer) {
        // The contains check keeps an observer from being added twice, so it is notified once per
        // update.
        if (!cacheUpdatedObservers.contains(observer)) {
            cacheUpdatedObservers.add(observer);
        }
    }

    @Override
    public void unregisterCacheObserver(final CacheUpdatedOnNetChangedObserver observer) {
        if (cacheUpdatedObservers.contains(observer)) {
            cacheUpdatedObservers.remove(observer);
        }
    }

    /**
     * 更新home detail中的room列表
     *
     * @param home    待更新的homeBean
     */
    @Deprecated
    final void clearRoomsIfDisabled(HomeBean home) {
        // Nothing happens when rooms are enabled or the home is null. Otherwise the list that
        // getRooms returns is emptied, so any holder of that list sees no rooms.
        if (home != null && !FamilyConfigUtil.isRoomEnabled()) {
            if (home.getRooms() != null && home.getRooms().size() > 0) {
                home.getRooms().clear();
            }
        }
    }

    /**
     * 请求home detail后，对room进行过滤
     */
    public List<RoomBean> filterRooms(HomeBean home) {
        // A null home or room list gives an empty list. With a filter manager, its result over a
        // read-only view is returned. Without one, a default room (id -1, defaultRoomName) comes
        // first, then every home room if rooms are enabled. Example: two rooms with rooms enabled
        // gives three entries; with rooms disabled it gives one.
        List<RoomBean> rooms = new ArrayList<>();
        if (home != null && home.getRooms() != null) {
            if (roomFilterManager != null) {
                rooms.addAll(roomFilterManager.filterRooms(Collections.unmodifiableList(home.getRooms())));
            } else {
                // 兼容旧逻辑，如果没有新逻辑的实现类，就添加默认的房间
                RoomBean roomBean = new RoomBean();
                roomBean.setRoomId(-1);
                roomBean.setName(defaultRoomName);
                rooms.add(roomBean);
                // 如果房间被开启
                if (FamilyConfigUtil.isRoomEnabled()) {
                    rooms.addAll(home.getRooms());
                }
            }
        }
        return rooms;
    }

    /**
     * 通过邀请码加入家庭
     *
     * @param name     邀请码
     * @param callback 成功/失败回调
     */
    @Override
    public void updateFamilyName(String name, final IResultCallback callback) {
        // Joins a home with the given string as the invite code; the name of this method does not
        // change that.
        homeProxy.getHomeManager().joinHomeByInviteCode(name, new IResultCallback() {
            @Override
            public void onError(String errorCode, String error) {
                // 加入失败，回调通知用户
                if (callback != null) {
                    // Exceptions thrown by the caller's callback are logged rather than passed
                    // back into the SDK callback.
                    try {
                        callback.onError(errorCode, error);
                    } catch (Exception e) {
                        L.e(TAG, e.getMessage(), e);
                    }
                }
            }

            @Override
            public void onSuccess() {
                // On success a default getter is registered with load set to true. It logs the
                // first family info it receives and then unregisters itself. Because
                // setCurrentFamilyGetter ignores a getter already in the map, joining again before
                // that happens does not register it twice.
                if (defaultFamilyGetter == null) {
                    defaultFamilyGetter = new OnCurrentFamilyDefaultGetter() {
                        @Override
                        public void onCurrentFamilyInfoGet(long id, String name) {
                            L.d(TAG, "DefaultGetter id: " + id + ", DefaultGetter name: " + name);

                            // 获取到当前家庭信息后注销自身
                            unregisterCurrentFamilyGetter(this);
                        }
                    };
                }
                // 注册数据拉取接口到 IRelationService
                setCurrentFamilyGetter(defaultFamilyGetter, true);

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

    @Override
    public void moveRoom(final long homeId, final long uId, final IResultCallback callback) {

        // The relation id is set to the target home before anything else, and every failure path
        // sets it back to -1.
        updateRelationFamilyId(homeId);

        // Uses the cached device list when the home's data is ready. Otherwise the detail is
        // fetched first, so that the devices' topics can be unsubscribed after removal.
        if (homeProxy.isHomeDataReady(homeId)) {
            leaveHomeWithDevices(homeId, uId, homeProxy.getHomeDeviceList(homeId), callback);
        } else {
            getHomeInstance(homeId).getHomeDetail(new IThingHomeResultCallback() {
                @Override
                public void onSuccess(HomeBean bean) {
                    clearRoomsIfDisabled(bean);
                    List<DeviceBean> deviceBeanList = bean.getDeviceList();
                    leaveHomeWithDevices(homeId, uId, deviceBeanList, callback);
                    notifyFamilyDetailObservers(bean);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    // A failed detail fetch resets the relation id and reports the error without
                    // trying to remove the member.
                    updateRelationFamilyId(-1);
                    if (callback != null) {
                        callback.onError(errorCode, errorMsg);
                    }
                }
            });
        }
    }

    /**
     * Reuses the current home instance when the id matches the current relation and that instance
     * exists; otherwise it creates a new instance for this id.
     */
    private IThingHome getHomeInstance(long homeId) {
        IThingHome home = null;
        if (homeId == relationService.getCurrentRelationId()) {
            home = homeProxy.getCurrentHomeInstance();
        }
        return home == null ? homeProxy.newHomeInstance(homeId) : home;
    }

    private void leaveHomeWithDevices(final long homeId, final long uId, final List<DeviceBean> devices, final IResultCallback callback) {
        // Removes the member uId from the current member instance. Only on success are the
        // devices' topics unsubscribed, and a failure resets the relation id to -1.
        homeProxy.getMemberInstance().removeMember(uId, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                updateRelationFamilyId(-1);
                if (callback != null) {
                    callback.onError(errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess() {
                // The topic list is built from device ids in device order, one per device.
                int size = devices.size();
                List<String> topics = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    topics.add(devices.get(i).getDevId());
                }
                L.d(TAG, "leave home : " + topics);
                getHomeInstance(homeId).unSubscribeTopics(topics);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Used by the callback in $3. It dismisses the home, then unsubscribes each device id topic
     * exactly as leaveHomeWithDevices does.
     */
    final void dismissHomeWithDevices(final long homeId, final List<DeviceBean> devices, final IResultCallback callback) {
        getHomeInstance(homeId).dismissHome(new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                updateRelationFamilyId(-1);
                if (callback != null) {
                    callback.onError(errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess() {
                int size = devices.size();
                List<String> topics = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    topics.add(devices.get(i).getDevId());
                }
                L.d(TAG, "dismiss home : " + topics);
                getHomeInstance(homeId).unSubscribeTopics(topics);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void registerAsyncDetailObserver(final OnAsyncFamilyDetailObserver observer) {
        if (!asyncFamilyDetailObservers.contains(observer)) {
            asyncFamilyDetailObservers.add(observer);
        }
    }

    @Deprecated
    @Override
    public void registerDetailObserver(final OnFamilyDetailObserver observer) {
        if (!familyDetailObservers.contains(observer)) {
            familyDetailObservers.add(observer);
        }
    }

    @Override
    public void registerFamilyChangeObserver(final OnFamilyChangeObserver observer) {
        if (familyChangeObserverMap.containsKey(observer)) {
            return;
        }
        // The wrapper is built with the home list returned at registration time, not with a list
        // looked up again on each change.
        final OnRelationChangeObserver onRelationChangeObserver = ShiftObserverConvertUtils.toRelationChangeObserver(observer, relationServiceInject.getHomeList());
        familyChangeObserverMap.put(observer, onRelationChangeObserver);
        relationService.registerRelationChangeObserver(onRelationChangeObserver);
    }

    @Override
    public void registerToolBarObserver(final OnFamilyUpdateToolBarObserver observer) {
        if (!toolBarObservers.contains(observer)) {
            toolBarObservers.add(observer);
        }
    }

    @Override
    public void registerFirstDetailObserver(final GetHomeDetailFirstResultObserver observer) {
        // The lock guards the plain ArrayList against concurrent register, unregister and copy
        // calls.
        synchronized (homeDetailFirstObservers) {
            if (!homeDetailFirstObservers.contains(observer)) {
                homeDetailFirstObservers.add(observer);
            }
        }
    }

    /**
     * The snapshot is handed to each detail-request wrapper, so observers added while a request is
     * in flight do not affect that request.
     */
    private List<GetHomeDetailFirstResultObserver> copyFirstResultObservers() {
        synchronized (homeDetailFirstObservers) {
            return new ArrayList<>(homeDetailFirstObservers);
        }
    }

    @Override
    public void registerCurrentFamilyGetter(final OnCurrentFamilyGetter getter) {
        // Registers without asking the relation service to load, unlike setCurrentFamilyGetter
        // with load set to true.
        setCurrentFamilyGetter(getter, false);
    }

    @Override
    public void setCurrentFamilyGetter(final OnCurrentFamilyGetter getter, boolean load) {
        // A getter that is already registered is ignored, including its load flag.
        if (currentFamilyGetterMap.containsKey(getter)) {
            return;
        }
        final OnCurrentSpaceGetter onCurrentSpaceGetter = ShiftObserverConvertUtils.toCurrentSpaceGetter(getter);
        currentFamilyGetterMap.put(getter, onCurrentSpaceGetter);
        relationService.registerCurrentSpaceGetter(onCurrentSpaceGetter, load);
    }

    @Override
    public void unregisterCurrentFamilyGetter(final OnCurrentFamilyGetter getter) {
        // If the getter was never registered, map removal returns null and nothing is passed to
        // the relation service.
        final OnCurrentSpaceGetter onCurrentSpaceGetter = currentFamilyGetterMap.remove(getter);
        if (onCurrentSpaceGetter == null) {
            return;
        }
        relationService.unregisterCurrentSpaceGetter(onCurrentSpaceGetter);
    }

    @Override
    public void createFamily(final IResultCallback callback) {
        // Requests per-family extra info. On success the raw map is stored under "fms_extra", the
        // cache is replaced, and a non-null map is also saved under "family_info_extra". With a
        // null map the cache ends up empty but success is still reported.
        familyExtraModel.requestFamilyExtraInfo(new IThingResultCallback<Map<Long, FamilyExtraInfoBean>>() {
            @Override
            public void onSuccess(Map<Long, FamilyExtraInfoBean> map) {
                PreferencesUtil.set("fms_extra", JSON.toJSONString(map));
                familyExtraInfoCache.clear();
                if (map != null) {
                    familyExtraInfoCache.putAll(map);
                    saveFamilyExtraInfo(map);
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(String s, String s1) {
                // On failure, a cached "fms_extra" string is parsed into the cache and reported as
                // success; the caller sees the error only when nothing was cached.
                String infoMapString = PreferencesUtil.getString("fms_extra");
                if (!TextUtils.isEmpty(infoMapString)) {
                    Map<Long, FamilyExtraInfoBean> infoMap = JSON.parseObject(infoMapString, new TypeReference<Map<Long, FamilyExtraInfoBean>>() {
                    });
                    familyExtraInfoCache.clear();
                    if (infoMap != null) {
                        familyExtraInfoCache.putAll(infoMap);
                    }
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    return;
                }
                if (callback != null) {
                    callback.onError(s, s1);
                }
            }
        });
    }

    @Override
    public void setRoleDialogMaker(IRoleDialogMaker roleDialogMaker) {
        this.roleDialogMaker = roleDialogMaker;
        // Forces a new RoleManager so that the new dialog maker takes effect even when one was
        // already built.
        ensureRoleManager(true);
    }

    @Override
    public void renameFamily(final long id, final String name) {
        // Delegates to the biz bundle family service when one is registered, and otherwise makes
        // the relation service set the current home with this id and name.
        AbsBizBundleFamilyService familyService = (AbsBizBundleFamilyService) MicroContext.getService(AbsBizBundleFamilyService.class.getName());
        if (familyService != null) {
            familyService.renameFamily(id, name);
        } else {
            relationService.setCurrentHome(id, name);
        }
    }

    @Override
    public void unregisterFamilyChangeObserver(final OnFamilyChangeObserver observer) {
        final OnRelationChangeObserver onFamilyRelationChange = familyChangeObserverMap.remove(observer);
        if (onFamilyRelationChange == null) {
            return;
        }
        relationService.unregisterRelationChangeObserver(onFamilyRelationChange);
    }

    @Override
    public void unregisterToolBarObserver(final OnFamilyUpdateToolBarObserver observer) {
        toolBarObservers.remove(observer);
    }

    @Override
    public void unregisterAsyncDetailObserver(final OnAsyncFamilyDetailObserver observer) {
        if (asyncFamilyDetailObservers.contains(observer)) {
            asyncFamilyDetailObservers.remove(observer);
        }
    }

    @Deprecated
    @Override
    public void unregisterDetailObserver(final OnFamilyDetailObserver observer) {
        if (familyDetailObservers.contains(observer)) {
            familyDetailObservers.remove(observer);
        }
    }

    @Override
    public void unregisterFirstDetailObserver(final GetHomeDetailFirstResultObserver observer) {
        synchronized (homeDetailFirstObservers) {
            homeDetailFirstObservers.remove(observer);
        }
    }

    @Override
    public boolean isFamilyLoaded() {
        // Returns the toolbar-visibility flag, which setFamilyAutoLoad sets and initFamilyData
        // clears.
        return toolBarVisible;
    }

    @Override
    public void setFamilyAutoLoad(final boolean autoLoad) {
        // The flag is stored before observers run, so isFamilyLoaded already reports the new value
        // inside their callbacks.
        toolBarVisible = autoLoad;
        if (!toolBarObservers.isEmpty()) {
            for (OnFamilyUpdateToolBarObserver toolBarShiftObserver : toolBarObservers) {
                toolBarShiftObserver.onToolBarVisibilityChanged(autoLoad);
            }
        }
    }

    @Override
    public void initFamilyData() {
        // Logout-style reset: the flag is cleared, in-flight detail requests are cancelled, the
        // home cache is dropped and the relation service is told to log out.
        toolBarVisible = false;

        if (requestTracker != null) {
            requestTracker.cancel();
        }
        homeProxy.clearCache();
        relationService.onLogout();
        // Only the legacy and async detail observers are cleared. Cache, toolbar, first-result and
        // change observers stay registered.
        clearObservers();
    }

    @Override
    public void releaseFamilyData() {
        L.i(TAG, "onLogin FAMILY_ID:" + getCurrentHomeId2());
        // Hands login handling to the relation service; the log line records the relation id
        // before that call.
        relationService.onLogin();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initialize();
    }

    @Override
    public void onDestroy() {

        // Pending detail requests are cancelled before the relation service is destroyed and the
        // observers are cleared.
        if (requestTracker != null) {
            requestTracker.cancel();
        }

        relationService.onDestroy();


        clearObservers();
        familyExtraModel.onDestroy();
    }

    @Override
    public void initialize() {
        L.i(TAG, "initialize");
        // The relation service is initialised before the request tracker starts, since detail
        // requests depend on the current relation.
        relationService.initialize();
        initHomeDetailData();
    }

    @Override
    public HomeBean getCurrentHome() {
        HomeBean bean = null;
        long homeId = getCurrentHomeId2();
        // An id of -1 skips the lookup and leaves the bean null. Any other id, including 0, is
        // looked up in the home proxy.
        if (homeId != -1) {
            bean = homeProxy.getHomeBean(homeId);
        }
        clearRoomsIfDisabled(bean);
        return bean;
    }

    @Override
    public List<HomeBean> getHomeList() {
        return relationServiceInject.getHomeList();
    }

    @Override
    public long getCurrentHomeId() {
        // Prefers the biz bundle family service when one is registered, and otherwise uses the
        // relation service's current id.
        AbsBizBundleFamilyService familyService = (AbsBizBundleFamilyService) MicroContext.getService(AbsBizBundleFamilyService.class.getName());
        if (familyService != null) {
            return familyService.getCurrentHomeId();
        }
        return relationService.getCurrentRelationId();
    }

    @Override
    public String getCurrentHomeName() {
        return relationService.getCurrentRelationName();
    }

    @Override
    public int getFamilyCount() {
        return getRoleManager().getFamilyCount();
    }

    @Override
    public List<RoomBean> getRoomList() {
        return filterRooms(getCurrentHome());
    }

    @Override
    public Integer getRoleType(long homeId) {
        // Returns null for id 0, for an empty or null home list, or when no home matches.
        // Otherwise it returns the home mode of the first home with this id.
        if (homeId == 0) {
            return null;
        }
        List<HomeBean> homeBeans = homeProxy.getHomeList();
        if (homeBeans == null || homeBeans.isEmpty()) {
            return null;
        }
        for (int i = 0; i < homeBeans.size(); i++) {
            HomeBean homeBean = homeBeans.get(i);
            if (homeBean != null && homeId == homeBean.getHomeId()) {
                return homeBean.getHomeMode();
            }
        }
        return null;
    }

    @Override
    public void loadHomeDetail(IThingHomeResultCallback callback, boolean local) {
        L.i(TAG, "getHomeDetail needLoadLocalCache " + local);
        // The wrapper takes a snapshot of the first-result observers, so a request with local set
        // to true delivers up to two results through the same wrapper.
        GetHomeDetailCallbackWrapper wrapper = new GetHomeDetailCallbackWrapper(callback, copyFirstResultObservers());
        // The local load is requested first when asked for, and the cloud load is always requested
        // afterwards.
        if (local) {
            requestHomeDetail(wrapper);
        }
        getHomeDetailFromCloud(wrapper);
    }

    /**
     * 从云端拉取当前家庭详情
     */
    private void getHomeDetailFromCloud(IThingHomeResultCallback callback) {
        // Without a current home instance, the callback gets the generic home-detail error and no
        // request is made.
        if (getThingHome() == null) {
            callbackHomeError(callback);
            return;
        }
        L.i(TAG, "getHomeDetailFromCloud");
        // Drops any broadcast still pending from an earlier result while this request runs.
        homeDetailHandler.removeMessages(0);
        // A null callback still triggers a cloud request, but no result is delivered and no
        // broadcast is scheduled.
        if (null == callback) {
            requestTracker.requestFromCloud(null);
        } else {
            requestTracker.requestFromCloud(new IThingHomeResultCallback() {
                @Override
                public void onSuccess(HomeBean homeBean) {
                    L.i(TAG, "getHomeDetail iThingHomeResultCloud Callback ");
                    long id = getCurrentHomeId2();
                    //切换了家庭或者未打开，结果回调则表示失败
                    if (!homeProxy.isHomeDataReady(id)) {
                        callbackHomeError(callback);
                        L.e(TAG, "getHomeDetail data error");
                        return;
                    }

                    clearRoomsIfDisabled(homeBean);
                    // A null home, or one with id 0, is dropped silently, without an error
                    // callback.
                    if (homeBean != null && homeBean.getHomeId() != 0) {
                        if (callback != null) {
                            // Extended callbacks learn where the result came from: false here for
                            // cloud, true in requestHomeDetail for local.
                            if (callback instanceof IThingHomeResultCallbackEx) {
                                ((IThingHomeResultCallbackEx) callback).onHomeDetailSuccess(homeBean, false);
                            } else {
                                callback.onSuccess(homeBean);
                            }
                            homeDetailHandler.removeMessages(0);
                            // Observers are notified 2000 ms later through message 0, which reads
                            // the current home again rather than using this bean.
                            homeDetailHandler.sendEmptyMessageDelayed(0, 2000);
                            // The home's coordinates are handed to the SDK as strings after each
                            // delivered cloud result.
                            ThingBaseSdk.setLatAndLong(String.valueOf(homeBean.getLat()), String.valueOf(homeBean.getLon()));
                        }
                    }
                }

                @Override
                public void onError(String errorCode, String error) {
                    L.d(TAG, "getHomeDetail onError  " + error);
                    // The error goes straight to the caller, with no reset of the relation id.
                    callback.onError(errorCode, error);
                }
            });
        }
    }

    @Override
    public void requestHomeDetail(IThingHomeResultCallback callback) {
        L.i(TAG, "getHomeDetail getHomeDetailFromLocal  ");
        if (null == callback) {
            requestTracker.requestFromLocal(null);
        } else {
            requestTracker.requestFromLocal(new IThingHomeResultCallback() {
                @Override
                public void onSuccess(HomeBean homeBean) {
                    L.i(TAG, "getHomeDetail iThingHomeResultLocal Callback ");
                    long id = getCurrentHomeId2();

                    // Uses the same readiness check as the cloud path, so a local result for a
                    // home that is no longer current becomes an error.
                    if (!homeProxy.isHomeDataReady(id)) {
                        callbackHomeError(callback);
                        L.e(TAG, "getHomeDetail local data error");
                        return;
                    }

                    clearRoomsIfDisabled(homeBean);
                    if (homeBean != null && homeBean.getHomeId() != 0) {
                        if (callback != null) {
                            if (callback instanceof IThingHomeResultCallbackEx) {
                                ((IThingHomeResultCallbackEx) callback).onHomeDetailSuccess(homeBean, true);
                            } else {
                                callback.onSuccess(homeBean);
                            }
                            // Unlike the cloud path, observers are notified at once with this bean
                            // instead of by the delayed message.
                            notifyFamilyDetailFromLocal(homeBean);
                        }
                    }
                }

                @Override
                public void onError(String errorCode, String error) {
                    L.d(TAG, "getHomeDetail local onError  " + error);
                    callback.onError(errorCode, error);
                }
            });
        }
    }

    private void callbackHomeError(IThingHomeResultCallback callback) {
        if (callback != null) {
            // Sends a null error code and a localized message, so callers cannot tell the cases
            // apart by code.
            callback.onError(null, MicroContext.getApplication().getString(R.string.home_detail_error));
        }
    }

    private void initHomeDetailData() {
        L.i(TAG, "initHomeDetialData ");
        // Guards against a null tracker so that initialize can run at any point; the constructor
        // normally has created it already.
        if (requestTracker == null) {
            requestTracker = new HomeDetailRequestTracker(this);
        }
        requestTracker.init();
    }

    private void registerRelationInject() {
        // The relation service and the inject object are each null-checked, and the inject is
        // handed over only when both exist.
        IRelationInject iRelationInject = relationService;
        if (iRelationInject != null) {
            RelationServiceInjectImpl relationServiceInject = this.relationServiceInject;
            if (relationServiceInject != null) {
                iRelationInject.injectRelation(relationServiceInject);
            }
        }
    }

    private void notifyCacheUpdatedObservers() {
        if (!cacheUpdatedObservers.isEmpty()) {
            for (CacheUpdatedOnNetChangedObserver observer : cacheUpdatedObservers) {
                observer.onCacheUpdated();
            }
        }
    }

    final void notifyFamilyDetailObservers(final HomeBean homeBean) {
        // Legacy observers run on the main thread once its queue is idle, and not at all for a
        // null bean or an empty list.
        if (homeBean != null && familyDetailObservers != null && !familyDetailObservers.isEmpty()) {
            Looper.getMainLooper().getQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    for (OnFamilyDetailObserver observer : familyDetailObservers) {
                        observer.onGetCurrentFamilyDetail(homeBean);
                    }
                    // Returning false removes the idle handler after one run, so each broadcast is
                    // delivered once.
                    return false;
                }
            });
        }

        if (homeBean != null && asyncFamilyDetailObservers != null && !asyncFamilyDetailObservers.isEmpty()) {
            // Async observers run on the single-thread executor, with the from-local flag set to
            // false.
            ThingExecutor.getInstance().executeSingleThread(new Runnable() {
                @Override
                public void run() {
                    for (OnAsyncFamilyDetailObserver observer : asyncFamilyDetailObservers) {
                        observer.onGetFamilyDetail(homeBean, false);
                    }
                }
            });
        }
    }

    private void notifyFamilyDetailFromLocal(final HomeBean homeBean) {
        if (homeBean != null && familyDetailObservers != null && !familyDetailObservers.isEmpty()) {
            Looper.getMainLooper().getQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    for (OnFamilyDetailObserver observer : familyDetailObservers) {
                        if (observer instanceof OnFamilyDetailExObserver) {
                            ((OnFamilyDetailExObserver) observer).onGetLocalFamilyDetail(homeBean);
                        }
                    }

                    return false;
                }
            });
        }

        // Async observers hear about local results only while the network is unavailable. When it
        // is available, they get the bean through the cloud path's delayed broadcast instead.
        if (!NetworkUtil.networkAvailable(MicroContext.getApplication())) {
            if (homeBean != null && asyncFamilyDetailObservers != null && !asyncFamilyDetailObservers.isEmpty()) {
                ThingExecutor.getInstance().executeSingleThread(new Runnable() {
                    @Override
                    public void run() {
                        for (OnAsyncFamilyDetailObserver observer : asyncFamilyDetailObservers) {
                            observer.onGetFamilyDetail(homeBean, true);
                        }
                    }
                });
            }
        }
    }

    private void clearObservers() {
        // Only these two lists are cleared; the toolbar, cache and first-result lists are left as
        // they are.
        familyDetailObservers.clear();
        asyncFamilyDetailObservers.clear();
    }

    private void refreshHomeDetail() {
        long homeId = relationService.getCurrentRelationId();

        // Nothing is requested when there is no home instance or the relation id is 0.
        if (getThingHome() != null && homeId != 0) {
            homeDetailHandler.removeMessages(0);
            requestTracker.requestFromCloud(new IThingHomeResultCallback() {
                @Override
                public void onSuccess(HomeBean homeBean) {
                    clearRoomsIfDisabled(homeBean);
                    // Cache observers are told first. The detail broadcast follows 2000 ms later
                    // through message 0, replacing any pending one.
                    notifyCacheUpdatedObservers();
                    homeDetailHandler.removeMessages(0);
                    homeDetailHandler.sendEmptyMessageDelayed(0, 2000);
                }

                @Override
                public void onError(String errorCode, String error) {
                    L.e(TAG, "getHomeDetail#onError,  errorCode: " + errorCode + ", errorMsg: " + error);
                }
            });
        }
    }


    /**
     * Reads the map saved under "family_info_extra". An absent or empty string, or an empty JSON
     * object, gives an empty map. Keys are parsed as home ids in the stored order.
     */
    private Map<Long, FamilyExtraInfoBean> loadFamilyExtraInfo() {
        Map<Long, FamilyExtraInfoBean> map = new LinkedHashMap<>();
        try {
            String s = PreferencesUtil.getString("family_info_extra");
            if (s == null || s.isEmpty()) {
                return map;
            }
            JSONObject jsonObject = JSON.parseObject(s);
            if (jsonObject == null || jsonObject.isEmpty()) {
                return map;
            }
            Set<String> homeIds = jsonObject.keySet();
            if (homeIds != null && !homeIds.isEmpty())
                for (String id : homeIds) {
                    map.put(ParseUtils.parseLong(id), jsonObject.getObject(id, FamilyExtraInfoBean.class));
                }
        } catch (NumberFormatException | JSONException exception) {
            // On a bad key or bad JSON the error is logged and the entries parsed before the
            // failure are returned.
            L.e(TAG, exception.getMessage());
        }
        return map;
    }

    private void saveFamilyExtraInfo(Map<Long, FamilyExtraInfoBean> infoMap) {
        // A null map is stored as an empty string, which loadFamilyExtraInfo reads back as an
        // empty map.
        if (infoMap == null) {
            PreferencesUtil.set("family_info_extra", "");
        } else {
            PreferencesUtil.set("family_info_extra", JSON.toJSONString(infoMap));
        }
    }

    @Override
    public Map<Long, FamilyExtraInfoBean> getFamilyExtraInfoMap() {
        // Returns the cache map object itself when it has entries. Otherwise it parses preferences
        // on every call without filling the cache.
        if (familyExtraInfoCache == null || familyExtraInfoCache.isEmpty()) {
            return loadFamilyExtraInfo();
        } else {
            return familyExtraInfoCache;
        }
    }

    @Override
    public void refreshFamilyCache() {
        homeProxy.refreshCache();
    }

    /**
     * Callers pass -1 after any failed leave or dismiss; the new id is forwarded only when the
     * inject object exists.
     */
    final void updateRelationFamilyId(long relationId) {
        if (this.relationServiceInject != null) {
            relationServiceInject.updateRelationId(relationId);
        }
    }

    /**
     * A missing dialog maker is replaced by a placeholder before any RoleManager is built.
     */
    private void ensureRoleManager(boolean force) {
        if (roleDialogMaker == null) {
            roleDialogMaker = new PHRoleDialogMaker();
        }
        // Builds the manager once, or again whenever force is true, as setRoleDialogMaker
        // requests.
        if (roleManager == null || force) {
            this.roleManager = new RoleManager(this, roleDialogMaker);
        }
    }

    @Override
    public IHomeProxy getHomeProxy() {
        return homeProxy;
    }
}
