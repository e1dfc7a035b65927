/*
 * Runs the storage-card settings screen, including card detection and a polled format-progress
 * dialog. User actions show loading and call the model, and results arrive as handler messages
 * that hide loading, toast and refresh the list. During a format, a non-cancelable ProgressView is
 * open and a self-posted 1025 message asks the model for the percent each second. Each progress
 * reply advances the dialog until 100; then the dialog closes and a 1026 message one second later
 * re-reads storage. Card-status replies pick an error, low-space, format, no-card or timeout
 * dialog.
 */
package com.tuya.smart.camera.presenter;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.bean.CameraSDInfoBean;
import com.tuya.smart.camera.model.IStorageCardModel;
import com.tuya.smart.camera.model.StorageCardModel;
import com.tuya.smart.camera.view.IBaseListView;
import com.tuya.smart.camera.view.IStorageCardView;
import com.syteno.stencil.widget.ProgressView;

import com.calverex.smart.utils.ToastUtil;

public class StoragePresenter extends BasePresenter {
    private static final String TAG = "StoragePresenter huohuo";

    private static final int FULL_PERCENT = 100;

    private static final int MESSAGE_DELAY_SHORT = 1000;

    private static final int MESSAGE_DELAY_LONG = 2000;

    private static final int TIME_SPACE = 150;

    /**
     * Both codes are posted by this presenter to itself and answered in handleMessage by calling
     * the model.
     */
    private static final int MSG_REQUEST_SD_FORMAT_PERCENT = 1025;

    private static final int MSG_REQUEST_SD_STORGE = 1026;


    private IStorageCardView mView;
    private IStorageCardModel mModel;
    private Context mContext;
    /**
     * Non-null only while a format dialog is open; it is set by formatSDcard or a 2030 start reply
     * and cleared on completion, error or destroy.
     */
    private ProgressView mProgressView;

