/*
 * Shows a dialog where the user picks all-day cruising or a start/end schedule for one camera, and
 * sends the choice through CameraCruiseTimePresenter. getInstance puts the device id in the
 * arguments. onCreateView sets the layout, and convertView binds the views and hides the time
 * picker. onActivityCreated then creates the presenter and attaches listeners to the views bound
 * in convertView, so convertView must run first. The presenter fills in the device's current state
 * through setCruiseTimeMode and setCruiseCustomTime, and it answers a confirm through setSuccess
 * or setFailed, which also close the loading indicator that confirm opened.
 */
package com.tuya.smart.camera.blackpanel.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.camera.blackpanel.bean.CameraCruiseTimeBean;
import com.tuya.smart.camera.blackpanel.presenter.CameraCruiseTimePresenter;
import com.tuya.smart.camera.blackpanel.view.ICameraCruiseTimeView;
import com.tuya.smart.camera.uiview.dialog.BaseDialog;
import com.tuya.smart.camera.uiview.dialog.ViewHolder;
import com.tuya.smart.camera.uiview.view.SETimerPicker;
import com.tuya.smart.uispecs.component.timepicker.OnTimePickerChangeListener;

import java.util.Calendar;

import com.calverex.smart.utils.ToastUtil;
import unnamed.IdRes2;
import unnamed.LayoutRes4;
import unnamed.CruiseTimeType;
import unnamed.StringRes5;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.uispecs.component.ProgressUtils;

/**
 * Camera cruise time fragment
 */
public class CameraCruiseTimeFragment extends BaseDialog implements ICameraCruiseTimeView {
    private String deviceId;
    private RelativeLayout cruiseModelAll;
    private RelativeLayout cruiseModelPre;
    private ImageView cruiseModelAllSel;
    private ImageView cruiseModelPreSel;
    private SETimerPicker seTimerPicker;
    private CameraCruiseTimePresenter cameraCruisePresenter;
    /**
     * Stays null until the user taps a row or the presenter calls setCruiseTimeMode; confirm
     * treats null the same as a schedule.
     */
    private CruiseTimeType chooseMode;
    /**
     * Written by picker changes, by setCruiseCustomTime or by its current-time fallback; a
     * scheduled confirm sends nothing unless both are non-empty.
     */
    private String startTime, endTime;
    private TextView cancelTxt;
    private TextView confirmTxt;

    /**
     * The factory is the only place that stores the device id where initData reads it.
     */
    public static CameraCruiseTimeFragment getInstance(String devId) {
        CameraCruiseTimeFragment cruiseTimeFragment = new CameraCruiseTimeFragment();
        Bundle args = new Bundle();
        args.putString("deviceId", devId);
        cruiseTimeFragment.setArguments(args);
        return cruiseTimeFragment;
    }

    private void initData() {
        // Without arguments no presenter is created, so confirm and onDestroy depend on the dialog
        // having been built through getInstance.
        if (getArguments() == null) {
            return;
        }
        deviceId = getArguments().getString("deviceId");
        cameraCruisePresenter = new CameraCruiseTimePresenter(getActivity(), deviceId, this);
    }

