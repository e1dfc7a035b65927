/*
 * Keeps one shared, in-memory cache of light scenes for the home id read from RelationUtil, filled
 * by asynchronous calls to the light scene SDK. loadAllScenes wraps every returned scene and
 * indexes it by id. It then groups scenes under their rooms with the all-on and all-off codes
 * pulled out, sorts rooms by display order, and indexes scenes by rule id under room-prefixed
 * names before telling its listener. Other loads fill the icon lists, the situation list and
 * single scene details. cacheSceneCopy turns one scene into a detached working bean and records
 * the gwId data found in its actions.
 */
package com.tuya.smart.light.scene.data.manager;

import android.text.TextUtils;

import com.calverex.light.android.callback.IThingLightResultCallback;
import com.calverex.light.android.scene.bean.ThingLightSceneActionBean;
import com.calverex.light.android.scene.bean.ThingLightSceneBean;
import com.calverex.light.android.scene.bean.ThingLightSceneIconsBean;
import com.calverex.light.android.scene.bean.ThingLightSceneSituationBean;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.scene.ThingLightSceneSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.bean.scene.SceneIdBean;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.tuya.smart.light.scene.data.bean.LightSmartSceneBean;
import com.tuya.smart.light.scene.data.bean.RoomSceneBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.calverex.smart.scene.business.util.RelationUtil;
import com.calverex.light.android.scene.enums.ThingLightSceneType;
import com.calverex.smart.api.MicroContext;
import unnamed.StringRes;

public class LightSceneCacheDataManager {
    public List<String> sceneIdList;
    public List<String> roomIdList;
    public List<String> ruleIdList;
    /**
     * Working scene bean: created empty on demand by getSceneBean and replaced wholesale by
     * cacheSceneCopy, so callers holding the old reference keep the old object.
     */
    public LightSmartSceneBean sceneBean;
    public List<ThingLightSceneSituationBean> situationList;
    public List<RoomSceneBean> roomSceneList;

    /**
     * Maps the room id, as a decimal string, to that room's grouped scenes; cleared and refilled
     * by buildRoomScenes, and empty until it first runs.
     */
    public Map<String, RoomSceneBean> roomSceneMap;

    /**
     * The icon lists start empty and are swapped for the SDK's lists by loadSceneIcons; a failed
     * load leaves whatever they held before.
     */
    public List<String> defaultIconList;
    public List<String> clickIconList;
    /**
     * Scenes by actual rule id, filled by cacheRuleScenes with room-prefixed names; never cleared
     * here, so entries from earlier loads stay until the same rule id is written again.
     */
    public Map<String, LightSmartSceneBean> sceneByRuleId;
    /**
     * Scenes by scene id, written by fillSmartSceneList, cacheSceneList and loadSceneDetail; a
     * later write for an id replaces the earlier one, and nothing here clears the map.
     */
    public Map<String, LightSmartSceneBean> sceneById;
    public Map<String, String> sceneStringMap;
    /**
     * Maps each gwId to the gwId, gid and sid read from the working scene's actions; rebuilt from
     * scratch on every cacheSceneCopy call.
     */
    public Map<String, SceneIdBean> sceneIdByGwId;



    /**
     * Every collection starts empty, so the getters return empty lists and maps rather than null
     * before any load completes.
     */
    public LightSceneCacheDataManager() {
        roomSceneList = new ArrayList<>();
        roomSceneMap = new HashMap<>();
        sceneByRuleId = new HashMap<>();
        sceneById = new HashMap<>();
        sceneStringMap = new HashMap<>();
        sceneIdByGwId = new HashMap<>();

        sceneIdList = new ArrayList<>();
        ruleIdList = new ArrayList<>();
        roomIdList = new ArrayList<>();

        situationList = new ArrayList<>();

        defaultIconList = new ArrayList<String>();
        clickIconList = new ArrayList<String>();
    }

    public static LightSceneCacheDataManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Holder idiom: INSTANCE is built when the holder class is first initialised, which the JVM
     * does once, on the first getInstance call.
     */
    public static class SingletonHolder {
        public static final LightSceneCacheDataManager INSTANCE = new LightSceneCacheDataManager();

        public static LightSceneCacheDataManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Creates an empty bean only when none has been cached yet; later calls return that same
     * object until cacheSceneCopy replaces it.
     */
    public LightSmartSceneBean getSceneBean() {
        if (sceneBean == null) {
            sceneBean = new LightSmartSceneBean();
        }
        return sceneBean;
    }

