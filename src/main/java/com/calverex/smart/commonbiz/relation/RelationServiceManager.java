/*
 * Tracks the current home, a gid and a name, and keeps listeners in step with it; a gid of 0 is
 * treated as no current home. An injected IRelationInjector does the fetching and subscribing, and
 * until injectRelation supplies one, the fetch, subscribe and attach helpers return without
 * acting. Home and mq events lead to a relation-list fetch whose result passes through
 * onRelationsLoaded. That method picks or keeps the current home, persists it, resubscribes to its
 * gid and notifies the observer and getter lists. Device and group events go unchanged to the
 * AbsDeviceService, which is looked up on each call.
 */
package com.calverex.smart.commonbiz.relation;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.commonbiz.api.AbsDeviceService;
import com.calverex.smart.commonbiz.api.OnDeviceServiceListener;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.commonbiz.relation.api.IRelationInject;
import com.calverex.smart.commonbiz.relation.api.IRelationInjector;
import com.calverex.smart.commonbiz.relation.api.IRelationLifecycle;
import com.calverex.smart.commonbiz.relation.api.IRelationService;
import com.calverex.smart.commonbiz.relation.api.bean.RelationBean;
import com.tuya.smart.commonbiz.relation.api.listener.IRelationChangeListener;
import com.tuya.smart.commonbiz.relation.api.listener.IRelationDeviceStatusChangeListener;
import com.calverex.smart.commonbiz.relation.api.observer.OnCurrentSpaceGetter;
import com.calverex.smart.commonbiz.relation.api.observer.OnRelationChangeObserver;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.CountDownTask;
import com.calverex.smart.api.service.MicroServiceManager;