    private void initListener() {
        cruiseModelAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                chooseMode = CruiseTimeType.ALL_DAY;
                cruiseModelAllSel.setVisibility(View.VISIBLE);
                cruiseModelPreSel.setVisibility(View.GONE);
                // INVISIBLE hides the picker but keeps its space in the layout.
                seTimerPicker.setVisibility(View.INVISIBLE);
            }
        });
        cruiseModelPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                chooseMode = CruiseTimeType.SCHEDULE;
                cruiseModelAllSel.setVisibility(View.GONE);
                cruiseModelPreSel.setVisibility(View.VISIBLE);
                seTimerPicker.setVisibility(View.VISIBLE);
            }
        });
        seTimerPicker.setOnTimePickerChangeListener(new OnTimePickerChangeListener() {
            @Override
            public void onChange(String start, String end) {
                // Keeps only the latest pair; nothing is sent until confirm is tapped.
                startTime = start;
                endTime = end;
            }
        });
        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                dismiss();
            }
        });
        confirmTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Any mode other than ALL_DAY, including a null mode, takes the schedule path.
                if (chooseMode == CruiseTimeType.ALL_DAY) {
                    cameraCruisePresenter.setCruise24Hours();
                } else {
                    // If either time is empty nothing is sent and no loading dialog is shown.
                    if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                        cameraCruisePresenter.setCruiseTiming(startTime, endTime);
                    } else {
                        return;
                    }
                }
                // Loading is shown only after a request has gone out, and setSuccess or setFailed
                // dismisses it.
                if (getActivity() != null) {
                    ProgressUtils.showLoading(getActivity(), StringRes5.loading);

                }
            }
        });
    }

    @Override
    public void convertView(final ViewHolder holder, BaseDialog baseDialog) {
        // Tapping outside closes the dialog without sending anything.
        baseDialog.getDialog().setCanceledOnTouchOutside(true);
        cruiseModelAll = holder.getView(IdRes2.cruise_model_all);
        cruiseModelPre = holder.getView(IdRes2.cruise_model_pre);
        cruiseModelAllSel = holder.getView(IdRes2.cruise_model_all_select);
        cruiseModelPreSel = holder.getView(IdRes2.cruise_model_pre_select);
        seTimerPicker = holder.getView(IdRes2.timepicker);
        // The picker starts hidden until a schedule mode is chosen by a tap or by
        // setCruiseTimeMode.
        seTimerPicker.setVisibility(View.INVISIBLE);
        cancelTxt = holder.getView(IdRes2.cancel);
        confirmTxt = holder.getView(IdRes2.confirm);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData must come before initListener, because the confirm listener uses the presenter
        // that initData creates.
        initData();
        initListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id has to be set before super builds the view from it.
        setLayoutId(LayoutRes4.camera_fragment_cruise_time);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Releases the presenter before the fragment is torn down.
        cameraCruisePresenter.onDestroy();
        super.onDestroy();
    }


    @Override
    public void setCruiseCustomTime(String cruiseTime) {
        try {
            if (getActivity() == null) return;
            CameraCruiseTimeBean timeBean;
            timeBean = JSON.parseObject(cruiseTime, CameraCruiseTimeBean.class);
            // When parsing gives no bean, times already held are kept; otherwise both fall back to
            // the current time.
            if (timeBean == null) {
                if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
                    Calendar calendar = Calendar.getInstance();
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    int min = calendar.get(Calendar.MINUTE);
                    // Pads single digits by hand, so 9:05 becomes "09:05" and 14:30 stays "14:30";
                    // the end time is set equal to the start time.
                    startTime = (hour < 10 ? "0" + hour : hour) + ":" + (min < 10 ? "0" + min : min);
                    endTime = startTime;
                }
                // The first argument is true when the phone uses a 12-hour clock.
                seTimerPicker.setStartEndTime(!android.text.format.DateFormat.is24HourFormat(getActivity()), startTime, endTime);
                return;
            }
            startTime = timeBean.getTimeStart();
            endTime = timeBean.getTimeEnd();
            seTimerPicker.setStartEndTime(!android.text.format.DateFormat.is24HourFormat(getActivity()), startTime, endTime);
        } catch (JSONException e) {
            L.logError("JSONException--", "Json parse error" + e);
        }
    }

    @Override
    public void setCruiseTimeMode(CruiseTimeType cruiseTimeMode) {
        chooseMode = cruiseTimeMode;
        if (cruiseTimeMode == CruiseTimeType.ALL_DAY) {
            cruiseModelAllSel.setVisibility(View.VISIBLE);
            cruiseModelPreSel.setVisibility(View.GONE);
            seTimerPicker.setVisibility(View.INVISIBLE);
        } else {
            cruiseModelAllSel.setVisibility(View.GONE);
            cruiseModelPreSel.setVisibility(View.VISIBLE);
            seTimerPicker.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setSuccess() {
        if (ProgressUtils.isShowing()) {
            ProgressUtils.dismissLoading();
        }
        // The dialog closes only on success; setFailed leaves it open so the user can try again.
        dismiss();
    }

    @Override
    public void setFailed() {
        if (ProgressUtils.isShowing()) {
            ProgressUtils.dismissLoading();
        }
        // The toast is skipped once the fragment is detached.
        if (getActivity() != null) {
            ToastUtil.showToast(getActivity(), StringRes5.fail);
        }
    }
}
