package com.calverex.netdiagnosis.panel.view;

import com.calverex.netdiagnosis.panel.bean.NetworkCheckBean;
import com.calverex.smart.panel.usecase.panelmore.bean.RssiExtremityBean;

import java.io.File;
import java.util.List;

/**
 * The device network check's screen, its model and their callbacks.
 */
public interface INetworkCheck {

    interface INetworkCheckView {
        void showCheckList(List<NetworkCheckBean> checkList, boolean isNetworkAvailable);

        void setCheckState(boolean checking, boolean isNetworkAvailable);

        void dismissLoading();

        void setUploadButtonVisible(Boolean visible);

        void showToast(String msg);

        void showLoading(String msg);

        /**
         * type 0: a log already on hand (or none), 1: the device started sending, 2: a log for
         * upload without asking, 3: the device's log has fully arrived.
         */
        void onLogFileReady(File file, int type);
    }

    interface INetworkCheckModelView {
        List<NetworkCheckBean> getCheckData();

        void getRssiExtremity(String devId, GetRssiExtremityCallback callback);

        void getCheckResultData(String devId, CheckResultCallback callback);
    }

    interface GetRssiExtremityCallback {
        void onSuccess(RssiExtremityBean bean);

        void onFail();
    }

    interface CheckResultCallback {
        void onFail();

        void onSuccess(List<NetworkCheckBean> bannerBeans);
    }
}
