/*
 * Manages the memory-card settings screen. The constructor fills the list from the model, user
 * actions show loading and forward ids to the model, and handleMessage turns the model's replies
 * into list refreshes, toasts and dialogs. Formatting is tracked by polling: a format reply opens
 * a non-cancelable ProgressView and schedules 1025, which asks the model for the percent. Each
 * percent reply (2066) either schedules the next poll or, once finished, closes the dialog and
 * schedules 1026 to reload the storage figures. onDestroy closes any progress dialog that is still
 * open.
 */
package com.tuya.camera.presenter;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.tuya.camera.R;
import com.tuya.smart.camera.model.IStorageCardModel;
import com.tuya.smart.camera.model.StorageCardModel;
import com.tuya.smart.camera.view.IBaseListView;
import com.tuya.camera.view.IStorageCardView;
import com.tuya.smart.camera.camerasdk.bean.CameraSDInfoBean;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.syteno.stencil.widget.ProgressView;

import com.calverex.smart.utils.ToastUtil;

/**
 * 存储卡设置Presenter类
 */
public class StoragePresenter extends BasePresenter {

    private static final String TAG = "StoragePresenter huohuo";
    private Context mContext;

    private IStorageCardView mView;
    private IStorageCardModel mModel;

    /**
     * Set when a percent reply falls outside 0 to 99, which is how a finished format is detected.
     */
    private boolean mHasFormatSdcard = false;
    private ProgressView mProgressView;

    /**
     * Delayed messages the presenter sends to itself to drive polling; they match cases 1025 and
     * 1026 in handleMessage.
     */
    private static final int MSG_REQUEST_SD_FORMAT_PERCENT = 1025;
    private static final int MSG_REQUEST_SD_STORGE = 1026;

    public StoragePresenter (Context context, IBaseListView view, String devId) {
        super(context);
        mContext = context;
        // The cast fails with ClassCastException unless the view also implements IStorageCardView.
        mView = (IStorageCardView) view;
        mModel = new StorageCardModel(context, mHandler, devId);
        mView.updateSettingList(mModel.getListShowData());
    }

    public void onClick(String id) {
        mView.showLoading();
        mModel.onOperateClick(id);
    }

    public void onSwitch(String id, boolean on) {
        mView.showLoading();
        mModel.onOperateSwitch(id, on);
    }

    public void onChecked(String id, boolean isChecked) {
        mView.showLoading();
        mModel.onOperateCheck(id, isChecked);
    }

    /**
     * arg1 of 0 means a percent value arrived in msg.obj; any other arg1 retries the query after
     * two seconds. For example, 40 shows 40 percent and polls again in one second, 100 shows full
     * progress and ends the format, and 120 skips the progress update but still ends it. With no
     * progress dialog, the reply is only logged and no further poll is scheduled, so polling
     * stops.
     */
    private void updateSDFormatCallback(Message msg) {
        if (msg.arg1 == 0) {
            // msg.obj is converted to text and parsed, so a non-numeric payload throws
            // NumberFormatException.
            int square = Integer.valueOf(String.valueOf(msg.obj));
            if (mProgressView != null) {
                if (square >= 0 && square <= 100) {
                    mProgressView.showProgress(square, 150L);
                }

                if (square >= 0 && square < 100) {
                    mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, 1000L);
                } else {
                    mHasFormatSdcard = true;
                    ToastUtil.showToast(mContext, R.string.pps_format_succeed);

                    mProgressView.onDestroy();
                    mProgressView = null;

                    mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_STORGE, 1000L);
                }
            } else {
                Log.e(TAG, "mProgressView is null..");
            }
        } else {
            mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, 2000L);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2070://sd卡状态
                handleSDcardStatus(msg);
                break;
            case 2071://  返回SD卡接触不良、插入但未格式化 的提示
                handleSDStatus(msg);
                break;
            case 2080://sd卡格式化
                mView.hideLoading();
                // arg1 of 1 means the format request was refused, and msg.obj holds the text to
                // toast; otherwise the progress dialog opens and the first percent poll is sent
                // one second later.
                if (msg.arg1 != 1) {
                    mProgressView = new ProgressView(mContext);
                    mProgressView.setDialogCannotCancel();
                    mProgressView.showTip(mContext.getString(R.string.pps_formate_sd));
                    mProgressView.showDialog();

                    mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, 1000L);
                } else {
                    ToastUtil.showToast(mContext, (String) msg.obj);
                }
                break;
            case 1025:
                mModel.requestSDFormatPercent();
                break;
            case 1026:
                mModel.requestSDStorage();
                break;
            case 2066:
                updateSDFormatCallback(msg);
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
            // Same as 2080, except that loading is not hidden first.
            case 2030:
                if (msg.arg1 != 1) {
                    mProgressView = new ProgressView(mContext);
                    mProgressView.setDialogCannotCancel();
                    mProgressView.showTip(mContext.getString(R.string.pps_formate_sd));
                    mProgressView.showDialog();

                    mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, 1000L);
                } else {
                    ToastUtil.showToast(mContext, (String) msg.obj);
                }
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
            case 117:
                mView.showSDCardNoneDialog();
                break;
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

        }

        return super.handleMessage(msg);
    }

    /**
     * 查询是否存在sdcard
     */
    public void requestIsExistSDcard() {
        mView.showLoading();
        mModel.isExistSDCard();
    }

    public void requestSDStorage() {
        mModel.requestSDStorage();
    }

    /**
     * arg1 0 carries an int status in msg.obj: 1 dismisses the no-card dialog and any other value
     * shows it. arg1 1 shows the timeout dialog, and any other arg1 only hides loading.
     */
    private void handleSDStatus(Message msg) {

        mView.hideLoading();
        switch (msg.arg1) {
            case 0:
                int status = (int) msg.obj;
                if (1 != status) {
                    mView.showSDCardNoneDialog();
                } else {
                    mView.dismissSDCardNoneDialog();
                }
                break;
            case 1:
                mView.showTimeOutDialog();
                break;

        }
    }

    private void handleSDcardStatus(Message msg) {
        CameraSDInfoBean cameraSDInfoBean = (CameraSDInfoBean) msg.obj;

        String totalSpace = cameraSDInfoBean.getTotalSpace();
        // A total space of exactly "0" is treated as no card and re-sent as message 117, so the
        // same no-card dialog path is used.
        if ("0".equals(totalSpace)){
            mHandler.sendEmptyMessage(117);
        }else {
            mView.updateSettingList(mModel.getListShowData());
        }
    }

    /**
     * Closes any open progress dialog and calls super.onDestroy, which removes the delayed poll
     * messages queued on mHandler.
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
