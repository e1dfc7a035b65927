/*
 * Assembles the function settings list for one camera and keeps it in step with camera
 * notifications. The constructor builds the camera object, a fixed list of seven feature objects
 * and the displayable items of those that report support, and only then registers for events.
 * After each rebuild the NormaItem entries get position markers. Incoming events either update one
 * item in place, rebuild the whole list, or only report success or failure, and the handler is
 * told through the MSG constants.
 */
package com.tuya.camera.model;

import android.content.Context;
import android.util.Log;

import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.adapter.item.SpaceItem;
import com.tuya.smart.camera.func.FuncBaseNightMode;
import com.tuya.smart.camera.func.FuncCalibrate;
import com.tuya.camera.func.FuncMirror;
import com.tuya.smart.camera.func.FuncSleep;
import com.tuya.smart.camera.func.FuncStatusLight;
import com.tuya.smart.camera.func.FuncWDR;
import com.tuya.smart.camera.func.FuncWaterMark;
import com.tuya.smart.camera.func.ICameraFunc;
import com.tuya.cameralib.sdk.ISyteNoCamera;
import com.tuya.cameralib.sdk.SyteNoCameraFactory;
import com.calverex.smart.camera.utils.event.CameraNotifyEvent;
import com.tuya.cameralib.sdk.event.model.CameraNotifyModel;
import com.tuya.cameralib.sdk.mode.NightStatusMode;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class CameraFuncModel extends BaseModel implements ICameraFuncModel, CameraNotifyEvent {
    /**
     * Passed to the night mode feature as its click message; the MSG_NOTIFY constants are the what
     * values this model posts for list changes and operation results.
     */
    public static final int MSG_ON_NIGHT_MODE_CLICK = 109;
    public static final int MSG_ON_FPS_CLICK = 110;
    public static final int MSG_NOTIFY_DATA_CHANGED = 112;
    public static final int MSG_NOTIFY_OPERATE_FAIL = 119;
    public static final int MSG_NOTIFY_OPERATE_SUCC = 120;

    private List<IDisplayableItem> mShowData = new ArrayList<>();
    private List<ICameraFunc> mFuncList = new ArrayList<>();
    private ISyteNoCamera mSyteNoCamera;
    private String mDevId;

    public CameraFuncModel(Context context, SafeHandler handler, String devId) {
        super(context, handler);
        mDevId = devId;
        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        mSyteNoCamera = SyteNoCameraFactory.generateSyteNoCamera(deviceBean);
        // The feature list must exist before initCommonFuncList filters it, and both run before
        // registration, so no event is handled against an empty list.
        initAllFuncList();
        initCommonFuncList();
        ThingSdk.getEventBus().register(this);
    }

    private void initAllFuncList() {
        mFuncList.add(new FuncSleep(mSyteNoCamera));
        mFuncList.add(new FuncStatusLight(mSyteNoCamera));
        mFuncList.add(new FuncMirror(mSyteNoCamera));
        mFuncList.add(new FuncWaterMark(mSyteNoCamera));
        mFuncList.add(new FuncWDR(mSyteNoCamera));
        mFuncList.add(new FuncBaseNightMode(mSyteNoCamera, MSG_ON_NIGHT_MODE_CLICK));
        mFuncList.add(new FuncCalibrate(mSyteNoCamera));
    }

    private void initCommonFuncList() {
        mShowData.clear();
        mShowData.add(new SpaceItem());
        // Item order follows mFuncList after one leading spacer; unsupported features add nothing.
        for (ICameraFunc func : mFuncList) {
            if (func.isSupport()) {
                mShowData.addAll(func.getDisplayableItemClassType(mContext));
            }

        }
        analysisItems();
    }

    private void analysisItems() {
        List<NormaItem> itemList = new ArrayList<>();
        for (IDisplayableItem item : mShowData) {
            if (item instanceof NormaItem) {
                itemList.add((NormaItem) item);
            }

        }
        // Only the first and last NormaItem get a marker: with 3 items the first is START, the
        // last END and the middle keeps its own; one item becomes SINGLE, and with none there is
        // nothing to mark.
        switch (itemList.size()) {
            case 0:

                break;
            case 1:
                itemList.get(0).setLocate(NormaItem.LOCATE.SINGLE);
                break;
            default:
                itemList.get(0).setLocate(NormaItem.LOCATE.START);
                itemList.get(itemList.size()-1).setLocate(NormaItem.LOCATE.END);
                break;
        }
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        // The same list instance is cleared and refilled by every rebuild, so holders see the
        // changes in place.
        return mShowData;
    }

    @Override
    public ICameraFunc getCameraFuncById(String id) {
        // Linear search that returns the first feature whose id equals the argument, or null if
        // none does; each feature's getId must be non-null, since equals is called on it.
        ICameraFunc cameraFunc = null;
        for (ICameraFunc func : mFuncList) {
            if (func.getId().equals(id)) {
                cameraFunc = func;
                break;
            }
        }
        return cameraFunc;
    }

    @Override
    public String getDevId() {
        return mDevId;
    }

    @Override
    public void onDestroy() {
        ThingSdk.getEventBus().unregister(this);
    }

    private void updateShowData(String id, Object[] values) {
        // Only the first item with a matching id is updated, and the handler is told only when
        // updateValues reports a change.
        boolean isNeedUpdate = false;
        for (IDisplayableItem item : mShowData) {
            if (id.equals(item.getId())) {
                isNeedUpdate = item.updateValues(values);
                break;
            }
        }
        if (isNeedUpdate) {
            mHandler.sendEmptyMessage(MSG_NOTIFY_DATA_CHANGED);
        }
    }

    @Override
    public void chooseNightMode(NightStatusMode mode) {
        // The outcome comes back later as an IR_NIGHT_VISION_MODE event.
        mSyteNoCamera.setIRNightMode(mode);
    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        Log.d("CameraFuncModel", "CameraFuncModel onEventMainThread " + cameraNotifyModel);
        // status 1: success, 2: failure
        switch (cameraNotifyModel.getAction()) {
            // For these actions the item id must equal the action's enum name; success patches
            // that item with the event object, while failure rebuilds the list from the camera
            // before reporting and casts the object to String as the error text.
            case SLEEP:
            case INDICATOR_LIGHT:
            case FRAME_DIRECTION:
            case WATERMARK:
            case WDR:
                if (cameraNotifyModel.getStatus() == 1) {
                    updateShowData(cameraNotifyModel.getAction().name(), new Object[]{cameraNotifyModel.getObj()});
                } else if (cameraNotifyModel.getStatus() == 2) {
                    initCommonFuncList();
                    resultError(MSG_NOTIFY_OPERATE_FAIL, cameraNotifyModel.getErrorCode(), (String) cameraNotifyModel.getObj());
                }
                break;
            case IR_NIGHT_VISION_MODE:
                // The list is rebuilt for every status, including values other than 1 and 2, which
                // then post nothing.
                initCommonFuncList();
                if (cameraNotifyModel.getStatus() == 1) {
                    resultSuccess(MSG_NOTIFY_OPERATE_SUCC, null);
                } else if (cameraNotifyModel.getStatus() == 2) {
                    resultError(MSG_NOTIFY_OPERATE_FAIL, cameraNotifyModel.getErrorCode(), (String) cameraNotifyModel.getObj());
                }
                break;
            case CALIBRATION:
                // No rebuild here; only the outcome is reported.
                if (cameraNotifyModel.getStatus() == 1) {
                    resultSuccess(MSG_NOTIFY_OPERATE_SUCC, null);
                } else if (cameraNotifyModel.getStatus() == 2) {
                    resultError(MSG_NOTIFY_OPERATE_FAIL, cameraNotifyModel.getErrorCode(), (String) cameraNotifyModel.getObj());
                }
                break;
            // All other actions are ignored.
            default:
        }
    }
}
