/*
 * Builds the model behind a camera settings list. The constructor picks a list of setting
 * functions based on whether the device is shared, its UI name or RN type, and whether it is
 * online. The functions that report support are then turned into displayable rows each time the
 * list is requested. Clicks are routed by function id to the matching function. Device operations
 * such as rename, removal, PIR, motion tracking, restart and firmware checks are forwarded to
 * mSyteNoCamera or to the share business. Results reach the UI only as messages on the shared
 * mHandler.
 */
package com.tuya.smart.camera.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.SpaceItem;
import com.tuya.smart.camera.bean.ShareInfoBean;
import com.tuya.smart.camera.business.PanelShareBusiness;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.camera.devicecontrol.mode.PIRMode;
import com.tuya.smart.camera.func.FuncBaseFirmWareInfo;
import com.tuya.smart.camera.func.FuncBaseMotionMonitor;
import com.tuya.smart.camera.func.FuncBaseSetting;
import com.tuya.smart.camera.func.FuncBaseSoundCheck;
import com.tuya.smart.camera.func.FuncDevElectric;
import com.tuya.smart.camera.func.FuncDevFrom;
import com.tuya.smart.camera.func.FuncDevInfo;
import com.tuya.smart.camera.func.FuncDevShareRemove;
import com.tuya.smart.camera.func.FuncDoorBellRingSetting;
import com.tuya.smart.camera.func.FuncEcho;
import com.tuya.smart.camera.func.FuncFeedback;
import com.tuya.smart.camera.func.FuncModifyDevName;
import com.tuya.smart.camera.func.FuncMotionTracking;
import com.tuya.smart.camera.func.FuncPIRSetting;
import com.tuya.smart.camera.func.FuncRemoveDev;
import com.tuya.smart.camera.func.FuncRestartDev;
import com.tuya.smart.camera.func.FuncSDSetting;
import com.tuya.smart.camera.func.FuncShare;
import com.tuya.smart.camera.func.FuncVideoCloudStore;
import com.tuya.smart.camera.func.ICameraFunc;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.stencil.event.EventSender;

import java.util.ArrayList;
import java.util.List;

public class CameraSettingModel extends BaseCameraModel implements ICameraSettingModel {

    private static final String TAG = "CameraSettingMode";
    /**
     * Message codes posted to mHandler; the MSG_CLICK_ values are handed to each function, which
     * can use them when it handles a click on its row.
     */
    public static final int MSG_RENAME_SUCC = 1204;
    public static final int MSG_RENAME_FAIL = 1205;
    public static final int MSG_UPDATE_LIST = 1203;
    public static final int MSG_PIR_NOCHANGE = 1202;
    public static final int MSG_REMOVE_SUCC = 1200;
    public static final int MSG_REMOVE_FAIL = 1201;

    public static final int MSG_CLICK_RENAME = 1206;
    public static final int MSG_CLICK_SHARE = 1207;
    public static final int MSG_CLICK_DEV_INFO = 1208;
    public static final int MSG_CLICK_ECHO = 1209;

    public static final int MSG_CLICK_BASE = 1210;
    public static final int MSG_CLICK_MOTION_MONITOR = 1211;

    public static final int MSG_CLICK_CLOUD_STORAGE = 1212;
    public static final int MSG_CLICK_SD_STORAGE = 1213;
    public static final int MSG_CLICK_FEEDBACK = 1214;
    public static final int MSG_CLICK_FIRMWARE_UGRADE = 1215;
    public static final int MSG_CLICK_REMOVE = 1216;
    public static final int MSG_CLICK_REMOVE_SHARE = 1217;
    public static final int MSG_CLICK_SOUND_CHECK = 1218;
    public static final int MSG_CLICK_ELECTRIC = 1219;
    public static final int MSG_CLICK_DOOR_BELL_RING = 1221;
    public static final int MSG_CLICK_MOTION_TRACKING = 1222;

    public static final int MSG_CLICK_PIR = 1220;
    public static final int MSG_CLICK_VIDEO_CLOUD_STORE = 1223;
    public static final int MSG_CLOUD_STORAGE_SERVICED = 1224;
    public static final int MSG_CLICK_RESTART = 1225;
    /**
     * True when the product's UI info type is "RN"; the non-shared branch of initAllFuncList reads
     * it to decide whether to add the camera setting functions.
     */
    private boolean isRN = false;

