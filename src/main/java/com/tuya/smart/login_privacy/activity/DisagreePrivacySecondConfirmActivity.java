/*
 * Shows a centred dialog that cannot be cancelled, opened by UserTipsActivity when a type 1 notice
 * is disagreed with. It offers three ways out: read the notice again, exit the app, or go to
 * account log-off. onCreate sets the layout and window size, then initView reads the notice's
 * extras (title, link, button text, id, type) and wires the three buttons. openUserTips hands
 * those same extras back to UserTipsActivity so the same notice can be shown again. The back key
 * and touches outside the window do not close it.
 */
package com.tuya.smart.login_privacy.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.dynamic.resource.DynamicResource;

import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.PadUtil;
import unnamed.LayoutIds;
import unnamed.LogoutHelper;
import com.calverex.smart.api.router.UrlRouter;
import android.webkit.URLUtil;
import unnamed.ViewIds;

public class DisagreePrivacySecondConfirmActivity extends BaseActivity {
    /**
     * These notice fields are filled in initView and passed on unchanged by openUserTips.
     */
    public String uri;
    public long noticeId;
    public int noticeType;
    public String buttonText;
    public String title;

    public final void openUserTips() {
        Intent intent = new Intent(this, UserTipsActivity.class);
        intent.putExtra("notice title", this.title);
        intent.putExtra("Uri", this.uri);
        intent.putExtra("notice button text", this.buttonText);
        intent.putExtra("notice id", this.noticeId);
        intent.putExtra("notice type", this.noticeType);
        // The key strings must match the ones UserTipsActivity.init reads, or the reopened notice
        // gets null text and a blank page.
        ActivityUtils.startActivity(this, intent, 3, true);
    }

    public final void openLogOff() {
        // Opens whatever page the router has registered as "log_off"; this dialog stays as it is.
        UrlRouter.execute(UrlRouter.makeBuilder(this, "log_off"));
    }

    public final void initView() {
        Intent intent = getIntent();
        this.uri = intent.getStringExtra("Uri");
        // A missing id reads as -1.
        this.noticeId = intent.getLongExtra("notice id", -1);
        // An empty or malformed link becomes about:blank, so UserTipsActivity always receives a
        // link that passes its own identical check; for example, "terms" has no scheme, fails
        // isValidUrl and is replaced.
        if (TextUtils.isEmpty(this.uri) || !URLUtil.isValidUrl(this.uri)) {
            this.uri = "about:blank";
        }
        this.buttonText = intent.getStringExtra("notice button text");
        this.title = intent.getStringExtra("notice title");
        // A missing type reads as -1, which UserTipsActivity handles like any type other than 1,
        // with a single confirm button.
        this.noticeType = intent.getIntExtra("notice type", -1);
        findViewById(ViewIds.tv_check_again).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                DisagreePrivacySecondConfirmActivity.this.openUserTips();
            }
        });
        findViewById(ViewIds.tv_check_exit_app).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                // This path goes straight to LogoutHelper.exitApp without reopening or tracking
                // the notice.
                LogoutHelper.exitApp();
            }
        });
        findViewById(ViewIds.tv_terminate_account).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                DisagreePrivacySecondConfirmActivity.this.openLogOff();
            }
        });
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutIds.activity_disagree_privacy_second_confirm);
        Window window = getWindow();
        // The window is centred with 50px side padding.
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(50, 0, 50, 0);
        if (PadUtil.isPad()) {
            // On a tablet the width is the first value of the screen size; phones use MATCH_PARENT
            // (-1); the height is WRAP_CONTENT (-2) in both cases.
            window.setLayout(PadUtil.getScreenSize(this)[0], -2);
        } else {
            window.setLayout(-1, -2);
        }
        // initView must run after setContentView, because it finds the three buttons by id in that
        // layout.
        initView();
        // Outside touches do not dismiss the dialog, which matches the back-key handling in
        // onKeyDown.
        setFinishOnTouchOutside(false);
        LogoutHelper.register(this);
    }

    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // swallow the back key so the dialog can only be left through its buttons
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        return true;
    }

    public void attachBaseContext(Context context) {
        // The base context is wrapped by DynamicResource, and getResources below reads from that
        // base context, so every resource lookup here goes through the wrapper.
        super.attachBaseContext(DynamicResource.createLegacyContext(context));
    }

    public Resources getResources() {
        // This returns the base context's resources rather than the activity's own, keeping
        // lookups on the wrapped context set up in attachBaseContext.
        return getBaseContext().getResources();
    }

    @Override
    protected String getPageName() {
        return "DisagreePrivacySecondConfirmActivity";
    }
}
