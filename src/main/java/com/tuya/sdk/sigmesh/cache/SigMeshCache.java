/*
 * Keeps one process-wide registry of mesh beans keyed by mesh id, backed by SigMeshStorage for
 * persistence. Adding a mesh subscribes to its MQTT topics, puts it in the map under the write
 * lock, and then writes it to storage. updateSigMesh rebuilds the whole in-memory map from a list
 * and subscribes each mesh first. Sequence numbers and provisioner addresses are not held in
 * memory and go straight to storage. onDestroy clears the map and leaves storage as it is.
 */
package com.tuya.sdk.sigmesh.cache;

import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.calverex.smart.interior.api.IThingMqttPlugin;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.SigMeshBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class SigMeshCache implements ISigMeshCache {
    /**
     * Fair read-write lock: readers can take snapshots of the map together, while bulk writes such
     * as clear-then-putAll appear atomic to getSigMeshList.
     */
    private ReadWriteLock mReadBuleMeshLock = new ReentrantReadWriteLock(true);

    public Map<String, SigMeshBean> mMeshMap = new ConcurrentHashMap<>(5);

    private SigMeshCache() {

    }

    /**
     * Holder idiom: the instance is created on first access to Holder, lazily, and class loading
     * runs that initialisation only once.
     */
    public static SigMeshCache getInstance() {
        return Holder.meshCacheManager;
    }

    @Override
    public SigMeshBean getSigMeshBean(String meshId) {
        // Null or empty ids return null without touching the map, because ConcurrentHashMap.get
        // throws on a null key.
        if (TextUtils.isEmpty(meshId)) {
            return null;
        }
        SigMeshBean sigMeshBean = mMeshMap.get(meshId);
        return sigMeshBean;
    }

    @Override
    public List<SigMeshBean> getSigMeshList() {
        mReadBuleMeshLock.readLock().lock();
        try {
            Collection<SigMeshBean> collection = mMeshMap.values();
            // Copying gives callers a snapshot they can iterate or change without affecting the
            // map.
            List<SigMeshBean> list = new ArrayList<>(collection);
            return list;
        } finally {
            mReadBuleMeshLock.readLock().unlock();
        }

    }

    @Override
    public void removeSigMesh(String meshId) {
        mReadBuleMeshLock.writeLock().lock();
        try {
            mMeshMap.remove(meshId);
        } finally {
            mReadBuleMeshLock.writeLock().unlock();
        }
        // Storage is updated after the lock is released, so slow persistence does not hold up
        // readers.
        SigMeshStorage.getInstance().removeSigMesh(meshId);
    }

    @Override
    public void addSigMesh(SigMeshBean mesh) {
        if (mesh == null) {
            return;
        }
        // Topics are subscribed before the bean becomes visible in the map.
        subscribe(mesh.getMeshId());
        mReadBuleMeshLock.writeLock().lock();
        try {
            mMeshMap.put(mesh.getMeshId(), mesh);
        } finally {
            mReadBuleMeshLock.writeLock().unlock();
        }
        SigMeshStorage.getInstance().addSigMeshBean(mesh);
    }

    private synchronized void buildSigMesh(List<SigMeshBean> list) {
        // Built in a separate map so readers never see a half-filled registry; a later entry with
        // the same mesh id overwrites the earlier one.
        Map<String, SigMeshBean> temp = new ConcurrentHashMap<>(list.size());

        for (SigMeshBean sigMeshBean : list) {
            subscribe(sigMeshBean.getMeshId());
            temp.put(sigMeshBean.getMeshId(), sigMeshBean);
        }

        changeSigMeshMap(temp);
    }

    private void subscribe(String meshId) {
        IThingMqttPlugin manager = PluginManager.service(IThingMqttPlugin.class);
        if (manager != null) {
            // 汇总
            manager.getMqttServerInstance().subscribe("smart/mb/in/" + meshId, null);

            // 下属设备
            ITuyaDevicePlugin devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
            if (devicePlugin != null) {
                List<DeviceBean> devs = devicePlugin.getDataInstance().getMeshDeviceList(meshId);
                // Each device in the mesh that reports isBleMeshWifi also gets its own topic,
                // keyed by device id.
                for (DeviceBean d : devs) {
                    if (d.isBleMeshWifi()) {
                        manager.getMqttServerInstance().subscribe("smart/mb/in/" + d.getDevId(), null);
                    }
                }
            }
        }
    }

    private void changeSigMeshMap(Map<String, SigMeshBean> map) {
        mReadBuleMeshLock.writeLock().lock();
        try {
            mMeshMap.clear();
            mMeshMap.putAll(map);
        } finally {
            mReadBuleMeshLock.writeLock().unlock();
        }
    }

    @Override
    public void updateSigMesh(List<SigMeshBean> list) {
        buildSigMesh(list);
    }

    @Override
    public void setSigMeshSeqCache(int seq, String meshId) {
        SigMeshStorage.getInstance().setSigMeshSeqCache(seq, meshId);
    }

    @Override
    public int getSigMeshSeqCache(String meshId) {
        return SigMeshStorage.getInstance().getSigMeshSeqCache(meshId);
    }

    @Override
    public void setSigMeshProvisionerAddress(int address, String meshId) {
        SigMeshStorage.getInstance().setSigMeshAddress(address, meshId);
    }

    @Override
    public int getSigMeshProvisionerAddress(String meshId) {
        return SigMeshStorage.getInstance().getSigMeshAddess(meshId);
    }

    @Override
    public void onDestroy() {
        clearMap();
    }

    private void clearMap() {
        // The emptiness check skips taking the write lock when there is nothing to clear.
        if (!mMeshMap.isEmpty()) {
            mReadBuleMeshLock.writeLock().lock();
            try {
                mMeshMap.clear();
            } finally {
                mReadBuleMeshLock.writeLock().unlock();
            }
        }
    }


    static class Holder {
        static SigMeshCache meshCacheManager = new SigMeshCache();

        private Holder() {
        }
    }
}
