package com.calverex.smart.appshell.model;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.calverex.smart.api.tab.ITabGetter;
import com.calverex.smart.appshell.config.TabConfig;

/**
 * Holds one tab's config together with its getter, fragment and indicator view, so the shell can
 * keep them in step.
 */
public class TabInfoBean {
    public TabConfig tabConfig;
    public ITabGetter tabGetter;
    public Fragment fragment;
    public View indicatorView;
}
