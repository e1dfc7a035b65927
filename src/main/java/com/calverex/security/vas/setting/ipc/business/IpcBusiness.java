/*
 * Builds and sends three asynchronous API requests through the inherited Business helpers: binding
 * a device, fetching service info for a category, and fetching camera binding entries for a list
 * of UUIDs. Each method names an API and version, sets the home ID with setGid, adds its post
 * fields and then hands the params and a result type to asyncRequest or asyncArrayList. Those
 * helpers deliver the parsed result to the listener. No state is kept between calls, so the
 * methods can be called in any order.
 */
package com.calverex.security.vas.setting.ipc.business;

import com.calverex.security.vas.setting.ipc.business.bean.CameraBindBean;
import com.calverex.security.vas.setting.ipc.business.bean.CameraNewBindBean;
import com.calverex.security.vas.setting.ipc.business.bean.CloudBindServiceBean;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

import java.util.ArrayList;

/**
 * @desc : 网络请求
 */
public class IpcBusiness extends Business {

    /**
     * 关联设备
     *
     * @param gid
     * @param devId
     * @param isBind
     * @param type
     * @param resultListener
     */
    public void bindCamera(Long gid, String devId, Integer isBind, String type, ResultListener<CameraBindBean> resultListener) {
        ThingApiParams apiParams = new ApiParams("thing.m.security.service.camera.bind", "1.0");
        // The home ID is set on the params before any post data is added, the same way in all
        // three methods here.
        apiParams.setGid(gid);
        //设备ID
        apiParams.putPostData("devId", devId);
        //是否绑定
        apiParams.putPostData("isBind", isBind);
        //设备类型
        apiParams.putPostData("type", type);
        // The reply is parsed as one CameraBindBean. The isBind and type values are posted exactly
        // as given, including null.
        asyncRequest(apiParams, CameraBindBean.class, resultListener);
    }

    /**
     * 设备绑定设置中的服务信息
     *
     * @param gid            家庭ID
     * @param category       服务分类
     * @param resultListener
     */
    public void getServiceInfo(Long gid, int category, ResultListener<CloudBindServiceBean> resultListener) {
        ThingApiParams apiParams = new ApiParams("thing.m.security.service.info.get", "1.0");
        apiParams.setGid(gid);
        apiParams.putPostData("category", category);
        // The reply is parsed as a single CloudBindServiceBean for the given category.
        asyncRequest(apiParams, CloudBindServiceBean.class, resultListener);
    }

    /**
     * 获取绑定中摄像头列表
     *
     * @param gid
     * @param category
     * @param uuids
     * @param resultListener
     */
    public void getNewBindCameras(Long gid, int category, ArrayList<String> uuids, ResultListener<ArrayList<CameraNewBindBean>> resultListener) {
        // This request uses version 2.0 of its endpoint, while the other two methods use 1.0.
        ThingApiParams apiParams = new ApiParams("thing.m.security.service.camera.get", "2.0");
        apiParams.setGid(gid);
        // The whole UUID list goes in as one post field, and asyncArrayList parses the reply as a
        // list of CameraNewBindBean.
        apiParams.putPostData("uuids", uuids);
        apiParams.putPostData("category", category);
        asyncArrayList(apiParams, CameraNewBindBean.class, resultListener);
    }
}
