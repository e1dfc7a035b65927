/*
 * Base for configuration screens: after the platform onCreate it sets the layout from getLayoutId
 * and then calls a fixed chain of hooks, each with an empty body here, so subclasses fill in only
 * the steps they need. It also answers false to isDefaultScreenOrientation and sets the status bar
 * color through a common helper.
 */
package com.calverex.smart.activator.ui.kit.base;

import android.os.Bundle;

import com.calverex.smart.utils.CommonUtil;
import com.calverex.stencil.base.activity.BaseActivity;

public abstract class ConfigBaseActivity extends BaseActivity {

    @Override
    protected boolean isDefaultScreenOrientation() {
        return false;
    }

    @Override
    public void initSystemBarColor() {
        CommonUtil.setStatusBarColor(this, 0, true, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is set first so every later hook can find its views.
        setContentView(getLayoutId());
        initToolbar();
        initTitleBar();
        initParams();
        initDefaults();
        initView();
        initAdapter();
        initExtras();
        initPresenter();
        initData();
    }

    public abstract int getLayoutId();

    /** The title bar's title and buttons, after the toolbar is set up. */
    protected void initTitleBar() {
    }
    protected void initParams() {
    }
    protected void initDefaults() {
    }
    protected void initExtras() {
    }
    protected void initPresenter() {
    }
    protected void initData() {
    }
    protected void initView() {
    }
    /** The lists' adapters, once the views are found and before the data comes. */
    protected void initAdapter() {
    }

    @Override
    protected String getPageName() {
        return null;
    }
}
