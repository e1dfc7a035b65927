/*
 * Scene edit activity for editing a manual scene. It installs a ManualEditPresenter bound to
 * itself, reports mode 1 where ManualAddActivity reports 0, and gives its class name as the page
 * name.
 */
package com.tuya.smart.scene.edit.activity;

import unnamed.BaseSceneEditActivity;
import unnamed.ManualEditPresenter;

public class ManualEditActivity extends BaseSceneEditActivity {
    @Override
    public void initPresenter() {
        this.presenter = new ManualEditPresenter(this, this);
    }

    @Override
    public int getMode() {
        return 1;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public String getPageName() {
        return "ManualEditActivity";
    }
}
