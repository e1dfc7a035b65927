/*
 * Runs the camera settings screen. The model is built with this presenter's handler and device id,
 * and it sends numeric message codes back. handleMessage turns each code into a list refresh, a
 * toast, a dialog, a model call or a move to another screen through the view. User taps go the
 * other way, from onClick into the model. A firmware upgrade is tracked on the same handler: a
 * start message opens the progress dialog, and a progress request then runs every second until
 * progress reaches 100 or goes negative, after which the success view shows and the screen exits
 * with 11100 one second later.
 */
package com.tuya.camera.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;

import com.tuya.camera.R;
import com.tuya.camera.activity.CameraElectricActivity;
import com.tuya.camera.activity.CameraFunctionActivity;
import com.tuya.camera.activity.CameraInfoActivity;
import com.tuya.camera.activity.MotionMonitorActivity;
import com.tuya.camera.activity.SoundCheckActivity;
import com.tuya.camera.activity.StorageCardActivity;
import com.tuya.smart.camera.business.PanelActionBusiness;
import com.tuya.camera.model.CameraSettingModel;
import com.tuya.camera.model.ICameraSettingModel;
import com.tuya.camera.view.ICameraSettingView;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.utils.DialogUtil;
import com.syteno.stencil.extra.AddFeedbackExtra;
import com.syteno.stencil.extra.DevShareEditExtra;
import com.syteno.stencil.firmware.presenter.FirmwareUpgradeProgressView;
import com.calverex.stencil.utils.MessageUtil;
import com.syteno.stencil.utils.UrlParser;

import com.calverex.smart.utils.ToastUtil;

public class CameraSettingPresenter extends BasePresenter  {
    /**
     * Posted by this presenter to itself; each one asks the model for the current upgrade
     * progress. It goes out one second after the upgrade starts and again after each progress
     * update below 100.
     */
    public static final int MSG_REQUEST_UPGRADE_PERCENT = 1024;//刷新升级进度
    /**
     * Posted one second after the success view appears, and closes the screen with exit code
     * 11100.
     */
    public static final int MSG_REQUEST_UPGRADE_SUCC_EXIT = 1026;//升级成功，退出

    /**
     * Request codes handed to the view together with the motion-monitor and sound-check intents,
     * so the two results can be told apart.
     */
    public static final int BACK_COD_FOR_MONITOR = 30001;
    public static final int BACK_CODE_FOR_SOUND_CHECK = 30002;

    /**
     * Internal code for a toast whose string resource id is read from arg1; the rename dialog
     * posts it through the handler instead of showing the toast itself.
     */
    private static final int MSG_TOASTE = 2034;

    private ICameraSettingModel mModel;
    private Context mContext;
    private boolean mHasFormatSdcard = false;
    private String mDevId;
    private ICameraSettingView mView;
    private FirmwareUpgradeProgressView mFirmwareUpgradeProgressView;

    /**
     * The model is created before the first updateSettingList call because the initial list comes
     * from it. It is given the inherited handler, so its results arrive in handleMessage.
     */
    public CameraSettingPresenter(Context context, ICameraSettingView view, String devId) {
        super(context);
        mDevId = devId;
        mContext = context;
        mView = view;
        mModel = new CameraSettingModel( context, mHandler, devId);
        mView.updateSettingList(mModel.getListShowData());
        mFirmwareUpgradeProgressView = new FirmwareUpgradeProgressView(mContext);
    }