    /**
     * Fetches icons for the current home; results land asynchronously, so the icon getters may
     * still return the old lists right after this call returns.
     */
    public void loadSceneIcons() {
        ThingLightSceneSdk.getThingLightSceneManagerInstance().lightSceneIcons(RelationUtil.INSTANCE.getHomeId(), new IThingLightResultCallback<ThingLightSceneIconsBean>() {
            @Override
            public void onSuccess(ThingLightSceneIconsBean resultBean) {
                if (resultBean != null) {
                    defaultIconList = resultBean.getDefaultList();
                    clickIconList = resultBean.getClickList();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {

            }
        });
    }

    /**
     * The key must be the room id as a string, e.g. "42"; returns null for an unknown room or
     * before buildRoomScenes has run.
     */
    public RoomSceneBean getRoomScene(String id) {
        return roomSceneMap.get(id);
    }

    public List<RoomSceneBean> getRoomSceneList() {
        return roomSceneList;
    }

    /**
     * Each successful fetch builds a fresh wrapper marked cached and overwrites the sceneById
     * entry for its id before the optional listener is told; a failure leaves every cache
     * unchanged.
     */
    public void loadSceneDetail(String id, final SceneDataDetailRequestListener listener) {
        ThingLightSceneSdk.getThingLightSceneManagerInstance().getLightSceneDetail(RelationUtil.INSTANCE.getHomeId(), id, new IThingLightResultCallback<ThingLightSceneBean>() {
            @Override
            public void onSuccess(ThingLightSceneBean tuyaLightSceneBean) {
                LightSmartSceneBean sceneBean = new LightSmartSceneBean(tuyaLightSceneBean);
                sceneBean.setCached(true);
                sceneById.put(sceneBean.getId(), sceneBean);
                if (listener != null) {
                    listener.onSuccess(sceneBean);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onError(errorCode, errorMsg);
                }
            }
        });
    }

    public List<String> getClickIconList() {
        return clickIconList;
    }

    public List<String> getDefaultIconList() {
        return defaultIconList;
    }

    /**
     * A home id of 0 returns at once and the listener is never called. On success the room
     * grouping is built before rule-id caching, and both finish before listener.onSuccess, so the
     * listener sees a complete cache.
     */
    public void loadAllScenes(final HomeBean home, final SceneDataRequestListener listener) {
        if (RelationUtil.INSTANCE.getHomeId() == 0) {
            return;
        }
        ThingLightSceneSdk.getThingLightSceneManagerInstance().getAllLightSceneList(RelationUtil.INSTANCE.getHomeId(), null, new IThingLightResultCallback<List<ThingLightSceneBean>>() {
            @Override
            public void onSuccess(List<ThingLightSceneBean> smartSceneList) {
                LightSceneCacheDataManager.this.buildRoomScenes(home, smartSceneList);
                LightSceneCacheDataManager.this.cacheRuleScenes(smartSceneList);
                listener.onSuccess();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                listener.onError(errorCode, errorMsg);
            }
        });
    }

    /**
     * The shared situationList is cleared and refilled in place, and that same list is handed to
     * the listener, so a later successful load changes the list an earlier listener received.
     */
    public void loadSituations(String id, final SituationRequestListener listener) {
        ThingLightSceneSdk.getThingLightSceneManagerInstance().getLightSceneSituationList(RelationUtil.INSTANCE.getHomeId(), id, new IThingLightResultCallback<ArrayList<ThingLightSceneSituationBean>>() {
            @Override
            public void onSuccess(ArrayList<ThingLightSceneSituationBean> situationList) {
                LightSceneCacheDataManager.this.situationList.clear();
                LightSceneCacheDataManager.this.situationList.addAll(situationList);
                listener.onSuccess(LightSceneCacheDataManager.this.situationList);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                listener.onError(errorCode, errorMsg);
            }
        });
    }

    /**
     * Wraps each SDK scene once, appending the wrapper to the caller's list and indexing it in
     * sceneById by the SDK scene id; the same wrapper object sits in both, so edits through one
     * show in the other.
     */
    public final void fillSmartSceneList(List<ThingLightSceneBean> smartSceneList, List<LightSmartSceneBean> tempSmartScenesList) {
        for (ThingLightSceneBean sceneSmart : smartSceneList) {
            LightSmartSceneBean lightSmartSceneBean = new LightSmartSceneBean(sceneSmart);
            tempSmartScenesList.add(lightSmartSceneBean);
            sceneById.put(sceneSmart.getSceneId(), lightSmartSceneBean);
        }
    }

    /**
     * sceneIdByGwId is cleared first, even when the scene has no actions, so it only ever reflects
     * the last bean passed in.
     */
    public void cacheSceneCopy(LightSmartSceneBean sceneBean) {
        sceneIdByGwId.clear();
        LightSmartSceneBean sceneTmp = new LightSmartSceneBean();
        if (sceneBean.getActions() != null) {
            // The action and condition lists are copied into new ArrayLists, so adding or removing
            // items on the copy leaves the source lists alone, though the item objects themselves
            // are shared.
            ArrayList<ThingLightSceneActionBean> list = new ArrayList<>(sceneBean.getActions());
            sceneTmp.setActions(list);
            for (ThingLightSceneActionBean actionBean : list) {
                Map<String, Object> tempMap = actionBean.getExtraProperty();
                // Only actions whose extra properties carry a non-empty gwId are recorded. A
                // missing gid or sid becomes the text "null" through String.valueOf, and a later
                // action with the same gwId replaces the earlier one.
                if (tempMap != null && !TextUtils.isEmpty((CharSequence) tempMap.get("gwId"))) {
                    SceneIdBean tmpBean = new SceneIdBean();
                    tmpBean.setGwId(String.valueOf(tempMap.get("gwId")));
                    tmpBean.setGid(String.valueOf(tempMap.get("gid")));
                    tmpBean.setSid(String.valueOf(tempMap.get("sid")));
                    sceneIdByGwId.put(tmpBean.getGwId(), tmpBean);
                }
            }
        }
        sceneTmp.setBackground(sceneBean.getBackground());
        if (sceneBean.getConditions() != null) {
            sceneTmp.setConditions(new ArrayList(sceneBean.getConditions()));
        }
        sceneTmp.setCode(sceneBean.getCode());

        sceneTmp.setId(sceneBean.getId());
        sceneTmp.setName(sceneBean.getName());
        sceneTmp.setMatchType(sceneBean.getMatchType());
        sceneTmp.setBoundForPanel(sceneBean.isBoundForPanel());
        sceneTmp.setEnabled(sceneBean.isEnabled());
        sceneTmp.setTop(sceneBean.isTop());
        sceneTmp.setLocalLinkage(sceneBean.isLocalLinkage());
        sceneTmp.setNewLocalScene(sceneBean.isNewLocalScene());
        sceneTmp.setDisableTime(sceneBean.getDisableTime());
        sceneTmp.setCoverColor(sceneBean.getCoverColor());
        sceneTmp.setCoverIcon(sceneBean.getCoverIcon());
        sceneTmp.setStar(sceneBean.getStar());
        sceneTmp.setRecommandDes(sceneBean.getRecommandDes());
        sceneTmp.setBoundForWiFiPanel(sceneBean.isBoundForWiFiPanel());
        sceneTmp.setPanelType(sceneBean.getPanelType());
        sceneTmp.setCached(sceneBean.isCached());
        sceneTmp.setParentRegionId(sceneBean.getParentRegionId());
        sceneTmp.setIcon(sceneBean.getIcon());
        sceneTmp.setClickIcon(sceneBean.getClickIcon());
        sceneTmp.setSort(sceneBean.getSort());
        sceneTmp.setSceneType(sceneBean.getSceneType());

        sceneTmp.setBrightVisiable(sceneBean.isBrightVisiable());
        sceneTmp.setBrightPercent(sceneBean.getBrightPercent());
        // The copy becomes the working bean; the argument itself is never stored.
        this.sceneBean = sceneTmp;
    }

    /**
     * Keys by the wrapper's getId, whereas fillSmartSceneList keys by the SDK scene id; an
     * existing entry for the same id is replaced.
     */
    public void cacheSceneList(List<ThingLightSceneBean> sceneBeanList) {
        for (ThingLightSceneBean sceneBean : sceneBeanList) {
            LightSmartSceneBean sceneTmp = new LightSmartSceneBean(sceneBean);
            sceneById.put(sceneTmp.getId(), sceneTmp);
        }
    }


    public void buildRoomScenes(HomeBean homeBean, List<ThingLightSceneBean> smartSceneList) {
        // 缓存所有的场景到map, 遍历所有场景，填充到 情景中
        List<LightSmartSceneBean> tempSmartScenesList = new ArrayList<>();
        List<RoomSceneBean> cacheRoomSceneList = new ArrayList<>();
        // This also refreshes sceneById, so every scene in the new list is indexed even if no room
        // claims it.
        fillSmartSceneList(smartSceneList, tempSmartScenesList);

        // With a null home or a null room list the map stays empty after this clear, and
        // roomSceneList ends up as an empty list.
        roomSceneMap.clear();
        // 填充情景到对应的房间
        if (homeBean != null) {
            List<RoomBean> roomBeanList = homeBean.getRooms();
            if (roomBeanList != null) {
                for (RoomBean roomBean : roomBeanList) {
                    RoomSceneBean roomSceneBean = new RoomSceneBean();
                    List<LightSmartSceneBean> tempSceneMap = new ArrayList<>();
                    for (LightSmartSceneBean sceneTmp: tempSmartScenesList) {
                        // A scene belongs to a room when its parent region id equals the room id
                        // as text, e.g. "42" for room 42; scenes that match no room are left out
                        // of the grouping.
                        if (TextUtils.equals(sceneTmp.getParentRegionId(), String.valueOf(roomBean.getRoomId()))) {
                            // 特定场景 过滤
                            if (sceneTmp.getSceneType() == ThingLightSceneType.AllOn.getValue()) {
                                roomSceneBean.setOnCode(sceneTmp.getCode());
                                continue;
                            } else if (sceneTmp.getSceneType() == ThingLightSceneType.AllOff.getValue()) {
                                roomSceneBean.setOffCode(sceneTmp.getCode());
                                continue;
                            }
                            tempSceneMap.add(sceneTmp);
                        }
                    }
                    roomSceneBean.setRoomBean(roomBean);
                    roomSceneBean.setSmartSceneBean(tempSceneMap);
                    cacheRoomSceneList.add(roomSceneBean);
                    // Room ids are keyed as strings so they match the string parent region id of a
                    // scene. The map is cleared on each build, so rooms that are gone drop out.
                    roomSceneMap.put(String.valueOf(roomBean.getRoomId()), roomSceneBean);
                }
            }
        }
        // Rooms with the same display order compare as equal and keep their relative order.
        Collections.sort(cacheRoomSceneList, new Comparator<RoomSceneBean>() {
            @Override
            public int compare(RoomSceneBean o1, RoomSceneBean o2) {
                // Sorts ascending by display order: rooms with orders 3 and 1 compare as 1, so the
                // order-1 room comes first.
                if (o1.getRoomBean().getDisplayOrder() > o2.getRoomBean().getDisplayOrder())
                    return 1;
                else if (o1.getRoomBean().getDisplayOrder() < o2.getRoomBean().getDisplayOrder())
                    return -1;
                else
                    return 0;
            }
        });
        // The sorted list is swapped in as a whole, so a reader holding the old list never sees it
        // half built. The map, by contrast, is cleared and refilled in place.
        roomSceneList = cacheRoomSceneList;
    }

    /**
     * For each scene, looks up the home given by its owner id. When the parent region id matches a
     * room there, the wrapper is renamed to the room name, a dash and the scene name, e.g.
     * "Kitchen-Dinner".
     */
    public void cacheRuleScenes(List<ThingLightSceneBean> smartSceneList) {
        for (ThingLightSceneBean sceneBean : smartSceneList) {
            LightSmartSceneBean sceneTmp = new LightSmartSceneBean(sceneBean);
            try {
                // A non-numeric owner or parent region id, or any other exception, is caught, and
                // the scene is still stored below under its original name.
                long ownerId = Long.parseLong(sceneBean.getOwnerId());
                HomeBean homeBean = PluginManager.service(IThingHomePlugin.class).newHomeInstance(ownerId).getHomeBean();
                if (homeBean != null) {
                    List<RoomBean> roomBeanList = homeBean.getRooms();
                    // The loop does not stop at a match, so if several rooms match, the last one
                    // sets the name.
                    for (int i = 0; i < roomBeanList.size(); i++) {
                        long endRoomId = Long.parseLong(sceneBean.getParentRegionId());
                        if (endRoomId == roomBeanList.get(i).getRoomId()) {
                            String tempName = sceneBean.getName();
                            // Type 1 and type 2 scenes take their name part from the all-on and
                            // all-off string resources instead of the scene's own name.
                            if (sceneBean.getSceneType() == 1) {
                                tempName = MicroContext.getApplication().getResources().getString(StringRes.ty_light_operate_all_on);
                            } else if (sceneBean.getSceneType() == 2) {
                                tempName = MicroContext.getApplication().getResources().getString(StringRes.ty_light_operate_all_off);
                            }
                            sceneTmp.setName(roomBeanList.get(i).getName() + "-" + tempName);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Stored even when renaming failed; a later scene with the same rule id overwrites
            // this entry.
            sceneByRuleId.put(sceneBean.getActualRuleId(), sceneTmp);
        }
    }

    /**
     * Must be non-null for loadAllScenes, which calls it without a null check.
     */
    public interface SceneDataRequestListener {
        void onError(String errorCode, String errorMsg);

        void onSuccess();
    }

    public interface SceneDataDetailRequestListener {
        void onSuccess(LightSmartSceneBean bean);
        void onError(String errorCode, String errorMsg);
    }

    /**
     * Must be non-null for loadSituations, which calls it without a null check.
     */
    public interface SituationRequestListener {
        void onError(String errorCode, String errorMsg);

        void onSuccess(List<ThingLightSceneSituationBean> situationList);
    }

    public interface SceneAppearanceListener {
    }
}
