/*
 * Issues two gid-scoped asynchronous requests through the Business base class. Each one returns
 * its typed result to the caller's ResultListener: a PurchaseServiceBean for the purchase query
 * and an EcommodityListBean for the basic commodity config.
 */
package com.calverex.security.vas.skill.business;

import com.calverex.security.vas.skill.api.bean.EcommodityListBean;
import com.calverex.security.vas.skill.api.bean.PurchaseServiceBean;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

public class PackageServiceBusiness extends Business {

    public void getPurchaseService(long gid, final ResultListener<PurchaseServiceBean> result) {
        // The API name and version "1.0" select the endpoint, and setGid scopes the query to that
        // gid.
        ThingApiParams apiParams = new ApiParams("thing.m.security.service.purchase.get", "1.0");
        apiParams.setGid(gid);
        asyncRequest(apiParams, PurchaseServiceBean.class, result);
    }

    public void getBasicEcommodityConfig(long gid, final ResultListener<EcommodityListBean> result) {
        // This endpoint is called at version "2.0", unlike the purchase query.
        ThingApiParams apiParams = new ApiParams("thing.m.security.basic.service.config.get", "2.0");
        apiParams.setGid(gid);
        asyncRequest(apiParams, EcommodityListBean.class, result);
    }

}
