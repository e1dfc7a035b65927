/*
 * Sends the hosting service requests for one home. The reads cover countries, devices, camera
 * status, the service plan, the hosting state, site info, a config item and the SIA account. The
 * writes save site info, the recording devices and the hosting state. Every method tags its
 * ApiParams with the owner id through setGid. It uses asyncArrayList when the reply is a list and
 * asyncRequest for a single object. Most calls use API version 1.0, while the hosting state get
 * and set use 2.0. Only queryLocationInfo reshapes the reply before the caller sees it.
 */
package com.calverex.security.vas.setting.hosting.business;

import com.calverex.security.vas.setting.hosting.business.bean.CountryBean;
import com.calverex.security.vas.setting.hosting.business.bean.HostingCameraBean;
import com.calverex.security.vas.setting.hosting.business.bean.HostingStateBean;
import com.calverex.security.vas.setting.hosting.business.bean.LocationInfoBean;
import com.calverex.security.vas.setting.hosting.business.bean.LocationInfoResultBean;
import com.calverex.security.vas.setting.hosting.business.bean.SiaAccountBean;
import com.calverex.security.vas.setting.hosting.camera.bean.HostingResultBean;
import com.calverex.security.vas.setting.hosting.camera.bean.HostingServiceBean;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;

import java.util.ArrayList;

/**
 * 云录服务商级请求类
 */
public class HostingBusiness extends Business {

    /**
     * 获取国家列表，用于选择国家时使用
     * @param ownerId 家庭ID
     */
    public void queryCountries(long ownerId, ResultListener<ArrayList<CountryBean>> listener) {
        ThingApiParams apiParams = new ApiParams("thing.m.security.country.get", "1.0");
        apiParams.setGid(ownerId);
        asyncArrayList(apiParams, CountryBean.class, listener);
    }

    /**
     * 获取家庭下的所有设备(camera、sensor）
     * @param ownerId 家庭ID
     */
    public void queryHomeDevices(long ownerId, ResultListener<HostingResultBean> listener) {
        // queryHomeDevices and queryHostingDevices both return a HostingResultBean of camera and
        // sensor lists and differ only in the API name they call.
        ThingApiParams apiParams = new ApiParams("thing.m.security.home.device.list", "1.0");
        apiParams.setGid(ownerId);
        asyncRequest(apiParams, HostingResultBean.class, listener);
    }

    /**
     * 查询摄像头状态
     * @param ownerId 家庭ID
     */
    public void queryHostingCameraStatus(long ownerId,ResultListener<ArrayList<HostingCameraBean>> listener) {
        ThingApiParams apiParams = new ApiParams("thing.m.security.hosting.camera.status", "1.0");
        apiParams.setGid(ownerId);
        // Each list element is a HostingCameraBean carrying a device id, an integer state and a
        // camera flag.
        asyncArrayList(apiParams, HostingCameraBean.class,listener);
    }

    /**
     * 获取云录状态选择设备录制列表
     * @param ownerId 家庭ID
     */
    public void queryHostingDevices(long ownerId, ResultListener<HostingResultBean> listener) {
        ThingApiParams apiParams = new ApiParams("thing.m.security.hosting.device.list", "1.0");
        apiParams.setGid(ownerId);
        asyncRequest(apiParams, HostingResultBean.class,listener);
    }

    /**
     * 获取云录服务信息
     * @param ownerId 家庭ID
     */
    public void queryHostingService(long ownerId,ResultListener<HostingServiceBean> listener) {
        ThingApiParams apiParams = new ApiParams("thing.m.security.service.hosting.get", "1.0");
        apiParams.setGid(ownerId);
        asyncRequest(apiParams, HostingServiceBean.class,listener);
    }

    /**
     * 获取云录状态信息
     * @param ownerId 家庭ID
     */
    public void queryHostingState(long ownerId,ResultListener<HostingStateBean> listener) {
        ThingApiParams apiParams = new ApiParams("thing.m.security.hosting.get", "2.0");
        apiParams.setGid(ownerId);
        asyncRequest(apiParams, HostingStateBean.class,listener);
    }

