/*
 * Keeps a process-wide, in-memory cache of the current home's scenes and fills it from
 * asynchronous home-SDK requests. A scene-list request first clears the four working lists.
 * splitScenes then wraps each SceneBean as a SmartSceneBean, counts its device actions and
 * conditions, files it by whether it has conditions and whether outOfWork is 1, and records it in
 * sceneMap. The listener then receives the live lists, and member scenes are merged into sceneMap
 * without overwriting existing ids. Recommended scenes go through the same split but only fill the
 * recommend lists. A detached copy of the scene being edited, plus a gateway-id index built from
 * its actions, is kept for editing screens.
 */
package com.tuya.smart.scene.base.manager;

import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.domain.api.callback.ITuyaSceneResultCallback;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneAppearance;
import com.calverex.smart.home.sdk.bean.scene.SceneBean;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.home.sdk.bean.scene.SceneIdBean;
import com.calverex.smart.scene.model.action.SceneAction;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scene.api.SceneRefreshService;
import com.calverex.smart.scene.base.bean.SmartSceneBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.BackgroundExecutor;
import unnamed.SceneActionChecker;
import unnamed.SceneConditionChecker;
import unnamed.SceneStateHelper;
import unnamed.HomeIdHolder;
import com.calverex.smart.api.service.MicroServiceManager;

public class SceneCacheDataManager {
    /**
     * Non-recommended scenes with no conditions whose outOfWork is anything other than 1; rebuilt
     * by clearSceneLists followed by splitScenes on each list request.
     */
    private List<SmartSceneBean> simpleSceneList = new ArrayList();
    /**
     * Non-recommended condition-less scenes whose outOfWork equals 1.
     */
    private List<SmartSceneBean> outOfWorkSceneList = new ArrayList();
    /**
     * Non-recommended scenes with at least one condition whose outOfWork is anything other than 1.
     */
    private List<SmartSceneBean> conditionSceneList = new ArrayList();
    /**
     * Non-recommended scenes with conditions whose outOfWork equals 1.
     */
    private List<SmartSceneBean> outOfWorkConditionSceneList = new ArrayList();
    /**
     * Recommended scenes with conditions. cacheRecommendScenes clears the old list and then
     * replaces the field with a new list, so references obtained earlier end up empty.
     */
    private List<SmartSceneBean> recommendConditionSceneList = new ArrayList();
    /**
     * Recommended condition-less scenes, cleared and replaced the same way as the condition list.
     */
    private List<SmartSceneBean> recommendSimpleSceneList = new ArrayList();
    /**
     * Maps scene id to wrapper for scenes seen by any request. Later loads overwrite the same id,
     * except member scenes, and entries leave only through removeScene.
     */
    private Map<String, SmartSceneBean> sceneMap = new HashMap();
    /**
     * Free-form string store, reached only through putExtraInfo and getExtraInfo.
     */
    private Map<String, String> extraInfoMap = new HashMap<>();
    /**
     * Maps a gateway id to its gateway, group and scene id triple; rebuilt from the actions each
     * time setCurrentScene runs.
     */
    private Map<String, SceneIdBean> gwIdSceneMap = new HashMap<>();
    /**
     * Appearance choices from the last successful requestSceneAppearances; the field is replaced,
     * not refilled.
     */
    private List<String> coverPicList = new ArrayList();
    private List<String> coverColorList = new ArrayList();
    private List<SmartSceneBean> manualSceneList = new ArrayList();
    private List<SmartSceneBean> autoSceneList = new ArrayList();
    private List<String> coverIconList = new ArrayList();
    /**
     * Scene being created or edited. It stays null until getCurrentScene creates a blank one or
     * setCurrentScene installs a copy.
     */
    private SmartSceneBean currentScene;

    /**
     * Holder idiom: the JVM initializes this nested class, and so builds the single instance, on
     * the first getInstance call.
     */
    static class InstanceHolder {
        private static final SceneCacheDataManager INSTANCE = new SceneCacheDataManager();
    }

    /**
     * Wraps and indexes each bean by id, replacing earlier entries with the same id; the
     * categorized lists are left untouched.
     */
    public void cacheScenes(List<SceneBean> list) {
        for (SceneBean sceneBean : list) {
            SmartSceneBean smartSceneBean = new SmartSceneBean(sceneBean);
            this.sceneMap.put(smartSceneBean.getId(), smartSceneBean);
        }
    }

