/*
 * Shows the talk-mode settings list for one camera and hands its check events to a
 * TalkModePresenter; switch and click events are ignored. The presenter is built in onCreate and
 * released in onDestroy.
 */
package com.tuya.smart.camera.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.presenter.TalkModePresenter;

/**
 * 对讲模式
 */
public class TalkModeActivity extends BaseListActivity {

    public static final String TAG = TalkModeActivity.class.getSimpleName();

    public TalkModePresenter presenter;

    /**
     * Only the device id is carried, under the extra_camera_uuid key shared by the other setting
     * pages.
     */
    public static Intent getGotoTalkModeActivityIntent(String uuid, Context context) {
        Intent intent = new Intent(context, TalkModeActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on mDevId set in super.onCreate.
        presenter = new TalkModePresenter(this, this, mDevId);
    }


    @Override
    public void onDestroy() {
        // The null check lets onDestroy run even if the presenter was never built.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onSwitched(String feature, boolean isOpen) {

    }

    @Override
    public void onChecked(String feature, boolean isChecked) {
        // Forwarded unchanged; this is the only list event this page acts on.
        presenter.onChecked(feature, isChecked);
    }

    @Override
    public void onClick(String feature) {

    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_basic_talkmode);
    }
}
