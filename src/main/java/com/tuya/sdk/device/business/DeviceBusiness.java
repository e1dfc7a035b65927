package com.tuya.sdk.device.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.sdk.bean.ProductPanelInfoBean;
import com.tuya.smart.home.sdk.bean.DeviceBizPropBean;
import com.tuya.smart.home.sdk.bean.ProductVerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The device SDK's device calls to the cloud: a device's record, a mesh's or gateway's sub-device and
 * its sub-devices, and the schemas of products; each call carries the trace id and business domain
 * last set (ApiParams' post values traceId and bizDm).
 */
public class DeviceBusiness extends Business {
    static final String API_GET = "thing.m.device.get";
    static final String API_SUB_GET = "thing.m.device.sub.get";
    static final String API_SUB_LIST = "thing.m.device.sub.list";
    static final String API_SCHEMA_LIST = "thing.m.product.schema.list";
    static final String API_BIZ_PROP_LIST = "thing.m.device.biz.prop.list";
    static final String API_PANEL_INFO_LIST = "thing.m.product.panel.info.list";

    private String traceId;
    private String bizDm;

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setBizDm(String bizDm) {
        this.bizDm = bizDm;
    }

    public void getDevice(String devId, ResultListener<DeviceRespBean> listener) {
        ApiParams params = params(API_GET);
        params.putPostData("devId", devId);
        asyncRequest(params, DeviceRespBean.class, listener);
    }

    public void getSubDev(String meshId, String devId, ResultListener<DeviceRespBean> listener) {
        ApiParams params = params(API_SUB_GET);
        params.putPostData("meshId", meshId);
        params.putPostData("devId", devId);
        asyncRequest(params, DeviceRespBean.class, listener);
    }

    /** The sub-devices of a gateway or mesh (its devId). */
    public void getSubDevList(String devId, ResultListener<ArrayList<DeviceRespBean>> listener) {
        ApiParams params = params(API_SUB_LIST);
        params.putPostData("meshId", devId);
        asyncArrayList(params, DeviceRespBean.class, listener);
    }

    public void getSchema(List<String> productIds, ResultListener<ArrayList<ProductBean>> listener) {
        ApiParams params = params(API_SCHEMA_LIST);
        params.putPostData("productIds", productIds);
        asyncArrayList(params, ProductBean.class, listener);
    }

    /** The business properties of devices (devIds), as the cloud keeps them. */
    public void getDeviceBizPropList(List<String> devIds, ResultListener<ArrayList<DeviceBizPropBean>> listener) {
        ApiParams params = params(API_BIZ_PROP_LIST);
        params.putPostData("devIds", devIds);
        asyncArrayList(params, DeviceBizPropBean.class, listener);
    }

    /** The panel information of products (each its id and version), as the cloud keeps it. */
    public void getPanelInfoList(List<ProductVerBean> products, ResultListener<ArrayList<ProductPanelInfoBean>> listener) {
        ApiParams params = params(API_PANEL_INFO_LIST);
        params.putPostData("productIds", products);
        asyncArrayList(params, ProductPanelInfoBean.class, listener);
    }

    private ApiParams params(String api) {
        ApiParams params = new ApiParams(api, "1.0");
        params.setSessionRequire(true);
        if (traceId != null) {
            params.putPostData("traceId", traceId);
        }
        if (bizDm != null) {
            params.putPostData("bizDm", bizDm);
        }
        return params;
    }
}
