/*
 * Loads sub-device covers in up to two chained requests. The first fetches covers for the given
 * device IDs. Only if some covers have decodeType 1 does a second request fetch secret keys for
 * those devices, which are then attached to the matching covers before the caller is told. Both
 * requests go through the base class's asyncArrayList, which parses a list of the given bean
 * class. A failed cover request is passed straight through. A failed secret request is still
 * reported to the caller as success, with the covers left unchanged.
 */
package com.calverex.smart.ipc.station.business;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.doorlock.aov.business.IPCBaseBusiness;
import com.calverex.smart.ipc.station.bean.SubDeviceCoverBean;
import com.calverex.smart.ipc.station.bean.SubDeviceSecretBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CameraStationBusiness extends IPCBaseBusiness {

    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    /**
     * devIds is posted unchanged, so the caller must format it. requestSecretList, by contrast,
     * builds its own JSON array from a list.
     */
    public void requestCoverList(final String devIds, final Business.ResultListener<ArrayList<SubDeviceCoverBean>> listener) {
        ThingApiParams apiParams = new ApiParams("thing.m.cover.get", "3.0");
        apiParams.putPostData("devIds", devIds);
        asyncArrayList(
                apiParams,
                SubDeviceCoverBean.class,
                new Business.ResultListener<ArrayList<SubDeviceCoverBean>>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, final ArrayList<SubDeviceCoverBean> subDeviceCoverBeans, String s) {
                        listener.onFailure(businessResponse, subDeviceCoverBeans, s);
                    }

                    @Override
                    public void onSuccess(final BusinessResponse businessResponse, final ArrayList<SubDeviceCoverBean> subDeviceCoverBeans, String s) {
                        // Collects IDs of covers needing local decoding, without deduplication.
                        // Covers A (type 1), B (type 0) and C (type 1) give the list [A, C].
                        final List<String> deviceIdList = new ArrayList<>();
                        for (SubDeviceCoverBean item :
                                subDeviceCoverBeans) {
                            if (item.getDecodeType() == 1) {
                                deviceIdList.add(item.getDevId());
                            }
                        }
                        // With no cover to decode, the second request is skipped and the cover
                        // response goes straight to the caller.
                        if (deviceIdList.isEmpty()) {
                            listener.onSuccess(businessResponse, subDeviceCoverBeans, s);
                            return;
                        }
                        // A single secret request is issued and its answer reports success.
                        // Nothing waits for it here: this callback runs on the main thread, where
                        // that answer is delivered too.
                        requestSecretList(deviceIdList, new Business.ResultListener<ArrayList<SubDeviceSecretBean>>() {
                            @Override
                            public void onFailure(BusinessResponse businessResponse1, ArrayList<SubDeviceSecretBean> subDeviceSecretBeans, String s) {
                                // The response and message passed up here come from the secret
                                // request, not the cover request. The covers keep whatever
                                // encryption they were parsed with.
                                listener.onSuccess(businessResponse1, subDeviceCoverBeans, s);
                            }

                            @Override
                            public void onSuccess(BusinessResponse businessResponse1, ArrayList<SubDeviceSecretBean> subDeviceSecretBeans, String s) {
                                // If the same deviceId appears twice, the later key overwrites the
                                // earlier one.
                                Map<String, String> map = new HashMap<>();
                                for (SubDeviceSecretBean subDeviceSecretBean : subDeviceSecretBeans) {
                                    map.put(subDeviceSecretBean.getDeviceId(), subDeviceSecretBean.getSecretKey());
                                }
                                for (SubDeviceCoverBean subDeviceCoverBean : subDeviceCoverBeans) {
                                    if (subDeviceCoverBean.getDecodeType() == 1) {
                                        // A cover whose ID is absent from the map keeps its parsed
                                        // encryption. A present ID always gets a new
                                        // EncryptionBean, even when the mapped key is null.
                                        if (map.containsKey(subDeviceCoverBean.getDevId())) {
                                            String key = map.get(subDeviceCoverBean.getDevId());
                                            SubDeviceCoverBean.EncryptionBean bean = new SubDeviceCoverBean.EncryptionBean();
                                            bean.setKey(key);
                                            subDeviceCoverBean.setEncryption(bean);
                                        }
                                    }
                                }
                                // The caller again receives the secret request's response and
                                // message alongside the now-updated cover list.
                                listener.onSuccess(businessResponse1, subDeviceCoverBeans, s);
                            }
                        });
                    }
                }
        );
    }

    /**
     * Serialises the IDs as a JSON array string, so [A, C] is posted as ["A","C"].
     */
    private void requestSecretList(List<String> deviceIdList, Business.ResultListener<ArrayList<SubDeviceSecretBean>> resultListener){
        final String devIds = JSON.toJSONString(deviceIdList);
        ThingApiParams apiParams = new ApiParams("thing.m.ipc.storage.secret.get.list", "1.0");
        apiParams.putPostData("devIds", devIds);
        asyncArrayList(
                apiParams,
                SubDeviceSecretBean.class,
                resultListener
        );
    }
}
