/*
 * Issues the maintenance work-order calls: a paged list, the detail of one order, a city lookup
 * and order creation. Each method builds an ApiParams from an API name and version "1.0" and adds
 * its post data. It then passes the params, with the class to parse into, to asyncRequest or
 * asyncArrayList, and the result comes back through the listener. The list, detail and create
 * calls scope the request with setGid; queryCity does not.
 */
package com.calverex.security.vas.maintenance.repository;

import com.calverex.security.vas.maintenance.repository.bean.CityResultBean;
import com.calverex.security.vas.maintenance.repository.bean.MaintenanceBean;
import com.calverex.security.vas.maintenance.repository.bean.MaintenanceDetailBean;
import com.calverex.security.vas.maintenance.repository.bean.WorkOrderRequestBody;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

import java.util.ArrayList;

public class MaintenanceBusiness extends Business {
    /**
     * Callers choose only index and workOrderState, and both are posted unchanged. The page size
     * is fixed at 20 inside the method.
     */
    public void listWorkOrders(long gid, int index,int workOrderState,
                                  ResultListener<ArrayList<MaintenanceBean>> resultListener) {
        ThingApiParams apiParams = new ApiParams(
                "thing.m.security.service.maintenance.list",
                "1.0");
        apiParams.putPostData("index", index);
        apiParams.setGid(gid);
        apiParams.putPostData("limit", 20);
        apiParams.putPostData("workOrderState", workOrderState);
        // asyncArrayList is used because the response is a list; MaintenanceBean.class gives the
        // type of each element, not of the whole result.
        asyncArrayList(apiParams, MaintenanceBean.class,resultListener);
    }

    public void getWorkOrderDetail(long gid, String workOrderId, ResultListener<MaintenanceDetailBean> resultListener){
        ThingApiParams apiParams = new ApiParams(
                "thing.m.security.service.maintenance.detail",
                "1.0");
        apiParams.setGid(gid);
        apiParams.putPostData("workOrderId", workOrderId);
        asyncRequest(apiParams, MaintenanceDetailBean.class, resultListener);
    }

    /**
     * The country code is posted under the key "code" and reportCode under "sub". These keys
     * differ from the parameter names, so a rename on either side must keep them in step.
     */
    public void queryCity(String countryCode, String nativeCode, Boolean reportCode,
                          ResultListener<CityResultBean> resultListener) {
        ThingApiParams apiParams = new ApiParams(
                "thing.m.security.city.get",
                "1.0");
        apiParams.putPostData("code", countryCode);
        apiParams.putPostData("nativeCode", nativeCode);
        apiParams.putPostData("sub", reportCode);
        asyncRequest(apiParams, CityResultBean.class,resultListener);
    }

    public void createWorkOrder(long gid, WorkOrderRequestBody requestBody, ResultListener<Boolean> resultListener){
        ThingApiParams apiParams = new ApiParams(
                "thing.m.security.service.maintenance.create",
                "1.0");
        apiParams.setGid(gid);
        // The whole body object is posted as one value under the single key "workOrderParam",
        // rather than as separate fields.
        apiParams.putPostData("workOrderParam", requestBody);
        // Only a Boolean comes back, so the new order's id is not returned by this call.
        asyncRequest(apiParams, Boolean.class, resultListener);
    }
}
