/*
 * Shows a centred notice dialog that cannot be cancelled; its title, text and button label come
 * from intent extras. onCreate sizes the window, reads the extras in init and fills the views in
 * initView. It then requests the web white list in the background and stores it when it arrives; a
 * failed request is ignored. Tapping the single button records an exit event with ExitTracker and
 * closes the dialog, while the back key and outside touches do nothing. onDestroy releases the
 * white list request.
 */
package com.tuya.smart.login_privacy.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.dynamic.resource.DynamicResource;
import com.calverex.smart.jsbridge.data.WhiteListData;

import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.PadUtil;
import unnamed.ExitTracker;
import unnamed.LayoutIds;
import unnamed.LogoutHelper;
import unnamed.ViewIds;
import com.calverex.smart.jsbridge.business.BrowserBusiness;
import com.calverex.smart.jsbridge.utils.WhiteListDataManageUtils;

public class LogoutNoticeTipsActivity extends BaseActivity {
    /**
     * These text fields are set by init; if initView ran first it would fill the views with null,
     * which shows as empty text.
     */
    public String buttonText;
    public String title;
    public String content;
    /**
     * Kept so onDestroy can release the request; it is null until loadWhiteList runs.
     */
    public BrowserBusiness whiteListBusiness;

    public void loadWhiteList() {
        this.whiteListBusiness = new BrowserBusiness();
        // The dialog does not wait for this request, because its views are already filled by the
        // time it is sent.
        this.whiteListBusiness.requestWhiteList(new Business.ResultListener<WhiteListData>() {
            public void onSuccess(BusinessResponse businessResponse, WhiteListData whiteListData, String apiName) {
                WhiteListDataManageUtils.saveWhiteListData(whiteListData);
            }

            // A failed request is dropped with no retry and no message, and nothing is stored.
            public void onFailure(BusinessResponse businessResponse, WhiteListData whiteListData, String apiName) {
            }
        });
    }

    public void init() {
        Intent intent = getIntent();
        // Any missing extra reads as null.
        this.content = intent.getStringExtra("notice content");
        this.buttonText = intent.getStringExtra("notice button text");
        this.title = intent.getStringExtra("notice title");
    }

    public void initView() {
        ((TextView) findViewById(ViewIds.tv_title)).setText(this.title);
        ((TextView) findViewById(ViewIds.tv_tips_content)).setText(this.content);
        TextView textView = (TextView) findViewById(ViewIds.text_confirm);
        textView.setText(this.buttonText);
        textView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                // The exit event is recorded before finish closes the dialog.
                new ExitTracker().track();
                LogoutNoticeTipsActivity.this.finish();
            }
        });
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutIds.login_activity_logout_notice_tip);
        Window window = getWindow();
        // The window is centred. Tablets take the screen width, and phones use MATCH_PARENT (-1)
        // with WRAP_CONTENT (-2) height.
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(50, 0, 50, 0);
        if (PadUtil.isPad()) {
            window.setLayout(PadUtil.getScreenSize(this)[0], -2);
        } else {
            window.setLayout(-1, -2);
        }
        // init must run before initView, which copies the fields init sets into the views.
        init();
        initView();
        // The request starts after the views are built, so the dialog is usable while it is
        // pending.
        loadWhiteList();
        setFinishOnTouchOutside(false);
        LogoutHelper.register(this);
    }

    /**
     * onResume, onNewIntent and onPause only call through to BaseActivity.
     */
    public void onResume() {
        super.onResume();
    }

    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    public void onPause() {
        super.onPause();
    }

    public void onDestroy() {
        super.onDestroy();
        // The field is null if loadWhiteList never ran, hence the check before releasing it.
        BrowserBusiness whiteListBusiness = this.whiteListBusiness;
        if (whiteListBusiness != null) {
            whiteListBusiness.onDestroy();
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // swallow the back key so the dialog can only be left through its button
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        return true;
    }

    public void attachBaseContext(Context context) {
        // The base context is wrapped by DynamicResource, and getResources reads from it, so
        // resource lookups go through that wrapper.
        super.attachBaseContext(DynamicResource.createLegacyContext(context));
    }

    public Resources getResources() {
        return getBaseContext().getResources();
    }

    @Override
    protected String getPageName() {
        return "LogoutNoticeTipsActivity";
    }
}
