/*
 * Lazily builds one cache manager. It keeps each bean in the entity store under its cache type and
 * id, and it keeps the group-to-device, mesh-to-group and mesh-to-device links in the relation
 * store. Getters for groups, devices and meshes look the bean up first and wrap the id in a fresh
 * property object only when it is cached, so a missing id gives null. The list getters drop ids
 * with no cached bean. Removing a group, device or mesh clears its relations before removing its
 * entity, and teardown and tag go to both stores together.
 */
package com.tuya.sdk.cache.business;

import com.tuya.sdk.device.bean.cache.BlueMeshProperty;
import com.tuya.sdk.device.bean.cache.DeviceProperty;
import com.tuya.sdk.device.bean.cache.GroupProperty;
import com.tuya.sdk.device.bean.cache.SigMeshProperty;
import com.tuya.sdk.device.cache.SmartCacheEntityManager;
import com.tuya.sdk.device.cache.SmartCacheRelationManager;
import com.tuya.smart.cache.bean.CacheObj;
import com.tuya.smart.cache.bean.CacheType;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.interior.device.bean.GroupRespBean;
import com.calverex.smart.sdk.api.cache.ISmartCacheManager;
import com.calverex.smart.sdk.bean.BlueMeshBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.sdk.bean.SigMeshBean;
import com.tuya.smart.sdk.bean.cache.IBlueMeshProperty;
import com.tuya.smart.sdk.bean.cache.IDeviceProperty;
import com.tuya.smart.sdk.bean.cache.IGroupProperty;
import com.tuya.smart.sdk.bean.cache.ISigMeshProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Hands out the SDK's one device cache (the cache plug-in's getCacheManager): products, groups,
 * devices and meshes in the entity store under their cache types, and which devices a group
 * holds, which groups and devices a mesh holds in the relation store (a mesh under
 * CacheType.MESH_RELATION, as the relation store takes no mesh types).
 */
public class SmartCacheManagerProvider {

    /**
     * Volatile so that a thread skipping the lock sees a fully built manager. The second null
     * check inside the lock keeps two racing first callers from building two managers.
     */
    private static volatile ISmartCacheManager manager;

    public static ISmartCacheManager getManager() {
        if (manager == null) {
            synchronized (SmartCacheManagerProvider.class) {
                if (manager == null) {
                    manager = new SmartCacheManager();
                }
            }
        }
        return manager;
    }

    private static class SmartCacheManager implements ISmartCacheManager {
        private final SmartCacheEntityManager entity = new SmartCacheEntityManager();
        private final SmartCacheRelationManager relation = new SmartCacheRelationManager();
        /**
         * Kept here only for getTag; setTag also hands the same value to both stores.
         */
        private String tag;

        @Override
        public Entity entity() {
            return entity;
        }

        @Override
        public Relation relation() {
            return relation;
        }

        /**
         * getManager keeps returning this same manager after onDestroy.
         */
        @Override
        public void onDestroy() {
            entity.onDestroy();
            relation.onDestroy();
        }

        @Override
        public void setTag(String tag) {
            this.tag = tag;
            entity.setTag(tag);
            relation.setTag(tag);
        }

        @Override
        public String getTag() {
            return tag;
        }

        /**
         * Gives null for a null id without asking the store, and null when nothing is cached under
         * that type and id.
         */
        private <T> T content(@CacheType int type, String id) {
            CacheObj<T> obj = id == null ? null : entity.<T>get(type, id);
            return obj != null ? obj.content : null;
        }

        /**
         * When the relation store has nothing for an id, callers get an empty immutable set
         * instead of null.
         */
        private static Set<String> orEmpty(Set<String> ids) {
            return ids != null ? ids : Collections.<String>emptySet();
        }

        /**
         * Keeps the set's order and skips any id whose device bean is no longer in the entity
         * store. A stale relation therefore shows up as a missing entry, not as a null.
         */
        private List<IDeviceProperty> devices(Set<String> ids) {
            List<IDeviceProperty> list = new ArrayList<>();
            for (String id : orEmpty(ids)) {
                IDeviceProperty device = getDevice(id);
                if (device != null) {
                    list.add(device);
                }
            }
            return list;
        }

        @Override
        public boolean addProduct(ProductBean... productBeans) {
            // The put comes before the && so it runs for every bean even after one fails, and the
            // result is true only if all puts succeeded. For example, with three beans where the
            // second put fails, all three are tried and false is returned. No beans gives true,
            // and a null bean throws at getId.
            boolean result = true;
            for (ProductBean bean : productBeans) {
                result = entity.put(CacheType.PRODUCT, bean.getId(), bean) && result;
            }
            return result;
        }

        @Override
        public ProductBean getProduct(String productId) {
            return content(CacheType.PRODUCT, productId);
        }

        @Override
        public boolean removeProduct(String productId) {
            return entity.remove(CacheType.PRODUCT, productId);
        }

        @Override
        public boolean addGroup(GroupRespBean... groupRespBeans) {
            boolean result = true;
            for (GroupRespBean bean : groupRespBeans) {
                // Group ids are numbers kept as their decimal text, so id 42 is stored, and must
                // be looked up, as "42".
                result = entity.put(CacheType.GROUP, String.valueOf(bean.getId()), bean) && result;
            }
            return result;
        }

        @Override
        public IGroupProperty getGroupBean(String id) {
            // A new GroupProperty is made on each call, and only when the group's bean is cached.
            return getGroupRespBean(id) != null ? new GroupProperty(id) : null;
        }

