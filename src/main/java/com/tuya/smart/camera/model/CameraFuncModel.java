/*
 * General camera settings model: it builds an ordered list of setting functions, turns the
 * supported ones into display rows behind a spacer, and marks the first and last plain rows so
 * they can be drawn as a group. The lookup and the night-mode setter work against that list and
 * the camera. Results arrive as bus events: a successful toggle patches its row in place and asks
 * the view to refresh, while a failure rebuilds all rows and reports the error through the
 * handler's result codes.
 */
package com.tuya.smart.camera.model;

import android.content.Context;
import android.util.Log;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.adapter.item.SpaceItem;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.camera.devicecontrol.mode.NightStatusMode;
import com.tuya.smart.camera.func.FuncBaseNightMode;
import com.tuya.smart.camera.func.FuncCalibrate;
import com.tuya.smart.camera.func.FuncElectricLock;
import com.tuya.smart.camera.func.FuncMirror;
import com.tuya.smart.camera.func.FuncSleep;
import com.tuya.smart.camera.func.FuncStatusLight;
import com.tuya.smart.camera.func.FuncTalkMode;
import com.tuya.smart.camera.func.FuncTocoDeviceVolumeSetting;
import com.tuya.smart.camera.func.FuncWDR;
import com.tuya.smart.camera.func.FuncWaterMark;
import com.tuya.smart.camera.func.ICameraFunc;

import java.util.ArrayList;
import java.util.List;

public class CameraFuncModel extends BaseCameraModel implements ICameraFuncModel {

    private List<IDisplayableItem> mShowData = new ArrayList<>();

    private List<ICameraFunc> mFuncList = new ArrayList<>();

    public static final int MSG_ON_NIGHT_MODE_CLICK = 109;
    public static final int MSG_ON_FPS_CLICK = 110;//帧率

    public static final int MSG_NOTIFY_DATA_CHANGED = 112;

    public static final int MSG_CLICK_TALK_MODE = 121;
    public static final int MSG_CLICK_TOCO_DEVICE_VOLUME = 122;

    public static final int MSG_NOTIFY_OPERATE_FAIL = 119;

    public static final int MSG_NOTIFY_OPERATE_SUCC = 120;


    /**
     * True when the product's UI info type equals RN; stays false when the bean, the product or
     * the UI info is missing.
     */
    private boolean isRN;

    public CameraFuncModel(Context ctx, SafeHandler handler, String id) {
        super(ctx, id, handler);
        if (mDeviceBean != null && mDeviceBean.getProductBean() != null
                && mDeviceBean.getProductBean().getUiInfo() != null) {
            isRN = "RN".equals(mDeviceBean.getProductBean().getUiInfo().getType());
        }
        initAllFuncList();
        initCommonFuncList();
    }

    private void initAllFuncList() {
        mFuncList.add(new FuncElectricLock(mSyteNoCamera));
        mFuncList.add(new FuncSleep(mSyteNoCamera));
        mFuncList.add(new FuncStatusLight(mSyteNoCamera));
        mFuncList.add(new FuncMirror(mSyteNoCamera));
        mFuncList.add(new FuncWaterMark(mSyteNoCamera));
        mFuncList.add(new FuncWDR(mSyteNoCamera));
        // The talk-mode row is left out for devices whose UI name is TOSEECamera and for RN
        // products.
        if (!("TOSEECamera".equals(mDeviceBean.getUiName())) && !isRN) {
            mFuncList.add(new FuncTalkMode(MSG_CLICK_TALK_MODE));
        }
        mFuncList.add(new FuncTocoDeviceVolumeSetting(MSG_CLICK_TOCO_DEVICE_VOLUME, mSyteNoCamera));
        mFuncList.add(new FuncBaseNightMode(mSyteNoCamera, CameraFuncModel.MSG_ON_NIGHT_MODE_CLICK));
        mFuncList.add(new FuncCalibrate(mSyteNoCamera));
    }

