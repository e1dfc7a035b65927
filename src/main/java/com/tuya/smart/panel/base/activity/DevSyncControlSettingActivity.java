/*
 * Screen that only inflates its own layout and reports its page name and window focus changes for
 * tracing; it holds no views, data or presenter of its own.
 */
package com.tuya.smart.panel.base.activity;

import android.os.Bundle;

import com.tencent.matrix.trace.core.AppMethodBeat;

import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.ResourceIds2;

public class DevSyncControlSettingActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(46710);
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds2.layout.panel_activity_dev_sync_control_setting);
        AppMethodBeat.o(46710);

    }

    /**
     * 用于埋点 : 当前Activity的页面名字
     */

    @Override
    public String getPageName() {
        // Fixed page name used for tracking.
        return "DevSyncControlSettingActivity";
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
