/*
 * Builds its layout in code: a full-width button pinned to the bottom of a RelativeLayout. A tap
 * asks the privacy authorisation service to close the data authorisation. The page closes on
 * success; on an error it shows the tip and stays open, so the user can tap again.
 */
package com.calverex.smart.privacy.setting.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.calverex.smart.R;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.privacy.auth.api.AbsPrivacyAuthorizationService;
import com.calverex.smart.privacy.auth.api.IStatusChangeCallback;
import com.calverex.stencil.base.activity.BaseActivity;

/**
 * The withdraw consent page (route withdraw_consent, the privacy policy page's withdraw row): its
 * button withdraws the user's data authorisation (and with it marketing push) in the cloud, then
 * the page closes. Its root is a RelativeLayout, as its binding says.
 */
public class WithdrawConsentActivity extends BaseActivity {
    private static final String TAG = "WithdrawConsentActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout root = new RelativeLayout(this);
        Button withdraw = new Button(this);
        withdraw.setText(R.string.S);
        withdraw.setOnClickListener(v -> withdraw());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pins the button to the bottom edge, full width and its own height, under whatever else
        // the root holds.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        root.addView(withdraw, params);
        setContentView(root);
        initToolbar();
        // The title is set after initToolbar and uses the same string as the button.
        setTitle(R.string.S);
    }

    private void withdraw() {
        // The service is looked up by its interface name at each tap, not held by the page.
        AbsPrivacyAuthorizationService authService = (AbsPrivacyAuthorizationService) MicroServiceManager
                .getInstance().findServiceByInterface(AbsPrivacyAuthorizationService.class.getName());
        // With no such service registered, the page just closes and nothing is sent.
        if (authService == null) {
            finish();
            return;
        }
        authService.closeDataAuth(new IStatusChangeCallback() {
            @Override
            public void onSuccess() {
                finish();
            }

            @Override
            public void onError(String errorCode, String error) {
                NetworkErrorHandler.showErrorTip(WithdrawConsentActivity.this, errorCode, error);
            }
        });
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
