/*
 * Dialog that shows a cruise-time layout and binds nothing to it: convertView is empty, so the
 * layout appears with no listeners or data, and the device id is passed to it as an argument.
 */
package com.tuya.smart.camera.blackpanel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.camera.uiview.dialog.BaseDialog;
import com.tuya.smart.camera.uiview.dialog.ViewHolder;

import unnamed.LayoutRes4;

/**
 * @deprecated 巡航时间选择
 */
@Deprecated
public class CameraChooseDateDialogFragment extends BaseDialog {

    public static CameraChooseDateDialogFragment getInstance(String devId, int time) {
        CameraChooseDateDialogFragment instance = new CameraChooseDateDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", devId);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id is set before delegating to super.onCreateView so the choice is in place
        // when the base class builds the view.
        setLayoutId(LayoutRes4.camera_fragment_cruise_time);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {

    }
}
