package com.calverex.smart.api.tab;

import com.tuya.smart.api.tab.ITabGetter;
import com.tuya.smart.api.tab.ITabChangeListener;

import android.view.View;

import androidx.fragment.app.Fragment;

/*
 * @描述 tab widget
 */
public abstract class BaseTabWidget implements ITabGetter, ITabChangeListener {

    public Fragment fragment;


    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Fragment getTabFragment() {
        // Always null here; subclasses that own a page override this, and the fragment field set
        // through setFragment is not returned by this default.
        return null;
    }

    /**
     * task 是否需要拦截该事件
     */
    public boolean shouldIntercept(View view) {
        // Default never intercepts, so the view's event goes on as normal unless a subclass
        // overrides this.
        return false;
    }

    @Override
    public void onTabShow() {

    }

    @Override
    public void onTabHide() {

    }
}
