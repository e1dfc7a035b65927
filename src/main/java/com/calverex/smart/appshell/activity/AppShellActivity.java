/*
 * Hosts the tab shell: inflates the shell layout, builds an `AppShellPage` in the container, and
 * forwards each lifecycle event and new intent to that page. A back press goes to the current
 * fragment first. `PipeLineManager` is notified once the page exists.
 */
package com.calverex.smart.appshell.activity;

import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.api.base.BaseFrameworkActivity;
import com.calverex.smart.api.start.PipeLineManager;
import com.calverex.smart.api.tab.BackPressObserver;
import com.calverex.smart.appshell.R;

public class AppShellActivity extends BaseFrameworkActivity {

    protected AppShellPage page;

    protected void init() {
        page = AppShellPage.createForActivity(this, R.id.containerId);
        page.setSmoothSwitch(false);
    }

    @Override
    public void onBackPressed() {
        // Back is consumed only when the current fragment implements `BackPressObserver` and its
        // handler returns true; otherwise default handling runs.
        if (page != null
                && page.getCurrentFragment() instanceof BackPressObserver
                && ((BackPressObserver) page.getCurrentFragment()).onBackPressed())
            return;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before `init`, because page creation looks up the view with
        // `containerId`.
        setContentView(R.layout.appShellLayout);
        init();
        PipeLineManager.onTabLauncherStarted();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (page != null) page.onPageDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (page != null) page.onPageNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (page != null) page.onPagePause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (page != null) page.onPageRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (page != null) page.onPageResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (page != null) page.onPageStop();
    }
}
