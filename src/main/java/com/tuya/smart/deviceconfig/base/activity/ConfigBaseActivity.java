/*
 * Base for the config activities that fixes the setup order in onCreate. After the superclass
 * runs, the layout from getLayoutId is set, then the toolbar and view hooks run, then the pager,
 * listener and data hooks. Each hook declared here except getLayoutId is empty by default, so
 * subclasses override only the steps they need.
 */
package com.tuya.smart.deviceconfig.base.activity;

import android.os.Bundle;

import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.smart.utils.CommonUtil;

public abstract class ConfigBaseActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the content view first lets every later hook find views by id.
        setContentView(getLayoutId());
        initToolbar();
        setupToolbar();
        initBeforeViews();
        initViews();
        // setupPager runs after initViews, so pager views found there already exist.
        setupPager();
        initListeners();
        initData();
    }

    @Override
    public void initSystemBarColor() {
        CommonUtil.setStatusBarColor(this, 0, true, true);
    }

    public abstract int getLayoutId();

    protected void setupToolbar() {
    }

    protected void initData() {
    }

    protected void initListeners() {
    }

    protected void setupPager() {
    }

    protected void initViews() {
    }

    protected void initBeforeViews() {
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean isDefaultScreenOrientation() {
        return false;
    }
}
