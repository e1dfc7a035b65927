/*
 * Keeps a process-wide, in-memory view of a home's light scenes and mirrors it to a local
 * database. Scene lists come from the light scene SDK or from the database, and rebuildRoomList
 * turns either source into LightSceneDetailBean entries, indexes them by id and by code, and sorts
 * them into per-room beans ordered by display order. Single details are fetched over the network,
 * put into both maps and saved to the detail table, where loadDetail later reads them. Database
 * work runs on the RxJava io scheduler and results reach listeners on the Android main thread.
 */
package com.calverex.smart.light.scene.core.data;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.calverex.light.android.callback.IThingLightResultCallback;
import com.calverex.light.android.scene.bean.ThingLightSceneActionBean;
import com.calverex.light.android.scene.bean.ThingLightSceneBean;
import com.calverex.light.android.scene.bean.ThingLightSceneSituationBean;
import com.calverex.light.android.scene.bean.ThingLightSupportProductBean;
import com.calverex.sdk.scene.ThingLightSceneSdk;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.bean.scene.SceneIdBean;
import com.calverex.smart.light.scene.api.bean.LightSceneDetailBean;
import com.calverex.smart.light.scene.api.bean.LightSceneImplicitGroup;
import com.calverex.smart.light.scene.api.bean.LightSceneRoomBean;
import com.calverex.smart.light.scene.api.bean.LightSceneSubType;
import com.calverex.smart.light.scene.api.utils.LightSceneUtil;
import com.calverex.smart.light.scene.core.data.db.LightSceneDatabase;
import com.calverex.smart.light.scene.core.data.db.LightSceneDetail;
import com.calverex.smart.light.scene.core.data.db.LightSceneSimple;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LightSceneDataManager {
    // Emitted instead of null when no cached detail is available
    private static final LightSceneDetailBean EMPTY_DETAIL = new LightSceneDetailBean();

    /**
     * Rooms sorted by display order. Each rebuild assigns a new list instead of changing this one,
     * so this class never alters a list after getRoomList has returned it.
     */
    private List<LightSceneRoomBean> roomList = new ArrayList<>();
    /**
     * Room id as decimal string to its bean; cleared and refilled by rebuildRoomList, so rooms that
     * disappear drop out.
     */
    private final Map<String, LightSceneRoomBean> roomBeanMap = new HashMap<>();

    /**
     * Scene id to detail, filled by fetchDetail and fillDetailMaps. This class never clears it, so
     * entries for scenes that are gone remain.
     */
    private final Map<String, LightSceneDetailBean> detailIdMap = new HashMap<>();

    /**
     * Scene code to detail, exposed live through getDetailMapByCode. A later put for the same code
     * replaces the earlier bean.
     */
    private final Map<String, LightSceneDetailBean> detailCodeMap = new HashMap<>();
    /**
     * Group product id to its implicit groups, set by putImplicitGroups. getImplicitGroupMap
     * returns this map itself, so callers share it.
     */
    private final Map<String, List<LightSceneImplicitGroup>> implicitGroupMap = new HashMap<>();

    /**
     * Product ids the SDK reports as supported. fetchSupportProducts replaces the whole list on
     * success and leaves it as it is on failure.
     */
    private final List<String> supportProductIds = new ArrayList<>();

    /**
     * Replaced through setDefaultIcons and setClickIcons by the icons callback; the list passed in
     * is stored by reference.
     */
    private List<String> defaultIcons = new ArrayList<>();
    private List<String> clickIcons = new ArrayList<>();
    // -1: unknown or request failed, 0: not supported, 1: supported
    private int groupSupportState = -1;

    /**
     * Snapshot written by cacheDetail. Its action list is a new list that holds the same action
     * objects as the source.
     */
    private LightSceneDetailBean cachedDetail;

    /**
     * Set on the main thread once the network scene list of the latest loadSceneList call has been
     * applied; a DB result of that call arriving later is then dropped.
     */
    private volatile boolean sceneListFetched;

    /**
     * Builds a new list of scene types 1 to 7 on every call, so list requests never share one list
     * instance.
     */
    @NonNull
    private static List<Integer> buildSceneTypes() {
        List<Integer> sceneTypes = new ArrayList<>();
        sceneTypes.add(1);
        sceneTypes.add(2);
        sceneTypes.add(3);
        sceneTypes.add(4);
        sceneTypes.add(5);
        sceneTypes.add(6);
        sceneTypes.add(7);
        return sceneTypes;
    }

    /**
     * Lazy holder: INSTANCE is created on the first call to getInstance, and JVM class
     * initialization ensures one instance without explicit locking.
     */
    private static class SingleInstance {
        private static final LightSceneDataManager INSTANCE = new LightSceneDataManager();
    }

    public static LightSceneDataManager getInstance() {
        return SingleInstance.INSTANCE;
    }

    public Map<String, List<LightSceneImplicitGroup>> getImplicitGroupMap() {
        return implicitGroupMap;
    }

    /**
     * Result callback used by the methods below. loadDetail can deliver onSuccess with a null
     * result.
     */
    public interface SceneDataListener<T> {
        void onSuccess(T result);

        void onFailure(String errorCode, String errorMsg);
    }

    /**
     * Requests one scene detail by code. On success the wrapped bean goes into both maps before
     * the listener runs. The listener may be null, which is how createScene and editScene call it.
     */
    public void fetchDetail(long ctId, String code, SceneDataListener<LightSceneDetailBean> listener) {
        ThingLightSceneSdk.getThingLightSceneManagerInstance().getLightSceneDetail(ctId, code, new IThingLightResultCallback<ThingLightSceneBean>() {
            @Override
            public void onSuccess(ThingLightSceneBean thingLightSceneDetailBean) {
                LightSceneDetailBean lightSceneDetailBean = new LightSceneDetailBean(thingLightSceneDetailBean);
                detailIdMap.put(lightSceneDetailBean.getId(), lightSceneDetailBean);
                detailCodeMap.put(lightSceneDetailBean.getCode(), lightSceneDetailBean);
                if (listener != null) {
                    listener.onSuccess(lightSceneDetailBean);
                }
                // The raw SDK bean is saved after the listener call, so the database write does
                // not delay the result.
                saveDetailAsync(thingLightSceneDetailBean);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (listener != null) {
                    listener.onFailure(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * Reads a stored detail on the io thread and reports it on the main thread. A missing row and
     * a parse error both end in onSuccess with null; onFailure is never called.
     */
    public void loadDetail(String code, final SceneDataListener<LightSceneDetailBean> listener) {
        Observable.create((ObservableOnSubscribe<LightSceneDetailBean>) subscribe -> {
            try {
                LightSceneDetail detail = LightSceneDatabase.getInstance().getLightSceneDao().getDetailByCode(code);
                if (detail == null) {
                    new StringBuilder().append(code).append(" detail not exists");
                    // RxJava 2 does not accept null items, so EMPTY_DETAIL is emitted here and
                    // turned back into null in the subscriber.
                    subscribe.onNext(EMPTY_DETAIL);
                } else {
                    // detail.info holds the JSON written by saveDetailAsync or saveAllAsync.
                    ThingLightSceneBean thingLightSceneBean = JSON.parseObject(detail.info, ThingLightSceneBean.class);
                    subscribe.onNext(new LightSceneDetailBean(thingLightSceneBean));
                }
            } catch (Exception e) {
                L.e("LightSceneDataManager----> ", code + " detail error " + e.getMessage());
                subscribe.onNext(EMPTY_DETAIL);

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(lightSceneDetailBean -> {
                    if (listener != null) {
                        // Compared by reference, so only the EMPTY_DETAIL instance maps to null; a
                        // parsed detail with empty fields still reaches the listener as an object.
                        listener.onSuccess(lightSceneDetailBean == EMPTY_DETAIL ? null : lightSceneDetailBean);
                    }
                });
    }

    /**
     * Collects the product id of every device and then every group in the home and asks the SDK
     * which ones are supported. It returns early when the home is unknown or has neither devices
     * nor groups. Duplicate ids are sent as they are. If either list is null, the exception is
     * caught and printed and no request is made.
     */
    public void fetchSupportProducts(long gid) {
        try {
            HomeBean homeBean = LightSceneUtil.getHomeBean3(gid);
            if (homeBean == null) {
                return;
            }
            List<DeviceBean> deviceBeans = homeBean.getDeviceList();
            List<String> list = new ArrayList<>();
            for (DeviceBean deviceBean : deviceBeans) {
                list.add(deviceBean.getProductId());
            }
            for (GroupBean groupBean : homeBean.getGroupList()) {
                list.add(groupBean.getProductId());
            }
            if (list.isEmpty()) {
                return;
            }
            ThingLightSceneSdk.getThingLightSceneManagerInstance().getLightProductIds(list, new IThingLightResultCallback<ThingLightSupportProductBean>() {
                @Override
                public void onSuccess(ThingLightSupportProductBean thingLightSupportProductBean) {
                    // Cleared before the ids are added, so the list holds only the ids from the
                    // latest response.
                    supportProductIds.clear();
                    supportProductIds.addAll(thingLightSupportProductBean.getSupportProductIds());
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores the SDK answer in groupSupportState. A failure resets the state to -1, the same value
     * it has before any answer.
     */
    public void refreshGroupSupport(long ctId) {
        ThingLightSceneSdk.getThingLightSceneManagerInstance().isSupportGroup(ctId, new IThingLightResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean support) {
                if (support) {
                    groupSupportState = 1;
                } else {
                    groupSupportState = 0;
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                groupSupportState = -1;
            }
        });
    }

    /**
     * Keys are room ids as decimal strings, for example room 42 is looked up as "42". Returns null
     * before the first rebuild and for rooms the last rebuild did not see.
     */
    public LightSceneRoomBean getRoomBean(String roomId) {
        return roomBeanMap.get(roomId);
    }

    public List<LightSceneRoomBean> getRoomList() {
        return roomList;
    }


    /**
     * Returns the live map, so callers see later updates and share the entry objects.
     */
    public Map<String, LightSceneDetailBean> getDetailMapByCode() {
        return detailCodeMap;
    }

    /**
     * Reads the scenes stored for this home and emits them; the subscriber rebuilds the rooms on
     * the main thread. On any exception nothing is emitted, so the subscriber's listener is never
     * called.
     */
    private void loadCacheFromDb(long gid, ObservableEmitter<? super List<ThingLightSceneBean>> subscribe) {
        try {
            List<LightSceneSimple> lightScenes = LightSceneDatabase.getInstance().getLightSceneDao().getSimplesByGid(gid);
            List<ThingLightSceneBean> thingSceneBeans = new ArrayList<>();
            for (LightSceneSimple lightScene : lightScenes) {
                // Each row's info is the JSON that replaceCacheAsync wrote for that scene.
                ThingLightSceneBean thingSceneBean = JSON.parseObject(lightScene.info, ThingLightSceneBean.class);
                thingSceneBeans.add(thingSceneBean);
            }
            L.e("LightSceneDataManager----> ", "load db cache");
            subscribe.onNext(thingSceneBeans);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the display fields of a detail into a new bean and keeps it as cachedDetail. The
     * argument must not be null. The action list is copied shallowly: adding or removing actions
     * in the source list does not change the snapshot, but the action objects themselves are
     * shared.
     */
    public void cacheDetail(LightSceneDetailBean lightSceneDetailBean) {
        LightSceneDetailBean scene = new LightSceneDetailBean();
        if (lightSceneDetailBean.getActions() != null) {
            List<ThingLightSceneActionBean> ddpActions = new ArrayList<>(lightSceneDetailBean.getActions());
            scene.setActions(ddpActions);
            for (ThingLightSceneActionBean ddpAction : ddpActions) {
                Map<String, Object> extraPropertyMap = ddpAction.getExtraProperty();
                if (extraPropertyMap != null && !TextUtils.isEmpty((CharSequence) extraPropertyMap.get("gwId"))) {
                    SceneIdBean entityInfoBean = new SceneIdBean();
                    entityInfoBean.setGwId(String.valueOf(extraPropertyMap.get("gwId")));
                    entityInfoBean.setGid(String.valueOf(extraPropertyMap.get("gid")));
                    entityInfoBean.setSid(String.valueOf(extraPropertyMap.get("sid")));
                }
            }
        }
        scene.setBackground(lightSceneDetailBean.getBackground());
        scene.setCode(lightSceneDetailBean.getCode());
        scene.setId(lightSceneDetailBean.getId());
        scene.setName(lightSceneDetailBean.getName());
        scene.setEnabled(lightSceneDetailBean.isEnabled());
        scene.setParentRegionId(lightSceneDetailBean.getParentRegionId());
        scene.setIcon(lightSceneDetailBean.getIcon());
        scene.setClickIcon(lightSceneDetailBean.getClickIcon());
        scene.setSort(lightSceneDetailBean.getSort());
        scene.setSceneType(lightSceneDetailBean.getSceneType());
        scene.setBrightVisible(lightSceneDetailBean.isBrightVisible());
        scene.setBrightPercent(lightSceneDetailBean.getBrightPercent());
        cachedDetail = scene;
    }


    /**
     * Gid 0 returns without calling the listener. Otherwise the listener can fire twice: once from
     * the DB cache and again after the network list arrives. A cached result that lands after the
     * network list is dropped, so it cannot overwrite the rooms. The listener must not be null.
     */
    public void loadSceneList(long gid, SceneDataListener<Boolean> listener) {
        L.i("LightSceneDataManager----> ", "getSceneList gid:" + gid);
        if (gid == 0) {
            return;
        }
        // The flag is shared across calls, so a second call clears it again. Until a network
        // result arrives, a pending DB result from either call can then rebuild the rooms.
        sceneListFetched = false;
        // The DB read and the network request start together, and neither waits for the other.
        Observable.create((ObservableOnSubscribe<List<ThingLightSceneBean>>) subscribe -> loadCacheFromDb(gid, subscribe)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(cachedScenes -> {
                    if (sceneListFetched) {
                        return;
                    }
                    // The home is looked up when the cached list arrives, not when loadSceneList
                    // was called.
                    rebuildRoomList(LightSceneUtil.getHomeBean3(gid), cachedScenes);
                    listener.onSuccess(true);
                });
        ThingLightSceneSdk.getThingLightSceneManagerInstance().getAllLightSceneList(gid, buildSceneTypes(), new IThingLightResultCallback<List<ThingLightSceneBean>>() {
            @Override
            public void onSuccess(List<ThingLightSceneBean> thingSceneBeans) {
                // Set before the rebuild, so any DB result handled after this point is dropped.
                sceneListFetched = true;
                HomeBean homeBean = LightSceneUtil.getHomeBean3(gid);
                rebuildRoomList(homeBean, thingSceneBeans);
                listener.onSuccess(true);
                // The stored copy for this home is replaced only after the listener has run.
                replaceCacheAsync(gid, thingSceneBeans);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // Rooms already built from the cache stay in place, and sceneListFetched stays
                // false.
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * Rebuilds the rooms from the database only. The home bean is read on the calling thread
     * before the query starts. Because loadCacheFromDb swallows errors, a database failure means
     * the listener is never called.
     */
    public void loadSceneListFromCache(long gid, SceneDataListener<Boolean> listener) {
        HomeBean homeBean = LightSceneUtil.getHomeBean3(gid);
        Observable.create((ObservableOnSubscribe<List<ThingLightSceneBean>>) subscribe -> loadCacheFromDb(gid, subscribe)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(cachedScenes -> {
                    rebuildRoomList(homeBean, cachedScenes);
                    listener.onSuccess(true);
                });
    }

    /**
     * Deletes every stored summary row for the home, then inserts one row per scene with its code,
     * home id and JSON. An exception stops the loop and reaches the error handler below, which
     * only logs it.
     */
    private synchronized void replaceCacheAsync(long gid, List<ThingLightSceneBean> thingScenes) {
        Observable.create((ObservableOnSubscribe<Integer>) subscribe -> {
            try {
                LightSceneDatabase.getInstance().getLightSceneDao().deleteByGid(gid);
                for (ThingLightSceneBean thingScene : thingScenes) {
                    LightSceneSimple newScene = new LightSceneSimple();
                    newScene.code = thingScene.getCode();
                    newScene.gid = gid;
                    newScene.info = JSON.toJSONString(thingScene);
                    LightSceneDatabase.getInstance().getLightSceneDao().insertSimples(newScene);
                }
                subscribe.onNext(0);
            } catch (Exception e) {
                // The error is passed to the subscriber's error handler, which logs it.
                subscribe.onError(e);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {

                }, throwable -> L.e("LightSceneDataManager----> ", "replace cache error " + throwable.getMessage()));
    }

    /**
     * Inserts one detail row per scene, holding the code and the full JSON, on the io thread. An
     * exception ends the loop and is only printed; no error is passed on.
     */
    private void saveAllAsync(List<ThingLightSceneBean> thingSceneBeans) {
        Observable.create((ObservableOnSubscribe<Integer>) subscribe -> {
            try {
                for (ThingLightSceneBean thingSceneBean : thingSceneBeans) {
                    LightSceneDetail light = new LightSceneDetail();
                    light.code = thingSceneBean.getCode();
                    light.info = JSON.toJSONString(thingSceneBean);
                    LightSceneDatabase.getInstance().getLightSceneDao().insertDetails(light);
                }
                subscribe.onNext(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {

        });
    }

    /**
     * Downloads full details for every scene type of the home and stores them in the detail table
     * that loadDetail reads. The in-memory maps are not touched, and failures are ignored.
     */
    public void syncAllDetails(long gid) {
        L.e("LightSceneDataManager----> ", "getAllLightSceneDetail " + gid);
        ThingLightSceneSdk.getThingLightSceneManagerInstance().getAllLightSceneDetail(gid, buildSceneTypes(), new IThingLightResultCallback<List<ThingLightSceneBean>>() {
            @Override
            public void onSuccess(List<ThingLightSceneBean> thingSceneBeans) {
                saveAllAsync(thingSceneBeans);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {

            }
        });
    }


    /**
     * Passes the SDK situation list straight through. The listener must not be null, because it is
     * called without a check.
     */
    public void fetchSituations(long ctId, String sceneCode, SceneDataListener<List<ThingLightSceneSituationBean>> listener) {
        ThingLightSceneSdk.getThingLightSceneManagerInstance().getLightSceneSituationList(ctId, sceneCode, new IThingLightResultCallback<ArrayList<ThingLightSceneSituationBean>>() {
            @Override
            public void onSuccess(ArrayList<ThingLightSceneSituationBean> beans) {
                listener.onSuccess(beans);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * Replaces any list already stored for the same product id.
     */
    public void putImplicitGroups(String groupProductId, List<LightSceneImplicitGroup> list) {
        implicitGroupMap.put(groupProductId, list);
    }

    /**
     * Called by LightSceneIconsCallback; the list is stored without being copied.
     */
    void setDefaultIcons(List<String> defaultIcons) {
        this.defaultIcons = defaultIcons;
    }

    void setClickIcons(List<String> clickIcons) {
        this.clickIcons = clickIcons;
    }

    /**
     * Writes one scene's code and JSON into the detail table on the io thread, where loadDetail
     * later finds it by that code.
     */
    private void saveDetailAsync(ThingLightSceneBean thingSceneBeans) {
        Observable.create((ObservableOnSubscribe<Integer>) subscribe -> {
            try {
                LightSceneDetail light = new LightSceneDetail();
                light.code = thingSceneBeans.getCode();
                light.info = JSON.toJSONString(thingSceneBeans);
                new StringBuilder().append("-----> \n").append(light.info);
                LightSceneDatabase.getInstance().getLightSceneDao().insertDetails(light);
                subscribe.onNext(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {

        });
    }

    /**
     * Delegates directly to the SDK, which reports to the given callback.
     */
    public void createAllOnAllOffScenes(long ctId, long parentId, IThingLightResultCallback<Boolean> callback) {
        ThingLightSceneSdk.getThingLightSceneManagerInstance().createAllOnAllOffLightScenes(ctId, parentId, callback);
    }

    /**
     * Creates a scene through the SDK. On success it starts fetchDetail without a listener, so
     * both maps and the detail table pick up the new scene. The listener receives the bean
     * returned by the SDK at once, without waiting for that fetch.
     */
    public void createScene(long ctId, String title, int sceneType, String background, String defaultIcon,
                            List<ThingLightSceneActionBean> actions, List<SceneCondition> conditions, int order,
                            String parentId, String clickIcon, SceneDataListener<ThingLightSceneBean> listener) {
        ThingLightSceneSdk.getThingLightSceneManagerInstance().createLightScene(ctId, title, sceneType, background, defaultIcon, actions, conditions, order
                , parentId, clickIcon, new IThingLightResultCallback<ThingLightSceneBean>() {
                    @Override
                    public void onSuccess(ThingLightSceneBean thingLightSceneBean) {
                        fetchDetail(ctId, thingLightSceneBean.getCode(), null);
                        if (listener != null) {
                            listener.onSuccess(thingLightSceneBean);
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        if (listener != null) {
                            listener.onFailure(errorCode, errorMsg);
                        }
                    }
                });
    }

    public void editScene(long ctId, ThingLightSceneBean thingLightSceneBean, SceneDataListener<ThingLightSceneBean> listener) {
        ThingLightSceneSdk.getThingLightSceneManagerInstance().editLightScene(ctId, thingLightSceneBean, new IThingLightResultCallback<ThingLightSceneBean>() {
            @Override
            public void onSuccess(ThingLightSceneBean thingLightSceneBean) {
                // The parameter here shadows the method argument, so the code refetched is the one
                // in the SDK's returned bean.
                fetchDetail(ctId, thingLightSceneBean.getCode(), null);
                if (listener != null) {
                    listener.onSuccess(thingLightSceneBean);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onFailure(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * Wraps each scene once and puts the same bean into the output list and both maps. The maps
     * are only added to, so scenes missing from this list keep their old entries.
     */
    private void fillDetailMaps(List<ThingLightSceneBean> thingSceneBeans, List<LightSceneDetailBean> lightSceneDetailBeans) {
        for (ThingLightSceneBean thingSceneBean : thingSceneBeans) {
            LightSceneDetailBean lightSceneDetailBean = new LightSceneDetailBean(thingSceneBean);
            lightSceneDetailBeans.add(lightSceneDetailBean);
            detailIdMap.put(thingSceneBean.getSceneId(), lightSceneDetailBean);
            detailCodeMap.put(thingSceneBean.getCode(), lightSceneDetailBean);
        }
    }

    private void putRoomBean(String key, LightSceneRoomBean roomBean) {
        roomBeanMap.put(key, roomBean);
    }

    /**
     * Builds one room bean per room of the home, then sorts the rooms by display order. Scenes
     * whose parent region matches no room are still indexed in the maps but appear in no room. If
     * the home or its rooms are null, the room list ends up empty.
     */
    private void rebuildRoomList(HomeBean homeBean, List<ThingLightSceneBean> thingSceneBeans) {
        L.i("LightSceneDataManager----> ", "updateLightSceneList");
        List<LightSceneDetailBean> lightSceneDetailBeans = new ArrayList<>();
        List<LightSceneRoomBean> oldList = new ArrayList<>();
        fillDetailMaps(thingSceneBeans, lightSceneDetailBeans);
        // Cleared even when the home or its rooms are null, so no room can then be looked up.
        roomBeanMap.clear();
        if (homeBean != null) {
            if (homeBean.getRooms() != null) {
                for (RoomBean roomBean : homeBean.getRooms()) {
                    LightSceneRoomBean lightSceneRoomBean = new LightSceneRoomBean();
                    List<LightSceneDetailBean> sceneDetailBeans = new ArrayList<>();
                    List<LightSceneDetailBean> dimSceneDetailBeans = new ArrayList<>();
                    for (LightSceneDetailBean lightSceneDetailBean : lightSceneDetailBeans) {
                        // Room ids are compared as decimal strings, so room 1001 matches
                        // parentRegionId "1001". A null parentRegionId matches no room.
                        if (TextUtils.equals(lightSceneDetailBean.getParentRegionId(), String.valueOf(roomBean.getRoomId()))) {
                            // Type 1, or type 5 with ALL_ON, sets the on scene; type 2, or type 5
                            // with ALL_OFF, sets the off scene. If several scenes match, the last
                            // one in list order wins. For example, a room with two type 1 scenes
                            // keeps the second.
                            if (lightSceneDetailBean.getSceneType() == 1) {
                                lightSceneRoomBean.setOnBean(lightSceneDetailBean);
                            } else if (lightSceneDetailBean.getSceneType() == 2) {
                                lightSceneRoomBean.setOffBean(lightSceneDetailBean);
                            } else if (lightSceneDetailBean.getSceneType() == 5) {
                                if (lightSceneDetailBean.getSubType() == LightSceneSubType.ALL_ON) {
                                    lightSceneRoomBean.setOnBean(lightSceneDetailBean);
                                } else if (lightSceneDetailBean.getSubType() == LightSceneSubType.ALL_OFF) {
                                    lightSceneRoomBean.setOffBean(lightSceneDetailBean);
                                } else {
                                    // Type 5 scenes that are neither all-on nor all-off go to the
                                    // dimming list; every other type goes to the general scene
                                    // list.
                                    dimSceneDetailBeans.add(lightSceneDetailBean);
                                }
                            } else {
                                sceneDetailBeans.add(lightSceneDetailBean);
                            }
                        }
                    }
                    lightSceneRoomBean.setRoomBean(roomBean);
                    lightSceneRoomBean.setSceneList(sceneDetailBeans);
                    lightSceneRoomBean.setDimmingSceneList(dimSceneDetailBeans);
                    oldList.add(lightSceneRoomBean);
                    putRoomBean(String.valueOf(roomBean.getRoomId()), lightSceneRoomBean);
                }
            } else {
                L.e("LightSceneDataManager----> ", "updateLightSceneList rooms is null");
            }

        } else {
            L.e("LightSceneDataManager----> ", "updateLightSceneList homeBean is null");
        }
        // Rooms with the same display order compare as equal and keep their relative order.
        Collections.sort(oldList, (o1, o2) -> {
            // getRoomBean is set for every entry by setRoomBean above, so it is not null here.
            return Integer.compare(o1.getRoomBean().getDisplayOrder(), o2.getRoomBean().getDisplayOrder());
        });
        // The sorted list replaces the previous one as a whole.
        roomList = oldList;
    }
}
