/*
 * Backs a cloud-storage screen with two funcs, one for buying the service and one for device
 * state. Each func is built with the message code it uses. This class extends BaseModel directly
 * and takes no device id. Its row list is built once in the constructor, starting with a spacer
 * row. A presenter finds a func to operate through getCameraFuncById.
 */
package com.tuya.smart.camera.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.SpaceItem;
import com.calverex.smart.camera.devicecontrol.mode.NightStatusMode;
import com.tuya.smart.camera.func.FuncBuyVideoCloudStorage;
import com.tuya.smart.camera.func.FuncDeviceState;
import com.tuya.smart.camera.func.ICameraFunc;

import java.util.ArrayList;
import java.util.List;

public class VideoCloudStorageModel extends BaseModel implements ICameraFuncModel {

    private static final String TAG = "VideoCloudStorageModel";
    private List<ICameraFunc> mFuncList = new ArrayList<ICameraFunc>();
    private List<IDisplayableItem> mShowData = new ArrayList<IDisplayableItem>();
    public static final int MSG_CLICK_BUY_VIDEO_CLOUD_SERVICE = 0x0457;
    public static final int MSG_CLICK_DEVICE_STATE = 0x0458;
    private static final int MSG_VIDEO_CLOUD_WARNING = 0x0459;


    public VideoCloudStorageModel(Context context, SafeHandler safeHandler) {
        super(context, safeHandler);
        initAllFuncList();
        initCommonFuncList();
    }

    private void initAllFuncList() {
        mFuncList.add(new FuncBuyVideoCloudStorage(MSG_CLICK_BUY_VIDEO_CLOUD_SERVICE));
        mFuncList.add(new FuncDeviceState(MSG_CLICK_DEVICE_STATE));
    }

    /**
     * Runs only at construction, so a later change in a func's isSupport does not show until a new
     * model is made.
     */
    private void initCommonFuncList() {
        mShowData.clear();
        // The spacer always comes first, so the list has at least one item even when no func is
        // supported.
        mShowData.add(new SpaceItem());
        for (ICameraFunc func : mFuncList) {
            if (func.isSupport()) {
                mShowData.addAll(func.getDisplayableItemClassType(mContext));
            }
        }
    }

    @Override
    public String getDeviceName() {
        return null;
    }

    @Override
    public String getProductId() {
        return null;
    }

    @Override
    public String getDevId() {
        return null;
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        return mShowData;
    }

    @Override
    public ICameraFunc getCameraFuncById(String id) {
        // Stays null when no func id is equal to id, so callers must check before operating.
        ICameraFunc result = null;
        for (ICameraFunc func : mFuncList) {
            if (func.getId().equals(id)) {
                result = func;
                break;
            }
        }
        return result;
    }

    @Override
    public void chooseNightMode(NightStatusMode nightStatusMode) {

    }

    @Override
    public void onDestroy() {

    }
}