        @Override
        public GroupRespBean getGroupRespBean(String id) {
            return content(CacheType.GROUP, id);
        }

        @Override
        public boolean removeGroup(String id) {
            // Relations are cleared first so that no group-to-device link outlives the group. The
            // result reports only the entity removal.
            relation.clear(CacheType.GROUP, id);
            return entity.remove(CacheType.GROUP, id);
        }

        @Override
        public List<IGroupProperty> getGroupListByMeshId(String meshId) {
            List<IGroupProperty> list = new ArrayList<>();
            for (String id : getGroupIdListByMeshId(meshId)) {
                IGroupProperty group = getGroupBean(id);
                if (group != null) {
                    list.add(group);
                }
            }
            return list;
        }

        @Override
        public Set<String> getGroupIdListByMeshId(String meshId) {
            // Sig and blue meshes share the MESH_RELATION type, so a sig mesh and a blue mesh with
            // the same id see the same group set.
            return orEmpty(relation.get(CacheType.MESH_RELATION, meshId, CacheType.GROUP));
        }

        @Override
        public boolean addDevice(DeviceRespBean... deviceRespBeans) {
            boolean result = true;
            for (DeviceRespBean bean : deviceRespBeans) {
                result = entity.put(CacheType.DEVICE, bean.getDevId(), bean) && result;
            }
            return result;
        }

        @Override
        public IDeviceProperty getDevice(String id) {
            return getDeviceRespBean(id) != null ? new DeviceProperty(id) : null;
        }

        @Override
        public DeviceRespBean getDeviceRespBean(String devId) {
            return content(CacheType.DEVICE, devId);
        }

        @Override
        public boolean removeDevice(String devId) {
            relation.clear(CacheType.DEVICE, devId);
            return entity.remove(CacheType.DEVICE, devId);
        }

        @Override
        public List<IDeviceProperty> getAllDevice() {
            // Lists every cached device key; an empty store gives an empty list.
            return devices(entity.getKeys(CacheType.DEVICE));
        }

        @Override
        public boolean addSigMesh(SigMeshBean... beans) {
            boolean result = true;
            for (SigMeshBean bean : beans) {
                result = entity.put(CacheType.SIG_MESH, bean.getMeshId(), bean) && result;
            }
            return result;
        }

        @Override
        public ISigMeshProperty getSigMesh(String meshId) {
            return content(CacheType.SIG_MESH, meshId) != null ? new SigMeshProperty(meshId) : null;
        }

        @Override
        public boolean removeSigMesh(String meshId) {
            // This clears the MESH_RELATION links for the id whichever mesh kind owns them;
            // removeBlueMesh clears the same entry.
            relation.clear(CacheType.MESH_RELATION, meshId);
            return entity.remove(CacheType.SIG_MESH, meshId);
        }

        @Override
        public boolean addBlueMesh(BlueMeshBean... beans) {
            boolean result = true;
            for (BlueMeshBean bean : beans) {
                result = entity.put(CacheType.BLUE_MESH, bean.getMeshId(), bean) && result;
            }
            return result;
        }

        @Override
        public boolean removeBlueMesh(String meshId) {
            relation.clear(CacheType.MESH_RELATION, meshId);
            return entity.remove(CacheType.BLUE_MESH, meshId);
        }

        @Override
        public IBlueMeshProperty getBlueMesh(String meshId) {
            return content(CacheType.BLUE_MESH, meshId) != null ? new BlueMeshProperty(meshId) : null;
        }

        @Override
        public boolean addGroupIntoMesh(String meshId, String... groupIds) {
            // Only the link is stored. The groups need not be cached, and getGroupListByMeshId
            // later skips any that aren't.
            return relation.put(CacheType.MESH_RELATION, meshId, CacheType.GROUP, groupIds);
        }

        @Override
        public boolean removeGroupFromMesh(String meshId, String... groupIds) {
            return relation.remove(CacheType.MESH_RELATION, meshId, CacheType.GROUP, groupIds);
        }

        @Override
        public boolean addDeviceIntoMesh(String meshId, String... devIds) {
            return relation.put(CacheType.MESH_RELATION, meshId, CacheType.DEVICE, devIds);
        }

        @Override
        public boolean removeDeviceFromMesh(String meshId, String... devIds) {
            return relation.remove(CacheType.MESH_RELATION, meshId, CacheType.DEVICE, devIds);
        }

        @Override
        public List<IDeviceProperty> getDeviceListByMeshId(String meshId) {
            return devices(getDeviceIdListByMeshId(meshId));
        }

        @Override
        public Set<String> getDeviceIdListByMeshId(String meshId) {
            return orEmpty(relation.get(CacheType.MESH_RELATION, meshId, CacheType.DEVICE));
        }

        @Override
        public boolean addDeviceIntoGroup(String groupId, String... devices) {
            // Links devices to a group by id without checking that either is cached;
            // getDeviceListByGroupId drops devices with no cached bean.
            return relation.put(CacheType.GROUP, groupId, CacheType.DEVICE, devices);
        }

        @Override
        public boolean removeDeviceFromGroup(String groupId, String... devices) {
            return relation.remove(CacheType.GROUP, groupId, CacheType.DEVICE, devices);
        }

        @Override
        public List<IDeviceProperty> getDeviceListByGroupId(String groupId) {
            return devices(getDeviceIdListByGroupId(groupId));
        }

        @Override
        public Set<String> getDeviceIdListByGroupId(String groupId) {
            return orEmpty(relation.get(CacheType.GROUP, groupId, CacheType.DEVICE));
        }
    }
}
