package com.tuya.sdk.sweeper.model;

import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.sweeper.business.SweeperBusiness;
import com.tuya.sdk.sweeper.constant.ErrorConstant;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.sweeper.ITuyaDelHistoryCallback;
import com.tuya.smart.android.sweeper.bean.CloudConfigBean;
import com.tuya.smart.android.sweeper.bean.SweeperHistory;
import com.tuya.smart.android.sweeper.bean.SweeperPathBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.List;

/**
 * Adapts SweeperBusiness result listeners to the public SDK callbacks; every callback may be null
 * and is then skipped.
 */
public class TuyaSweeperModel extends BaseModel {

    private SweeperBusiness mBusiness;
    ITuyaHomePlugin iTuyaHomePlugin;

    public TuyaSweeperModel() {
        super(TuyaSdk.getApplication());
        mBusiness = new SweeperBusiness();
        // May yield null; methods that need a home id check this before use.
        iTuyaHomePlugin = PluginManager.service(ITuyaHomePlugin.class);
    }

    public void getCloudConfig(String devId, final ITuyaResultCallback<CloudConfigBean> callback) {
        mBusiness.getCloudConfig(devId, new Business.ResultListener<CloudConfigBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, CloudConfigBean bean, String apiName) {
                if (callback != null) {
                    // Server failures are forwarded as the response's own error code and message,
                    // unchanged.
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, CloudConfigBean bean, String apiName) {
                if (callback != null) {
                    callback.onSuccess(bean);
                }
            }
        });
    }

    public void getHistoryList(String devId, int offset, int limit, long startTime, long endTime, ITuyaResultCallback<SweeperHistory> callback) {
        // Without the home plugin no home id can be resolved, so the request is never sent and the
        // callback gets ERROR_LOCAL.
        if (iTuyaHomePlugin == null) {
            if (callback != null) {
                callback.onError(ErrorConstant.Code.ERROR_LOCAL, "local error");
            }
            return;
        }
        long homeId = iTuyaHomePlugin.getRelationInstance().getHomeIdByDevId(devId);
        // A negative home id from the relation lookup is sent as 0 rather than passed through to
        // the request.
        if (homeId < 0) {
            homeId = 0;
        }
        mBusiness.getHistoryList(devId, homeId, offset, limit, startTime, endTime, new Business.ResultListener<SweeperHistory>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, SweeperHistory bean, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, SweeperHistory bean, String apiName) {

                if (callback != null) {
                    callback.onSuccess(bean);
                }
            }
        });
    }

    public void deleteSweeperHistoryData(String devId, List<String> idList, ITuyaDelHistoryCallback callback) {
        // Unlike the delete-all path, this call needs no home id, so it does not depend on the
        // home plugin.
        mBusiness.deleteSweeperHistoryData(devId, idList, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bean, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bean, String apiName) {

                if (callback != null) {
                    // The Boolean result is ignored; any success response is reported as a
                    // completed delete.
                    callback.onSuccess();
                }
            }
        });
    }

    public void deleteAllSweeperHistoryData(String devId, ITuyaDelHistoryCallback callback) {
        if (iTuyaHomePlugin == null) {
            if (callback != null) {
                callback.onError(ErrorConstant.Code.ERROR_LOCAL, "local error");
            }
            return;
        }
        long homeId = iTuyaHomePlugin.getRelationInstance().getHomeIdByDevId(devId);
        // Same rule as the history list: a negative home id is sent as 0.
        if (homeId < 0) {
            homeId = 0;
        }
        mBusiness.deleterAllSweeperHistoryData(devId, homeId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bean, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bean, String apiName) {

                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public void getSweeperCurrentPath(String devId, ITuyaResultCallback<SweeperPathBean> callback) {
        // The callback goes straight to the business layer, so null handling here is whatever
        // SweeperBusiness does.
        mBusiness.getSweeperCurrentPath(devId, callback);
    }

    @Override
    public void onDestroy() {
        // Cancels all requests still in flight, so their callbacks may never fire after destroy.
        mBusiness.cancelAll();
    }
}
