/*
 * Abstract micro-service that supplies the outdoor tab's page fragment and indicator view. Its
 * show and hide hooks default to no-ops.
 */
package com.tuya.smart.outdoor.view.api;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsOutdoorPageViewService extends MicroService {

    public abstract Fragment createPageFragment();

    public abstract View getIndicatorView(Context context);

    public void onPageShow() {
    }

    public void onPageHide() {
    }
}
