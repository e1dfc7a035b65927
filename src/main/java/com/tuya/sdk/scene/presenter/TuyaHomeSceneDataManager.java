/*
 * Keeps scene data in memory for one shared instance that getInstance returns. It holds two lists
 * that are replaced as a whole and three maps of SceneBean keyed by getId(). Callers put beans in
 * and read them back by id. The getters hand out the live collections, not copies. onDestroy
 * empties both lists and two of the maps but leaves sceneDetailCacheMap as it is.
 */
package com.tuya.sdk.scene.presenter;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.smart.home.sdk.bean.scene.SceneBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TuyaHomeSceneDataManager {

    /**
     * A map put with an id already present replaces the earlier bean, so each map holds at most
     * one bean per id.
     */
    private List<SceneBean> simpleCaches;
    private List<SceneBean> sceneCaches;
    private Map<String, SceneBean> sceneBeanCacheMap;
    private Map<String, SceneBean> sceneBeanMap;
    private Map<String, SceneBean> sceneDetailCacheMap;

    public TuyaHomeSceneDataManager() {
        AppMethodBeat.i(36343);
        sceneCaches = new ArrayList<>();
        simpleCaches = new ArrayList<>();
        sceneBeanCacheMap = new HashMap<>();
        sceneDetailCacheMap = new HashMap<>();
        sceneBeanMap = new HashMap<>();
        AppMethodBeat.o(36343);
    }

    /**
     * The JVM runs this static block only when SingleInstance is first used, so the instance is
     * built on the first getInstance call and reused after that.
     */
    static class SingleInstance {
        private static final TuyaHomeSceneDataManager INSTANCE;

        static {
            AppMethodBeat.i(36435);
            INSTANCE = new TuyaHomeSceneDataManager();
            AppMethodBeat.o(36435);
        }

        private SingleInstance() {}
    }

    public static TuyaHomeSceneDataManager getInstance() {
        AppMethodBeat.i(36344);
        TuyaHomeSceneDataManager instance = SingleInstance.INSTANCE;
        AppMethodBeat.o(36344);
        return instance;
    }

    public void putSimpleCaches(List<SceneBean> toBeCached) {
        AppMethodBeat.i(36345);
        // Clearing first makes the list a copy of the argument rather than an append. Passing the
        // list from getSimpleCaches back in leaves it empty, because the clear empties the source
        // before addAll reads it.
        simpleCaches.clear();
        simpleCaches.addAll(toBeCached);
        AppMethodBeat.o(36345);
    }

    /**
     * Returns the live list, so changes made by a caller alter the cache itself.
     */
    public List<SceneBean> getSimpleCaches() {
        return simpleCaches;
    }

    public void putSceneBeanCache(SceneBean sceneBean) {
        AppMethodBeat.i(36346);
        // HashMap accepts a null key, so a bean whose getId() is null is stored under null.
        sceneBeanCacheMap.put(sceneBean.getId(), sceneBean);
        AppMethodBeat.o(36346);
    }

    public void rmSceneBeanCache(String id) {
        AppMethodBeat.i(36347);
        sceneBeanCacheMap.remove(id);
        AppMethodBeat.o(36347);
    }

    public Map<String, SceneBean> getSceneBeanCacheMap() {
        return sceneBeanCacheMap;
    }

    public SceneBean getSceneCache(String id) {
        AppMethodBeat.i(36348);
        SceneBean sceneBean = sceneBeanCacheMap.get(id);
        AppMethodBeat.o(36348);
        return sceneBean;
    }

    public Map<String, SceneBean> getSceneDetailCacheMap() {
        return sceneDetailCacheMap;
    }

    public void putSceneDetailCacheMap(SceneBean bean) {
        AppMethodBeat.i(36349);
        sceneDetailCacheMap.put(bean.getId(), bean);
        AppMethodBeat.o(36349);
    }

    public SceneBean getSceneDetailCache(String id) {
        AppMethodBeat.i(36350);
        SceneBean sceneBean = sceneDetailCacheMap.get(id);
        AppMethodBeat.o(36350);
        return sceneBean;
    }

    public void rmSceneDetailCache(String id) {
        AppMethodBeat.i(36351);
        sceneDetailCacheMap.remove(id);
        AppMethodBeat.o(36351);
    }

    public void putSceneData(SceneBean sceneBean) {
        AppMethodBeat.i(36352);
        sceneBeanMap.put(sceneBean.getId(), sceneBean);
        AppMethodBeat.o(36352);
    }

    public SceneBean getSceneData(String id) {
        AppMethodBeat.i(36353);
        SceneBean sceneBean = sceneBeanMap.get(id);
        AppMethodBeat.o(36353);
        return sceneBean;
    }

    public void rmSceneData(String id) {
        AppMethodBeat.i(36354);
        // HashMap.remove already does nothing for an absent key, so this check does not change the
        // result.
        if (sceneBeanMap.containsKey(id)) {
            sceneBeanMap.remove(id);
        }
        AppMethodBeat.o(36354);
    }

    public void putSceneCaches(List<SceneBean> toBeCached) {
        AppMethodBeat.i(36355);
        sceneCaches.clear();
        sceneCaches.addAll(toBeCached);
        AppMethodBeat.o(36355);
    }

    public List<SceneBean> getSceneCaches() {
        return sceneCaches;
    }

    /**
     * This clears both lists, sceneBeanMap and sceneBeanCacheMap. Entries in sceneDetailCacheMap
     * stay after this call.
     */
    public void onDestroy() {
        AppMethodBeat.i(36356);
        sceneCaches.clear();
        sceneBeanMap.clear();
        simpleCaches.clear();
        sceneBeanCacheMap.clear();
        AppMethodBeat.o(36356);
    }
}