    public StoragePresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mContext = context;
        // The view passed in must implement IStorageCardView, or this cast throws
        // ClassCastException.
        mView = (IStorageCardView) view;
        mModel = new StorageCardModel(context, mHandler, devId);
        mView.updateSettingList(mModel.getListShowData());
    }

    public void onClick(String id) {
        mView.showLoading();
        mModel.onOperateClick(id);
    }

    public void onSwitch(String id, boolean isOpen) {
        mView.showLoading();
        mModel.onOperateSwitch(id, isOpen);
    }

    public void onChecked(String id, boolean isChecked) {
        mView.showLoading();
        mModel.onOperateCheck(id, isChecked);
    }


    private void updateSDFormatCallback(Message msg) {
        int progress;
        // When arg1 is 0, obj is read as a percent; any other arg1 retries the poll after two
        // seconds.
        if (msg.arg1 == 0) {
            // obj is converted to text and parsed, so an Integer or a numeric String both work,
            // while non-numeric text throws NumberFormatException.
            progress = Integer.parseInt(String.valueOf(msg.obj));
            if (mProgressView != null) {
                // Example: 40 is shown and polled again in one second. 100 is shown, then the
                // success toast appears, the dialog closes and a storage refresh is scheduled. -1
                // and 120 are not shown but still take the completion branch.
                if (progress >= 0 && progress <= FULL_PERCENT) {
                    mProgressView.showProgress(progress, TIME_SPACE);
                }
                if (progress >= 0 && progress < FULL_PERCENT) {
                    mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, MESSAGE_DELAY_SHORT);
                } else {
                    ToastUtil.showToast(mContext, R.string.pps_format_succeed);
                    mProgressView.onDestroy();
                    mProgressView = null;
                    //更新sd卡容量
                    mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_STORGE, MESSAGE_DELAY_SHORT);
                }
            } else {
                // With no dialog the reply is dropped and polling stops, because no further
                // percent request is scheduled.
                Log.e(TAG, "mProgressView is null..");
            }
        } else {
            mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, MESSAGE_DELAY_LONG);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Codes 111 to 116 differ only in toast text and in whether the list is redrawn; only
            // 111 and 112 redraw.
            case 111:
                mView.hideLoading();
                ToastUtil.showToast(mContext, R.string.success);
                mView.updateSettingList(mModel.getListShowData());
                break;
            case 112:
                mView.hideLoading();
                ToastUtil.showToast(mContext, R.string.fail);
                mView.updateSettingList(mModel.getListShowData());
                break;
            case 113:
                mView.hideLoading();
                ToastUtil.showToast(mContext, R.string.success);
                break;
            case 114:
                mView.hideLoading();
                ToastUtil.showToast(mContext, R.string.fail);
                break;
            case 115:
                mView.hideLoading();
                ToastUtil.showToast(mContext, R.string.success);
                break;
            case 116:
                mView.hideLoading();
                ToastUtil.showToast(mContext, R.string.fail);
                break;
            case 1678:
                mView.updateSettingList(mModel.getListShowData());
                break;
            case 1679:
                ToastUtil.showToast(mContext, R.string.success);
                mView.hideLoading();
                break;
            case 1680:
                mView.hideLoading();
                ToastUtil.showToast(mContext, R.string.fail);
                break;
            case 2030:
                // When arg1 is 1, the text in obj is toasted and any open dialog is closed. Any
                // other value opens a new dialog and starts the one-second poll.
                if (msg.arg1 == 1) {
                    ToastUtil.showToast(mContext, (String) msg.obj);
                    if (mProgressView != null) {
                        mProgressView.onDestroy();
                        mProgressView = null;
                    }
                } else {
                    //show the progress
                    mProgressView = new ProgressView(mContext);
                    mProgressView.setDialogCannotCancel();
                    mProgressView.showTip(mContext.getString(R.string.pps_formate_sd));
                    mProgressView.showDialog();
                    mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, MESSAGE_DELAY_SHORT);
                }
                break;
            case 2066:
                updateSDFormatCallback(msg);
                break;
            case 2070:
                handleSDcardStatus(msg);
                break;
            case 2071:
                handleSDStatus(msg);
                break;
            case 2081:
                mView.hideLoading();
                mView.confirmSDCardFormatDialog();
                break;
            case 117:
                // 117 is also posted by handleSDcardStatus when total space is "0", so the no-card
                // dialog is shown from one place.
                mView.showSDCardNoneDialog();
                break;
            case MSG_REQUEST_SD_FORMAT_PERCENT:
                mModel.requestSDFormatPercent();
                break;
            case MSG_REQUEST_SD_STORGE:
                mModel.requestSDStorage();
                break;
            case 2080:
                mView.hideLoading();
                // Works like 2030 on error. Otherwise it only resumes polling and opens no dialog,
                // so progress replies are shown only if a dialog is already open.
                if (msg.arg1 == 1) {
                    ToastUtil.showToast(mContext, (String) msg.obj);
                    if (mProgressView != null) {
                        mProgressView.onDestroy();
                        mProgressView = null;
                    }
                } else {
                    mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, MESSAGE_DELAY_SHORT);
                }
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    public void requestIsExistSDcard() {
        mView.showLoading();
        mModel.isExistSDCard();
    }

    public void requestSDStorage() {
        mModel.requestSDStorage();
    }

    public void formatSDcard() {
        // The dialog exists before the model is asked to format, so later progress replies have a
        // view to update. Polling itself starts only when a 2030 or 2080 reply arrives.
        mProgressView = new ProgressView(mContext);
        mProgressView.setDialogCannotCancel();
        mProgressView.showTip(mContext.getString(R.string.pps_formate_sd));
        mProgressView.showDialog();
        mModel.formatSDCard();
    }

    private static final int DISPLAY_WRONG_CODE = 2;
    private static final int DISPLAY_INSUFFICIENT_CODE = 3;
    private static final int FORMAT_CODE = 4;
    private static final int NO_SD_CODE = 5;

    //special handling for the sdcard status
    private void handleSDStatus(Message msg) {
        // Loading is hidden for every arg1, including values that no branch handles.
        mView.hideLoading();
        switch (msg.arg1) {
            case 0:
                L.d(TAG, msg.obj + " ------------------------------------");
                // A null status with arg1 0 is treated as a timeout and returns before the Integer
                // cast.
                if (msg.obj == null) {
                    mView.showTimeOutDialog();
                    return;
                }
                int code = (Integer) msg.obj;
                // Codes 2 to 5 each pick a dialog; any other value, such as 0 or 1, dismisses the
                // no-card dialog.
                if (code == DISPLAY_WRONG_CODE) {
                    mView.showSDCardErrorDialog();
                } else if (code == DISPLAY_INSUFFICIENT_CODE) {
                    mView.showSDCardMerroylessDialog();
                } else if (code == FORMAT_CODE) {
                    mView.showSDCardFormat();
                } else if (code == NO_SD_CODE) {
                    mView.showSDCardNoneDialog();
                } else {
                    mView.dismissSDCardNoneDialog();
                }
                break;
            case 1:
                mView.showTimeOutDialog();
                break;
            default:
                break;
        }
    }

    // is have sdcard
    private void handleSDcardStatus(Message msg) {
        // msg.obj must be a CameraSDInfoBean. Only the exact string "0" counts as no card, so a
        // null or "0.0" total shows the list.
        String status = ((CameraSDInfoBean) msg.obj).getTotalSpace();
        if ("0".equals(status)) {
            mHandler.sendEmptyMessage(117);
        } else {
            mView.updateSettingList(mModel.getListShowData());
            mView.showRecycleView();
        }
    }

    /**
     * Closes any open progress dialog and calls super.onDestroy, which drops queued poll messages.
     */
    @Override
    public void onDestroy() {
        if (mProgressView != null) {
            mProgressView.onDestroy();
            mProgressView = null;
        }
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }


}
