/*
 * Wraps ThresholdBusiness requests for threshold alarms as IThingSecurityResultCallback calls:
 * listing devices, reading a sensor's rules, saving a value for a sensor, and a reset call for a
 * sensor. Each method hands its arguments to the same-named method on the shared mBusiness and, in
 * the listener, passes on the error code and message on failure or the result unchanged on
 * success. Null callbacks are allowed and results are then dropped; onDestroy passes teardown on
 * to mBusiness.
 */
package com.calverex.sdk.armlib.security.model;

import android.content.Context;

import com.calverex.sdk.armlib.security.business.ThresholdBusiness;
import com.calverex.sdk.security.bean.threshold.ThresholdAlarmDevice;
import com.calverex.sdk.security.bean.threshold.ThresholdAlarmRules;
import com.calverex.sdk.security.callback.IThingSecurityResultCallback;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;

import java.util.ArrayList;

public class ThresholdModel extends BaseModel {
    /**
     * Created with the model and used by every request here; onDestroy forwards teardown to it.
     */
    private final ThresholdBusiness mBusiness = new ThresholdBusiness();

    public ThresholdModel(Context context) {
        super(context);
    }

    public void getThresholdAlarmDeviceList(long homeId, final IThingSecurityResultCallback<ArrayList<ThresholdAlarmDevice>> callback) {
        // The device list is forwarded as returned, possibly null; nothing is filtered, converted
        // or copied.
        mBusiness.getThresholdAlarmDeviceList(homeId, new Business.ResultListener<ArrayList<ThresholdAlarmDevice>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<ThresholdAlarmDevice> thresholdAlarmDevices, String s) {
                if(callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<ThresholdAlarmDevice> thresholdAlarmDevices, String s) {
                if(callback != null) {
                    callback.onSuccess(thresholdAlarmDevices);
                }
            }
        });
    }

    public void getThresholdAlarmDeviceRulesList(long homeId, String sensorId, final IThingSecurityResultCallback<ThresholdAlarmRules> callback) {
        // Rules are fetched by home id and sensor id and handed to onSuccess unchanged, possibly
        // null.
        mBusiness.getThresholdAlarmDeviceRulesList(homeId, sensorId, new Business.ResultListener<ThresholdAlarmRules>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ThresholdAlarmRules thresholdAlarmRules, String s) {
                if(callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ThresholdAlarmRules thresholdAlarmRules, String s) {
                if(callback != null) {
                    callback.onSuccess(thresholdAlarmRules);
                }
            }
        });
    }

    public void getThresholdAlarmDeviceRulesSave(long homeId, String sensorId, String value, final IThingSecurityResultCallback<Boolean> callback) {
        // Sends value for the sensor; the string is passed through without parsing or checks, and
        // the server's Boolean is forwarded even when false.
        mBusiness.getThresholdAlarmDeviceRulesSave(homeId, sensorId, value, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if(callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if(callback != null) {
                    callback.onSuccess(aBoolean);
                }
            }
        });
    }

    public void getThresholdAlarmDeviceRulesreset(long homeId, String sensorId, final IThingSecurityResultCallback<Boolean> callback) {
        // Takes only the home and sensor ids, no value; the Boolean result is forwarded unchanged.
        mBusiness.getThresholdAlarmDeviceRulesreset(homeId, sensorId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if(callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if(callback != null) {
                    callback.onSuccess(aBoolean);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Forwards teardown to the business object that carried this model's requests.
        if (mBusiness != null) {
            mBusiness.onDestroy();
        }
    }
}
