/*
 * Drives the cloud-platform control screen for one device by pairing two models. The
 * CloudPlatformModel covers collection points, PTZ moves, focus and cloud-service status, and the
 * CameraCruiseModel covers motion tracking and cruise settings. Both report back through the
 * shared mHandler. Most public methods pass the view's actions to one of the two models, while
 * handleMessage routes result and device-state messages to the view and enables or disables
 * buttons on online, sleep and connection changes. The constructor pushes the cruise model's
 * current switches, mode and time to the view, and onResume refreshes cloud status, cruise state
 * and points.
 */
package com.tuya.smart.camera.blackpanel.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.tuya.smart.android.camera.sdk.bean.CollectionPointBean;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.tuya.smart.camera.blackpanel.bean.CameraCloudPlatformError;
import com.tuya.smart.camera.blackpanel.model.CameraCruiseModel;
import com.tuya.smart.camera.blackpanel.model.CloudPlatformModel;
import com.tuya.smart.camera.blackpanel.model.ICameraCruiseModel;
import com.tuya.smart.camera.blackpanel.model.ICloudPlatformModel;
import com.tuya.smart.camera.blackpanel.view.ICameraCloudPlatformView;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.camera.uiview.view.ToastUtil;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.Locale;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.devicecontrol.mode.CameraFocus;
import com.calverex.smart.api.router.UrlRouter;
import unnamed.CruiseMode;
import unnamed.CruiseTimeType;
import unnamed.StringRes5;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.tuya.smart.android.camera.sdk.constant.TuyaIPCConstant;

public class CameraCloudPlatformPresenter extends BasePresenter {

    /**
     * Becomes true once addPoint sends a request and stays true until setLocalRequest clears it.
     * Within this class only isLocalRequest reads it.
     */
    private boolean localRequest = false;
    private ICloudPlatformModel cloudPlatformModel;
    private ICameraCruiseModel mCruiseModel;
    private ICameraCloudPlatformView mView;
    /**
     * Used for the toasts shown in handlePTZ and handleGotoHybrid.
     */
    private Context mContext = null;

    @SuppressLint("TuyaJavaMethodName")
    public CameraCloudPlatformPresenter(Context context, String devId, ICameraCloudPlatformView view) {
        mContext = context;
        mView = view;
        // Both models are given the same mHandler, so all of their results arrive in this
        // presenter's handleMessage.
        cloudPlatformModel = new CloudPlatformModel(context, devId, mHandler);
        mCruiseModel = new CameraCruiseModel(context, devId, mHandler);
        // Runs after mView and mCruiseModel are assigned, because it reads the model and writes to
        // the view at once.
        initCruiseSwitch();
    }

    private void initCruiseSwitch() {
        mView.setMovingTrack(mCruiseModel.isMotionTracking());
        mView.setCameraCruise(mCruiseModel.isCameraCruiseOpen());
        updateCruiseMode();
        updateCruiseTime();
    }

    @Override
    public void onDestroy() {
        // onDestroyBusiness runs before onDestroy on the platform model, and both models are
        // released before the base presenter.
        cloudPlatformModel.onDestroyBusiness();
        cloudPlatformModel.onDestroy();
        mCruiseModel.onDestroy();
        super.onDestroy();
    }

    public void onResume() {
        // Cloud-service status is requested on every resume. Cruise state and points are fetched
        // only for a PTZ device that the model reports as online.
        getCloudServiced();
        if (isPTZ() && cloudPlatformModel.inOnline()) {
            getCruiseState();
            getPoints();
        }
    }

    public boolean isOnline() {
        // Unlike the other forwarding methods, this one tolerates a null cloudPlatformModel and
        // returns false in that case.
        return null != cloudPlatformModel && cloudPlatformModel.inOnline();
    }

    public boolean isLocalRequest() {
        return localRequest;
    }

    public boolean isCruiseOpen() {
        return mCruiseModel.isCameraCruiseOpen();
    }

    public void getPoints() {
        cloudPlatformModel.requestMemoryPointList(cloudPlatformModel.getDevId());
    }

