/*
 * Keeps per-device mesh provisioning data in process-wide concurrent maps, all keyed by a
 * normalized MAC: colons stripped, then uppercased. There are two parallel sets: the current one
 * (scan bean, pair key, node id) and a pre-request one (node id and pair key, plus a single mesh
 * id). Every getter normalizes its argument the same way, so "aa:bb:cc:dd:ee:ff" and
 * "AABBCCDDEEFF" reach the same entry. clearCache empties both sets, while remove and
 * removeReqCache each drop one device from only one set.
 */
package com.calverex.sdk.beacon.core.transfer;

import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;
import com.calverex.smart.android.common.utils.L;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The single constant gives one shared instance. The maps are public, so entries put into them
 * directly skip the MAC normalization done by the add methods.
 */
public enum BeaconMeshScanCache {
    INSTANCE;

    private static final String TAG = "BeaconMeshScanCache";

    private BeaconMeshScanCache() {
    }

    //key为去掉:符号，转大写的mac地址
    public final Map<String, SearchDeviceBean> searchDeviceBeanMap = new ConcurrentHashMap<>();
    public final Map<String, String> pairKeyMap = new ConcurrentHashMap<>();
    public final Map<String, Integer> nodeIdMap = new ConcurrentHashMap<>();

    private String preReqMeshId;
    public final Map<String, Integer> preReqNodeIdMap = new ConcurrentHashMap<>();
    public final Map<String, String> preReqPairKeyMap = new ConcurrentHashMap<>();

    public void addNodeId(String mac, int id) {
        L.i(TAG, "[addNodeId] mac:" + mac + ", nodeId:" + id);
        // For example, "a1:b2:c3:d4:e5:f6" is stored as "A1B2C3D4E5F6"; a null mac throws
        // NullPointerException from replaceAll.
        nodeIdMap.put(mac.replaceAll(":", "").toUpperCase(), id);
    }

    public void addPairKey(String mac, String pairKey) {
        // ConcurrentHashMap rejects null values, so a null pairKey throws NullPointerException
        // here, as it does in addPreReqPairKey.
        pairKeyMap.put(mac.replaceAll(":", "").toUpperCase(), pairKey);
    }

    public void addPreReqNodeId(String mac, int id) {
        L.i(TAG, "[addPreReqNodeId] mac:" + mac + ", nodeId:" + id);
        preReqNodeIdMap.put(mac.replaceAll(":", "").toUpperCase(), id);
    }

    public void addPreReqPairKey(String mac, String pairKey) {
        preReqPairKeyMap.put(mac.replaceAll(":", "").toUpperCase(), pairKey);
    }

    public void addSearchDeviceBean(SearchDeviceBean searchDeviceBean) {
        if (searchDeviceBean == null) {
            L.e(TAG, "[addScanDeviceBean] bean is NULL!!!");
            return;
        }
        L.i(TAG, "[addSearchDeviceBean] mac:" + searchDeviceBean.getMacAdress() + ", nodeId:" + searchDeviceBean.getMeshAddress());
        searchDeviceBeanMap.put(searchDeviceBean.getMacAdress().replaceAll(":", "").toUpperCase(), searchDeviceBean);
    }

    public void clearCache() {
        searchDeviceBeanMap.clear();
        pairKeyMap.clear();
        nodeIdMap.clear();
        // Also resets the pre-request mesh id, so after a full clear getPreReqMeshId returns ""
        // rather than its initial null.
        clearPreReqCache();
        L.i(TAG, "[clearCache] ");
    }

    public void clearPairKey() {
        pairKeyMap.clear();
    }

    public void clearPreReqCache() {
        preReqMeshId = "";
        preReqNodeIdMap.clear();
        preReqPairKeyMap.clear();
        L.e(TAG, "[clearPreReqCache] ");
    }

    public SearchDeviceBean get(String mac) {
        return searchDeviceBeanMap.get(mac.replaceAll(":", "").toUpperCase());
    }

    /**
     * A missing entry yields 0, which callers cannot tell apart from a stored node id of 0;
     * getPreReqNodeId behaves the same.
     */
    public int getNodeId(String mac) {
        Integer id = nodeIdMap.get(mac.replaceAll(":", "").toUpperCase());
        if (id == null) {
            L.e(TAG, "[getNodeId] not nodeId cache:" + mac);
            return 0;
        }

        L.i(TAG, "[getNodeId] mac:" + mac + ", nodeId:" + id);
        return id;
    }

    public String getPairKey(String mac) {
        return pairKeyMap.get(mac.replaceAll(":", "").toUpperCase());
    }

    public String getPreReqMeshId() {
        return preReqMeshId;
    }

    public int getPreReqNodeId(String mac) {
        Integer id = preReqNodeIdMap.get(mac.replaceAll(":", "").toUpperCase());
        if (id == null) {
            L.e(TAG, "[getPreReqNodeId] not nodeId cache:" + mac);
            return 0;
        }

        L.i(TAG, "[getPreReqNodeId] key:" + mac + ", nodeId:" + id);
        return id;
    }

    public String getPreReqPairKey(String mac) {
        return preReqPairKeyMap.get(mac.replaceAll(":", "").toUpperCase());
    }

    /**
     * Touches only the current set; pre-request entries for the same MAC stay until removeReqCache
     * or a clear.
     */
    public void remove(String mac) {
        searchDeviceBeanMap.remove(mac.replaceAll(":", "").toUpperCase());
        pairKeyMap.remove(mac.replaceAll(":", "").toUpperCase());
        nodeIdMap.remove(mac.replaceAll(":", "").toUpperCase());
    }

    public void removeReqCache(String mac) {
        preReqNodeIdMap.remove(mac.replaceAll(":", "").toUpperCase());
        preReqPairKeyMap.remove(mac.replaceAll(":", "").toUpperCase());
    }

    public void setPreReqMeshId(String preReqMeshId) {
        new StringBuilder().append("[setPreReqMeshId] preReqMeshId:").append(preReqMeshId);
        this.preReqMeshId = preReqMeshId;
    }
}
