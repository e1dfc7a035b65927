package com.tuya.smart.panel.firmware.model;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;

import java.util.List;

/**
 * The older firmware page's callbacks (written from OTAActivity, which implements the view).
 */
public interface IOTANewCallback {

    interface IOTANewView {
        /** The device's firmware; isSame when no module offers a newer version. */
        void showOTAInfo(List<UpgradeInfoBean> data, boolean isSame);

        /** A module is upgrading (upgrade status 2). */
        void onUpdating(List<UpgradeInfoBean> data);

        void onCheckInfoFailed(String code, String error);

        void onProgress(int type, int progress);

        void onSuccess(int type);

        void onFailed(int type, String code, String error);
    }
}