    /**
     * Every code, handled here or not, is still passed to the base class, and this method returns
     * whatever the base class returns.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1203:
                mView.updateSettingList(mModel.getListShowData());
                break;
            // Success case: a success toast, a refreshed list from the model and the loading state
            // hidden, in that order.
            case 1204:
                ToastUtil.showToast(mContext, R.string.success);
                mView.updateSettingList(mModel.getListShowData());
                mView.hideLoading();
                break;
            case 1205:
                mView.hideLoading();
                break;
            // Failure case: the loading state is hidden first, and then removeDevFail picks the
            // toast text from the attached Result.
            case 1201:
                mView.hideLoading();
                removeDevFail(msg);
                break;
            case 1206:
                showRenameDialog();
                break;
            case 1207:
                gotoDevShareUserActivity();
                break;
            case 1208:
                mView.gotoActivity(CameraInfoActivity.getGotoCameraInfoActivityIntent(mModel.getDevId(), mContext));
                break;
            // Starts a version check; the outcome is handled under 2081 by
            // versionCheckSuccCallback, or under 2083 or 11015 as an error toast.
            case 1215:
                mModel.checkVersion();
                break;
            case 1214:
                AddFeedbackExtra.gotFeedbackActivity(mContext, mDevId, "choose_feedback");
                break;
            case 1213:
                mView.gotoActivity(StorageCardActivity.getStorageCardActivityIntent(mDevId, mContext));
                break;
            case 1210:
                mView.gotoActivity(CameraFunctionActivity.getGotoFunctionActivityIntent(mModel.getDevId(), mContext));
                break;
            // Queries the cloud-storage status using the camera uuid and the SDK's currently
            // signed-in user id.
            case 1212:
                mModel.getCloudServied(mModel.getUUId(), ThingHomeSdk.getUserInstance().getUser().getUid());
                break;
            case 1216:
                showUnBindDialog();
                break;
            case 1217:
                showUnBindShareDeviceDialog();
                break;
            // Opened with BACK_CODE_FOR_SOUND_CHECK; 1211 below does the same with
            // BACK_COD_FOR_MONITOR, and the other screens open without a code.
            case 1218:
                mView.gotoActivity(SoundCheckActivity.getGotoSoundCheckActivityIntent(mDevId, mContext), BACK_CODE_FOR_SOUND_CHECK);
                break;
            case 1219:
                mView.gotoActivity(CameraElectricActivity.getCameraElectricActivityIntent(mDevId, mContext));
                break;
            case 1211:
                mView.gotoActivity(MotionMonitorActivity.getGotoMovementCheckActivityIntent(mModel.getDevId(), mContext), BACK_COD_FOR_MONITOR);
                break;
            // Exits with code 11102, which is different from the 11100 used after a finished
            // upgrade.
            case 1200:
                mView.hideLoading();
                mView.exit(11102);
                break;
            // The echo page URL is built from the localized echo menu title, and UrlParser opens
            // it.
            case 1209:
                UrlParser urlParser = new UrlParser(new PanelActionBusiness().getEchoUrl(mContext.getString(R.string.menu_title_echo)));
                urlParser.startActivity(mContext);
                break;
            case 2088:
                mView.showToast(R.string.ty_network_error);
                break;
            case 2087:
                handleProxyCloudActivity(msg);
                break;
            case MSG_REQUEST_UPGRADE_PERCENT:
                mModel.requestFirmwareUpgradeProcess();
                break;
            case MSG_REQUEST_UPGRADE_SUCC_EXIT:
                mView.exit(11100);
                break;
            case 2083:
                resultFailCallback(msg);
                break;
            case 2081:    //版本检查成功
                versionCheckSuccCallback(msg);
                break;
            case 2085: //升级进度
                updateUpgradeCallback(msg);
                break;
            case 11015:
                resultFailCallback(msg);
                break;
            // A direct success message ends the upgrade the same way updateUpgradeCallback does at
            // 100 percent: the success view, then an exit one second later.
            case 2086:  //升级成功
                mFirmwareUpgradeProgressView.showSuccessView();
                mHandler.sendEmptyMessageDelayed(MSG_REQUEST_UPGRADE_SUCC_EXIT, 1000);
                break;
            // Starts the progress loop; the first progress request is held back one second after
            // the dialog opens.
            case 2082:  //升级开始
                mFirmwareUpgradeProgressView.showDialog();
                mHandler.sendEmptyMessageDelayed(MSG_REQUEST_UPGRADE_PERCENT, 1000);
                break;
            case MSG_TOASTE:
                ToastUtil.showToast(mContext, msg.arg1);
                break;

            default:
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * The Result must carry a String status. Only the exact value "running" opens the cloud video
     * list; any other value, including null, opens the page for setting up cloud storage.
     */
    public void handleProxyCloudActivity(Message msg){
        Result result = (Result) msg.obj;
        String serviedStatus = (String) result.getObj();
        if ("running".equals(serviedStatus)) {
            mView.gotoCloudListActivity();
        } else {
            mView.gotoBuildCloudActivity();
        }
    }
    /**
     * Reads the list from the model again on demand, just as message 1203 does.
     */
    public void updateSettingData(){
        mView.updateSettingList(mModel.getListShowData());
    }

