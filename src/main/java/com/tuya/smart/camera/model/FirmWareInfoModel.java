/*
 * Builds the firmware page for one camera from its upgrade info and relays firmware-upgrade
 * events. The ICameraFunc list depends on the upgrade status in UpgradeInfoBean, and
 * getListShowData rebuilds it on every call before flattening the supported entries into
 * displayable items. Item clicks go to functions with a matching ID, and checkVersion and
 * firmwareUpgrade ask the camera to act. FIRMWARE_UPGRADE events come back as resultSuccess or
 * resultError codes.
 */
package com.tuya.smart.camera.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.camera.func.FuncCheckUpdateFirmware;
import com.tuya.smart.camera.func.FuncFirmwareUpdate;
import com.tuya.smart.camera.func.FuncFirmwareUpdating;
import com.tuya.smart.camera.func.FuncNewFirmwareInfo;
import com.tuya.smart.camera.func.FuncOldFirmwareInfo;
import com.tuya.smart.camera.func.FuncUpdateInfo;
import com.tuya.smart.camera.func.ICameraFunc;

import java.util.ArrayList;
import java.util.List;

public class FirmWareInfoModel extends BaseCameraModel implements IFirmWareInfoModel {
    public static final int MSG_CLICK_CHECK_FIRMWARE_UGRADE = 3005;
    public static final int MSG_UPDATE_LIST_FIRMWARE = 3006;
    private static final String TAG = FirmWareInfoModel.class.getSimpleName();
    private List<ICameraFunc> mFuncList;
    private List<IDisplayableItem> mData;
    /**
     * Holds -1 until the constructor reads the camera's percent; onDestroy resets it to -1.
     */
    private int mProgress = -1;

    public FirmWareInfoModel(Context context, SafeHandler safeHandler, String deviceId) {
        super(context, deviceId, safeHandler);
        mFuncList = new ArrayList<>();
        mData = new ArrayList<>();

        // Called for its side effect of storing the camera's upgrade percent in mProgress; the
        // return value is dropped.
        getProgress();
        // Filling the list here lets onOperateClickItem find functions before the first
        // getListShowData call.
        initAllFuncList();
    }

    private void initAllFuncList() {
        // Entries by upgrade status. Status 0 gives old version info and a check button. Status 1
        // gives old and new version info, update notes and an update button. Status 2 gives a
        // single updating item with the live percent. Null upgrade info, a null bean or any other
        // status leaves the list empty.
        if (mSyteNoCamera.getUpgradeInfo() != null) {
            UpgradeInfoBean bean = mSyteNoCamera.getUpgradeInfo().getInfoBean();
            if (bean != null && bean.getUpgradeStatus() == 0) {
                mFuncList.add(new FuncOldFirmwareInfo(mSyteNoCamera, mContext));
                mFuncList.add(new FuncCheckUpdateFirmware(MSG_CLICK_CHECK_FIRMWARE_UGRADE));
            } else if (bean != null && bean.getUpgradeStatus() == 1) {
                mFuncList.add(new FuncOldFirmwareInfo(mSyteNoCamera, mContext));
                mFuncList.add(new FuncNewFirmwareInfo(mSyteNoCamera, mContext));
                mFuncList.add(new FuncUpdateInfo(mSyteNoCamera, mContext));
                mFuncList.add(new FuncFirmwareUpdate(MSG_UPDATE_LIST_FIRMWARE));
            } else if (bean != null && bean.getUpgradeStatus() == 2) {
                mFuncList.add(new FuncFirmwareUpdating(1, getProgress()));
            }
        }

    }

    /**
     * Clearing both lists first stops repeated calls from duplicating items. Only functions whose
     * isSupport() is true contribute, and each may add several items.
     */
    private void initList() {

        mData.clear();
        mFuncList.clear();

        initAllFuncList();

        for (ICameraFunc cameraFunc : mFuncList) {
            if (cameraFunc.isSupport()) {
                mData.addAll(cameraFunc.getDisplayableItemClassType(mContext));
            }
        }
    }

    @Override
    public void setProgress(int proc) {
        mProgress = proc;
    }

    @Override
    public int getProgress() {
        // Whenever a camera exists, this overwrites any value stored by setProgress; without a
        // camera the progress reads 0.
        if (mSyteNoCamera != null) {
            mProgress = mSyteNoCamera.getFirewareUpgradePercent();
        } else {
            mProgress = 0;
        }
        return mProgress;
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        initList();
        return mData;
    }

    @Override
    public void onOperate(String funID, ICameraFunc.OPERATE_TYPE operate, boolean isChecked) {

    }

    @Override
    public void checkVersion() {
        mSyteNoCamera.checkFirmwareVersionUpdate();
    }

    @Override
    public void firmwareUpgrade() {
        mSyteNoCamera.requestFirmwareUpgrade();
    }

    @Override
    public UpgradeInfoBean getUpgradeInfo() {
        return mSyteNoCamera.getUpgradeInfo() != null ? mSyteNoCamera.getUpgradeInfo().getInfoBean() : null;
    }

    @Override
    public void onOperateClickItem(String ID) {
        // There is no break, so every function whose ID equals the given one receives the click.
        for (ICameraFunc func : mFuncList) {
            if (func.getId().equals(ID)) {
                func.onOperate(ID, ICameraFunc.OPERATE_TYPE.CLICK, false, this.mHandler);
            }
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel event) {
        // The base handler runs first; only FIRMWARE_UPGRADE events get extra handling here.
        super.onEventMainThread(event);

        if (event.getAction() == CameraNotifyModel.ACTION.FIRMWARE_UPGRADE) {
            firmwareVersionDeal(event);
        }
    }

    private void firmwareVersionDeal(CameraNotifyModel event) {
        switch (event.getSubAction()) {
            case REQUEST_STATUS:
                L.d(TAG, "get a firmwareVersionDeal REQUEST_STATUS");
                resultSuccess(3010, event.getObj());
                break;

            case PROGRESS:
                L.d(TAG, "get a firmwareVersionDeal PROGRESS" + event.getObj());
                resultSuccess(3013, event.getObj());
                break;

            case START:
                L.d(TAG, "get a firmwareVersionDeal UPGRADE");
                // Only status 2 counts as failure and is reported with the fixed code "101"; any
                // other status reports success 3011.
                if (event.getStatus() == 2) {
                    resultError(3014, "101", event.getErrorMsg());
                } else {
                    resultSuccess(3011, null);
                }
                break;

            case OVER:
                resultSuccess(3015, null);
                break;

            default:
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mProgress = -1;
    }
}
