/*
 * Scene edit activity for adding a manual scene: it installs a ManualAddPresenter bound to itself
 * and reports mode 0.
 */
package com.tuya.smart.scene.edit.activity;

import unnamed.BaseSceneEditActivity;
import unnamed.ManualAddPresenter;

public class ManualAddActivity extends BaseSceneEditActivity {
    @Override
    public void initPresenter() {
        this.presenter = new ManualAddPresenter(this, this);
    }

    @Override
    public int getMode() {
        return 0;
    }
}
