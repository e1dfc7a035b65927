/*
 * Hosts a MessageFragment for one home under the scene log title, taking the home id from the
 * homeId Intent extra.
 */
package com.tuya.smart.scene.logs.activity;

import android.os.Bundle;

import com.tuya.smart.scene.biz.ui.R;
import com.tuya.smart.scene.logs.fragement.MessageFragment;

import com.calverex.stencil.base.activity.BaseActivity;

public class SceneLogsActivity extends BaseActivity {

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTitle();
        // A missing extra yields home id 0, which is passed to the fragment unchanged.
        long homeId = getIntent().getLongExtra("homeId", 0);
        getSupportFragmentManager().beginTransaction().b(R.e.fl_container, MessageFragment.newInstance(homeId)).b();
    }

    private void setupTitle() {
        setTitle(R.h.ty_scene_menu_log);
    }
}