    public void getCloudServiced() {
        cloudPlatformModel.getCloudServiced();
    }

    public boolean isPTZ() {
        return cloudPlatformModel.isPtz();
    }

    public boolean isShowCollection() {
        return cloudPlatformModel.isShowCollection();
    }

    public boolean isShowCruiseSet() {
        return cloudPlatformModel.isCruiseSet();
    }

    public void modifyPoint(String id, String memoryName, int memoryIndex) {
        cloudPlatformModel.requestModifyPointName(id, memoryName, memoryIndex);
    }

    public void addPoint(String memoryName) {
        cloudPlatformModel.addCollectionPoint(memoryName);
        // The flag is raised as soon as the add request is sent, whatever the outcome turns out to
        // be.
        localRequest = true;
    }

    public void getCruiseState() {
        cloudPlatformModel.requestCruiseStatus();
    }

    public void clickPoint(CollectionPointBean collectionPointBean) {
        if (null == collectionPointBean) {
            return;
        }
        cloudPlatformModel.viewCollectionPoint(collectionPointBean);
    }

    public boolean isShowToast() {
        return cloudPlatformModel.isFont();
    }

    public void setPointDirection(PTZDirection direction) {
        cloudPlatformModel.startPtz(direction);
    }

    public void stopPTZ() {
        cloudPlatformModel.stopPtz();
    }

    public boolean isSupportFocus() {
        // Focus is offered only when the model supports both starting and stopping focus.
        return cloudPlatformModel.isSupportFocus() && cloudPlatformModel.isSupportStopFocus();
    }

    public void setFocus(CameraFocus date) {
        cloudPlatformModel.setFocus(date);
    }

    public void stopFocus() {
        cloudPlatformModel.stopFocus();
    }

    // Dispatches model results and device state notifications to the view.
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Cruise-model results follow one pattern. An arg1 of 0 means success, and the view is
            // refreshed from the value the model now stores; any other arg1 calls setFailed.
            case 7011:
                if (msg.arg1 == 0) {
                    mView.setMovingTrack(mCruiseModel.isMotionTracking());
                } else {
                    mView.setFailed();
                }
                break;
            case 7101:
                if (msg.arg1 == 0) {
                    mView.setCameraCruise(mCruiseModel.isCameraCruiseOpen());
                } else {
                    mView.setFailed();
                }
                break;
            case 7102:
                if (msg.arg1 == 0) {
                    updateCruiseMode();
                } else {
                    mView.setFailed();
                }
                break;
            case 7103:
            // 7103 and 7104 share the same cruise-time refresh.
            case 7104:
                if (msg.arg1 == 0) {
                    updateCruiseTime();
                } else {
                    mView.setFailed();
                }
                break;
            case 7004:
                if (null == msg.obj) {
                    break;
                }
                // The payload is cast to String with no type check, so a 7004 sender must put a
                // String in obj.
                String point = (String) msg.obj;
                mView.updateCruiseState(point);
                break;
            // Posted by dismissDelayedExpiredCloudTip, six seconds after that method is called.
            case 7105:
                handleCloudPlatformTipDisMiss();
                break;
            case 7200:
                handlePTZ(msg);
                break;
            case 2082:
                handleSleep(msg);
                break;
            case 2033:
                handleConnect(msg);
                break;
            case 2041:
                // An arg1 of 0 enables the buttons and any other value disables them.
                mView.btnClickable(msg.arg1 == 0);
                break;
            case 7001:
            case 7002:
                // Unlike the edit presenter, these messages only refresh the list and never call
                // notifyModify.
                mView.notifyPointList(cloudPlatformModel.getMemoryPointList());
                break;
            case 7003:
                if (null == msg.obj) {
                    break;
                }
                CameraCloudPlatformError error = JSON.parseObject(msg.obj.toString(), CameraCloudPlatformError.class);
                mView.showResultToast(error);
                break;
            case 2087:
                // The payload must be an Integer, because handle unboxes it.
                handle(msg);
                break;
            case 2097:
                handleDevice(msg);
                break;
            case 2095:
                handleNetwork(msg);
                break;
            case 2092:
                handleGotoHybrid(msg);
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * Only an arg1 of 0 is acted on, and obj must then be a non-null String. It is compared
     * against the calibrating and rotation-limit constants; any other string shows nothing.
     */
    private void handlePTZ(Message msg) {
        if (msg.arg1 == 0) {
            String message = (String) msg.obj;
            if (message.equals(TuyaIPCConstant.TY_PTZ_CALIBRATING)) {
                ToastUtil.showToast(mContext, StringRes5.ipc_gambal_toast_calibrating);
            } else if (message.equals(TuyaIPCConstant.TY_PTZ_ROTATE)) {
                ToastUtil.showToast(mContext, StringRes5.ipc_gambal_toast_limit);
            }
        }
    }


