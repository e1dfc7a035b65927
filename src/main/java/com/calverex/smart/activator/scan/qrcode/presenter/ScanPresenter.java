package com.calverex.smart.activator.scan.qrcode.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.activator.home.entrance.ThingConfigManagerImpl;
import com.calverex.smart.activator.network.request.api.ActivatorNetworkApiVersionManager;
import com.calverex.smart.activator.scan.qrcode.bean.ScanBean;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.multimedia.qrcode.api.ScanQRCodeService;
import com.calverex.smart.utils.ToastUtil;

/**
 * Takes the text that the scanner read for the activator. The cloud reads the code
 * (thing.m.qrcode.parse) into the action that it names and the action's data, which the activator's
 * scan entrance (ThingConfigManagerImpl.handleScanResult) pairs; a code that can't be read, or no
 * code at all, lets the scanner scan again.
 */
public class ScanPresenter {
    private static final String TAG = "ScanPresenter";

    private final Business business = new Business();

    public void handleScanResult(Activity activity, String result, String gwId, String source) {
        if (TextUtils.isEmpty(result)) {
            restartScan();
            return;
        }
        ApiParams params = new ApiParams(ActivatorNetworkApiVersionManager.INSTANCE.getQrcodeParse().getFirst(),
                ActivatorNetworkApiVersionManager.INSTANCE.getQrcodeParse().getSecond());
        params.putPostData("code", result);
        business.asyncRequest(params, ScanBean.class, new Business.ResultListener<ScanBean>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, ScanBean bizResult, String apiName) {
                if (bizResult == null || TextUtils.isEmpty(bizResult.getActionName())) {
                    onFailure(bizResponse, bizResult, apiName);
                    return;
                }
                // the activator handles the parsed action, with the source as its jump type; each
                // action's handling closes the scan screen when it hands on
                L.i(TAG, "scan action " + bizResult.getActionName() + " gwId " + gwId + " source " + source);
                ThingConfigManagerImpl.getInstance().handleScanResult(activity, bizResult.getActionName(),
                        JSON.toJSONString(bizResult.getActionData()), source);
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, ScanBean bizResult, String apiName) {
                String message = bizResponse == null ? null : bizResponse.getErrorMsg();
                if (!TextUtils.isEmpty(message) && !activity.isFinishing()) {
                    ToastUtil.showToast(activity, message);
                }
                restartScan();
            }
        });
    }

    private void restartScan() {
        ScanQRCodeService service = MicroServiceManager.getInstance()
                .findServiceByInterface(ScanQRCodeService.class.getName());
        if (service != null) {
            service.restartScan();
        }
    }
}