public class RelationServiceManager extends AbsRelationService implements IRelationService, IRelationLifecycle,
        IRelationInject, IRelationChangeListener, IRelationDeviceStatusChangeListener {
    private static final String TAG = "RelationServiceManager";
    /**
     * These are copy-on-write lists, so notification loops and unregisterCurrentSpaceGetter can
     * remove entries while iterating without a ConcurrentModificationException.
     */
    public final List<OnRelationChangeObserver> observers;
    public final List<OnCurrentSpaceGetter> spaceGetters;
    public IRelationInjector injector;
    /**
     * Makes attach and detach idempotent: attach runs only on a false-to-true change, and detach
     * only on a true-to-false change.
     */
    public final AtomicBoolean injected = new AtomicBoolean(false);
    /**
     * registerCurrentSpaceGetter sets this before fetching, and both fetch callbacks clear it, so
     * getters registered in between wait for the same response. Fetches started by home events do
     * not set it.
     */
    public final AtomicBoolean requesting = new AtomicBoolean(false);
    /**
     * Restored from the preferences that updateCurrentInfo writes, so the last home survives a
     * restart.
     */
    public long currentGid = PreferencesUtil.getLong("extra_current_family_id");
    public String currentName = PreferencesUtil.getString("extra_current_family_name");

    /**
     * Non-null only while a countdown started by onServerConnectSuccess is running; onFinish
     * resets it.
     */
    public CountDownTask connectTask;

    public RelationServiceManager() {
        String message = "constructor currentGid " + currentGid;
        observers = new CopyOnWriteArrayList<>();
        spaceGetters = new CopyOnWriteArrayList<>();
    }

    @Override
    public void onLogout() {
        // Does the same teardown as onDestroy and also resets the current home to 0 and an empty
        // name, in memory and in preferences. All observers and getters are dropped, so they must
        // register again after onLogin.
        detachInjector();
        unsubscribeGid(currentGid);
        clearListeners();
        updateCurrentInfo(0, "");
        if (null != injector) {
            injector.onDestroy();
        }
    }

    @Override
    public void onLogin() {
        // Only reattaches the injector; no relation list is fetched here.
        initialize();
    }

    @Override
    public void onDestroy() {
        detachInjector();
        unsubscribeGid(currentGid);
        clearListeners();
        if (null != injector) {
            injector.onDestroy();
        }
    }

    @Override
    public String getCurrentHomeName() {
        return currentName;
    }

    @Override
    public long getCurrentHomeId() {
        return currentGid;
    }

    /**
     * 等效于 {@link #attachInjector()}
     */
    @Override
    public void initialize() {
        attachInjector();
    }

    @Override
    public void unregisterRelationChangeObserver(OnRelationChangeObserver observer) {
        observers.remove(observer);
    }

    @Override
    public void registerRelationChangeObserver(OnRelationChangeObserver observer) {
        // Ignores a duplicate registration, judged by equals, so an observer is notified once per
        // event.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void registerCurrentSpaceGetter(OnCurrentSpaceGetter getter, boolean ignoreCache) {
        // With a known home and ignoreCache false, the getter is answered at once and not kept.
        // Example: currentGid 5 gives an immediate onCurrentFamilyInfoGet(5, name). Otherwise the
        // getter is kept, wrapped when ignoreCache is true, and stays in the list for later
        // notifications until it is unregistered.
        if (ignoreCache || currentGid == 0) {
            if (null != getter) {
                // 对于忽略缓存, 需要构建一个新的代理, 而不是直接添加到列表里面
                spaceGetters.add(ignoreCache ? new IgnoreCacheSpaceGetter(true, getter) : getter);
            }

            // Only one getter-driven fetch runs at a time; later callers are only added to
            // spaceGetters and wait on the fetch already in flight.
            if (requesting.compareAndSet(false, true)) {
                requestRelationList(ignoreCache);
            } else {
                // 已经有了一个请求在执行了
                L.e(TAG, "Now relation list request is executing...");
            }
        } else {
            if (null != getter) {
                getter.onCurrentFamilyInfoGet(currentGid, currentName);
            }
        }
    }

    @Override
    public void unregisterCurrentSpaceGetter(OnCurrentSpaceGetter getter) {
        if (null != getter && null != spaceGetters) {
            // Removes the getter itself and any IgnoreCacheSpaceGetter wrapping that same
            // instance, compared by identity; removing inside the loop works because the list is
            // copy-on-write.
            spaceGetters.remove(getter);
            for (OnCurrentSpaceGetter item : spaceGetters) {
                if (item instanceof IgnoreCacheSpaceGetter && ((IgnoreCacheSpaceGetter) item).delegate == getter) {
                    spaceGetters.remove(item);
                }
            }
        }
    }

    /*=================================领域事件监听-开始========================================*/
    @Override
    public void onHomeAdded(long gid) {
        // Adding, removing and renaming a home all refetch the list, and onRelationsLoaded then
        // works out any change to the current home.
        requestRelationList(false);
    }

    @Override
    public void onHomeRemoved(long gid) {
        requestRelationList(false);
    }

    @Override
    public void onHomeNameChanged(long gid, String name) {
        requestRelationList(false);
    }
    /*=================================领域事件监听-结束========================================*/

    /*=================================设备事件监听-开始========================================*/
    @Override
    public void onSharedDeviceList(List<DeviceBean> deviceBeans) {
        OnDeviceServiceListener deviceService = getDeviceService();
        if (null != deviceService) {
            // Shared devices are reported both as a general list update and as a share change.
            deviceService.onDeviceListUpdated(deviceBeans);
            deviceService.onShareDeviceChanged(deviceBeans);
        }
    }

    @Override
    public void onSharedGroupList(List<GroupBean> groupBeans) {
        OnDeviceServiceListener deviceService = getDeviceService();
        if (null != deviceService) {
            deviceService.onGroupListUpdated(groupBeans);
            deviceService.onShareGroupChanged(groupBeans);
        }
    }

    @Override
    public void onDeviceRemoved(String devId) {
        // The device service may be absent; when it is, this and the other device and group events
        // are dropped.
        if (null != getDeviceService()) {
            getDeviceService().onDeviceRemoved(devId);
        }
    }

    @Override
    public void onDeviceAdded(String devId) {
        if (null != getDeviceService()) {
            getDeviceService().addDevices(Collections.singletonList(devId), false);
        }
    }

    @Override
    public void onMeshAdded(String meshId) {
        // A mesh id is passed on as a device id.
        onDeviceAdded(meshId);
    }

    @Override
    public void onGroupRemoved(long groupId) {
        if (null != getDeviceService()) {
            getDeviceService().removeGroup(groupId);
        }
    }

    @Override
    public void onGroupAdded(long groupId) {
        if (null != getDeviceService()) {
            getDeviceService().addGroup(groupId);
        }
    }
    /*=================================设备事件监听-结束========================================*/
    @Override
    public void setCurrentHome(long gid, String name) {
        // Setting the same home again does nothing. Otherwise the new home is persisted,
        // resubscribed and announced to observers with the given gid and name; getters are not
        // notified.
        if (gid != currentGid) {
            updateCurrentInfo(gid, name);
            // 设置完成之后, 主动进行一次切换
            switchGid(gid);

            notifyRelationShiftTo(gid, name);
        }
    }

    /*=================================mq 监听-开始========================================*/
    @Override
    public void onHomeOnlineChanged(long gid, boolean isOnline) {
        L.i(TAG, "mq onRelationRemoved, gid: " + gid + ", mCurrentGid: " + currentGid);
        // 删除了当前的家庭时, 通知观察者并清空当前家庭的名字和id
        if (currentGid == gid) {
            // Observers get the removed home's gid and name before they are cleared to 0 and an
            // empty name. The refetch that follows then selects the first home in the list, or
            // reports none with isNoticeWhenNone true.
            notifyRelationRemoved(isOnline);
            updateCurrentInfo(0, "");

        }
        requestRelationListOnRemove();
    }
    /*=================================mq 监听-结束========================================*/

    @Override
    public void onServerConnectSuccess() {

        if (null == connectTask) {
            // Throttles refreshes on server reconnects. The first call refreshes at once and
            // starts a countdown, and calls during the countdown only setPending(true). When the
            // countdown finishes, onFinish refreshes once more if pending is set, then clears
            // connectTask.
            connectTask = new CountDownTask() {
                @Override
                public void onFinish() {
                    if (pending) {
                        refreshCurrentGid();
                    }

                    connectTask = null;
                }
            };

            connectTask.start();
            refreshCurrentGid();
        } else {
            connectTask.setPending(true);
        }
    }

    public final void attachInjector() {
        if (null == injector) {
            return;
        }

        if (injected.compareAndSet(false, true)) {
            injector.attach(this);
        }
    }

    public final void detachInjector() {
        if (null == injector) {
            return;
        }

        if (injected.compareAndSet(true, false)) {
            injector.detach(this);
        }
    }

    public final void updateCurrentInfo(long gid, String name) {
        // The one place that writes the current home to both memory and preferences; the
        // constructor reads the same keys.
        currentGid = gid;
        currentName = name;

        // 缓存到本地
        PreferencesUtil.set("extra_current_family_id", currentGid);
        PreferencesUtil.set("extra_current_family_name", currentName);
        String message = "updateCurrentInfo currentGid " + currentGid;
    }

    /**
     * 切换设备判定的通道, 取消注册老的通信接口, 注册新的通信接口
     *
     * @param newGid 新的 gid 值
     */
    public final void switchGid(long newGid) {
        // unsubscribeGid calls injector.unsubscribe(this) without a gid, releasing whatever this
        // listener was subscribed to before it subscribes to newGid.
        unsubscribeGid(newGid);
        subscribeGid(newGid);
    }

    public final void subscribeCurrentGid() {
        // Skips when there is no home yet (gid 0) or no injector; called on injection and, through
        // refreshCurrentGid, on server reconnects.
        if (null != injector && currentGid != 0) {
            subscribeGid(currentGid);
        }
    }

    public final void subscribeGid(long gid) {
        if (null == injector) {
            return;
        }

        injector.subscribe(gid, RelationServiceManager.this);
    }

    public final void unsubscribeGid(long gid) {
        if (null == injector) {
            return;
        }

        injector.unsubscribe(RelationServiceManager.this);
    }

    public final void requestRelationList(@Deprecated final boolean ignoreCache) {
        if (null == injector) {
            return;
        }

        // Both callbacks clear requesting, so the next getter registration may fetch again. On
        // error, every kept getter gets onCurrentSpaceResolved with the cached home, built fresh
        // for each getter.
        injector.fetchRelationList(new IThingResultCallback<List<RelationBean>>() {
            @Override
            public void onSuccess(List<RelationBean> result) {
                requesting.compareAndSet(true, false);

                onRelationsLoaded(result, ignoreCache, false);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                requesting.compareAndSet(true, false);

                for (OnCurrentSpaceGetter getter : spaceGetters) {
                    RelationBean currentHome = new RelationBean();
                    currentHome.setGid(currentGid);
                    currentHome.setName(currentName);
                    getter.onCurrentSpaceResolved(errorCode, errorMessage, currentHome);
                }
            }
        });
    }

    public final void requestRelationListOnRemove() {
        if (null == injector) {
            return;
        }

        injector.fetchRelationList(new IThingResultCallback<List<RelationBean>>() {
            @Override
            public void onSuccess(List<RelationBean> result) {
                // The only fetch that passes isNoticeWhenNone true; its errors are only logged,
                // and getters are not notified.
                onRelationsLoaded(result, false, true);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                L.e(TAG, "requestRelationListWhenRemoved, errorCode: " + errorCode + ", errorMsg: " + errorMessage);
            }
        });
    }

    public final void refreshCurrentGid() {
        subscribeCurrentGid();
    }

    public final void onRelationsLoaded(List<RelationBean> result, @Deprecated boolean ignoreCache, boolean isNoticeWhenNone) {
        // A non-empty list has three outcomes. With no current home, the first entry becomes
        // current and is subscribed, and all getters and observers hear of it. If the current home
        // is missing from the list, the same fallback applies. If it is present, only a name
        // change is announced, and only IgnoreCacheSpaceGetter wrappers are called. Example:
        // currentGid 7, list [5 "A", 7 "B2"] and cached name "B" give name "B2", then
        // onCurrentRelationNameChanged("B2"), then the forced getters.
        if (null != result && !result.isEmpty()) {
            // 没有当前家庭时, 使用第一个
            if (0 == currentGid) {
                RelationBean home = result.get(0);
                if (null != home) {
                    updateCurrentInfo(home.getGid(), home.getName());

                    // 切换设备判定的通道
                    switchGid(home.getGid());

                    notifyCurrentSpaceGetters(false);

                    notifyRelationShift();
                }
            } else {
                // 查找当前的目标
                RelationBean currentHome = findRelationByGid(currentGid, result);
                // 如果当前使用的 gid 已经找不到了, 按照初始化方式进行定位

                if (null == currentHome) {
                    RelationBean home = result.get(0);
                    if (null != home) {
                        updateCurrentInfo(home.getGid(), home.getName());
                        switchGid(home.getGid());

                        notifyCurrentSpaceGetters(false);

                        // 对应用界面进行一次定位转移的通知
                        notifyRelationShift();
                    }
                } else {
                    // A null name from the list counts as empty, so a stored non-empty name still
                    // counts as changed.
                    String newName = currentHome.getName() == null ? "" : currentHome.getName();
                    // 名字变更的情况也需要通知
                    if (!newName.equals(currentName)) {
                        currentName = newName;
                        updateCurrentInfo(currentGid, newName);
                        notifyRelationNameChanged(currentName);
                    }

                    // 通知利益者
                    notifyForcedSpaceGetters();
                }
            }

            // 枚举完整家庭列表
            notifyAvailableRelations(result);
        } else {
            // 没有家庭
            notifyNoneRelation(isNoticeWhenNone);
        }
    }

    public final void notifyCurrentSpaceGetters(boolean ignoreCache) {
        if (null == spaceGetters || spaceGetters.isEmpty()) {
            return;
        }

        for (OnCurrentSpaceGetter spaceGetter : spaceGetters) {
            // With ignoreCache false every non-null getter is called; with true, only
            // IgnoreCacheSpaceGetter wrappers are called. A getter that throws is logged, and the
            // rest are still called.
            if (null != spaceGetter && (!ignoreCache || (spaceGetter instanceof IgnoreCacheSpaceGetter))) {
                L.i(TAG, "" + spaceGetter.toString() + ", mCurrentGid: " + currentGid + ", mCurrentName: " + currentName);
                try {
                    spaceGetter.onCurrentFamilyInfoGet(currentGid, currentName);
                } catch (Exception e) {
                    L.e(TAG, e.getMessage(), e);
                }
            }
        }
    }

    public final void notifyForcedSpaceGetters() {
        notifyCurrentSpaceGetters(true);
    }

    public final void notifyRelationShift() {
        if (null == observers || observers.isEmpty()) {
            return;
        }

        for (OnRelationChangeObserver observer : observers) {
            observer.onRelationShift(currentGid, currentName);
        }
    }

    public final void notifyRelationNameChanged(String nameChanged) {
        if (null == observers || observers.isEmpty()) {
            return;
        }

        for (OnRelationChangeObserver observer : observers) {
            observer.onCurrentRelationNameChanged(nameChanged);
        }
    }

    public final void notifyRelationRemoved(boolean isOnline) {
        if (null == observers || observers.isEmpty()) {
            return;
        }

        for (OnRelationChangeObserver observer : observers) {
            observer.onCurrentRelationRemoved(currentGid, currentName, isOnline);
        }
    }

    public final void notifyRelationShiftTo(long gid, String name) {
        // Reports the given values rather than the fields, though setCurrentHome stores the same
        // values first.
        for (OnRelationChangeObserver observer : observers) {
            observer.onRelationShift(gid, name);
        }
    }

    public final void notifyAvailableRelations(List<RelationBean> relations) {
        if (null == observers || observers.isEmpty()) {
            return;
        }

        for (OnRelationChangeObserver observer : observers) {
            // A fresh bean for each observer, holding the current home at the time of the call.
            RelationBean currentHome = new RelationBean();
            currentHome.setGid(currentGid);
            currentHome.setName(currentName);

            observer.onNotifyAvailableRelationsChanged(relations, currentHome);
        }
    }

    public final void notifyNoneRelation(boolean isNoticeWhenNone) {
        if (null == observers || observers.isEmpty()) {
            return;
        }

        for (OnRelationChangeObserver observer : observers) {
            observer.onNotifyNoneRelation(isNoticeWhenNone);
        }
    }

    public final AbsDeviceService getDeviceService() {
        return (AbsDeviceService) MicroServiceManager.getInstance().getService(AbsDeviceService.class.getName());
    }

    public final void clearListeners() {
        // Removes every observer and getter, wrappers included; used by both logout and destroy.
        spaceGetters.clear();
        observers.clear();
    }

    public final RelationBean findRelationByGid(long targetGid, List<RelationBean> relations) {
        // Returns the first entry with that gid, or null if there is none; a null list throws.
        RelationBean target = null;

        for (RelationBean relation : relations) {
            if (targetGid == relation.getGid()) {
                target = relation;
                break;
            }
        }

        return target;
    }

    @Override
    public void injectRelation(IRelationInjector injector) {
        // Only stores the injector and subscribes the current home on it at once; attaching is
        // left to initialize or onLogin.
        this.injector = injector;
        subscribeCurrentGid();
    }

    /**
     * Marks a getter registered with ignoreCache so that notifyForcedSpaceGetters reaches it. It
     * also catches and logs exceptions the wrapped getter throws in either callback.
     */
    public static class IgnoreCacheSpaceGetter implements OnCurrentSpaceGetter {
        public final boolean ignoreCache;
        public final OnCurrentSpaceGetter delegate;

        public IgnoreCacheSpaceGetter(boolean ignoreCache, OnCurrentSpaceGetter delegate) {
            this.ignoreCache = ignoreCache;
            this.delegate = delegate;
        }

        @Override
        public void onCurrentSpaceResolved(String errorCode, String errorMsg, RelationBean currentSpace) {
            if (null != delegate) {
                try {
                    delegate.onCurrentSpaceResolved(errorCode, errorMsg, currentSpace);
                } catch (Exception e) {
                    L.e("IgnoreCacheOnCurrentSpaceGetter", e.getMessage(), e);
                }
            }
        }

        @Override
        public void onCurrentFamilyInfoGet(long currentSpaceId, String currentSpaceName) {
            if (null != delegate) {
                try {
                    delegate.onCurrentFamilyInfoGet(currentSpaceId, currentSpaceName);
                } catch (Exception e) {
                    L.e("IgnoreCacheOnCurrentSpaceGetter", e.getMessage(), e);
                }
            }
        }
    }

}