    /**
     * Passes the cloud-service value from obj to the view. The motion list is refreshed only when
     * the model holds a non-empty time-range list.
     */
    private void handle(Message msg) {
        int cloudService = (int) msg.obj;
        mView.updateCloudMotionLayout(cloudService);
        List<TimeRangeBean> timeRangeBeanList = cloudPlatformModel.getTimeRangeBeanList();
        if (timeRangeBeanList != null
                && !timeRangeBeanList.isEmpty()) {
            mView.updateMotionRecycleView(cloudPlatformModel.getCloudServiceKey(), cloudPlatformModel.getTimeRangeBeanList());
        }
    }


    /**
     * Any payload that is not a Boolean is ignored, and the button state stays as it was.
     */
    private void handleNetwork(Message msg) {
        if (msg.obj instanceof Boolean) {
            boolean isOnline = (boolean) msg.obj;
            mView.btnClickable(isOnline);
        }
    }


    /**
     * Applies the same Boolean rule as handleNetwork: true enables the buttons and false disables
     * them.
     */
    private void handleDevice(Message msg) {
        if (msg.obj instanceof Boolean) {
            boolean isOnline = (boolean) msg.obj;
            mView.btnClickable(isOnline);
        }
    }

    /**
     * Any 2033 message disables the buttons, whatever its arguments.
     */
    private void handleConnect(Message msg) {
        mView.btnClickable(false);
    }

    /**
     * obj must be a Result whose obj is a Boolean. A sleeping device (true) disables the buttons,
     * and a missing result leaves them unchanged.
     */
    private void handleSleep(Message msg) {
        Result result = (Result) msg.obj;
        if (null != result && null != result.obj) {
            boolean isSleep = (boolean) result.obj;
            mView.btnClickable(!isSleep);
        }
    }

    public boolean isDeviceShare() {
        return cloudPlatformModel.isShare();
    }


    private void handleCloudPlatformTipDisMiss() {
        mView.disMissCloudTip();
    }

    public boolean isSupportCruiseState() {
        return cloudPlatformModel.isSupportCruiseStates();
    }

    public boolean isSupportMovingTrack() {
        return mCruiseModel.isSupportMotionTracking();
    }

    public boolean isSupportCruise() {
        return mCruiseModel.isSupportCameraCruiseOpen();
    }

    /**
     * The purchase button stays disabled until handleGotoHybrid gets the URL result, which
     * re-enables it on both success and failure.
     */
    public void gotoHybridCloudActivity() {
        mView.btnPurchaseClickable(false);
        cloudPlatformModel.getCloudStorageUrl();
    }

    /**
     * On success the query is appended to the returned URL. For example, base U, uuid abc, device
     * d1, English locale and home 5 give
     * U?instanceId=abc&deviceId=d1&lang=en&serveType=cloud_storage&homeId=5. A nonzero arg1 shows
     * the no-network toast instead.
     */
    private void handleGotoHybrid(Message msg) {
        mView.btnPurchaseClickable(true);
        if (msg.arg1 == 0) {
            String url = (String) msg.obj;
            url += "?instanceId=" + getUUID() + "&deviceId=" + getDevIdForCloudUrl()
                    + "&lang=" + Locale.getDefault().getLanguage() + "&serveType=cloud_storage&homeId=" + FamilyManagerUtils.getCurrentHomeId();
            UrlRouter.execute(MicroContext.getApplication(), url);
        } else {
            ToastUtil.showToast(mContext, mContext.getString(StringRes5.voice_nonetwork));
        }
    }