    /**
     * 查询场所关联信息
     * @param mcType 自由版/专业版
     */
    public void queryLocationInfo(long ownerId, int mcType, ResultListener<LocationInfoBean> callback) {
        ThingApiParams apiParams = new ApiParams("thing.m.security.siteinfo.get", "1.0");
        apiParams.setGid(ownerId);
        apiParams.putPostData("mcType",mcType);
        // The reply is parsed as LocationInfoResultBean and unwrapped inside this adapter
        // listener, so the caller receives only the LocationInfoBean held under siteInfo.
        asyncRequest(apiParams, LocationInfoResultBean.class, new ResultListener<LocationInfoResultBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, LocationInfoResultBean locationInfoBean, String errorCode) {
                // A null callback is allowed because both branches check it, and a failure passes
                // null rather than the wrapper, since the caller expects a LocationInfoBean.
                if(callback!=null) {
                    callback.onFailure(businessResponse, null,errorCode);
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, LocationInfoResultBean locationInfoBean, String error) {
                if(callback!=null) {
                    // The error string is forwarded unchanged alongside the unwrapped site info.
                    callback.onSuccess(businessResponse,locationInfoBean.getSiteInfo(),error);
                }
            }
        });
    }

    /**
     * 获取csp设备用户配置数据
     * @param ownerId 家庭ID
     * @param config 配置项
     */
    public void queryConfig(long ownerId,String config,ResultListener<String> listener) {
        ThingApiParams apiParams = new ApiParams("thing.m.security.config.get", "1.0");
        apiParams.setGid(ownerId);
        apiParams.putPostData("config",config);
        // config names the item to read, and the reply is requested as String.class, so no bean
        // parsing takes place.
        asyncRequest(apiParams, String.class,listener);
    }

    /**
     * Reads the SIA account settings into a SiaAccountBean, and posts no body fields beyond the
     * owner id.
     */
    public void querySiaAccount(long ownerId,ResultListener<SiaAccountBean> listener) {
        ThingApiParams apiParams = new ApiParams("thing.m.security.mc.sia.config.get", "1.0");
        apiParams.setGid(ownerId);
        asyncRequest(apiParams, SiaAccountBean.class,listener);
    }

    /**
     * 保存修改后的场所
     * @param ownerId 家庭ID
     * @param mcType 自由版/专业版
     * @param siteInfo 场所信息
     */
    public void saveLocationInfo(long ownerId,int mcType ,LocationInfoBean siteInfo,ResultListener<Boolean> listener) {
        ThingApiParams apiParams = new ApiParams("thing.m.security.siteinfo.save", "1.0");
        apiParams.setGid(ownerId);
        // mcType is posted with the site info, the same field queryLocationInfo sends when reading
        // it.
        apiParams.putPostData("mcType",mcType);
        apiParams.putPostData("siteInfo",siteInfo);
        asyncRequest(apiParams, Boolean.class,listener);
    }

    /**
     * 设置录制设备
     * @param ownerId 家庭ID
     * @param deviceList 设备列表
     */
    public void setHostingDevices(long ownerId, String deviceList, ResultListener<Boolean> listener) {
        ThingApiParams apiParams = new ApiParams("thing.m.security.hosting.device.set", "1.0");
        apiParams.setGid(ownerId);
        // deviceList is posted as one pre-built string, so the caller serializes the chosen
        // devices before calling.
        apiParams.putPostData("deviceList",deviceList);
        asyncRequest(apiParams, Boolean.class,listener);
    }

    /**
     * 开启云录
     * @param ownerId 家庭ID
     * @param state 是否开启云录
     */
    public void setHostingState(long ownerId,Boolean state,ResultListener<Boolean> listener) {
        ThingApiParams apiParams = new ApiParams("thing.m.security.hosting.set", "2.0");
        apiParams.setGid(ownerId);
        // The ternary unboxes the Boolean, so a null state throws NullPointerException, while true
        // is sent as 1 and false as 0.
        apiParams.putPostData("state",state?1:0);
        // A fixed body field version of 3.0.0 is sent in addition to the 2.0 API version given to
        // ApiParams.
        apiParams.putPostData("version","3.0.0");
        asyncRequest(apiParams, Boolean.class,listener);
    }
}
