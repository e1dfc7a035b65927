/*
 * Hosts a screen whose layout supplies the fl_container view. After setting that layout, onCreate
 * asks SceneTabGetter for a fragment and hands it on with the container id. When the getter
 * returns null, nothing is added and the container stays empty.
 */
package com.tuya.smart.scene.action.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.tuya.smart.scene.SceneTabGetter;
import com.tuya.smart.scene.biz.ui.R;

import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.jn;

public class HouseSceneActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_scene);
        addSceneTabFragment();
    }

    private void addSceneTabFragment() {
        Fragment sceneTabFragment = new SceneTabGetter().getFragment();
        if (sceneTabFragment != null) {
            jn transaction = getSupportFragmentManager().a();
            transaction.b(R.id.fl_container, sceneTabFragment);
            transaction.b();
        }
    }

    @Override
    public String getPageName() {
        return "com.tuya.smart.scene.action.activity";
    }
}