    public void dismissDelayedExpiredCloudTip() {
        // The delay is in milliseconds, so 7105 arrives after six seconds and hides the tip
        // through handleCloudPlatformTipDisMiss.
        mHandler.sendEmptyMessageDelayed(7105, 6000);

    }

    /**
     * For a sub-device of an NVR or DVR parent, the parent's UUID is returned; otherwise the
     * device's own UUID is returned. Returns null when the device bean is not found.
     */
    public String getUUID() {
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(cloudPlatformModel.getDevId());
        if (deviceBean != null) {
            if (isNvrSubDevice(deviceBean)) {
                String nvrDeviceId = deviceBean.getMeshId();
                DeviceBean parentDeviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(nvrDeviceId);
                return parentDeviceBean.getUuid();
            } else {
                return deviceBean.getUuid();
            }
        }
        return null;
    }

    /**
     * Uses the same parent rule as getUUID and returns the mesh id for sub-devices. Falls back to
     * the model's device id when the device bean is missing.
     */
    public String getDevIdForCloudUrl() {
        String devId = cloudPlatformModel.getDevId();
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        if (deviceBean != null) {
            if (isNvrSubDevice(deviceBean)) {
                return deviceBean.getMeshId();
            } else {
                return devId;
            }
        }
        return devId;
    }

    /**
     * A device counts as a sub-device only when all three hold: it has a mesh id, that id resolves
     * to a device, and that parent's product category is exactly "nvr" or "dvr".
     */
    private boolean isNvrSubDevice(DeviceBean deviceBean) {
        if (deviceBean.getMeshId() == null) {
            return false;
        }
        DeviceBean parentDeviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(deviceBean.getMeshId());
        if (parentDeviceBean != null) {
            String nvrId = parentDeviceBean.getProductBean().getCategory();
            return nvrId.equals("nvr")
                    || nvrId.equals("dvr");
        } else {
            return false;
        }

    }

    public void setLocalRequest(boolean localRequest) {
        this.localRequest = localRequest;
    }

    /**
     * A null mode leaves the view untouched. Any value other than the memory-cruise data-point
     * value, including unknown ones, is shown as full cruise.
     */
    private void updateCruiseMode() {
        if (mCruiseModel.getCruiseMode() == null) {
            return;
        }
        String mode = mCruiseModel.getCruiseMode().toString();
        if (mode.equals(CruiseMode.MEMORY_CURISE.getDpValue())) {
            mView.setCruiseMode(CruiseMode.MEMORY_CURISE);
        } else {
            mView.setCruiseMode(CruiseMode.FULL_CURISE);
        }
    }

    private void updateCruiseTime() {
        // String.valueOf turns a null time mode into "null", which falls into the all-day branch
        // with an empty custom time instead of throwing.
        String timeMode = String.valueOf(mCruiseModel.getCruiseTimeMode());
        if (timeMode.equals(CruiseTimeType.SCHEDULE.getDpValue())) {
            String customTime = mCruiseModel.getCruiseCustomTime();
            mView.setCruiseCustomTime(CruiseTimeType.SCHEDULE, customTime);
        } else {
            mView.setCruiseCustomTime(CruiseTimeType.ALL_DAY, "");
        }
    }

    public void switchMovingTrack(boolean on) {
        mCruiseModel.enableMotionTracking(on);
    }

    public void switchCameraCruise(boolean on) {
        mCruiseModel.enableCameraCruiseSwitch(on);
    }

    public void setCruiseMode(CruiseMode cruiseMode) {
        mCruiseModel.setCruiseMode(cruiseMode);
    }

}
