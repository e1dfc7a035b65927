/*
 * Backs a camera settings screen: on construction it looks up the device by id, wraps it in a
 * camera object and builds one fixed list of setting functions, a short one for a device shared to
 * this user and a full one for an owned device. getListShowData rebuilds the display rows from the
 * functions that report support, and row clicks are routed back to the matching function by id.
 * Rename, remove, unshare, firmware and cloud service calls run asynchronously and report only
 * through messages posted on the shared handler. The constructor registers on the event bus, and
 * onDestroy must be called to unregister.
 */
package com.tuya.camera.model;

import android.content.Context;

import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.SpaceItem;
import com.tuya.camera.bean.CloudServiedBean;
import com.tuya.camera.bean.ShareInfoBean;
import com.tuya.camera.business.CloudActionBusiness;
import com.tuya.smart.camera.business.PanelShareBusiness;
import com.tuya.smart.camera.func.FuncBaseMotionMonitor;
import com.tuya.smart.camera.func.FuncBaseSetting;
import com.tuya.smart.camera.func.FuncBaseSoundCheck;
import com.tuya.smart.camera.func.FuncCloudStorage;
import com.tuya.smart.camera.func.FuncDevElectric;
import com.tuya.smart.camera.func.FuncDevFrom;
import com.tuya.smart.camera.func.FuncDevInfo;
import com.tuya.smart.camera.func.FuncDevShareRemove;
import com.tuya.smart.camera.func.FuncEcho;
import com.tuya.camera.func.FuncFeedback;
import com.tuya.camera.func.FuncFirmwareUpgrade;
import com.tuya.camera.func.FuncModifyDevName;
import com.tuya.smart.camera.func.FuncRemoveDev;
import com.tuya.smart.camera.func.FuncSDSetting;
import com.tuya.smart.camera.func.FuncShare;
import com.tuya.smart.camera.func.ICameraFunc;
import com.tuya.cameralib.sdk.ISyteNoCamera;
import com.tuya.cameralib.sdk.SyteNoCameraFactory;
import com.calverex.smart.camera.utils.event.CameraNotifyEvent;
import com.tuya.cameralib.sdk.event.model.CameraNotifyModel;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.hardware.model.IControlCallback;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.sdk.ThingSdk;
import com.tuya.smart.sdk.TuyaUser;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.stencil.event.EventSender;

import java.util.ArrayList;
import java.util.List;

public class CameraSettingModel extends BaseModel implements ICameraSettingModel, CameraNotifyEvent {

    private static final String TAG = "CameraSettingMode";
    /**
     * Result and click codes sent through mHandler; the click codes are passed into the function
     * objects built in initAllFuncList, which also receive mHandler when operated.
     */
    public static final int MSG_REMOVE_SUCC = 1200;
    public static final int MSG_REMOVE_FAIL = 1201;
    public static final int MSG_UPDATE_LIST = 1203;

    public static final int MSG_RENAME_SUCC = 1204;
    public static final int MSG_RENAME_FAIL = 1205;

    public static final int MSG_CLICK_RENAME = 1206;
    public static final int MSG_CLICK_SHARE = 1207;
    public static final int MSG_CLICK_DEV_INFO = 1208; // 设备详情
    public static final int MSG_CLICK_ECHO = 1209;
    public static final int MSG_CLICK_BASE = 1210;
    public static final int MSG_CLICK_MOTION_MONITOR = 1211;
    public static final int MSG_CLICK_CLOUD_STORAGE = 1212;
    public static final int MSG_CLICK_SD_STORAGE = 1213;
    public static final int MSG_CLICK_FEEDBACK = 1214;
    public static final int MSG_CLICK_FIRMWARE_UGRADE = 1215;
    public static final int MSG_CLICK_REMOVE = 1216;
    public static final int MSG_CLICK_REMOVE_SHARE = 1217;//移除共享
    public static final int MSG_CLICK_SOUND_CHECK = 1218;
    public static final int MSG_CLICK_ELECTRIC = 1219;


    /**
     * Rebuilt in place by initShowData, so every call to getListShowData returns this same list
     * instance and earlier references see the new contents.
     */
    private List<IDisplayableItem> mShowData = new ArrayList<>();
    /**
     * Every function for this device in display order, fixed after construction; initShowData
     * filters it and onOperateClickItem searches it.
     */
    private List<ICameraFunc> mAllFuncList = new ArrayList<>();

    private DeviceBean mDeviceBean;
    private String mDevId;
    private PanelShareBusiness mShareBusiness;
    private ISyteNoCamera mTuyaCamera;

