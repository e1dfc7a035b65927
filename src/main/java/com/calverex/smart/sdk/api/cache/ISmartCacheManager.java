/*
 * Declares a cache keyed by an integer cache type plus a string id, in two layers: Entity stores
 * typed values per type and id, and Relation links a typed id to sets of related ids of another
 * type. The outer methods cover products, groups, devices and the two mesh kinds, plus
 * mesh-to-group, mesh-to-device and group-to-device membership. Lookups return either property
 * views or plain id sets.
 */
package com.calverex.smart.sdk.api.cache;

import com.tuya.smart.cache.bean.CacheObj;
import com.tuya.smart.cache.bean.CacheType;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.interior.device.bean.GroupRespBean;
import com.calverex.smart.sdk.bean.BlueMeshBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.sdk.bean.SigMeshBean;
import com.tuya.smart.sdk.bean.cache.IBlueMeshProperty;
import com.tuya.smart.sdk.bean.cache.IDeviceProperty;
import com.tuya.smart.sdk.bean.cache.IGroupProperty;
import com.tuya.smart.sdk.bean.cache.ISigMeshProperty;

import java.util.List;
import java.util.Set;

public interface ISmartCacheManager {
    /**
     * get wraps each stored value in a CacheObj, and put, remove and clear report success as a
     * boolean.
     */
    interface Entity {
        void onDestroy();

        // 获取指定类型的key
        Set<String> getKeys(@CacheType int type);

        // 添加缓存
        <T> boolean put(@CacheType int type, String id, T value);

        // 从缓存中获取对象
        <T> CacheObj<T> get(@CacheType int type, String id);

        // 移除某个缓存
        <T> boolean remove(@CacheType int type, String id);

        // 清除某个类型下所有缓存数据
        <T> boolean clear(@CacheType int type);
    }

    /**
     * Varargs on put and remove let one call add or drop several related ids under the same
     * primary key and relation type.
     */
    interface Relation {

        void onDestroy();

        /**
         * Unlike Entity.getKeys, this takes a key and a related type as well as the primary type.
         */
        Set<String> getKeys(@CacheType int type, String key, @CacheType int relateType);

        // 添加多个关联关系 主键-关联类型-[关联ID]
        boolean put(@CacheType int type, String id, @CacheType int relateType, String... relateIds);

        // 移除多个关联关系 主键-关联类型-[关联ID]
        boolean remove(@CacheType int type, String id, @CacheType int relateType, String... relateIds);

        // 获取某个类型主键下的所有关联
        Set<String> get(@CacheType int type, String id, @CacheType int relateType);

        // 获取某个类型主键下的所有反向关联关系
        Set<String> getReverse(@CacheType int type, String id, @CacheType int relateType);

        // 清除某个类型主键下的所有关联
        boolean clear(@CacheType int type, String id);

        // 清除某个类型主键下的某个类型的所有关联
        boolean clear(@CacheType int type, @CacheType int relateType);
    }

    /**
     * Exposes the generic value store keyed by cache type and id.
     */
    Entity entity();

    /**
     * Exposes the generic store of links between typed ids.
     */
    Relation relation();


    void onDestroy();

    void setTag(String tag);

    String getTag();

    /************************** 产品相关 *************************/

    boolean addProduct(ProductBean... productBean);

    /**
     * addProduct takes varargs, so several products can be stored in one call.
     */
    ProductBean getProduct(String productId);

    boolean removeProduct(String productId);


    /************************** Group相关 *************************/

    boolean addGroup(GroupRespBean... groupRespBean);

    /**
     * Two views of one group id: this returns the property interface, and getGroupRespBean returns
     * the bean type that addGroup takes.
     */
    IGroupProperty getGroupBean(String id);

    GroupRespBean getGroupRespBean(String id);

    boolean removeGroup(String id);

    /**
     * Both mesh lookups take a mesh id; one returns property views and the other only the ids.
     */
    List<IGroupProperty> getGroupListByMeshId(String meshId);

    Set<String> getGroupIdListByMeshId(String meshId);

    /************************** Device相关 *************************/

    boolean addDevice(DeviceRespBean... deviceRespBean);

    /**
     * The parameter here is named id, while getDeviceRespBean names it devId.
     */
    IDeviceProperty getDevice(String id);

    DeviceRespBean getDeviceRespBean(String devId);

    boolean removeDevice(String devId);

    /**
     * Returns every cached device as a property view, with no mesh or group filter.
     */
    List<IDeviceProperty> getAllDevice();

    /************************** SigMesh相关 *************************/

    boolean addSigMesh(SigMeshBean... bean);

    ISigMeshProperty getSigMesh(String meshId);

    boolean removeSigMesh(String meshId);

    /************************** BlueMesh相关 *************************/

    boolean addBlueMesh(BlueMeshBean... bean);

    boolean removeBlueMesh(String meshId);

    IBlueMeshProperty getBlueMesh(String meshId);

    /************************** BlueMesh 与 Group Device 相关 *************************/

    boolean addGroupIntoMesh(String meshId, String... groupId);

    boolean removeGroupFromMesh(String meshId, String... groupId);

    /**
     * Device ids are passed as varargs under the parameter name growthID.
     */
    boolean addDeviceIntoMesh(String meshId, String... growthID);

    boolean removeDeviceFromMesh(String meshId, String... growthID);

    /**
     * Returns property views, where getDeviceIdListByMeshId returns only the id set.
     */
    List<IDeviceProperty> getDeviceListByMeshId(String meshId);

    Set<String> getDeviceIdListByMeshId(String meshId);

    /************************** Group 与 Device 相关 *************************/

    boolean addDeviceIntoGroup(String groupId, String... devices);

    /**
     * Pairs with addDeviceIntoGroup and takes several device ids at once.
     */
    boolean removeDeviceFromGroup(String groupId, String... devices);

    List<IDeviceProperty> getDeviceListByGroupId(String groupId);

    Set<String> getDeviceIdListByGroupId(String groupId);


}
