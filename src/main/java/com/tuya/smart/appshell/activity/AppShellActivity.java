/*
 * Hosts the tab shell: onCreate inflates the root layout, creates a TabController on the main
 * container and sets up its tabs, then tells the pipeline manager the tab launcher has started.
 * Lifecycle and new-intent calls go on to the controller after the base class handles them.
 */
package com.tuya.smart.appshell.activity;

import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.api.tab.BackPressObserver;

import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.smart.api.start.PipeLineManager;
import unnamed.R;
import unnamed.TabController;

public class AppShellActivity extends BaseActivity {

    public TabController tabController;

    public void init() {
        tabController = TabController.create(this, R.id.fl_main);
        tabController.initTabs(false);
    }

    @Override
    public void onBackPressed() {
        // The current tab's fragment can keep the back press by implementing BackPressObserver and
        // returning true; otherwise the activity's default back handling runs.
        if (tabController != null && tabController.getCurrentFragment() instanceof BackPressObserver && ((BackPressObserver) tabController.getCurrentFragment()).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appshell_activity_root);
        init();
        // Called after init, so the tabs exist by the time the launcher-started signal goes out.
        PipeLineManager.onTabLauncherStarted();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each forwarder checks for null, since the controller exists only after init has run in
        // onCreate.
        if (tabController != null) {
            tabController.onNewIntent(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tabController != null) {
            tabController.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (tabController != null) {
            tabController.onPause();
        }
    }


    @Override
    public void onRestart() {
        super.onRestart();
        if (tabController != null) {
            tabController.onRestart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (tabController != null) {
            tabController.onResume();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        if (tabController != null) {
            tabController.onStop();
        }
    }
}
