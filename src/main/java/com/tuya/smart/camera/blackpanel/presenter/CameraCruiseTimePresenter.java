/*
 * Backs the cruise-time settings screen. The constructor builds a CameraCruiseModel tied to this
 * presenter's handler and fills the view with the stored time mode and custom time. The two
 * setters send either an all-day setting or a start-to-end schedule to the model. Results come
 * back as messages 7103 and 7104, and each is mapped to success or failure on the view.
 */
package com.tuya.smart.camera.blackpanel.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.blackpanel.model.CameraCruiseModel;
import com.tuya.smart.camera.blackpanel.model.ICameraCruiseModel;
import com.tuya.smart.camera.blackpanel.view.ICameraCruiseTimeView;

import unnamed.CruiseTimeType;

public class CameraCruiseTimePresenter extends BasePresenter {

    private ICameraCruiseModel mModel;
    private ICameraCruiseTimeView cruiseTimeView;


    @SuppressLint("TuyaJavaMethodName")
    public CameraCruiseTimePresenter(Context context, String devId, ICameraCruiseTimeView view) {
        cruiseTimeView = view;
        mModel = new CameraCruiseModel(context, devId, mHandler);
        initTimeSwitch();
    }

    private void initTimeSwitch() {
        // toString is called directly here, so the model must already hold a non-null time mode
        // when the presenter is built.
        String timeMode = mModel.getCruiseTimeMode().toString();
        if (timeMode.equals(CruiseTimeType.SCHEDULE.getDpValue())) {
            cruiseTimeView.setCruiseTimeMode(CruiseTimeType.SCHEDULE);
        } else {
            cruiseTimeView.setCruiseTimeMode(CruiseTimeType.ALL_DAY);
        }
        // The custom time is passed to the view whichever mode is shown, so an all-day setting
        // still shows the stored range.
        String customTime = mModel.getCruiseCustomTime();
        cruiseTimeView.setCruiseCustomTime(customTime);
    }

    @Override
    public void onDestroy() {
        mModel.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Both messages follow the same rule: an arg1 of 0 calls setSuccess and any other
            // value calls setFailed.
            case 7103:
                if (msg.arg1 == 0) {
                    cruiseTimeView.setSuccess();
                } else {
                    cruiseTimeView.setFailed();
                }
                break;
            case 7104:
                if (msg.arg1 == 0) {
                    cruiseTimeView.setSuccess();
                } else {
                    cruiseTimeView.setFailed();
                }
                break;
        }
        return super.handleMessage(msg);
    }

    public void setCruise24Hours() {
        mModel.setCruise24Hours();
    }

    /**
     * The start and end strings go to the model exactly as given; this presenter does no format
     * check.
     */
    public void setCruiseTiming(String startTime, String endTime) {
        mModel.setCruiseTiming(startTime,endTime);
    }
}
