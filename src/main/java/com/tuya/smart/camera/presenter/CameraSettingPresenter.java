/*
 * Runs the camera settings screen: the model is built with this presenter's mHandler, and
 * handleMessage turns each code that arrives on it into a list refresh, a dialog, a toast, a
 * loading change or a jump to another screen. Taps on settings rows go through onClick to the
 * model, and dialog confirmations call back into model methods such as rename, remove, unshare and
 * restart. The activity's lifecycle has to be forwarded: onResume resumes the model and checks the
 * firmware version, onPause pauses it, and onDestroy tears the model down before the base
 * presenter.
 */
package com.tuya.smart.camera.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.activity.CameraDoorBellRingActivity;
import com.tuya.camera.activity.CameraElectricActivity;
import com.tuya.camera.activity.CameraFunctionActivity;
import com.tuya.camera.activity.CameraInfoActivity;
import com.tuya.smart.camera.activity.FirmwareinfoActivity;
import com.tuya.smart.camera.activity.MotionMonitorActivity;
import com.tuya.camera.activity.SoundCheckActivity;
import com.tuya.camera.activity.StorageCardActivity;
import com.tuya.smart.camera.activity.VideoCloudStorageActivity;
import com.tuya.smart.camera.business.PanelActionBusiness;
import com.calverex.smart.camera.devicecontrol.mode.PIRMode;
import com.tuya.smart.camera.model.CameraSettingModel;
import com.tuya.smart.camera.model.ICameraSettingModel;
import com.tuya.smart.camera.view.ICameraSettingView;
import com.calverex.smart.utils.DialogUtil;
import com.syteno.stencil.extra.AddFeedbackExtra;
import com.syteno.stencil.extra.DevShareEditExtra;
import com.calverex.stencil.utils.MessageUtil;
import com.syteno.stencil.utils.UrlParser;

import com.calverex.smart.utils.ToastUtil;

public class CameraSettingPresenter extends BasePresenter {

    /**
     * These codes are public so other classes can use the same values; of the three, only
     * MSG_CLICK_FIRM_WARE_NIFO has a branch in this handleMessage.
     */
    public static final int MSG_REQUEST_UPGRADE_PERCENT = 1024;
    public static final int MSG_CLICK_FIRM_WARE_NIFO = 1025;
    public static final int MSG_REQUEST_UPGRADE_SUCC_EXIT = 1026;
    /**
     * Private code that the rename dialog posts to its own handler; arg1 carries a string resource
     * id, which the handler shows as a toast.
     */
    private static final int MSG_TOASTE = 2034;
    private static final int CASE_VALUE_2 = 2;
    private static final int CASE_VALUE_3 = 3;
    /**
     * Request codes passed to gotoActivity for the motion monitor and sound check screens, so
     * their results can be told apart when they come back.
     */
    public static final int BACK_COD_FOR_MONITOR = 30001;
    public static final int BACK_CODE_FOR_SOUND_CHECK = 30002;

    private ICameraSettingView mView;
    private Context mContext;
    private ICameraSettingModel mModel;
    private String mDevId;

    /**
     * A null devId triggers ActivityUtils.finishCamera(), but construction still continues. The
     * model is therefore built with a null id, and the settings list is filled right away.
     */
    public CameraSettingPresenter(Context context, ICameraSettingView settingView, final String devId) {
        super(context);
        mDevId = devId;
        if (mDevId == null) {
            com.calverex.smart.camera.utils.ActivityUtils.finishCamera();
        }
        mContext = context;
        mView = settingView;
        mModel = new CameraSettingModel(context, mHandler, devId);
        // The list is filled from the model's current data at once, before any handler message has
        // arrived.
        mView.updateSettingList(mModel.getListShowData());
    }

    public String getDevId() {
        return mDevId;
    }