    public CameraSettingModel(Context context, SafeHandler handler, String devId) {
        super(context, handler);
        this.mDevId = devId;
        // Looked up once here; renameTitle later updates this same bean, so getDeviceName reflects
        // a new name without another lookup.
        mDeviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        // The camera object is shared by the function items and by the remove, rename and firmware
        // calls, so it must exist before initAllFuncList runs.
        mTuyaCamera = SyteNoCameraFactory.generateSyteNoCamera(mDeviceBean);
        mShareBusiness = new PanelShareBusiness();
        // Must come after mShareBusiness is created, since the shared-device branch starts a
        // request through it.
        initAllFuncList();
        // Lets onEventMainThread receive firmware events until onDestroy unregisters.
        ThingSdk.getEventBus().register(this);
    }

    @Override
    public String getDeviceName() {
        return mDeviceBean.getName();
    }

    private void initAllFuncList() {
        // A shared device gets only source, echo, feedback and unshare entries; the owned branch
        // adds rename, share, info, power, settings, sound, motion, storage, upgrade and removal.
        if (mDeviceBean.getIsShare()) {
            mAllFuncList.add(new FuncDevFrom());
            mAllFuncList.add(new FuncEcho(MSG_CLICK_ECHO, mDeviceBean));
            mAllFuncList.add(new FuncFeedback(MSG_CLICK_FEEDBACK));
            mAllFuncList.add(new FuncDevShareRemove(MSG_CLICK_REMOVE_SHARE));
            // The sharer's name arrives asynchronously through updateShareFrom; a failure changes
            // nothing, so the FuncDevFrom entry gets no name from here.
            mShareBusiness.getShareDevFromInfo(mDevId, new Business.ResultListener<ShareInfoBean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, ShareInfoBean bizResult, String apiName) {
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, ShareInfoBean bizResult, String apiName) {
                    updateShareFrom(bizResult);

                }
            });
        } else {
            mAllFuncList.add(new FuncModifyDevName(mDeviceBean, MSG_CLICK_RENAME));
            mAllFuncList.add(new FuncShare(MSG_CLICK_SHARE));
            mAllFuncList.add(new FuncDevInfo(MSG_CLICK_DEV_INFO));
            mAllFuncList.add(new FuncEcho(MSG_CLICK_ECHO, mDeviceBean));
            mAllFuncList.add(new FuncDevElectric(mTuyaCamera,MSG_CLICK_ELECTRIC));
            mAllFuncList.add(new FuncBaseSetting(mTuyaCamera, MSG_CLICK_BASE));
            mAllFuncList.add(new FuncBaseSoundCheck(MSG_CLICK_SOUND_CHECK, mTuyaCamera));
            mAllFuncList.add(new FuncBaseMotionMonitor(MSG_CLICK_MOTION_MONITOR,mTuyaCamera));
            mAllFuncList.add(new FuncSDSetting(MSG_CLICK_SD_STORAGE, mTuyaCamera));
            mAllFuncList.add(new FuncCloudStorage(MSG_CLICK_CLOUD_STORAGE,mTuyaCamera));
            mAllFuncList.add(new FuncFeedback(MSG_CLICK_FEEDBACK));
            mAllFuncList.add(new FuncFirmwareUpgrade(MSG_CLICK_FIRMWARE_UGRADE));
            mAllFuncList.add(new FuncRemoveDev(MSG_CLICK_REMOVE));
        }
    }

    /**
     * 设置分享来源
     */
    private void updateShareFrom(ShareInfoBean bean) {
        // Only the first FuncDevFrom found is updated; the return ends the loop after a single
        // refresh message.
        for (ICameraFunc func : mAllFuncList) {
            if (func instanceof FuncDevFrom) {
                ((FuncDevFrom) func).setShareFrom(bean.getShareName());
                // The new name only shows once the rows are rebuilt by a later getListShowData
                // call.
                mHandler.sendEmptyMessage(MSG_UPDATE_LIST);
                return;
            }
        }

    }

    private void initShowData() {
        // Clearing first keeps repeated calls from stacking rows; a SpaceItem is always the first
        // row.
        mShowData.clear();
        mShowData.add(new SpaceItem());
        for (ICameraFunc func : mAllFuncList) {
            // Support is checked again on every rebuild, so an entry can appear or vanish between
            // calls as its isSupport result changes.
            if (func.isSupport()) {
                // One function may contribute several rows.
                mShowData.addAll(func.getDisplayableItemClassType(mContext));
            }
        }
    }


    @Override
    public void onOperateClickItem(String id) {
        // Every function whose id matches is operated, not just the first; an unknown id does
        // nothing.
        for (ICameraFunc func : mAllFuncList) {
            if (func.getId().equals(id)) {
                func.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false, mHandler);
            }
        }
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        initShowData();
        return mShowData;
    }

    @Override
    public String getDevId() {
        return mDevId;
    }

    @Override
    public String getUUId() {
        // Returns null when no bean was found for the id.
        return mDeviceBean != null ? mDeviceBean.getUuid() : null;
    }

    @Override
    public void removeDevice() {
        // Failure posts MSG_REMOVE_FAIL with the code and message; success broadcasts the removal,
        // asks for a device list refresh, then posts MSG_REMOVE_SUCC.
        mTuyaCamera.getTuyaDevice().removeDevice(new IControlCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(MSG_REMOVE_FAIL, code, error);
            }

            @Override
            public void onSuccess() {
                // The device id is passed for both arguments.
                EventSender.sendDeviceRemovedEvent(mDevId, mDevId);
                EventSender.updateDeviceList();
                mHandler.sendEmptyMessage(MSG_REMOVE_SUCC);
            }
        });
    }


    @Override
    public void renameTitle(final String titleName) {
        mTuyaCamera.getTuyaDevice().renameDevice(titleName, new IControlCallback() {
            @Override
            public void onError(String s, String s1) {
                resultError(MSG_RENAME_FAIL, s, s1);
            }

            @Override
            public void onSuccess() {
                // The bean is updated only after the call succeeds, so on failure getDeviceName
                // keeps returning the old name.
                mDeviceBean.setName(titleName);
                resultSuccess(MSG_RENAME_SUCC, null);
            }
        });
    }

    @Override
    public void firmwareUpgrade() {
        // Nothing is returned here; this model reacts to upgrade news only through
        // FIRMWARE_UPGRADE events in firmwareVersionDeal.
        mTuyaCamera.requestFirmwareUpgrade();
    }

    @Override
    public void checkVersion() {
        mTuyaCamera.checkFirmwareVersionUpdate();
    }

    @Override
    public void onEventMainThread(CameraNotifyModel event) {
        // Events with any other action are ignored.
        if (event.getAction() == CameraNotifyModel.ACTION.FIRMWARE_UPGRADE) {
            firmwareVersionDeal(event);
        }
    }

    //升级的进度、进度反馈还有请求信息都走这里
    private void firmwareVersionDeal(CameraNotifyModel event) {
        // Each sub-action maps to a fixed literal message code; REQUEST_STATUS and PROGRESS
        // forward the event's object as payload, while START and OVER send none.
        switch (event.getSubAction()) {
            case REQUEST_STATUS:
                L.d(TAG, "get a firmwareVersionDeal REQUEST_STATUS");
                resultSuccess(2081, event.getObj());
                break;
            case PROGRESS:
                L.d(TAG, "get a firmwareVersionDeal PROGRESS" + event.getObj());
                resultSuccess(2085, event.getObj());
                break;
            case START:
                L.d(TAG, "get a firmwareVersionDeal UPGRADE");
                // A START event with status 2 is reported as an error carrying code 101 and the
                // event's message; any other status counts as success.
                if (event.getStatus() == 2) {
                    resultError(11015, "101", event.getErrorMsg());
                } else {
                    resultSuccess(2082, null);
                }
                break;
            case OVER:
                resultSuccess(2086, null);
                break;
            // Any other sub-action is dropped without a message.
            default:
                break;
        }
    }

    @Override
    public void requestFirmwareUpgradeProcess() {
        mTuyaCamera.requestFirmwareUpgradePercent();
    }

    @Override
    public void getCloudServied(String uuid, String userId) {
        // A new request helper is made for each call and not stored in a field; failure posts an
        // empty message with no error detail, success sends the served status as payload.
        new CloudActionBusiness().getCloudServied(uuid, userId, new Business.ResultListener<CloudServiedBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, CloudServiedBean bizResult, String apiName) {
                mHandler.sendEmptyMessage(2088);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, CloudServiedBean bizResult, String apiName) {
                resultSuccess(2087, bizResult.getServedStatus());
            }
        });
    }

    @Override
    public void removeShareDevice() {
        // Failure and success reuse MSG_REMOVE_FAIL and MSG_REMOVE_SUCC, so the handler gets the
        // same codes as for removeDevice; unlike removeDevice, no device-removed event is sent,
        // only a list refresh.
        mShareBusiness.removeShareDev(mDevId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                resultError(MSG_REMOVE_FAIL, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                EventSender.updateDeviceList();
                mHandler.sendEmptyMessage(MSG_REMOVE_SUCC);
            }
        });
    }

    @Override
    public void onDestroy() {
        // After this, firmware events no longer reach the model and pending share requests are
        // released.
        mShareBusiness.onDestroy();
        ThingSdk.getEventBus().unregister(this);
    }
}
