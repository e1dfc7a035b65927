/*
 * Connects a camera's PTZ manager to a SafeHandler for cruise, cruise time, motion tracking and
 * human filter settings. The constructor registers the model as a PTZ listener and onDestroy
 * removes it. Data-point changes arrive in onPTZDeviceDpUpdate and become handler messages with
 * arg1 0. Writes go through publishDps, setCruiseTiming or setCruiseMode, and only their failures
 * post back, with arg1 1 and the same message code as the matching update. Getters read the
 * manager's current cached values, and human filter replies come back as CameraEvent.
 */
package com.tuya.smart.camera.blackpanel.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.android.camera.sdk.callback.IThingIPCPTZListener;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.model.BaseMqttModel;
import com.calverex.smart.camera.uiview.view.ToastUtil;
import com.calverex.smart.camera.utils.event.CameraNotifyEvent;
import com.calverex.smart.sdk.api.IResultCallback;

import unnamed.CruiseMode;
import unnamed.StringRes5;
import unnamed.CameraEvent;
import com.calverex.stencil.utils.MessageUtil;

/**
 * Camera cruise model
 */
public class CameraCruiseModel extends BaseMqttModel implements ICameraCruiseModel, CameraNotifyEvent, IThingIPCPTZListener {

    @SuppressLint("TuyaJavaMethodName")
    public CameraCruiseModel(Context initContext, String devId, SafeHandler initHandler) {
        super(initContext, devId, initHandler);
        // Registration depends on mMQTTCamera being set up by the super constructor.
        mMQTTCamera.getPTZManager().addPTZListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener stops the PTZ manager from calling into a destroyed model.
        mMQTTCamera.getPTZManager().removePTZListener(this);
    }

    @Override
    public void onPTZDeviceDpUpdate(String funPointCode) {
        // Null or empty codes are dropped; codes not listed here fall to default and post nothing.
        if (TextUtils.isEmpty(funPointCode)) {
            return;
        }
        switch (funPointCode) {
            case "cruise_switch": {
                // Boolean.TRUE.equals turns a missing value into false instead of throwing on
                // unboxing.
                boolean isOpen = Boolean.TRUE.equals(mMQTTCamera.getPTZManager().getCurrentValue("cruise_switch", Boolean.class));
                mHandler.sendMessage(MessageUtil.getMessage(7101, 0, isOpen));
                break;
            }
            case "cruise_status": {
                String cruiseStatus = mMQTTCamera.getPTZManager().getCurrentValue("cruise_status", String.class);
                mHandler.sendMessage(MessageUtil.getMessage(7004, 0, cruiseStatus));
                break;
            }
            case "cruise_mode": {
                // No payload is sent, so the receiver has to read the value again, for example
                // through getCruiseMode.
                mHandler.sendMessage(MessageUtil.getMessage(7102, 0, null));
                break;
            }
            case "cruise_time": {
                mHandler.sendMessage(MessageUtil.getMessage(7104, 0, null));
                break;
            }
            case "cruise_time_mode": {
                mHandler.sendMessage(MessageUtil.getMessage(7103, 0, null));
                break;
            }
            case "motion_tracking": {
                mHandler.sendMessage(MessageUtil.getMessage(7011, 0, null));
                break;
            }
            default:
                break;
        }

    }

    @Override
    public void enableCameraCruiseSwitch(boolean isOpen) {

        // Success posts nothing because the resulting cruise_switch update reports the new state.
        mMQTTCamera.getPTZManager().publishDps("cruise_switch", isOpen, new IResultCallback() {
            @Override
            public void onSuccess() {
                //nothing
            }

            @Override
            public void onError(String code, String error) {
                // On failure 7101 goes out with arg1 1 and no value, while the update path uses
                // arg1 0.
                mHandler.sendMessage(MessageUtil.getMessage(7101, 1, null));

            }
        });
    }

    @Override
    public boolean isCameraCruiseOpen() {
        return Boolean.TRUE.equals(mMQTTCamera.getPTZManager().getCurrentValue("cruise_switch", Boolean.class));
    }

