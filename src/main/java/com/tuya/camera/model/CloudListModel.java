package com.tuya.camera.model;

import android.content.Context;

import com.tuya.camera.bean.IPCVideosBean;
import com.tuya.camera.business.CloudActionBusiness;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.util.ArrayList;

/**
 * Fetches a device's cloud video list and reports the result to the handler as message 20001
 * (failure) or 20002 (success).
 */
public class CloudListModel extends BaseModel implements ICloudListMode {

    protected String mDevId;
    private CloudActionBusiness mBusiness;

    public CloudListModel(Context mContext, SafeHandler mHandler, String mDevId) {
        super(mContext, mHandler);
        this.mDevId = mDevId;
    }

    @Override
    public void getCloudList() {
        // The business is created on the first request and reused after that; onDestroy releases
        // it and nulls it out.
        if (mBusiness == null) {
            mBusiness = new CloudActionBusiness();
        }
        mBusiness.queryIPCVideoList(mDevId, new Business.ResultListener<ArrayList<IPCVideosBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<IPCVideosBean> bizResult, String apiName) {
                mHandler.sendEmptyMessage(20001);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<IPCVideosBean> bizResult, String apiName) {
                resultSuccess(20002, bizResult);
            }
        });
    }

    @Override
    public String getDevid() {
        return mDevId;
    }

    @Override
    public void onDestroy() {
        // the business is only created once the list has been requested
        if (mBusiness != null) {
            mBusiness.onDestroy();
        }
        // Clearing both fields means a later getCloudList call creates a new business but queries
        // with a null device id.
        mBusiness = null;
        mDevId = null;
    }
}
