package com.calverex.smart.api.tab;

import android.view.View;

import androidx.fragment.app.Fragment;

/*
 * @描述 tab widget
 * Serves both tab APIs: the newer one (getIndicatorView/getFragment, onEnter/onLeave) and the older
 * one (createContentView/getTabFragment, onTabShow/onTabHide).
 */
public abstract class BaseTabWidget implements ITabGetter, ITabChangeListener,
        com.tuya.smart.api.tab.ITabGetter, com.tuya.smart.api.tab.ITabChangeListener {

    public Fragment fragment;

    /** Told each time this tab is entered or left (the app shell hands in the shared dispatcher). */
    private ITabChangeListener changeListener;

    public void setChangeListener(ITabChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    public void onEnter() {
        if (changeListener != null) {
            changeListener.onEnter();
        }
    }

    @Override
    public void onLeave() {
        if (changeListener != null) {
            changeListener.onLeave();
        }
    }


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
     * The fragment manager restored this tab's page: it replaces the one the tab created.
     */
    public void updateCurrentFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The app shell's name for {@link #shouldIntercept}: true when this tab handles its own click.
     */
    public boolean onTabClick(View view) {
        return shouldIntercept(view);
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