    @Override
    public boolean isSupportCameraCruiseOpen() {
        return mMQTTCamera.getPTZManager().querySupportByDPCode("cruise_switch");
    }

    @Override
    public boolean isMotionTracking() {
        return Boolean.TRUE.equals(mMQTTCamera.getPTZManager().getCurrentValue("motion_tracking", Boolean.class));

    }

    @Override
    public boolean isSupportMotionTracking() {
        return mMQTTCamera.getPTZManager().querySupportByDPCode("motion_tracking");
    }

    @Override
    public void enableMotionTracking(boolean b) {
        mMQTTCamera.getPTZManager().publishDps("motion_tracking", b, new IResultCallback() {
            @Override
            public void onSuccess() {
                //nothing
            }

            @Override
            public void onError(String code, String error) {
                mHandler.sendMessage(MessageUtil.getMessage(7011, 1, null));
            }
        });
    }

    @Override
    public boolean isConnect() {
        return false;
    }

    @Override
    public boolean isInitCamera() {
        return false;
    }

    @Override
    public void enableHumanFilterSwitch(boolean open) {
        mMQTTCamera.enableHumanFilterSwitch(open);
    }

    @Override
    public boolean isHumanFilterOpen() {
        // An unsupported device reports false without asking the camera for its open state.
        if (!mMQTTCamera.isSupportHumanFilter()) {
            return false;
        } else {
            return mMQTTCamera.isHumanFilterOpen();
        }
    }

    @Override
    public void setCruiseTiming(String startTime, String endTime) {
        mMQTTCamera.getPTZManager().setCruiseTiming(startTime, endTime, new IResultCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(String code, String error) {
                // Both codes go out, matching the cruise_time_mode and cruise_time update
                // messages, because a failed timing write touches both.
                mHandler.sendMessage(MessageUtil.getMessage(7103, 1, null));
                mHandler.sendMessage(MessageUtil.getMessage(7104, 1, null));
            }
        });
    }

    @Override
    public void setCruise24Hours() {

        // Writes the string "0" to cruise_time_mode; failures post 7103 with arg1 1.
        mMQTTCamera.getPTZManager().publishDps("cruise_time_mode", "0", new IResultCallback() {
            @Override
            public void onSuccess() {
                //nothing
            }

            @Override
            public void onError(String code, String error) {
                mHandler.sendMessage(MessageUtil.getMessage(7103, 1, null));
            }
        });
    }

    @Override
    public void setCruiseMode(CruiseMode cruiseMode) {
        mMQTTCamera.getPTZManager().setCruiseMode(cruiseMode.getDpValue(), new IResultCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(String code, String error) {
                // Error code "-2002" shows a toast directly instead of posting 7102 to the
                // handler.
                if ("-2002".equals(code)) {
                    ToastUtil.showToast(mContext, StringRes5.ipc_errmsg_cruise_memorypint_limit);
                } else {
                    mHandler.sendMessage(MessageUtil.getMessage(7102, 1, null));
                }
            }
        });
    }

    @Override
    public Object getCruiseTimeMode() {
        return mMQTTCamera.getPTZManager().getCurrentValue("cruise_time_mode", String.class);
    }

    @Override
    public Object getCruiseMode() {
        return mMQTTCamera.getPTZManager().getCurrentValue("cruise_mode", String.class);
    }

    @Override
    public String getCruiseCustomTime() {
        return mMQTTCamera.getPTZManager().getCurrentValue("cruise_time", String.class);
    }

    @Override
    public void onEventMainThread(CameraEvent event) {
        super.onEventMainThread(event);
        // Events carrying another caller's identity hash are ignored, so only replies to this
        // instance's own requests are handled.
        if (event.getCallerHash() != System.identityHashCode(this)) {
            return;
        }
        switch (event.getType()) {
            case HUNAN_FILTER:
                // Status 1 becomes arg1 0 and any other status becomes arg1 1; the event value is
                // forwarded in both cases.
                if (event.getStatus() == 1) {
                    mHandler.sendMessage(MessageUtil.getMessage(7010, 0, event.getValue()));
                } else {
                    mHandler.sendMessage(MessageUtil.getMessage(7010, 1, event.getValue()));
                }
                break;
        }
    }

}
