/*
 * Serves device and group data by combining an in-memory device cache, a product cache and server
 * requests. Fetch methods get a device or group from the server and stamp it with the response
 * time, plus the mesh id for sub-devices. They then make sure every product it references is in
 * the product cache, requesting any missing schemas in one batch. Finally they store the records
 * in the device or group cache and hand back the beans read from that cache. The synchronous
 * getters read only the caches and return null as soon as the device, its product or the product's
 * schema info is missing.
 */
package com.tuya.sdk.device.presenter;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.sdk.core.PluginManager;
import com.tuya.sdk.device.business.DeviceBusiness;
import com.tuya.sdk.device.business.GroupBusiness;
import com.tuya.sdk.device.DevListCacheManagerProvider;
import com.tuya.sdk.device.GroupCacheProvider;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.android.device.bean.GroupDeviceRespBean;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.android.hardware.bean.HgwBean;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.interior.device.ITuyaDeviceDataCacheManager;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.interior.device.bean.GroupRespBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.sdk.bean.ProductStandardConfig;
import com.calverex.smart.sdk.bean.ProductPanelInfoBean;
import com.tuya.smart.home.sdk.bean.DeviceBizPropBean;
import com.tuya.smart.home.sdk.bean.ProductVerBean;
import com.tuya.smart.sdk.bean.LocalKeyBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Asynchronous results reach the caller through an ITuyaDataCallback. Request failures pass on the
 * error code and message of the BusinessResponse unchanged.
 */
public class TuyaDataCacheManager implements ITuyaDeviceDataCacheManager {
    private static final String TAG = "DeviceDataManager";
    /**
     * Created once in the constructor and shared by every device request. It sends device,
     * sub-device, schema, business-property and panel-info requests, and it holds the trace id and
     * domain set by setTraceIdAndBizDm.
     */
    private DeviceBusiness mDeviceBusiness;
    /**
     * Created in the constructor; sends the group-info and group-member queries used by getGroup
     * and queryGroupDeviceList.
     */
    private GroupBusiness mGroupBusiness;

    public TuyaDataCacheManager(){
        super();
        mDeviceBusiness = new DeviceBusiness();
        mGroupBusiness = new GroupBusiness();
    }

    @Override
    public void onDestroy() {
        // Passes the teardown on to both business objects created in the constructor.
        mDeviceBusiness.onDestroy();
        mGroupBusiness.onDestroy();
    }