    private void initCommonFuncList() {
        mShowData.clear();
        // Each rebuild starts from a cleared list holding one spacer, so repeated calls do not
        // stack rows.
        mShowData.add(new SpaceItem());
        List<IDisplayableItem> list;
        for (ICameraFunc bean : mFuncList) {
            if (bean.isSupport()) {
                list = bean.getDisplayableItemClassType(mContext);
                mShowData.addAll(list);
            }
        }
        analysisItems();
    }

    /**
     * Takes only NormaItem rows, skipping the spacer and other types, and sets their position.
     * With three plain rows, the first becomes START and the third END, while the middle one keeps
     * its current value. A single row becomes SINGLE, and with no rows nothing changes.
     */
    private void analysisItems() {
        List<NormaItem> items = new ArrayList<>();
        for (IDisplayableItem item : mShowData) {
            if (item instanceof NormaItem) {
                items.add((NormaItem) item);
            }
        }

        switch (items.size()) {
            case 0:

                break;
            case 1:
                items.get(0).setLocate(NormaItem.LOCATE.SINGLE);
                break;
            default:
                items.get(0).setLocate(NormaItem.LOCATE.START);
                items.get(items.size() - 1).setLocate(NormaItem.LOCATE.END);
                break;
        }
    }


    @Override
    public List<IDisplayableItem> getListShowData() {
        initCommonFuncList();
        return mShowData;
    }

    @Override
    public ICameraFunc getCameraFuncById(String id) {
        // Returns the first function whose id equals the argument, or null when none does.
        ICameraFunc bean = null;
        for (ICameraFunc item : mFuncList) {
            if (item.getId().equals(id)) {
                bean = item;
                break;
            }
        }
        return bean;
    }

    /**
     * Only the first row whose id equals the given id is updated. The view is told to refresh only
     * when that row's updateValues returns true, and nothing is sent when no row matches.
     */
    private void updateShowData(String id, Object[] argObjs) {
        boolean canRefresh = false;
        for (IDisplayableItem item : mShowData) {
            if (id.equals(item.getId())) {
                canRefresh = item.updateValues(argObjs);
                break;
            }
        }
        if (canRefresh)
            mHandler.sendEmptyMessage(MSG_NOTIFY_DATA_CHANGED);
    }

    @Override
    public void chooseNightMode(NightStatusMode mode) {
        mSyteNoCamera.setIRNightMode(mode);
    }

    @Override
    public void onEventMainThread(CameraNotifyModel event) {
        Log.d("CameraFuncModel", "CameraFuncModel onEventMainThread " + event);
        super.onEventMainThread(event);
        // status 1 = success, 2 = failure
        switch (event.getAction()) {
            case SLEEP:
            case INDICATOR_LIGHT:
            case FRAME_DIRECTION:
            case WATERMARK:
            case WDR: {
                if (event.getStatus() == 1) {
                    // The action's enum name serves as the row id, so a WDR success passes the
                    // event's object to the row whose id is WDR.
                    updateShowData(event.getAction().name(), new Object[]{event.getObj()});
                } else if (event.getStatus() == 2) {
                    // On failure all rows are rebuilt from the functions before the error is
                    // reported, so they show whatever state the functions now report.
                    initCommonFuncList();
                    resultError(MSG_NOTIFY_OPERATE_FAIL, event.getErrorCode(), (String) event.getObj());
                }
                break;
            }
            case IR_NIGHT_VISION_MODE: {
                // A night-mode result rebuilds all rows whatever its status, before any success or
                // failure is reported.
                initCommonFuncList();
                if (event.getStatus() == 1) {
                    resultSuccess(MSG_NOTIFY_OPERATE_SUCC, null);
                } else if (event.getStatus() == 2) {
                    resultError(MSG_NOTIFY_OPERATE_FAIL, event.getErrorCode(), (String) event.getObj());
                }
                break;
            }
            // Calibration only reports its outcome; no row is changed.
            case CALIBRATION:
                if (event.getStatus() == 1) {
                    resultSuccess(MSG_NOTIFY_OPERATE_SUCC, null);
                } else if (event.getStatus() == 2) {
                    resultError(MSG_NOTIFY_OPERATE_FAIL, event.getErrorCode(), (String) event.getObj());
                }
                break;
            default:
                break;
        }
    }


}