    public static SceneCacheDataManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns the current list object. The next cacheRecommendScenes empties this reference and
     * points the field at a new list.
     */
    public List<SmartSceneBean> getRecommendConditionSceneList() {
        return this.recommendConditionSceneList;
    }

    public List<SmartSceneBean> getRecommendSimpleSceneList() {
        return this.recommendSimpleSceneList;
    }

    /**
     * Returns the live list, so a caller holding it sees it cleared and refilled by the next
     * scene-list request.
     */
    public List<SmartSceneBean> getSimpleSceneList() {
        return this.simpleSceneList;
    }

    public List<SmartSceneBean> getOutOfWorkSceneList() {
        return this.outOfWorkSceneList;
    }

    public List<SmartSceneBean> getConditionSceneList() {
        return this.conditionSceneList;
    }

    public List<SmartSceneBean> getOutOfWorkConditionSceneList() {
        return this.outOfWorkConditionSceneList;
    }

    /**
     * The live map, which cacheMemberScenes also writes directly.
     */
    public Map<String, SmartSceneBean> getSceneMap() {
        return this.sceneMap;
    }

    /**
     * Drops the id from sceneMap, then removes the first matching entry from outOfWorkSceneList
     * and returns; only if none matched does it search outOfWorkConditionSceneList. Removing
     * inside the for-each works only because the method returns right after.
     */
    public void removeScene(String sceneId) {
        Map<String, SmartSceneBean> map = this.sceneMap;
        if (map != null) {
            map.remove(sceneId);
            if (this.outOfWorkSceneList != null) {
                for (SmartSceneBean smartSceneBean : this.outOfWorkSceneList) {
                    if (TextUtils.equals(smartSceneBean.getId(), sceneId)) {
                        this.outOfWorkSceneList.remove(smartSceneBean);
                        return;
                    }
                }
            }
            List<SmartSceneBean> list = this.outOfWorkConditionSceneList;
            if (list != null) {
                Iterator<SmartSceneBean> it = list.iterator();
                while (true) {
                    if (it.hasNext()) {
                        SmartSceneBean next = it.next();
                        if (TextUtils.equals(next.getId(), sceneId)) {
                            this.outOfWorkConditionSceneList.remove(next);
                            return;
                        }
                    } else {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Lazily creates a blank scene and resets the shared SceneStateHelper at the same moment, so
     * the helper is reset only when a fresh scene starts, not on every read.
     */
    public SmartSceneBean getCurrentScene() {
        if (this.currentScene == null) {
            this.currentScene = new SmartSceneBean();
            SceneStateHelper.getInstance().reset();
        }
        return this.currentScene;
    }

    /**
     * After this, the next getCurrentScene call creates a new blank scene and resets
     * SceneStateHelper.
     */
    public void clearCurrentScene() {
        this.currentScene = null;
    }

    /**
     * Installs a detached copy so edits don't alter the cached scene. The action, condition and
     * pre-condition lists are new lists but hold the same element objects. Other fields are copied
     * one by one, so a field added to SmartSceneBean must be copied here too or it is lost.
     */
    public void setCurrentScene(SmartSceneBean smartSceneBean) {
        // Cleared first so gateways from the previously edited scene never survive, even when the
        // new scene has no actions.
        this.gwIdSceneMap.clear();
        SmartSceneBean sceneCopy = new SmartSceneBean();
        if (smartSceneBean.getActions() != null) {
            ArrayList arrayList = new ArrayList(smartSceneBean.getActions());
            sceneCopy.setActions(arrayList);
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                Map<String, Object> extraProperty = ((SceneAction) it.next()).getExtraProperty();
                // Only actions whose extra properties carry a non-empty gwId are indexed; a
                // missing gid or sid becomes the text "null" through String.valueOf.
                if (extraProperty != null && !TextUtils.isEmpty((CharSequence) extraProperty.get("gwId"))) {
                    SceneIdBean sceneIdBean = new SceneIdBean();
                    sceneIdBean.setGwId(String.valueOf(extraProperty.get("gwId")));
                    sceneIdBean.setGid(String.valueOf(extraProperty.get("gid")));
                    sceneIdBean.setSid(String.valueOf(extraProperty.get("sid")));
                    // Two actions on the same gateway collapse into one entry, and the later
                    // action's ids win.
                    this.gwIdSceneMap.put(sceneIdBean.getGwId(), sceneIdBean);
                }
            }
        }
        sceneCopy.setBackground(smartSceneBean.getBackground());
        if (smartSceneBean.getConditions() != null) {
            sceneCopy.setConditions(new ArrayList(smartSceneBean.getConditions()));
        }
        if (smartSceneBean.getPreConditions() != null) {
            sceneCopy.setPreConditions(new ArrayList(smartSceneBean.getPreConditions()));
        }
        sceneCopy.setCode(smartSceneBean.getCode());
        sceneCopy.setId(smartSceneBean.getId());
        sceneCopy.setName(smartSceneBean.getName());
        sceneCopy.setMatchType(smartSceneBean.getMatchType());
        sceneCopy.setBoundForPanel(smartSceneBean.isBoundForPanel());
        sceneCopy.setEnabled(smartSceneBean.isEnabled());
        sceneCopy.setTop(smartSceneBean.isTop());
        sceneCopy.setLocalLinkage(smartSceneBean.isLocalLinkage());
        sceneCopy.setNewLocalScene(smartSceneBean.isNewLocalScene());
        sceneCopy.setRecommended(smartSceneBean.isRecommended());
        sceneCopy.setDisableTime(smartSceneBean.getDisableTime());
        sceneCopy.setCoverColor(smartSceneBean.getCoverColor());
        sceneCopy.setCoverIcon(smartSceneBean.getCoverIcon());
        sceneCopy.setStar(smartSceneBean.getStar());
        sceneCopy.setRecommandDes(smartSceneBean.getRecommandDes());
        sceneCopy.setBoundForWiFiPanel(smartSceneBean.isBoundForWiFiPanel());
        sceneCopy.setPanelType(smartSceneBean.getPanelType());
        sceneCopy.setCached(smartSceneBean.isCached());
        this.currentScene = sceneCopy;
    }

    /**
     * Reflects the scene most recently passed to setCurrentScene; getCurrentScene creating a blank
     * scene does not clear it.
     */
    public Map<String, SceneIdBean> getGwIdSceneMap() {
        return this.gwIdSceneMap;
    }

    /**
     * Loads the scene list for the stored home id. When that id is 0 it returns without ever
     * calling the listener. Errors are forwarded unchanged.
     */
    public void requestSceneList(final SceneDataRequestListener sceneDataRequestListener) {
        if (HomeIdHolder.getHomeId() == 0) {
            return;
        }
        ThingHomeSdk.getSceneManagerInstance().getSimpleSceneList(HomeIdHolder.getHomeId(), new ITuyaResultCallback<List<SceneBean>>() {
            @Override
            public void onSuccess(List<SceneBean> list) {
                handleSimpleScenes(list);
            }

            private void handleSimpleScenes(List<SceneBean> list) {
                // Order matters. The lists must be cleared before splitScenes appends to them. The
                // listener then receives the live simpleSceneList and conditionSceneList, not
                // copies. Member scenes are merged last so they cannot replace ids already loaded.
                SceneCacheDataManager.this.clearSceneLists();
                SceneCacheDataManager.this.refreshSceneCache(list);
                sceneDataRequestListener.onSuccess(SceneCacheDataManager.this.simpleSceneList, SceneCacheDataManager.this.conditionSceneList);
                SceneCacheDataManager.this.cacheMemberScenes();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                sceneDataRequestListener.onError(errorCode, errorMessage);
            }
        });
    }

    /**
     * Leaves sceneMap and the recommend lists intact, so ids from earlier loads stay resolvable.
     */
    private void clearSceneLists() {
        this.simpleSceneList.clear();
        this.outOfWorkSceneList.clear();
        this.outOfWorkConditionSceneList.clear();
        this.conditionSceneList.clear();
    }

    /**
     * A homeId of 0 falls back to the stored home id, and the call is skipped silently only when
     * both are 0. Example: homeId 0 with stored id 42 requests home 42.
     */
    public void requestSceneListByHome(long homeId, final SceneDataRequestListener sceneDataRequestListener) {
        if (HomeIdHolder.getHomeId() == 0 && homeId == 0) {
            return;
        }
        if (homeId == 0) {
            homeId = HomeIdHolder.getHomeId();
        }
        ThingHomeSdk.getSceneManagerInstance().getSimpleSceneList(homeId, new ITuyaResultCallback<List<SceneBean>>() {
            @Override
            public void onSuccess(List<SceneBean> list) {
                handleSimpleScenes(list);
            }

            private void handleSimpleScenes(List<SceneBean> list) {
                SceneCacheDataManager.this.clearSceneLists();
                SceneCacheDataManager.this.refreshSceneCache(list);
                sceneDataRequestListener.onSuccess(SceneCacheDataManager.this.simpleSceneList, SceneCacheDataManager.this.conditionSceneList);
                SceneCacheDataManager.this.cacheMemberScenes();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                sceneDataRequestListener.onError(errorCode, errorMessage);
            }
        });
    }

    /**
     * Performs the same home-id fallback, request and cache rebuild as requestSceneListByHome.
     */
    public void refreshSceneListByHome(long homeId, final SceneDataRequestListener sceneDataRequestListener) {
        if (HomeIdHolder.getHomeId() == 0 && homeId == 0) {
            return;
        }
        if (homeId == 0) {
            homeId = HomeIdHolder.getHomeId();
        }
        ThingHomeSdk.getSceneManagerInstance().getSimpleSceneList(homeId, new ITuyaResultCallback<List<SceneBean>>() {
            @Override
            public void onSuccess(List<SceneBean> list) {
                handleSimpleScenes(list);
            }

            private void handleSimpleScenes(List<SceneBean> list) {
                SceneCacheDataManager.this.clearSceneLists();
                SceneCacheDataManager.this.refreshSceneCache(list);
                sceneDataRequestListener.onSuccess(SceneCacheDataManager.this.simpleSceneList, SceneCacheDataManager.this.conditionSceneList);
                SceneCacheDataManager.this.cacheMemberScenes();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                sceneDataRequestListener.onError(errorCode, errorMessage);
            }
        });
    }

    /**
     * Always uses the stored home id. The fetched detail replaces any sceneMap entry with the same
     * id before the listener, which may be null, is told.
     */
    public void requestSceneDetail(String sceneId, final SceneDataDetailRequestListener sceneDataDetailRequestListener) {
        ThingHomeSdk.getSceneManagerInstance().getSceneDetail(HomeIdHolder.getHomeId(), sceneId, new ITuyaResultCallback<SceneBean>() {
            @Override
            public void onSuccess(SceneBean sceneBean) {
                handleSceneDetail(sceneBean);
            }

            private void handleSceneDetail(SceneBean sceneBean) {
                SmartSceneBean smartSceneBean = new SmartSceneBean(sceneBean);
                SceneCacheDataManager.this.sceneMap.put(smartSceneBean.getId(), smartSceneBean);
                SceneDataDetailRequestListener listener = sceneDataDetailRequestListener;
                if (listener != null) {
                    listener.onDetailLoaded(smartSceneBean);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                SceneDataDetailRequestListener listener = sceneDataDetailRequestListener;
                if (listener != null) {
                    listener.onDetailError(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * Reads the SDK's local scene cache. A hit is wrapped, stored in sceneMap and returned; a miss
     * returns null and leaves sceneMap unchanged.
     */
    public SmartSceneBean getCachedScene(String sceneId) {
        SceneBean sceneCache = ThingHomeSdk.getSceneManagerInstance().getSceneCache(sceneId);
        if (sceneCache == null) {
            return null;
        }
        SmartSceneBean smartSceneBean = new SmartSceneBean(sceneCache);
        this.sceneMap.put(smartSceneBean.getId(), smartSceneBean);
        return smartSceneBean;
    }

    /**
     * Passes only the recommended scenes that have conditions to the callback, and the
     * condition-less ones are discarded. Because recommended is true the categorized caches stay
     * untouched, but when a callback is given each returned scene is still put into sceneMap.
     */
    public void requestRecommendSceneList(long homeId, final ITuyaSceneResultCallback<List<SmartSceneBean>> callback) {
        ThingHomeSdk.getSceneManagerInstance().getHomeRecommendList(homeId, new ITuyaResultCallback<ArrayList<SceneBean>>() {
            @Override
            public void onSuccess(ArrayList<SceneBean> arrayList) {
                handleRecommendScenes(arrayList);
            }

            private void handleRecommendScenes(ArrayList<SceneBean> arrayList) {
                if (callback != null) {
                    ArrayList<SmartSceneBean> simpleScenes = new ArrayList<>();
                    ArrayList<SmartSceneBean> conditionScenes = new ArrayList<>();
                    // A null or empty response yields an empty list in onSuccess rather than an
                    // error.
                    if (arrayList != null && arrayList.size() > 0) {
                        SceneCacheDataManager.this.splitScenes(arrayList, simpleScenes, conditionScenes, true);
                    }
                    callback.onSuccess(conditionScenes);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ITuyaSceneResultCallback resultCallback = callback;
                if (resultCallback != null) {
                    resultCallback.onError(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * Uses the same home-id fallback as requestSceneListByHome. On success the recommend lists are
     * rebuilt and handed over, simple list first, then condition list. The debug lines only log
     * timestamps.
     */
    public void requestRecommendScenes(long homeId, final SceneDataRequestListener sceneDataRequestListener) {
        if (HomeIdHolder.getHomeId() == 0 && homeId == 0) {
            return;
        }
        if (homeId == 0) {
            homeId = HomeIdHolder.getHomeId();
        }
        ThingHomeSdk.getSceneManagerInstance().getRecommendSceneList(homeId, new ITuyaResultCallback<List<SceneBean>>() {
            @Override
            public void onSuccess(List<SceneBean> list) {
                L.d("HHHHHHH", "getRecommon scene suc:" + System.currentTimeMillis());
                handleRecommendSceneList(list);
            }

            private void handleRecommendSceneList(List<SceneBean> list) {
                SceneCacheDataManager.this.cacheRecommendScenes(list);
                sceneDataRequestListener.onSuccess(SceneCacheDataManager.this.recommendSimpleSceneList, SceneCacheDataManager.this.recommendConditionSceneList);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                L.d("HHHHHHH", "getRecommon scene error:" + System.currentTimeMillis());
                sceneDataRequestListener.onError(errorCode, errorMessage);
            }
        });
    }

    /**
     * Merges scenes from the SDK's member-scene cache, but only when the home bean exists and its
     * role value is -1; failures are only logged.
     */
    private void cacheMemberScenes() {
        if (HomeIdHolder.getHomeId() == 0) {
            return;
        }
        HomeBean homeBean = ThingHomeSdk.newHomeInstance(HomeIdHolder.getHomeId()).getHomeBean();
        if (homeBean != null && homeBean.getRole() == -1) {
            ThingHomeSdk.getSceneManagerInstance().getMemberSceneListCache(HomeIdHolder.getHomeId(), new ITuyaResultCallback<List<SceneBean>>() {
                @Override
                public void onSuccess(List<SceneBean> list) {
                    handleMemberScenes(list);
                }

                private void handleMemberScenes(List<SceneBean> list) {
                    if (list != null) {
                        for (SceneBean sceneBean : list) {
                            SmartSceneBean smartSceneBean = new SmartSceneBean(sceneBean);
                            String id = smartSceneBean.getId();
                            // Adds only ids not yet present, so a scene already loaded from the
                            // main list keeps its entry.
                            if (((SmartSceneBean) SceneCacheDataManager.getInstance().getSceneMap().get(id)) == null) {
                                SceneCacheDataManager.getInstance().getSceneMap().put(id, smartSceneBean);
                            }
                        }
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    L.i("SceneCacheDataManager", "member cache error:" + errorMessage);
                }
            });
        }
    }

    /**
     * Copies the shared lists on the calling thread, then filters on BackgroundExecutor, so the
     * listener is called on that background thread. Each scene is added at most once: the first matching
     * action or condition ends its search.
     */
    public void filterScenesByEntity(final String entityId, final SceneDataRequestListener sceneDataRequestListener) {
        // The snapshots stop a later clearSceneLists from the refresh path from changing the lists
        // while the background loop walks them.
        final List<SmartSceneBean> simpleSnapshot = new ArrayList<>(this.simpleSceneList);
        final List<SmartSceneBean> conditionSnapshot = new ArrayList<>(this.conditionSceneList);
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<SmartSceneBean> matchedSimpleScenes = new ArrayList<>();
                ArrayList<SmartSceneBean> matchedConditionScenes = new ArrayList<>();
                // An action matches when it targets the entity directly or a device group containing it
                for (SmartSceneBean smartSceneBean : simpleSnapshot) {
                    boolean found = false;
                    if (smartSceneBean.getActions() != null) {
                        Iterator<SceneAction> it = smartSceneBean.getActions().iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            SceneAction next = it.next();
                            if (TextUtils.equals(next.getEntityId(), entityId)) {
                                matchedSimpleScenes.add(smartSceneBean);
                                break;
                            } else if (TextUtils.equals("deviceGroupDpIssue", next.getActionExecutor()) && ThingHomeSdk.getDataInstance().getDeviceBean(entityId) != null) {
                                GroupBean groupBean = ThingHomeSdk.getDataInstance().getGroupBean(Long.parseLong(next.getEntityId()));
                                List<DeviceBean> deviceBeans;
                                if (!(groupBean == null || (deviceBeans = groupBean.getDeviceBeans()) == null)) {
                                    if (!deviceBeans.isEmpty()) {
                                        Iterator<DeviceBean> it2 = deviceBeans.iterator();
                                        while (true) {
                                            if (it2.hasNext()) {
                                                if (TextUtils.equals(it2.next().getDevId(), entityId)) {
                                                    matchedSimpleScenes.add(smartSceneBean);
                                                    found = true;
                                                    break;
                                                }
                                            } else {
                                                break;
                                            }
                                        }
                                        if (found) {
                                            break;
                                        }
                                    } else {
                                        // An empty group moves the search on to the scene's next
                                        // action.
                                        continue;
                                    }
                                }
                            } else {
                                continue;
                            }
                        }
                    }
                }
                // Condition scenes match first on any condition entity. Their actions are examined
                // only when no condition matched, so a scene is never added twice.
                for (SmartSceneBean conditionScene : conditionSnapshot) {
                    boolean matched = false;
                    if (conditionScene.getConditions() != null) {
                        Iterator<SceneCondition> it3 = conditionScene.getConditions().iterator();
                        while (it3.hasNext()) {
                            if (TextUtils.equals(it3.next().getEntityId(), entityId)) {
                                matched = true;
                                break;
                            }
                        }
                        if (matched) {
                            matchedConditionScenes.add(conditionScene);
                        }
                    }
                    // This action search follows the same direct-or-group rule as the simple-scene
                    // loop above.
                    if (!matched && conditionScene.getActions() != null) {
                        Iterator<SceneAction> it4 = conditionScene.getActions().iterator();
                        while (true) {
                            if (!it4.hasNext()) {
                                break;
                            }
                            SceneAction next2 = it4.next();
                            if (TextUtils.equals(next2.getEntityId(), entityId)) {
                                matchedConditionScenes.add(conditionScene);
                                break;
                            } else if (TextUtils.equals("deviceGroupDpIssue", next2.getActionExecutor()) && ThingHomeSdk.getDataInstance().getDeviceBean(entityId) != null) {
                                GroupBean groupBean2 = ThingHomeSdk.getDataInstance().getGroupBean(Long.parseLong(next2.getEntityId()));
                                List<DeviceBean> deviceBeans2;
                                if (!(groupBean2 == null || (deviceBeans2 = groupBean2.getDeviceBeans()) == null)) {
                                    if (!deviceBeans2.isEmpty()) {
                                        Iterator<DeviceBean> it5 = deviceBeans2.iterator();
                                        while (true) {
                                            if (it5.hasNext()) {
                                                if (TextUtils.equals(it5.next().getDevId(), entityId)) {
                                                    matchedConditionScenes.add(conditionScene);
                                                    matched = true;
                                                    break;
                                                }
                                            } else {
                                                break;
                                            }
                                        }
                                        if (matched) {
                                            break;
                                        }
                                    } else {
                                        continue;
                                    }
                                }
                            } else {
                                continue;
                            }
                        }
                    }
                }
                // Both lists are newly built here, unlike the live lists other callers pass to
                // onSuccess.
                sceneDataRequestListener.onSuccess(matchedSimpleScenes, matchedConditionScenes);
            }
        });
    }

    /**
     * Fills the cached lists and sceneMap as a side effect; the two lists handed to splitScenes
     * are thrown away. Callers must clear the lists first, or the scenes are appended a second
     * time. A registered SceneRefreshService, if found, is then told to refresh.
     */
    public void refreshSceneCache(List<SceneBean> list) {
        splitScenes(list, new ArrayList(), new ArrayList(), false);
        SceneRefreshService sceneRefreshService = (SceneRefreshService) MicroServiceManager.findService(SceneRefreshService.class.getName());
        if (sceneRefreshService != null) {
            sceneRefreshService.refreshScenes();
        }
    }

    /**
     * Clears the current recommend lists, then swaps in new ones built by splitScenes; sceneMap
     * also gains each recommended scene.
     */
    public void cacheRecommendScenes(List<SceneBean> list) {
        this.recommendSimpleSceneList.clear();
        this.recommendConditionSceneList.clear();
        ArrayList<SmartSceneBean> simpleScenes = new ArrayList<>();
        ArrayList<SmartSceneBean> conditionScenes = new ArrayList<>();
        splitScenes(list, simpleScenes, conditionScenes, true);
        // The fields get new list objects rather than an addAll, which is why references handed
        // out earlier stay empty.
        this.recommendConditionSceneList = conditionScenes;
        this.recommendSimpleSceneList = simpleScenes;
    }

    /**
     * Resets the manual and auto lists. Each given scene is then marked recommended, indexed in
     * sceneMap, given its device count and filed by isManual.
     */
    public void classifyRecommendScenes(List<SmartSceneBean> list) {
        this.manualSceneList.clear();
        this.autoSceneList.clear();
        for (SmartSceneBean smartSceneBean : list) {
            this.sceneMap.put(smartSceneBean.getId(), smartSceneBean);
            smartSceneBean.setRecommended(true);
            // Counts device actions plus device conditions, treating null entries as non-device.
            // Example: 3 actions with one non-device gives 2, plus 2 device conditions gives 4.
            int i = 0;
            if (!(smartSceneBean.getActions() == null || smartSceneBean.getActions().isEmpty())) {
                int size = smartSceneBean.getActions().size();
                for (SceneAction sceneTask : smartSceneBean.getActions()) {
                    if (sceneTask == null || !SceneActionChecker.getInstance().isDeviceAction(sceneTask.getActionExecutor())) {
                        size--;
                    }
                }
                i = size;
            }
            if (!(smartSceneBean.getConditions() == null || smartSceneBean.getConditions().isEmpty())) {
                i += smartSceneBean.getConditions().size();
                for (SceneCondition sceneCondition : smartSceneBean.getConditions()) {
                    if (sceneCondition == null || !SceneConditionChecker.getInstance().isDeviceCondition(sceneCondition.getEntityType())) {
                        i--;
                    }
                }
            }
            smartSceneBean.setDeviceNum(i);
            // Manual versus automatic is decided by SmartSceneBean.isManual, not by whether
            // conditions are present as in splitScenes.
            if (smartSceneBean.isManual()) {
                this.manualSceneList.add(smartSceneBean);
            } else {
                this.autoSceneList.add(smartSceneBean);
            }
        }
    }

    public List<SmartSceneBean> getManualSceneList() {
        return this.manualSceneList;
    }

    public List<SmartSceneBean> getAutoSceneList() {
        return this.autoSceneList;
    }

    // Scenes without conditions go to the simple lists, the rest to the condition lists;
    // the cached lists are only filled for non-recommended scenes.
    private void splitScenes(List<SceneBean> list, List<SmartSceneBean> simpleScenes, List<SmartSceneBean> conditionScenes, boolean recommended) {
        for (SceneBean sceneBean : list) {
            SmartSceneBean smartSceneBean = new SmartSceneBean(sceneBean);
            smartSceneBean.setRecommended(recommended);
            // Computes the device count as classifyRecommendScenes does, but reads it from the raw
            // SceneBean. Example: 2 device actions plus 3 conditions, one of them null, gives 2 +
            // 3 - 1 = 4.
            int i = 0;
            if (!(sceneBean.getActions() == null || sceneBean.getActions().isEmpty())) {
                int size = sceneBean.getActions().size();
                for (SceneAction sceneTask : sceneBean.getActions()) {
                    if (sceneTask == null || !SceneActionChecker.getInstance().isDeviceAction(sceneTask.getActionExecutor())) {
                        size--;
                    }
                }
                i = size;
            }
            if (!(sceneBean.getConditions() == null || sceneBean.getConditions().isEmpty())) {
                i += sceneBean.getConditions().size();
                for (SceneCondition sceneCondition : sceneBean.getConditions()) {
                    if (sceneCondition == null || !SceneConditionChecker.getInstance().isDeviceCondition(sceneCondition.getEntityType())) {
                        i--;
                    }
                }
            }
            smartSceneBean.setDeviceNum(i);
            // A null and an empty condition list both make a simple scene. Only an outOfWork of
            // exactly 1 diverts a scene to the out-of-work lists; any other value counts as
            // active.
            if (sceneBean.getConditions() == null || sceneBean.getConditions().size() == 0) {
                if (!recommended) {
                    if (sceneBean.getOutOfWork() == 1) {
                        this.outOfWorkSceneList.add(smartSceneBean);
                    } else {
                        this.simpleSceneList.add(smartSceneBean);
                    }
                }
                // The caller-supplied lists receive each scene whatever the recommended flag.
                simpleScenes.add(smartSceneBean);
            } else {
                if (!recommended) {
                    if (sceneBean.getOutOfWork() == 1) {
                        this.outOfWorkConditionSceneList.add(smartSceneBean);
                    } else {
                        this.conditionSceneList.add(smartSceneBean);
                    }
                }
                conditionScenes.add(smartSceneBean);
            }
            // Keyed by the raw bean's id. A duplicate id in the response leaves only the last
            // wrapper in sceneMap, while both stay in the lists.
            this.sceneMap.put(sceneBean.getId(), smartSceneBean);
        }
    }

    /**
     * Overwrites any value already stored under the key.
     */
    public void putExtraInfo(String key, String value) {
        this.extraInfoMap.put(key, value);
    }

    public String getExtraInfo(String key) {
        return this.extraInfoMap.get(key);
    }

    /**
     * Request methods call onSuccess with the live cached lists, while filterScenesByEntity calls
     * it with newly built lists.
     */
    public interface SceneDataRequestListener {
        void onError(String errorCode, String errorMessage);

        void onSuccess(List<SmartSceneBean> simpleScenes, List<SmartSceneBean> conditionScenes);
    }

    /**
     * requestSceneDetail checks the listener for null before each call, so callers may pass null.
     */
    public interface SceneDataDetailRequestListener {
        void onDetailError(String errorCode, String errorMessage);

        void onDetailLoaded(SmartSceneBean smartSceneBean);
    }

    /**
     * Fetches cover pictures, colors and icons. A non-null response replaces the three fields with
     * the SDK's lists. Either way the listener gets coverPicList, which after a null response is
     * still the previous list.
     */
    public void requestSceneAppearances(final SceneAppearanceListener sceneAppearanceListener) {
        ThingHomeSdk.getSceneManagerInstance().getSceneAppearances(new ITuyaResultCallback<SceneAppearance>() {
            @Override
            public void onSuccess(SceneAppearance sceneAppearance) {
                handleSceneAppearance(sceneAppearance);
            }

            private void handleSceneAppearance(SceneAppearance sceneAppearance) {
                if (sceneAppearance != null) {
                    // The fields are replaced, so lists obtained earlier from the getters keep
                    // their old contents.
                    SceneCacheDataManager.this.coverPicList = sceneAppearance.getCoverPics();
                    SceneCacheDataManager.this.coverColorList = sceneAppearance.getCoverColors();
                    SceneCacheDataManager.this.coverIconList = sceneAppearance.getCoverIconList();
                }
                SceneAppearanceListener listener = sceneAppearanceListener;
                if (listener != null) {
                    listener.onSuccess((ArrayList) SceneCacheDataManager.this.coverPicList);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                SceneAppearanceListener listener = sceneAppearanceListener;
                if (listener != null) {
                    listener.onError(errorCode, errorMessage);
                }
            }
        });
    }

    public interface SceneAppearanceListener {
        void onError(String errorCode, String errorMessage);

        void onSuccess(ArrayList<String> coverPics);
    }

    public List<String> getCoverPicList() {
        return this.coverPicList;
    }

    public List<String> getCoverColorList() {
        return this.coverColorList;
    }

    public List<String> getCoverIconList() {
        return this.coverIconList;
    }
}
