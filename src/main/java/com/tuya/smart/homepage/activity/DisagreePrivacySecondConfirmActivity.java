/*
 * Shows a dialog-style second confirmation after the user declines a privacy notice. The dialog
 * offers three ways out: reopen the notice in UserTipsActivity, exit the app through
 * PrivacyManager.exitApp, or open the "log_off" route. The back key and touches outside the window
 * are both ignored, so only these buttons can close it. The notice extras read in initData are
 * kept only so they can be passed unchanged to UserTipsActivity.
 */
package com.tuya.smart.homepage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.dynamic.resource.DynamicResource;

import com.calverex.stencil.utils.ActivityUtils;
import unnamed.HomepageResourceIds;
import android.webkit.URLUtil;
import unnamed.PrivacyManager;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.smart.api.router.UrlRouter;

public class DisagreePrivacySecondConfirmActivity extends BaseActivity {

    private String uri;

    private long noticeId;
    private String buttonText;
    private String title;
    private int noticeType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(54007);
        super.onCreate(savedInstanceState);
        setContentView(HomepageResourceIds.layout.activity_disagree_privacy_second_confirm);
        Window window = getWindow();
        // Centres the window with 50 px of side padding on the decor view, full width and content
        // height, so the activity looks like a dialog.
        window.setGravity(Gravity.CENTER);
        View decorView = window.getDecorView();
        decorView.setPadding(50, 0, 50, 0);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initData();
        // Together with onKeyDown swallowing the back key, this means only one of the three
        // buttons can leave the screen.
        setFinishOnTouchOutside(false);
        PrivacyManager.addActivity(this);
        AppMethodBeat.o(54007);
    }

    private void initData() {
        AppMethodBeat.i(54008);
        Intent intent = getIntent();
        uri = intent.getStringExtra("Uri");
        noticeId = intent.getLongExtra("notice id", -1);
        // Any value that is missing, empty or rejected by URLUtil.isValidUrl becomes
        // "about:blank". For example, "notice.html" has no scheme, so the WebView later loads a
        // blank page instead.
        if (TextUtils.isEmpty(uri) || !URLUtil.isValidUrl(uri)) {
            uri = "about:blank";
        }
        buttonText = intent.getStringExtra("notice button text");
        title = intent.getStringExtra("notice title");
        // A missing "notice type" gives -1, and UserTipsActivity then shows the single confirm
        // button, because it treats only 1 as the agree/cancel case.
        noticeType = intent.getIntExtra("notice type", -1);
        findViewById(HomepageResourceIds.id.tv_check_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppMethodBeat.i(54004);
                ViewTrackerAgent.onClick(view);
                openUserTips();
                AppMethodBeat.o(54004);
            }
        });
        findViewById(HomepageResourceIds.id.tv_check_exit_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppMethodBeat.i(54005);
                ViewTrackerAgent.onClick(view);
                PrivacyManager.exitApp();
                AppMethodBeat.o(54005);
            }
        });
        findViewById(HomepageResourceIds.id.tv_terminate_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppMethodBeat.i(54006);
                ViewTrackerAgent.onClick(view);
                logOff();
                AppMethodBeat.o(54006);
            }
        });
        AppMethodBeat.o(54008);
    }

    private void logOff() {
        AppMethodBeat.i(54009);
        //注销页面
        UrlRouter.open(UrlRouter.buildUrl(this, "log_off"));
        AppMethodBeat.o(54009);
    }

    private void openUserTips() {
        AppMethodBeat.i(54010);
        // Mirrors UserTipsActivity.openDisagreePrivacy with the same five extra keys. These keys
        // must match the ones read in UserTipsActivity.readIntentExtras, or the reopened notice
        // loses its title, URL, button text, id or type.
        Intent intent = new Intent(this, UserTipsActivity.class);
        intent.putExtra("notice title", title);
        intent.putExtra("Uri", uri);
        intent.putExtra("notice button text", buttonText);
        intent.putExtra("notice id", noticeId);
        intent.putExtra("notice type", noticeType);
        ActivityUtils.startActivity(this, intent, 3, true);
        AppMethodBeat.o(54010);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        AppMethodBeat.i(54011);
        // Returns true for the back key so the event is consumed and the dialog stays open; every
        // other key goes to the superclass.
        if (i == KeyEvent.KEYCODE_BACK) {
            AppMethodBeat.o(54011);
            return true;
        }
        boolean handled = super.onKeyDown(i, keyEvent);
        AppMethodBeat.o(54011);
        return handled;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        AppMethodBeat.i(54014);
        // The context returned by DynamicResource.a becomes this activity's base, so resources
        // resolved through the activity come from that wrapped context.
        super.attachBaseContext(DynamicResource.a(newBase));
        AppMethodBeat.o(54014);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