    /**
     * Rows shown by the list view, rebuilt in place by initShowData on every getListShowData call.
     */
    private List<IDisplayableItem> mShowData = new ArrayList<>();

    /**
     * Every function chosen for this device, in display order, whether or not it currently reports
     * support.
     */
    private List<ICameraFunc> mAllFuncList = new ArrayList<>();

    /**
     * PIR mode staged by setPIRValue and sent only when publishPIR is called; null means nothing
     * has been staged.
     */
    private PIRMode mPIRMode = null;

    private PanelShareBusiness mShareBusiness = new PanelShareBusiness();

    /**
     * isRN is computed before initAllFuncList because that method reads it; the null checks leave
     * isRN false when product or UI info is missing.
     */
    public CameraSettingModel(Context mContext, SafeHandler handler, String devId) {
        super(mContext, devId, handler);
        if (mDeviceBean != null && mDeviceBean.getProductBean() != null && mDeviceBean.getProductBean().getUiInfo() != null) {
            this.isRN = "RN".equals(mDeviceBean.getProductBean().getUiInfo().getType());
        }
        initAllFuncList();
    }

    @Override
    public String getDeviceName() {
        return mDeviceBean.getName();
    }

    /**
     * The insertion order here becomes the row order, because initShowData walks mAllFuncList in
     * order. A shared device gets just four entries. Its sharer's name arrives later through
     * updateShareFrom, and a failed lookup is ignored, so FuncDevFrom then keeps whatever it
     * started with.
     */
    private void initAllFuncList() {
        if (mDeviceBean.getIsShare()) {
            mAllFuncList.add(new FuncDevFrom());
            mAllFuncList.add(new FuncEcho(MSG_CLICK_ECHO, mDeviceBean));
            mAllFuncList.add(new FuncFeedback(MSG_CLICK_FEEDBACK));
            mAllFuncList.add(new FuncDevShareRemove(MSG_CLICK_REMOVE_SHARE));
            mShareBusiness.getShareDevFromInfo(getDevId(), new Business.ResultListener<ShareInfoBean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, ShareInfoBean data, String error) {

                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, ShareInfoBean data, String error) {
                    updateShareFrom(data);
                }
            });
        } else {
            mAllFuncList.add(new FuncModifyDevName(mDeviceBean, MSG_CLICK_RENAME));
            mAllFuncList.add(new FuncShare(MSG_CLICK_SHARE));
            mAllFuncList.add(new FuncDevInfo(MSG_CLICK_DEV_INFO));
            mAllFuncList.add(new FuncEcho(MSG_CLICK_ECHO, mDeviceBean));
            // The device setting functions are added only for an online device with one of these
            // UI names or the RN type; an offline device gets none of them here.
            if ("commonCamera".equals(mDeviceBean.getUiName()) || "CameraPbList".equals(mDeviceBean.getUiName()) || isRN) {
                if (mDeviceBean.getIsOnline()) {
                    mAllFuncList.add(new FuncDevElectric(mSyteNoCamera, MSG_CLICK_ELECTRIC));
                    mAllFuncList.add(new FuncBaseSetting(mSyteNoCamera, MSG_CLICK_BASE));
                    mAllFuncList.add(new FuncPIRSetting(MSG_CLICK_PIR, mSyteNoCamera));
                    mAllFuncList.add(new FuncBaseSoundCheck(MSG_CLICK_SOUND_CHECK, mSyteNoCamera));
                    mAllFuncList.add(new FuncBaseMotionMonitor(MSG_CLICK_MOTION_MONITOR, mSyteNoCamera));
                    mAllFuncList.add(new FuncSDSetting(MSG_CLICK_SD_STORAGE, mSyteNoCamera));
                    mAllFuncList.add(new FuncDoorBellRingSetting(MSG_CLICK_DOOR_BELL_RING, mSyteNoCamera));
                    mAllFuncList.add(new FuncMotionTracking(MSG_CLICK_MOTION_TRACKING, mSyteNoCamera));
                }

            } else if ("TOSEECamera".equals(mDeviceBean.getUiName())) {
                if (mDeviceBean.getIsOnline()) {
                    mAllFuncList.add(new FuncDevElectric(mSyteNoCamera, MSG_CLICK_ELECTRIC));
                    mAllFuncList.add(new FuncBaseSetting(mSyteNoCamera, MSG_CLICK_BASE));
                    mAllFuncList.add(new FuncPIRSetting(MSG_CLICK_PIR, mSyteNoCamera));
                    mAllFuncList.add(new FuncBaseSoundCheck(MSG_CLICK_SOUND_CHECK, mSyteNoCamera));
                    mAllFuncList.add(new FuncBaseMotionMonitor(MSG_CLICK_MOTION_MONITOR, mSyteNoCamera));
                    mAllFuncList.add(new FuncSDSetting(MSG_CLICK_SD_STORAGE, mSyteNoCamera));
                    mAllFuncList.add(new FuncDoorBellRingSetting(MSG_CLICK_DOOR_BELL_RING, mSyteNoCamera));
                }
            }
            // The cloud storage query is started during construction and given mHandler, so that
            // function is always listed for non-shared devices and its query runs once per model.
            FuncVideoCloudStore videoCloudStore = new FuncVideoCloudStore(MSG_CLICK_VIDEO_CLOUD_STORE, mSyteNoCamera);
            videoCloudStore.getCloudStorageServiced(mDeviceBean.getUuid(), mDeviceBean.getProductId(), mHandler);
            mAllFuncList.add(videoCloudStore);
            mAllFuncList.add(new FuncFeedback(MSG_CLICK_FEEDBACK));
            mAllFuncList.add(new FuncBaseFirmWareInfo(1025, mSyteNoCamera));
            mAllFuncList.add(new FuncRemoveDev(MSG_CLICK_REMOVE));
            mAllFuncList.add(new FuncRestartDev(MSG_CLICK_RESTART, mSyteNoCamera));
        }

    }

    /**
     * Sets the name on the first FuncDevFrom and asks the view to refresh with MSG_UPDATE_LIST. If
     * the list holds no FuncDevFrom, nothing is posted.
     */
    private void updateShareFrom(ShareInfoBean shareInfoBean) {
        for (ICameraFunc func : mAllFuncList) {
            if (func instanceof FuncDevFrom) {
                ((FuncDevFrom) func).setShareFrom(shareInfoBean.getShareName());
                mHandler.sendEmptyMessage(MSG_UPDATE_LIST);
                break;
            }
        }
    }

    /**
     * Rebuilt from scratch each call, starting with a SpaceItem. A supported function may add
     * several items, and an unsupported one adds none.
     */
    private void initShowData() {
        mShowData.clear();
        mShowData.add(new SpaceItem());
        for (ICameraFunc func : mAllFuncList) {
            if (func.isSupport()) {
                mShowData.addAll(func.getDisplayableItemClassType(mContext));
            }
        }
    }

    /**
     * Every function whose id equals funId receives the click, not only the first match; an
     * unknown id does nothing.
     */
    @Override
    public void onOperateClickItem(String funId) {
        for (ICameraFunc func : mAllFuncList) {
            if (func.getId().equals(funId)) {
                func.onOperate(funId, ICameraFunc.OPERATE_TYPE.CLICK, false, mHandler);
            }
        }
    }

    /**
     * The local name is updated only in onSuccess, so getDeviceName changes only after the rename
     * succeeds.
     */
    @Override
    public void renameTitle(final String titleName) {
        mSyteNoCamera.getTuyaDevice().renameDevice(titleName, new IResultCallback() {
            @Override
            public void onError(String s, String errorMsg) {
                resultError(MSG_RENAME_FAIL, s, errorMsg);
            }

            @Override
            public void onSuccess() {
                mDeviceBean.setName(titleName);
                resultSuccess(MSG_RENAME_SUCC, null);
            }
        });
    }

    /**
     * Returns the same list instance each time, so a caller keeping an earlier reference sees its
     * contents replaced.
     */
    @Override
    public List<IDisplayableItem> getListShowData() {
        initShowData();
        return mShowData;
    }

    @Override
    public int getPIRValue() {
        // The PIR value from mSyteNoCamera is cast to String and parsed, so "1" yields 1.
        return Integer.parseInt((String) mSyteNoCamera.getPIR());
    }

    @Override
    public void setPIRValue(PIRMode value) {
        mPIRMode = value;
    }

    /**
     * The staged mode is not cleared after sending, so a second call resends it. Without a staged
     * mode, MSG_PIR_NOCHANGE is posted instead.
     */
    @Override
    public void publishPIR() {
        if (mPIRMode != null) {
            mSyteNoCamera.setPIR(mPIRMode);
        } else {
            mHandler.sendEmptyMessage(MSG_PIR_NOCHANGE);
        }
    }

    @Override
    public void restartDevice() {
        // The restart is silently skipped when mSyteNoCamera is null, and no message is posted.
        if (mSyteNoCamera != null) {
            mSyteNoCamera.enableRestartDevice(true);
        }
    }

    @Override
    public void enableMotionTracking(boolean isOpen) {
        mSyteNoCamera.enableMotionTracking(isOpen);
    }

    @Override
    public void removeDevice() {
        // When there is no device handle, nothing is sent and no message is posted. On success the
        // device list is refreshed before MSG_REMOVE_SUCC is posted.
        if (mSyteNoCamera.getTuyaDevice() != null) {
            mSyteNoCamera.getTuyaDevice().removeDevice(new IResultCallback() {
                @Override
                public void onError(String s, String errorMsg) {
                    resultError(MSG_REMOVE_FAIL, s, errorMsg);
                }

                @Override
                public void onSuccess() {
                    EventSender.updateDeviceList();
                    mHandler.sendEmptyMessage(MSG_REMOVE_SUCC);
                }
            });
        }
    }

    @Override
    public void checkVersion() {
        mSyteNoCamera.checkFirmwareVersionUpdate();
    }

    /**
     * No work here; the callbacks and handler set up by this model stay active until onDestroy.
     */
    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * The superclass handles the event first; here only firmware upgrade, PIR and motion tracking
     * actions are turned into messages, and others are ignored.
     */
    @Override
    public void onEventMainThread(CameraNotifyModel event) {
        super.onEventMainThread(event);
        if (event.getAction() == CameraNotifyModel.ACTION.FIRMWARE_UPGRADE) {
            firmwareVersionDeal(event);
        } else if (event.getAction() == CameraNotifyModel.ACTION.PIR) {
            pirDeal(event);
        } else if (event.getAction() == CameraNotifyModel.ACTION.MOTION_TRACKING) {
            motionTracking(event);
        }
    }

    /**
     * Status 2 posts 2089; any other status posts 2090.
     */
    private void pirDeal(CameraNotifyModel event) {
        if (event.getStatus() == 2) {
            mHandler.sendEmptyMessage(2089);
        } else {
            mHandler.sendEmptyMessage(2090);
        }
    }

    /**
     * Status 2 posts 2091; any other status posts 2092.
     */
    private void motionTracking(CameraNotifyModel event) {
        if (event.getStatus() == 2) {
            mHandler.sendEmptyMessage(2091);
        } else {
            mHandler.sendEmptyMessage(2092);
        }
    }

    /**
     * Only REQUEST_STATUS is handled; the event's object is passed on unchanged with code 2081
     * through resultSuccess.
     */
    private void firmwareVersionDeal(CameraNotifyModel event) {
        switch (event.getSubAction()) {
            case REQUEST_STATUS: //获取升级信息
                L.d(TAG, "get a firmwareVersionDeal REQUEST_STATUS");
                resultSuccess(2081, event.getObj());
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same MSG_REMOVE_SUCC and MSG_REMOVE_FAIL codes as removeDevice, so the UI handles
     * removing an owned device and removing a shared one the same way.
     */
    @Override
    public void removeShareDevice() {
        mShareBusiness.removeShareDev(getDevId(), new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean data, String error) {
                resultError(MSG_REMOVE_FAIL, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean data, String error) {
                EventSender.updateDeviceList();
                mHandler.sendEmptyMessage(MSG_REMOVE_SUCC);
            }
        });
    }

    /**
     * The share business is destroyed after the superclass and then dropped, so
     * getShareDevFromInfo or removeShareDevice must not be called on this model afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mShareBusiness.onDestroy();
        mShareBusiness = null;
    }
}
