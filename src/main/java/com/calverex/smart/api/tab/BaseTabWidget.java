package com.calverex.smart.api.tab;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

/*
 * @描述 tab widget
 * Serves both tab APIs: the newer one (getIndicatorView/getFragment, onEnter/onLeave) and the older
 * one (createContentView/getTabFragment, onTabShow/onTabHide).
 */
public abstract class BaseTabWidget implements ITabGetter, ITabChangeListener {

    public Fragment fragment;

    /** Told each time this tab is entered or left (the app shell hands in the shared dispatcher). */
    private ITabChangeListener changeListener;

    public void setChangeListener(ITabChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    public void onEnter() {
        dispatchEnter();
    }

    /** Carries out {@link #onEnter}. */
    public void dispatchEnter() {
        onTabShow();
        if (changeListener != null) {
            changeListener.onEnter();
        }
    }

    @Override
    public void onLeave() {
        dispatchLeave();
    }

    /** Carries out {@link #onLeave}. */
    public void dispatchLeave() {
        onTabHide();
        if (changeListener != null) {
            changeListener.onLeave();
        }
    }


    @Override
    public View getIndicatorView(Context context) {
        return createContentView(context);
    }

    /** The older tabs' name for {@link #getIndicatorView}: a tab overrides one of the two. */
    public View createContentView(Context context) {
        return getTabView(context);
    }

    /** Another older name for {@link #getIndicatorView}. */
    public View getTabView(Context context) {
        return createIndicatorView(context);
    }

    /** The view for {@link #getIndicatorView}; null unless overridden. */
    public View createIndicatorView(Context context) {
        return null;
    }

    @Override
    public Fragment getFragment() {
        if (fragment == null) {
            fragment = getTabFragment();
        }
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /** The older tabs' name for the page that {@link #getFragment} gives; null unless overridden. */
    public Fragment getTabFragment() {
        return createFragment();
    }

    /** The page for {@link #getTabFragment}; null unless overridden. */
    public Fragment createFragment() {
        return null;
    }

    /**
     * The fragment manager restored this tab's page: it replaces the one the tab created.
     */
    public void updateCurrentFragment(Fragment fragment) {
        replaceFragment(fragment);
    }

    /** Carries out {@link #updateCurrentFragment}. */
    public void replaceFragment(Fragment fragment) {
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

    /** The older tabs' name for {@link #onEnter}. */
    public void onTabShow() {

    }

    /** The older tabs' name for {@link #onLeave}. */
    public void onTabHide() {

    }
}