    @Override
    public void getDevice(final String devId, final ITuyaDataCallback<DeviceBean> callback) {
        // The cached bean only chooses the request path; it is not returned directly, so a
        // successful call always ends with fresh server data.
        DeviceBean deviceBean = DevListCacheManagerProvider.getInstance().getDev(devId);
        // A cached device with both a node id and a mesh id is fetched as a sub-device of its
        // mesh. Any other case (not cached, or either id empty) is fetched as a plain device.
        // Example: cached nodeId "n1" and meshId "m1" lead to getSubDev("m1", devId, callback).
        if (deviceBean == null || TextUtils.isEmpty(deviceBean.getNodeId()) || TextUtils.isEmpty(deviceBean.getMeshId())) {
            mDeviceBusiness.getDevice(devId, new Business.ResultListener<DeviceRespBean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, DeviceRespBean deviceRespBean, String s) {
                    if (callback != null) {
                        callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    }
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, DeviceRespBean deviceRespBean, String s) {
                    // With an empty response body, the caller gets onError with the same
                    // message getSchemaBean reports for a null device.
                    if (deviceRespBean != null) {
                        // The server time from the response is stored on the record before it is
                        // cached, so the cached device carries when it was answered.
                        deviceRespBean.setResptime(businessResponse.getT());
                        getSchemaBean(deviceRespBean, callback);
                    } else if (callback != null) {
                        callback.onError("data error", "device is null");
                    }
                }
            });
            return;
        }
        // Both paths end in getSchemaBean, which writes the device into the device cache, so a
        // successful getDevice refreshes the cache even for a device that was already cached.
        getSubDev(deviceBean.getMeshId(),devId,callback);
    }

    @Override
    public void getSubDev(final String meshId, final String devId, final ITuyaDataCallback<DeviceBean> callback) {
        // Asks the server for the device as a member of the given mesh; the result is resolved
        // against the product cache like any other device.
        mDeviceBusiness.getSubDev(meshId, devId, new Business.ResultListener<DeviceRespBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, DeviceRespBean deviceRespBean, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, DeviceRespBean deviceRespBean, String s) {
                // 未返回devId时，另起一个请求获取设备信息
                if (deviceRespBean == null || TextUtils.isEmpty(deviceRespBean.getDevId())) {
                    // The fallback uses the plain device request, but its result is still stamped
                    // with the caller's meshId below, so the cached record stays tied to that
                    // mesh.
                    mDeviceBusiness.getDevice(devId, new Business.ResultListener<DeviceRespBean>() {
                        @Override
                        public void onFailure(BusinessResponse businessResponse, DeviceRespBean deviceRespBean, String s) {
                            if (callback != null) {
                                callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                            }
                        }

                        @Override
                        public void onSuccess(BusinessResponse businessResponse, DeviceRespBean deviceRespBean, String s) {
                            if (deviceRespBean != null) {
                                deviceRespBean.setMeshId(meshId);
                                deviceRespBean.setResptime(businessResponse.getT());
                                getSchemaBean(deviceRespBean, callback);
                            } else if (callback != null) {
                                callback.onError("data error", "device is null");
                            }
                        }
                    });
                } else {
                    // The caller's meshId overwrites whatever the response held, and the response
                    // time is recorded before product resolution and caching.
                    deviceRespBean.setMeshId(meshId);
                    deviceRespBean.setResptime(businessResponse.getT());
                    getSchemaBean(deviceRespBean, callback);
                }

            }
        });
    }

    @Override
    public boolean removeDev(String devId) {
        // Only the local device cache is touched; no server request is made, and the result is
        // whatever the cache reports for the removal.
        return DevListCacheManagerProvider.getInstance().removeDev(devId);
    }

    @Override
    public Map<String, SchemaBean> getSchemaBean(String devId) {

        // Reads caches only, with no request: the device response record, then the product by its
        // productId, then that product's schema info. Null at any step means getDevice has not yet
        // filled that link.
        DeviceRespBean devRespBean = DevListCacheManagerProvider.getInstance().getDevRespBean(devId);
        if (devRespBean == null) {
            return null;
        }
        ProductBean productBean = TuyaProductCacheManager.getInstance().getProductBean(devRespBean.getProductId());
        if (productBean == null) {
            return null;
        }
        final ProductBean.SchemaInfo schemaInfo = productBean.getSchemaInfo();
        if (schemaInfo == null) {
            return null;
        }

        return schemaInfo.getSchemaMap();
    }

    /**
     * Follows the same cache chain as getSchemaBean(String) but returns the schema info's dp-code
     * map instead of its schema map.
     */
    public Map<String, SchemaBean> getDpCodeSchemaMap(String devId) {

        DeviceRespBean devRespBean = DevListCacheManagerProvider.getInstance().getDevRespBean(devId);
        if (devRespBean == null) {
            return null;
        }
        ProductBean productBean = TuyaProductCacheManager.getInstance().getProductBean(devRespBean.getProductId());
        if (productBean == null) {
            return null;
        }
        final ProductBean.SchemaInfo schemaInfo = productBean.getSchemaInfo();
        if (schemaInfo == null) {
            return null;
        }

        return schemaInfo.getDpCodeSchemaMap();
    }

    @Override
    public void setTraceIdAndBizDm(String traceId, String bizDm) {
        // Only the device business object receives these values; requests made through
        // mGroupBusiness are sent without them.
        mDeviceBusiness.setBizDm(bizDm);
        mDeviceBusiness.setTraceId(traceId);
    }

    @Override
    public Map<String, Object> getDps(String devId) {

        // Values come from the cached response record, not from the DeviceBean, and reflect the
        // last fetch or cache update.
        DeviceRespBean devRespBean = DevListCacheManagerProvider.getInstance().getDevRespBean(devId);
        if (devRespBean == null) {
            return null;
        }
        return devRespBean.getDps();
    }

    @Override
    public Object getDp(String devId, String dpCode) {

        // Null is returned both when the device is not cached and when the map has no entry for
        // dpCode, so callers cannot tell those cases apart.
        Map<String, Object> dps = getDps(devId);
        if (dps == null) {
            return null;
        }
        return dps.get(dpCode);
    }

    @Override
    public DeviceBean getDev(String devId) {

        return DevListCacheManagerProvider.getInstance().getDev(devId);
    }

    @Override
    public List<DeviceBean> getDevList() {

        return DevListCacheManagerProvider.getInstance().getDevList();
    }

    public boolean checkGw(HgwBean hgwBean) {
        return DevListCacheManagerProvider.getInstance().checkGw(hgwBean);
    }

    @Override
    public void getSubDevList(final String devId, final ITuyaDataCallback<List<DeviceBean>> callback) {

        // Each returned sub-device gets devId as its mesh id, so the gateway's id becomes the mesh
        // id of its children in the cache.
        mDeviceBusiness.getSubDevList(devId, new Business.ResultListener<ArrayList<DeviceRespBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<DeviceRespBean> deviceRespBeans, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<DeviceRespBean> deviceRespBeans, String s) {
                // With a null callback the list is neither stamped nor resolved, so nothing is
                // added to the cache.
                if (callback != null) {
                    for (DeviceRespBean bean : deviceRespBeans) {
                        bean.setMeshId(devId);
                        bean.setResptime(businessResponse.getT());
                    }
                    // The whole list goes through one schema resolution, so all missing products
                    // are requested together.
                    getSchemaBean(deviceRespBeans, callback);
                }
            }
        });
    }


    /**
     * Wraps one record in a one-element list, reuses the batch path and unwraps the first result.
     * A null record gets the "device is null" error without any request.
     */
    public void getSchemaBean(DeviceRespBean deviceRespBean, final ITuyaDataCallback<DeviceBean> callback) {
        if (deviceRespBean == null) {
            callback.onError("data error", "device is null");
            return;
        }

        List<DeviceRespBean> deviceRespBeans = new ArrayList<>();
        deviceRespBeans.add(deviceRespBean);
        getSchemaBean(deviceRespBeans, new ITuyaDataCallback<List<DeviceBean>>() {
            @Override
            public void onSuccess(List<DeviceBean> deviceBeans) {
                if (callback != null) {
                    // The first element is the cached bean for the only device, read back after
                    // caching; it is null if the cache yields no bean for that id.
                    callback.onSuccess(deviceBeans.get(0));
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onError(errorCode, errorMessage);
                }
            }
        });

    }

    @Override
    public void getSchemaBean(final List<DeviceRespBean> deviceRespBeans, final ITuyaDataCallback<List<DeviceBean>> tuyaDataCallback) {
        // Collects the product ids that the product cache lacks. An id is added once per device,
        // so two devices of uncached product "p1" put "p1" in the request twice.
        List<String> ids = new ArrayList<>();

        for (final DeviceRespBean deviceRespBean : deviceRespBeans) {
            final ProductBean productBean = TuyaProductCacheManager.getInstance().getProductBean(deviceRespBean.getProductId());

            if (productBean == null) {
                ids.add(deviceRespBean.getProductId());
            }
        }

        // When every product is already cached, no request is made and the callback fires before
        // this method returns.
        if (ids.isEmpty()) {
            returnDevsData(deviceRespBeans, tuyaDataCallback);
            return;
        }

        // One batch request fetches every missing product; the devices are cached only after it
        // answers.
        mDeviceBusiness.getSchema(ids, new Business.ResultListener<ArrayList<ProductBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<ProductBean> productBeans, String s) {
                if (tuyaDataCallback != null) {
                    // On failure the devices are not stored, so the device cache keeps its
                    // previous entries for them.
                    tuyaDataCallback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<ProductBean> productBeans, String s) {
                // Products are stored before returnDevsData runs, so later cache-only lookups such
                // as getSchemaBean(String) can find them. Devices are cached even if the response
                // lacks some requested product.
                TuyaProductCacheManager.getInstance().addProduct(productBeans);

                returnDevsData(deviceRespBeans, tuyaDataCallback);
            }
        });

    }

    private void returnDevsData(final List<DeviceRespBean> deviceRespBeans, final ITuyaDataCallback<List<DeviceBean>> tuyaDataCallback) {
        // The list is stored first and then read back id by id, so the result holds the cache's
        // beans in input order. An entry is null when the cache yields none for that id.
        DevListCacheManagerProvider.getInstance().addDevList(deviceRespBeans);
        List<DeviceBean> deviceBeans = new ArrayList<>();
        for (DeviceRespBean deviceRespBean : deviceRespBeans) {
            deviceBeans.add(DevListCacheManagerProvider.getInstance().getDev(deviceRespBean.getDevId()));
        }
        if (tuyaDataCallback != null) {
            tuyaDataCallback.onSuccess(deviceBeans);
        }
    }

    /**
     * Group counterpart of returnDevsData: it stores the groups, then reads them back by id in
     * input order, so an entry may be null.
     */
    private void returnGroupData(final List<GroupRespBean> groups, final ITuyaDataCallback<List<GroupBean>> tuyaDataCallback) {
        GroupCacheProvider.getInstance().addGroupList(groups);
        List<GroupBean> groupBeans = new ArrayList<>();
        for (GroupRespBean group : groups) {
            groupBeans.add(GroupCacheProvider.getInstance().getGroupBean(group.getId()));
        }
        if (tuyaDataCallback != null) {
            tuyaDataCallback.onSuccess(groupBeans);
        }
    }

    @Override
    public void getGroupSchemaBean(final List<GroupRespBean> groupRespBeans, final ITuyaDataCallback<List<GroupBean>> tuyaDataCallback) {
        List<String> ids = new ArrayList<>();

        for (final GroupRespBean groupRespBean : groupRespBeans) {
            final ProductBean productBean = TuyaProductCacheManager.getInstance().getProductBean(groupRespBean.getProductId());

            if (productBean == null) {
                ids.add(groupRespBean.getProductId());
            }
        }

        if (ids.isEmpty()) {
            returnGroupData(groupRespBeans, tuyaDataCallback);
            return;
        }

        mDeviceBusiness.getSchema(ids, new Business.ResultListener<ArrayList<ProductBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<ProductBean> productBeans, String s) {
                if (tuyaDataCallback != null) {
                    tuyaDataCallback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<ProductBean> productBeans, String s) {
                TuyaProductCacheManager.getInstance().addProduct(productBeans);

                returnGroupData(groupRespBeans, tuyaDataCallback);
            }
        });
    }

    @Override
    public void getGroup(Long groupId, final ITuyaDataCallback<GroupBean> callback) {
        // The sequence is group info, then response time, then product resolution and caching,
        // then member lookup through queryGroupDeviceList. The caller is answered only at the end.
        mGroupBusiness.getGroupInfo(groupId, new Business.ResultListener<GroupRespBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, GroupRespBean groupRespBean, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, GroupRespBean groupRespBean, String s) {
                List<GroupRespBean> groups = new ArrayList<>();
                groupRespBean.setResptime(businessResponse.getT());
                groups.add(groupRespBean);
                getGroupSchemaBean(groups, new ITuyaDataCallback<List<GroupBean>>() {
                    @Override
                    public void onSuccess(List<GroupBean> groupRespList) {
                        // Success needs a non-empty result whose first bean is non-null. Otherwise
                        // the caller gets the "group is null" error instead of a group.
                        if (callback != null && groupRespList.size() > 0) {
                            if (groupRespList.get(0) == null) {
                                callback.onError("group", "group is null");
                            } else {
                                queryGroupDeviceList(groupRespList.get(0), callback);
                            }
                        } else {
                            if (callback != null) {
                                callback.onError("group", "group is null");
                            }
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        if (callback != null) {
                            callback.onError(errorCode, errorMessage);
                        }
                    }
                });

            }
        });
    }

    /**
     * Group types 0 and 2 query the server for members before answering; any other type answers at
     * once with the group as given.
     */
    public void queryGroupDeviceList(final GroupBean mGroup, final ITuyaDataCallback<GroupBean> callback) {
        if (mGroup.getType() == 0) {
            // The group's id and product id select the candidate devices; the leading -1L argument
            // is passed as it stands.
            mGroupBusiness.queryDevicesByProductId(-1L, mGroup.getId(), mGroup.getProductId(), new Business.ResultListener<ArrayList<GroupDeviceRespBean>>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, ArrayList<GroupDeviceRespBean> groupDeviceRespBeans, String s) {
                    if (callback != null) {
                        callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    }
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, ArrayList<GroupDeviceRespBean> groupDeviceRespBeans, String s) {
                    if (callback != null) {
                        // The home plugin is looked up on each success. If it is absent, no
                        // relations are recorded, but the group is still reported as a success.
                        ITuyaHomePlugin homePlugin = PluginManager.service(ITuyaHomePlugin.class);
                        for (GroupDeviceRespBean bean : groupDeviceRespBeans) {
                            // Only entries flagged as checked are recorded as members of the
                            // group; the rest are candidates only.
                            if (homePlugin != null && bean.isChecked()) {
                                homePlugin.getRelationInstance().addDevToGroup(mGroup.getId(), bean.getDevId());
                            }
                        }
                        callback.onSuccess(mGroup);
                    }
                }
            });
        } else if (mGroup.getType() == 2) { // Zigbee
            // The type-2 query also passes the group's mesh id, so members are looked up within
            // that mesh.
            mGroupBusiness.queryZigbeeDevicesByProductId(-1L, mGroup.getId(), mGroup.getProductId(), mGroup.getMeshId(), new Business.ResultListener<ArrayList<GroupDeviceRespBean>>() {

                @Override
                public void onFailure(BusinessResponse businessResponse, ArrayList<GroupDeviceRespBean> groupDeviceRespBeans, String s) {
                    if (callback != null) {
                        callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    }
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, ArrayList<GroupDeviceRespBean> groupDeviceRespBeans, String s) {
                    if (callback != null) {
                        ITuyaHomePlugin homePlugin = PluginManager.service(ITuyaHomePlugin.class);
                        for (GroupDeviceRespBean bean : groupDeviceRespBeans) {
                            if (homePlugin != null && bean.isChecked()) {
                                homePlugin.getRelationInstance().addDevToGroup(mGroup.getId(), bean.getDevId());
                            }
                        }
                        callback.onSuccess(mGroup);
                    }
                }
            });
        } else {
            // No member query is made here, and no group-device relations are recorded.
            callback.onSuccess(mGroup);
        }
    }

    /** A device of a group: the device, as getDevice finds it. */
    @Override
    public void getDevice(long groupId, String devId, ITuyaDataCallback<DeviceBean> callback) {
        // The groupId argument is not used; the lookup depends on devId alone.
        getDevice(devId, callback);
    }

    /** The local keys of the listed devices that the device cache holds. */
    @Override
    public void getLocalKeyByDeviceId(String devId, List<String> devIds, ITuyaDataCallback<List<LocalKeyBean>> callback) {
        // No request is made. Ids missing from the device cache are skipped, so the list can be
        // shorter than devIds; for example, "a" and "b" with only "a" cached give one key. The
        // devId argument is not read.
        List<LocalKeyBean> keys = new ArrayList<>();
        for (String id : devIds) {
            DeviceBean device = DevListCacheManagerProvider.getInstance().getDev(id);
            if (device != null) {
                LocalKeyBean key = new LocalKeyBean();
                key.setDevId(id);
                key.setLocalKey(device.getLocalKey());
                keys.add(key);
            }
        }
        callback.onSuccess(keys);
    }

    @Override
    public void getDeviceBizPropBeanBatch(List<String> list, final ITuyaDataCallback<List<DeviceBizPropBean>> callback) {
        // The ids are sent in one request; a null list in a successful response is turned into an
        // empty list, so the caller never gets null on success.
        mDeviceBusiness.getDeviceBizPropList(list, new Business.ResultListener<ArrayList<DeviceBizPropBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<DeviceBizPropBean> beans, String s) {
                callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<DeviceBizPropBean> beans, String s) {
                callback.onSuccess(beans == null ? new ArrayList<DeviceBizPropBean>() : beans);
            }
        });
    }

    @Override
    public void getPanelInfoBeanBatch(List<ProductVerBean> list, final ITuyaDataCallback<List<ProductPanelInfoBean>> callback) {
        // One request covers all listed product versions; a null list on success becomes an empty
        // list for the caller.
        mDeviceBusiness.getPanelInfoList(list, new Business.ResultListener<ArrayList<ProductPanelInfoBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<ProductPanelInfoBean> beans, String s) {
                callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<ProductPanelInfoBean> beans, String s) {
                callback.onSuccess(beans == null ? new ArrayList<ProductPanelInfoBean>() : beans);
            }
        });
    }

    /** The standard configuration of a product, as the home data holds it; an error when it holds none. */
    @Override
    public void getStandardProductConfig(String productId, ITuyaDataCallback<ProductStandardConfig> callback) {
        // The lookup is synchronous, so the callback fires before this method returns, with either
        // the config or the PRODUCT_NOT_FOUND error.
        ProductStandardConfig config = ThingHomeSdk.getDataInstance().getStandardProductConfig(productId);
        if (config == null) {
            callback.onError("PRODUCT_NOT_FOUND", "no standard configuration of product " + productId);
        } else {
            callback.onSuccess(config);
        }
    }

    @Override
    public void queryDps(String devId) {
        // The result is not passed on; the effect is the cache refresh that a successful getDevice
        // performs, after which getDps and getDp return the fetched values.
        getDevice(devId, new ITuyaDataCallback<DeviceBean>() {
            @Override
            public void onSuccess(DeviceBean result) {

            }

            @Override
            public void onError(String errorCode, String errorMessage) {

            }
        });
    }
}