    /**
     * Returned to the caller in exitNormal under the key "extra_has_formart_sdcard".
     */
    private boolean mHasFormatSdcard = false;

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_CLICK_FIRM_WARE_NIFO:
                mView.hideLoading();
                mView.gotoActivity(FirmwareinfoActivity.getGotoFirmwareinfoActivity(mModel.getDevId(), mContext));
                break;
            case 1200:
                mView.hideLoading();
                // Removal succeeded, so the screen closes with exit code 11102 after the loading
                // indicator is cleared.
                mView.exit(11102);
                break;
            case 1201:
                mView.hideLoading();
                // Failure path: the loading indicator is hidden first, then the Result carried in
                // msg.obj is shown as a toast.
                removeDevFail(msg);
                break;
            case 1202:
                mView.hideLoading();
                break;
            case 1203:
            // Both codes only reload the list; no loading indicator is touched.
            case 1224:
                mView.updateSettingList(mModel.getListShowData());
                break;
            case 1204:
                // Shows a success toast, reloads the list and clears any loading indicator, in
                // that order.
                ToastUtil.showToast(mContext, R.string.success);
                mView.updateSettingList(mModel.getListShowData());
                mView.hideLoading();
                break;
            case 1205:
                mView.hideLoading();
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
            case 1209:
                // The target URL comes from PanelActionBusiness using the localized menu title,
                // and UrlParser starts the matching activity.
                UrlParser urlParser = new UrlParser(new PanelActionBusiness().getEchoUrl(mContext.getString(R.string.menu_title_echo)));
                urlParser.startActivity(mContext);
                break;
            case 1210:
                mView.gotoActivity(CameraFunctionActivity.getGotoFunctionActivityIntent(mModel.getDevId(),mContext));
                break;
            case 1211:
                // The result of this screen comes back tagged with BACK_COD_FOR_MONITOR.
                mView.gotoActivity(MotionMonitorActivity.getGotoMovementCheckActivityIntent(mModel.getDevId(),mContext), BACK_COD_FOR_MONITOR);
                break;
            case 1213:
                mView.gotoActivity(StorageCardActivity.getStorageCardActivityIntent(mDevId, mContext));
                break;
            case 1214:
                AddFeedbackExtra.gotFeedbackActivity(mContext, mDevId, "choose_feedback");
                break;
            case 1216:
                showUnBindDialog();
                break;
            case 1217:
                showUnBindShareDeviceDialog();
                break;
            case 1218:
                mView.gotoActivity(SoundCheckActivity.getGotoSoundCheckActivityIntent(mDevId, mContext),BACK_CODE_FOR_SOUND_CHECK);
                break;
            case 1219:
                mView.gotoActivity(CameraElectricActivity.getCameraElectricActivityIntent(mDevId, mContext));
                break;
            case 1220:
                mView.showPIRDialog();
                break;
            case 1221:
                mView.gotoActivity(CameraDoorBellRingActivity.gotoCameraDoorBellRingActivity(mDevId,mContext));
                break;
            case 1222:
                handleMotionTrackingClick();
                break;
            case 1223:
                mView.gotoActivity(VideoCloudStorageActivity.getGotoVideoCloudStorageActivityIntent(mContext, mDevId));
                break;
            case 1225:
                showRestartDialog();
                break;
            case MSG_TOASTE:
                // arg1 is a string resource id, as packed by MessageUtil.getMessage in
                // showRenameDialog.
                ToastUtil.showToast(mContext, msg.arg1);
                break;
            case 2081:
                // The message itself is not read; a successful version check only reloads the
                // list.
                versionCheckSuccCallback(msg);
                break;
            case 2088:
                mView.showToast(R.string.ty_network_error);
                break;
            case 2089:
                mView.hideLoading();
                mView.showToast(R.string.fail);
                break;
            case 2090:
            // Both codes end a pending operation by hiding the loading indicator and reloading the
            // list through updateSettingData.
            case 2092:
                mView.hideLoading();
                updateSettingData();
                break;
            default:
                break;
        }

        return super.handleMessage(msg);
    }

    private void showRestartDialog() {
        // Only the positive button restarts the device; any other button just closes the dialog.
        DialogUtil.simpleConfirmDialog(mContext, mContext.getString(R.string.ipc_restart_device_comfirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    restartDevice();
                }
            }
        });
    }

    private void restartDevice() {
        // The screen exits with code 11103 right after the restart request, without waiting for
        // any reply from the model.
        mModel.restartDevice();
        mView.exit(11103);
    }

    public void handleMotionTrackingClick() {
        mView.showMotionTrackingDialog();
    }

    public void updateSettingData() {
        mView.updateSettingList(mModel.getListShowData());
    }

    private void showUnBindShareDeviceDialog() {
        DialogUtil.simpleConfirmDialog(mContext, mContext.getString(R.string.device_confirm_removeshare), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    unBindShareDevice();
                }
            }
        });
    }

    private void unBindShareDevice() {
        // The loading indicator stays up until a handleMessage branch calls hideLoading.
        mView.showLoading();
        mModel.removeShareDevice();
    }

    private void removeDevFail(Message msg) {
        // A null Result gives the generic failure toast; otherwise the toast is the error code
        // followed directly by the error text.
        Result result = (Result) msg.obj;
        if (result != null) {
            ToastUtil.showToast(mContext, result.getErrorCode() + result.getError());
        } else {
            ToastUtil.showToast(mContext, R.string.fail);
        }
    }

    private void versionCheckSuccCallback(Message msg) {
        mView.updateSettingList(mModel.getListShowData());
    }

    public int getPIRValue() {
        return mModel.getPIRValue();
    }

    /**
     * Maps 0 to CLOSE, 1 to LOW, 2 to MID and 3 to HIGH; any other value leaves the model
     * unchanged. publishPIR is the separate step that shows loading and asks the model to publish.
     */
    public void setPIRValue(int value) {
        switch (value) {
            case 0:
                mModel.setPIRValue(PIRMode.CLOSE);
                break;
            case 1:
                mModel.setPIRValue(PIRMode.LOW);
                break;
            case 2:
                mModel.setPIRValue(PIRMode.MID);
                break;
            case 3:
                mModel.setPIRValue(PIRMode.HIGH);
                break;
            default:
                break;
        }
    }

    public void publishPIR() {
        mView.showLoading();
        mModel.publishPIR();
    }

    public void enableMontionTracking(boolean isOpen) {
        mView.showLoading();
        mModel.enableMotionTracking(isOpen);
    }

    public void onClick(String id) {
        // Row handling is left to the model, keyed by the row id; the presenter reacts only to the
        // messages that reach handleMessage.
        mModel.onOperateClickItem(id);
    }

    protected void gotoDevShareUserActivity() {
        DevShareEditExtra.gotoDevShareEditActivity(mContext, mDevId, "dev");
    }

    public void exitNormal(Activity activity) {
        // Only sets the activity result (current device name and the format flag); the caller
        // still has to finish the activity.
        Intent intent = new Intent();
        intent.putExtra("extra_camera_name", mModel.getDeviceName());
        intent.putExtra("extra_has_formart_sdcard", mHasFormatSdcard);
        activity.setResult(Activity.RESULT_OK, intent);
    }

    private void showRenameDialog() {

        DialogUtil.simpleInputDialog(mContext, mContext.getString(R.string.rename), mModel.getDeviceName(), false, new DialogUtil.SimpleInputDialogInterface() {
            @Override
            public void onPositive(DialogInterface dialog, String spannablename) {
                // The length limit is read from an integer resource; for example, with a limit of
                // 20, a 21-character name is rejected with a toast, a 20-character name is
                // accepted, and an empty name gets its own toast.
                int limitCount = mContext.getResources().getInteger(R.integer.change_device_name_limit);
                if (spannablename.length() > limitCount) {
                    // Errors go through mHandler as MSG_TOASTE rather than being shown directly,
                    // so the handler's toast branch shows them.
                    mHandler.sendMessage(MessageUtil.getMessage(MSG_TOASTE, R.string.ty_modify_device_name_length_limit));
                } else if (spannablename.length() == 0) {
                    mHandler.sendMessage(MessageUtil.getMessage(MSG_TOASTE, R.string.device_name_is_null));
                } else {
                    renameTitle(spannablename);
                }
            }

            @Override
            public void onNegative(DialogInterface dialog) {

            }
        });
    }

    private void renameTitle(String title) {
        // Loading is shown before the model is asked to rename; the handler clears it when a
        // result code arrives.
        mView.showLoading();
        mModel.renameTitle(title);
    }

    public String getUuid() {
        return mModel.getUUID();
    }

    public String getDeviceName() {
        return mModel.getDeviceName();
    }

    private void showUnBindDialog() {
        // Only the positive button removes the device; cancelling does nothing.
        DialogUtil.simpleConfirmDialog(mContext, mContext.getString(R.string.device_confirm_remove), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    unBindDevice();
                }
            }
        });
    }

    private void unBindDevice() {
        mView.showLoading();
        mModel.removeDevice();
    }

    public void onPause() {
        mModel.onPause();
    }

    public void onResume() {
        mModel.onResume();
        // A version check runs on every resume, after the model has been resumed.
        mModel.checkVersion();
    }

    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }
}