    /**
     * Only the positive button removes the share; any other button just closes the dialog.
     */
    private void showUnBindShareDeviceDialog() {
        DialogUtil.confirmDialog(mContext, mContext.getString(R.string.device_confirm_removeshare), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    unBindShareDevice();
                }
            }
        });
    }

    /**
     * 取消分享
     */
    private void unBindShareDevice() {
        mView.showLoading();
        mModel.removeShareDevice();
    }

    /**
     * With a Result present, the error code and message are joined with no separator, so code 11
     * with message offline shows as 11offline. With no Result, the generic failure string is
     * shown.
     */
    private void removeDevFail(Message msg) {
        Result result = (Result) msg.obj;
        if (result != null) {
            ToastUtil.showToast(mContext, result.getErrorCode() + result.getError());
        }else{
            ToastUtil.showToast(mContext, R.string.fail);
        }
    }

    /**
     * Upgrade status 1 means an update is offered. In the else branch a null bean leaves the
     * current version out of the toast.
     */
    private void versionCheckSuccCallback(Message msg) {
        Result result = (Result) msg.obj;
        UpgradeInfoBean upgradeInfoBean = (UpgradeInfoBean) result.obj;
        if (upgradeInfoBean != null && upgradeInfoBean.getUpgradeStatus() == 1) {
            DialogUtil.customDialog(mContext, mContext.getString(R.string.firmware_has_upgrade_title),
                            mContext.getString(R.string.new_version_title,upgradeInfoBean.getVersion()) + "\n" + upgradeInfoBean.getDesc(),
                    mContext.getString(R.string.firmware_upgrade_now),
                    mContext.getString(R.string.cancel),
                    "",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (DialogInterface.BUTTON_POSITIVE == i) {
                                mModel.firmwareUpgrade();
                            }
                        }
                    }).show();
        } else {
            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.firmware_no_update_title)+(upgradeInfoBean == null ? "" : upgradeInfoBean.getCurrentVersion()));
        }
    }

    /**
     * 升级进度
     */
    private void updateUpgradeCallback(Message msg) {
        // The progress is unboxed from the Result, so the object it carries must be an Integer.
        Result result = (Result) msg.obj;
        int upgradeProgress = (int) result.getObj();
        mFirmwareUpgradeProgressView.showProgress(upgradeProgress);

        // A negative value ends the loop the same way 100 does. For example, 100 or -1 shows the
        // success view and schedules the exit, while 42 schedules the next request one second
        // later, so each update queues exactly one follow-up message.
        if(upgradeProgress >= 100 || upgradeProgress < 0){
            mFirmwareUpgradeProgressView.showSuccessView();
            mHandler.sendEmptyMessageDelayed(MSG_REQUEST_UPGRADE_SUCC_EXIT, 1000);
        }else{
            mHandler.sendEmptyMessageDelayed(MSG_REQUEST_UPGRADE_PERCENT, 1000);
        }
    }

    /**
     * Used for both 2083 and 11015. It shows only the error message, without the code that
     * removeDevFail adds.
     */
    private void resultFailCallback(Message msg) {
        Result result = (Result) msg.obj;
        ToastUtil.showToast(mContext, result.getError());
    }


    /**
     * Forwards the tapped item's name to the model unchanged; the model decides what the item
     * means.
     */
    public void onClick(String uiname) {
        mModel.onOperateClickItem(uiname);
    }

    /**
     * 共享给他人
     */
    protected void gotoDevShareUserActivity() {
        DevShareEditExtra.gotoDevShareEditActivity(mContext, mDevId, "dev");
    }

    private void showRenameDialog() {
        DialogUtil.simpleInputDialog(mContext, mContext.getString(R.string.rename), mModel.getDeviceName(), false, new DialogUtil.SimpleInputDialogInterface() {
            @Override
            public void onPositive(DialogInterface dialogInterface, String title) {
                // The limit comes from an integer resource. With a limit of 20, a 21-character
                // name is refused with the length toast sent through the handler, while a
                // 20-character name is passed to renameTitle.
                int limit = mContext.getResources().getInteger(R.integer.change_device_name_limit);
                int stringResID = R.string.ty_modify_device_name_length_limit;
                if(title.length() > limit){
                    mHandler.sendMessage(MessageUtil.getMessage(MSG_TOASTE,stringResID));
                }else{
                    renameTitle(title);
                }
            }
            @Override
            public void onNegative(DialogInterface dialogInterface) {}
        });
    }
    private void renameTitle(String name) {
        mView.showLoading();
        mModel.renameTitle(name);
    }

    /**
     * 以 RESULT_OK 返回设备名称和是否格式化过存储卡
     */
    public void exitNormal(Activity act) {
        // Only sets the activity result; finishing the activity is left to the caller.
        Intent intent = new Intent();
        intent.putExtra("extra_camera_name", mModel.getDeviceName());
        intent.putExtra("extra_has_formart_sdcard", mHasFormatSdcard);
        act.setResult(Activity.RESULT_OK, intent);
    }

    public String getUuid() {
        return mModel.getUUId();
    }

    public String getDeviceName() {
        return mModel.getDeviceName();
    }

    private void showUnBindDialog() {
        DialogUtil.confirmDialog(mContext, mContext.getString(R.string.device_confirm_remove), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    unBindDevice();
                }
            }
        });
    }

    /**
     * 解绑设备
     */
    private void unBindDevice() {
        mView.showLoading();
        mModel.removeDevice();
    }


    @Override
    public void onDestroy() {
        ((BaseModel)mModel).onDestroy();
        super.onDestroy();
    }
}
