/*
 * Shows the end screen of a free-scan device configuration. onCreate builds a
 * ConfigCompleteFragment and places it in the success content container. Both the system back key
 * and the toolbar's left cancel button hand control to that fragment's handleBack instead of
 * closing the activity. Each method is wrapped in paired AppMethodBeat trace calls.
 */
package com.tuya.smart.deviceconfig.auto.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.deviceconfig.base.activity.ConfigBaseActivity;

import unnamed.AppResources;
import unnamed.ConfigCompleteFragment;
import com.calverex.stencil.base.fragment.BaseFragment;
public class FreeScanConfigCompleteActivity extends ConfigBaseActivity {
    /**
     * Set once in onCreate; onBackPressed depends on it already being assigned.
     */
    private ConfigCompleteFragment contentFragment;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(55826);
        super.onCreate(savedInstanceState);
        initData2();
        AppMethodBeat.o(55826);
    }
    @Override
    public int getLayoutId() {
        return AppResources.layout.activity_free_scan_config_complete;
    }
    private void initData2() {
        AppMethodBeat.i(55827);
        createContentFragment();
        AppMethodBeat.o(55827);
    }
    private void createContentFragment() {
        AppMethodBeat.i(55828);
        contentFragment = new ConfigCompleteFragment();
        showFragment(contentFragment);
        AppMethodBeat.o(55828);
    }
    /**
     * The null guard returns early but still closes the trace bracket, so every i call keeps its
     * matching o call.
     */
    private void showFragment(BaseFragment fragment) {
        AppMethodBeat.i(55829);
        if (fragment == null) {
            AppMethodBeat.o(55829);
            return;
        }
        getSupportFragmentManager().a().a(AppResources.id.rl_success_content, fragment, fragment.toString()).d();
        AppMethodBeat.o(55829);
    }
    @Override
    public void setupToolbar() {
        AppMethodBeat.i(55830);
        initToolbar();
        // A click is reported to the view tracker and then handled exactly like a back press.
        TextView leftView = setDisplayLeftTitle(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(55825);
                ViewTrackerAgent.onClick(v);
                onBackPressed();
                AppMethodBeat.o(55825);
            }
        });
        leftView.setText(getResources().getString(AppResources.string.cancel));
        leftView.setTextColor(getResources().getColor(AppResources.color.uispecs_text_color_title));
        // Clearing the drawables leaves the left button as a plain text label with no icon.
        leftView.setCompoundDrawables(null, null, null, null);
        hideTitleBarLine();
        AppMethodBeat.o(55830);
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the fragment alone decides whether the screen
        // closes.
        AppMethodBeat.i(55831);
        contentFragment.handleBack();
        AppMethodBeat.o(55831);
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports the focus change to the trace library after the framework has handled it.
        AppMethodBeat.at(this, hasFocus);
    }
}
