/*
 * Loads the cloud commodity list for one device and order type as soon as it is constructed,
 * sending the current user's id with the query. When the query succeeds with a non-null result it
 * stores it and posts message 0 on the handler, after which updateData returns it. Until then
 * updateData returns null, and a failed query posts nothing. onClick only records the chosen item
 * and hands it back.
 */
package com.tuya.camera.model;

import android.content.Context;

import com.tuya.camera.bean.CloudCommoditiesBean;
import com.tuya.camera.bean.CloudCommodityBean;
import com.tuya.camera.business.CloudActionBusiness;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;

public class CloudCommoditiesModel extends BaseModel implements ICloudCommoditiesModel {

    private CloudCommoditiesBean mCloudCommodities;
    private CloudCommodityBean mSelectedCommodity;
    private String mUuid;
    private String mOrderType;
    private User mUser;
    private CloudActionBusiness mBusiness;

    public CloudCommoditiesModel(Context ctx, SafeHandler safeHandler, String uuid, String orderType) {
        super(ctx, safeHandler);
        mUuid = uuid;
        mOrderType = orderType;
        // The user is read once here; its uid is sent with the query in initCloudCommodities.
        mUser = ThingHomeSdk.getUserInstance().getUser();
        initCloudCommodities();
    }

    private void initCloudCommodities(){
        CloudActionBusiness business = new CloudActionBusiness();
        // Kept in a field so onDestroy can release the request started below.
        mBusiness = business;
        business.queryCommodity(mOrderType, mUuid, mUser.getUid(), new Business.ResultListener<CloudCommoditiesBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, CloudCommoditiesBean bizResult, String apiName) {

            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, CloudCommoditiesBean bizResult, String apiName) {
                initShowData(bizResult);
            }
        });
    }

    private void initShowData(CloudCommoditiesBean bean) {
        // A null result is ignored, keeping any earlier data and posting nothing.
        if(bean!=null){
            mCloudCommodities = bean;
            mHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public CloudCommodityBean onClick(CloudCommodityBean bean) {
        // Only records the selection; the same bean is returned unchanged.
        mSelectedCommodity = bean;
        return mSelectedCommodity;
    }

    @Override
    public CloudCommoditiesBean updateData() {
        return mCloudCommodities;
    }

    @Override
    public void onDestroy() {
        if (mBusiness != null) {
            mBusiness.onDestroy();
        }
    }
}
