package com.tuya.smart.homepage.activationtip.api;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.calverex.smart.api.service.MicroService;

/**
 * DeviceActivationTipViewService
 */
public abstract class AbsDeviceActivationTipViewService extends MicroService {
    /**
     * It is used to set Home ID
     */
    public abstract void setHomeId(long homeId);

    /**
     * Create view
     */
    public abstract View createView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot);

    /**
     * attachFragment
     */
    public abstract void attachFragment(Fragment fragment);

}
