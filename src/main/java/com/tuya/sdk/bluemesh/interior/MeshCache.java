/*
 * Keeps an in-memory singleton map of mesh beans keyed by mesh id, guarded by a fair read-write
 * lock on top of a concurrent map. Adding subscribes to the mesh's MQTT inbound topic, stores the
 * bean in memory and then in BlueMeshStorage. Removing drops the bean from both. Replacing the
 * whole set and destroying the cache only change memory and leave storage alone.
 */
package com.tuya.sdk.bluemesh.interior;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.api.IThingMqttPlugin;
import com.calverex.smart.sdk.bean.BlueMeshBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class MeshCache implements IMeshCache {

    /**
     * Fair mode hands the lock to waiting threads roughly in arrival order, so a stream of readers
     * cannot keep a writer waiting forever.
     */
    private ReadWriteLock mReadBuleMeshLock =  new ReentrantReadWriteLock(true);

    /**
     * Keys are mesh ids, since every put uses getMeshId.
     */
    public Map<String, BlueMeshBean> mMeshMap;


    public static MeshCache getInstance() {
        return MeshCache.Holder.meshCacheManager;
    }


    @Override
    public BlueMeshBean getBlueMeshBean(String devId){
        // The argument is looked up as a mesh id key, without taking the lock, relying on the
        // concurrent map for a single get.
        BlueMeshBean bean = mMeshMap.get(devId);
        return bean;
    }


    @Override
    public List<BlueMeshBean> getBlueMeshList() {
        mReadBuleMeshLock.readLock().lock();
        try {
            Collection<BlueMeshBean> collection = mMeshMap.values();
            // Returns a snapshot copy, so later changes to the cache do not show up in a list the
            // caller is iterating.
            return new ArrayList<>(collection);
        }finally {
            mReadBuleMeshLock.readLock().unlock();
        }
    }


    /**
     * The instance is built when Holder is first loaded on the first getInstance call, and class
     * initialization ensures that happens once.
     */
    static class Holder{
        static MeshCache meshCacheManager = new MeshCache();

        private Holder() {}
    }


    private MeshCache(){
        mMeshMap = new ConcurrentHashMap<>(5);
    }


    @Override
    public void removeBlueMesh(String devId) {
        mReadBuleMeshLock.writeLock().lock();
        try {
            // The memory entry is removed under the write lock, then storage is updated after the
            // lock is released.
            mMeshMap.remove(devId);
        }finally {
            mReadBuleMeshLock.writeLock().unlock();
        }
        // Operation storage
        BlueMeshStorage.getInstance().removeBlueMesh(devId);
    }


    @Override
    public void addBlueMeah(BlueMeshBean blueBean) {
        if (blueBean == null) {
            return;
        }
        // Subscribes to "smart/mb/in/" plus the mesh id before caching; nothing is subscribed when
        // no MQTT plugin is registered.
        subscribe(blueBean.getMeshId());


        mReadBuleMeshLock.writeLock().lock();
        try {
            mMeshMap.put(blueBean.getMeshId(), blueBean);
        } finally {
            mReadBuleMeshLock.writeLock().unlock();
        }
        // Operation storage
        BlueMeshStorage.getInstance().addBlueMeshBean(blueBean);

    }

    /**
     * Synchronized so two full rebuilds cannot interleave; the new map is built first and then
     * swapped in under the write lock, so readers holding the read lock see either the old set or
     * the new one. A null list throws here.
     */
    private synchronized void buildBlueMesh(List<BlueMeshBean> blueDevBeanList) {
        Map<String, BlueMeshBean> tempMeshMap = new ConcurrentHashMap<>(blueDevBeanList.size());
        for (BlueMeshBean bean : blueDevBeanList) {
            subscribe(bean.getMeshId());
            // With duplicate mesh ids the later bean wins: for beans A1 and A2 sharing id A, the
            // map keeps A2.
            tempMeshMap.put(bean.getMeshId(), bean);
        }

        changeBlueMeshMap(tempMeshMap);
    }

    private void subscribe(String meshId) {
        IThingMqttPlugin plugin = PluginManager.service(IThingMqttPlugin.class);
        if (plugin != null) {
            plugin.getMqttServerInstance().subscribe("smart/mb/in/" + meshId, null);
        }
    }

    private void changeBlueMeshMap(Map<String, BlueMeshBean> tempMeshMap) {
        mReadBuleMeshLock.writeLock().lock();
        try {
            mMeshMap.clear();
            mMeshMap.putAll(tempMeshMap);
        } finally {
            mReadBuleMeshLock.writeLock().unlock();
        }
    }
    @Override
    public void updateBuleMesh(List<BlueMeshBean> blueDevBeanList) {
        // Only memory and subscriptions change here; storage is not rewritten.
        buildBlueMesh(blueDevBeanList);
    }

    @Override
    public void onDestroy() {
        // Clears memory only; the persisted lists stay in BlueMeshStorage.
        clearMap();
    }

    private void clearMap(){
        // The emptiness check runs outside the lock, so an already empty map skips locking.
        if (mMeshMap.isEmpty()) return;

        mReadBuleMeshLock.writeLock().lock();
        try {
            mMeshMap.clear();
        }finally {
            mReadBuleMeshLock.writeLock().unlock();
        }
    }
}
