/*
 * Drives a firmware information screen by turning messages on the shared handler into list
 * refreshes, toasts and an exit. One code makes the model check the version and another starts the
 * upgrade; their results either refresh the list or show a no-update toast. Every upgrade progress
 * report refreshes the list. Once progress reaches 100 or goes negative, a delayed self-posted
 * exit message shows a success toast and closes the screen. onResume re-sends the percent message
 * only while the upgrade status is 2, and onPuase removes it again.
 */
package com.tuya.smart.camera.presenter;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.model.FirmWareInfoModel;
import com.tuya.smart.camera.model.IFirmWareInfoModel;
import com.tuya.smart.camera.view.IFirmWareInfoView;

import com.calverex.smart.utils.ToastUtil;

public class FirmWarePresenter extends BasePresenter {

    private static final String TAG = FirmWarePresenter.class.getSimpleName();

    private IFirmWareInfoView mView;

    private IFirmWareInfoModel mModel;

    private Context mContext;

    private static final String WARE_STATUS = "yemian";

    private static final int MESSAGE_DELAY_SHORT = 1000;

    private static final int MESSAGE_DELAY_MEDIUM = 2000;

    private static final int FULL_PERCENT = 100;


    public FirmWarePresenter(Context context, IFirmWareInfoView view, String devId) {
        super(context);

        mContext = context;
        mView = view;
        // The model gets the same handler that handleMessage serves, and the list is drawn at once
        // from its current data rather than waiting for a message.
        mModel = new FirmWareInfoModel(context, mHandler, devId);

        mView.updateSettingList(mModel.getListShowData());
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 3015:
                // This does not exit at once; the exit runs as its own message one second later.
                mHandler.sendEmptyMessageDelayed(MSG_REQUEST_UPGRADE_SUCC_EXIT, MESSAGE_DELAY_SHORT);
                break;
            case 3011:
                L.e(TAG, "展示进度栏");
                versionCheckSuccCallback(msg);
                break;
            case 3013:
                updateUpgradeCallback(msg);
                break;
            case 3014:
                resultFailCallback(msg);
                break;
            case MSG_REQUEST_UPGRADE_SUCC_EXIT:
                mView.showToast(R.string.upgrade_success);
                mView.exit(11100);
                break;
            case 3006:
                L.e(TAG, "handleMessage: MSG_UPDATE_LIST_FiRMWARE");
                mModel.firmwareUpgrade();
                break;
            case MSG_REQUEST_UPGRADE_PERCENT:
                break;
            // Handled the same way as 3011; only the log line differs.
            case 3010:
                L.e(TAG, "handleMessage: ");
                versionCheckSuccCallback(msg);
                break;
            case 3005:
                mModel.checkVersion();
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    public void updateListShowData() {
        mView.updateSettingList(mModel.getListShowData());
    }

    private void versionCheckSuccCallback(Message msg) {
        Result result = (Result) msg.obj;
        // result.obj may be null, and then the else branch refreshes the list. Only status 0 shows
        // the no-update toast; for example, status 1 or 2 refreshes the list.
        UpgradeInfoBean upgradeInfoBean = (UpgradeInfoBean) result.obj;
        if (upgradeInfoBean != null && upgradeInfoBean.getUpgradeStatus() == 0) {
            mView.showToast(R.string.firmware_no_update_title);
        } else {
            mView.updateSettingList(mModel.getListShowData());
        }
    }

    private void updateUpgradeCallback(Message msg) {
        final int percent;
        Result result = (Result) msg.obj;
        // Unboxing throws NullPointerException if the payload is null, and ClassCastException if
        // it is not an Integer.
        percent = (Integer) result.getObj();
        // The refresh is posted rather than run inline, so it runs after the current message
        // finishes, on the handler's thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "run: " + percent);
                mView.updateSettingList(mModel.getListShowData());
            }
        });
        // Example: 100, 105 or -1 each schedule the exit one second later, while 0 to 99 only
        // refresh. A repeated report of 100 queues another exit message.
        if (percent >= FULL_PERCENT || percent < 0) {
            mHandler.sendEmptyMessageDelayed(MSG_REQUEST_UPGRADE_SUCC_EXIT, 1000);
        }
    }


    private void resultFailCallback(Message msg) {
        Result result = (Result) msg.obj;
        // Shows the Result's error text directly, without a list refresh.
        ToastUtil.showToast(mContext, result.getError());
    }

    public void onClick(String id) {
        mModel.onOperateClickItem(id);
    }


    /**
     * Both 3020 and 3021 are posted by this presenter to itself, unlike the other codes handled
     * above.
     */
    private static final int MSG_REQUEST_UPGRADE_PERCENT = 3020;

    private static final int MSG_REQUEST_UPGRADE_SUCC_EXIT = 3021;

    private boolean isOnpuase = false;

    /**
     * Removes only pending percent messages; a queued exit message is left in place.
     */
    public void onPuase() {
        isOnpuase = true;
        removeMessage();
    }

    public void onResume() {
        UpgradeInfoBean upgradeInfoBean = mModel.getUpgradeInfo();
        // Status 2 is the only one that triggers a resend; a null upgrade info sends nothing.
        if (upgradeInfoBean != null && upgradeInfoBean.getUpgradeStatus() == 2) {
            mHandler.sendEmptyMessage(MSG_REQUEST_UPGRADE_PERCENT);
        }
        isOnpuase = false;
    }

    private void removeMessage() {
        mHandler.removeMessages(MSG_REQUEST_UPGRADE_PERCENT);
    }

    @Override
    public void onDestroy() {
        // The model is released before the base presenter's teardown.
        mModel.onDestroy();
        super.onDestroy();
    }
}
