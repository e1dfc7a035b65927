/*
 * Drives a storage-formatting screen: public methods show loading or a progress dialog and forward
 * requests to a model built with this presenter's mHandler, and the model's replies come back as
 * messages that handleMessage dispatches by their what code. A format starts in formatSDcard,
 * which shows a ProgressView and resets pollCount. A 9011 reply whose arg1 is not 1 schedules a
 * 1025 poll 3 s later, and each 1025 increments pollCount and asks the model again. 9012 replies
 * then either schedule the next poll or close the dialog and, one second later, post 1026, which
 * reloads storage info.
 */
package com.calverex.smart.ipc.station.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.devicecontrol.bean.CameraSDInfoBean;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.station.contract.CameraStationDeviceStorageContract;
import com.calverex.smart.ipc.station.model.CameraStationDeviceStorageModel;
import com.calverex.smart.uispecs.component.ProgressView;

public class CameraStationDeviceStoragePresenter extends BasePresenter {

    /**
     * Non-null only while a format dialog is up; it is cleared on success or when polling gives
     * up, and after that 9012 replies with arg1 0 neither update progress nor schedule another
     * poll.
     */
    private ProgressView progressView;
    /**
     * Counts 1025 polls handled since the last format started or finished; handleFormatProgress
     * stops at 60.
     */
    private int pollCount;
    private Context context;
    private CameraStationDeviceStorageContract.ICameraStationDeviceStorageModel model;
    private CameraStationDeviceStorageContract.ICameraStationDeviceStorageView view;
    private int storageType;

    public CameraStationDeviceStoragePresenter(Context context, String devId, CameraStationDeviceStorageContract.ICameraStationDeviceStorageView v, int storageType) {
        super(context);
        this.context = context;
        this.view = v;
        this.storageType = storageType;
        model = new CameraStationDeviceStorageModel(context, devId, mHandler);
    }

    public void formatSDcard() {
        progressView = new ProgressView(context);
        progressView.init();
        progressView.setMessage(context.getString(R.string.ipc_storage_formatting));
        progressView.show();
        model.format(storageType);
        pollCount = 0;
    }

    public void loadStorageInfo() {
        view.showLoading();
        model.disableSdStatusReport(storageType);
    }

    @Override
    public void onDestroy() {
        model.onDestroy();
        super.onDestroy();
    }

    public boolean canFormat() {
        return model.isSdCardReady();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1025:
                // periodic poll while the format is running
                pollCount++;
                model.unmountSdCard(storageType);
                break;
            case 9013:
                handleStorageInfo(msg);
                break;
            case 9010:
                handleStorageResult(storageType, msg);
                break;
            case 9011:
                view.hideLoading();
                if (msg.arg1 == 1) {
                    CameraToastUtil.showToast(context, (String) msg.obj);
                    break;
                }
                // Removing any queued 1025 first keeps at most one poll pending, so repeated
                // replies do not multiply the polling.
                if (mHandler.hasMessages(1025)) {
                    mHandler.removeMessages(1025);
                }
                mHandler.sendEmptyMessageDelayed(1025, 3000);
                break;
            case 9021:
                handleFormatResult(msg);
                break;
            case 9012:
                handleFormatProgress(msg);
                break;
            case 1026:
                loadStorageInfo();
                break;
        }
        // Every case breaks out of the switch, so the base handler still receives each message
        // after it is handled here.
        return super.handleMessage(msg);
    }

    private void handleFormatProgress(Message msg) {
        // give up after 60 polls
        if (pollCount >= 60) {
            // The toast and dismiss happen only if the dialog is still shown, but pollCount is
            // reset either way; at 3 s between polls, 60 polls means at least 180 s of waiting.
            if (progressView != null) {
                CameraToastUtil.showToastRes(context, R.string.ipc_storage_operation_failed);
                progressView.dismiss();
                progressView = null;
            }
            pollCount = 0;
            return;
        }
        if (msg.arg1 == 0) {
            // Going through String.valueOf accepts either an Integer or a String payload; a
            // non-numeric or null payload makes parseInt throw NumberFormatException.
            int progress = Integer.parseInt(String.valueOf(msg.obj));
            if (progressView != null) {
                if (progress >= 0 && progress <= 100) {
                    progressView.setProgress(progress, 150L);
                }

                // Only 0 to 99 keeps polling; any other value, for example 100, takes the
                // completion branch below.
                if (progress >= 0 && progress < 100) {
                    if (mHandler.hasMessages(1025)) {
                        mHandler.removeMessages(1025);
                    }
                    mHandler.sendEmptyMessageDelayed(1025, 3000);
                } else {
                    CameraToastUtil.showToastRes(context, R.string.ipc_storage_format_success);
                    progressView.dismiss();
                    progressView = null;
                    // The 1026 message is handled by calling loadStorageInfo, so the screen
                    // reloads one second after the dialog closes.
                    mHandler.sendEmptyMessageDelayed(1026, 1000);
                    pollCount = 0;
                }
            }
        } else {
            // When arg1 is not 0, polling continues at a longer 5 s gap, and these polls still
            // count toward the limit of 60.
            if (mHandler.hasMessages(1025)) {
                mHandler.removeMessages(1025);
            }
            mHandler.sendEmptyMessageDelayed(1025, 5000);
        }
    }

    private void handleFormatResult(Message msg) {
        if (msg.arg1 == 0) {
            CameraToastUtil.showToastRes(context, R.string.ipc_storage_operation_success);
            view.finish();
        } else {
            CameraToastUtil.showToastRes(context, R.string.ipc_storage_operation_failed);
        }
    }

    private void handleStorageInfo(Message msg) {
        view.hideLoading();
        CameraSDInfoBean sdBean = (CameraSDInfoBean) msg.obj;
        // The total space is compared as the string "0"; a null bean or a total of "0" is reported
        // through onFormatSuccess instead of showing card info.
        if (sdBean != null && !"0".equals(sdBean.getTotalSpace())) {
            view.showSdCardInfo(sdBean);
        } else {
            view.onFormatSuccess();
        }
    }

    private void handleStorageResult(int type, Message msg) {
        view.hideLoading();
        // An arg1 of 1 refreshes the storage view; an arg1 of 0 chooses by the Integer payload;
        // any other arg1 only hides the loading indicator.
        switch (msg.arg1) {
            case 0:
                if (msg.obj instanceof Integer) {
                    int progress = (int) msg.obj;
                    if (progress == 2) {
                        view.onFormatStart();
                    } else if (progress == 3) {
                        view.showStorageEmpty();
                        loadStorageInfo();
                    } else if (progress == 4) {
                        // The list is refreshed only when no format dialog is visible, so it is
                        // not redrawn underneath a running format.
                        if (progressView == null || progressView.isShowing() == false) {
                            view.refreshStorageList();
                        }
                    } else if (progress == 5) {
                        view.onFormatSuccess();
                    } else {
                        // Any value other than 2, 3, 4 or 5 is treated as a failure and triggers a
                        // fresh load.
                        view.onFormatFailure();
                        loadStorageInfo();
                    }
                } else {
                    view.refreshStorageView();
                }
                break;
            case 1:
                view.refreshStorageView();
                break;
        }
    }

    public boolean hasSdCard() {
        return model.isSdFormatting();
    }

    public void queryFormatStatus() {
        view.showLoading();
        model.enableSdStatusReport(storageType);
    }

    public void releaseModel() {
        model.stopSdCardFormat();
    }
}
