/*
 * Tells the user which stored phone number or email will be verified, and starts verification from
 * a button. initView reads username, countryCode and isPhoneType from the launching intent and
 * picks the phone or email message. It then fills that message with the stored user's mobile or
 * email, and the button passes countryCode, username and 2 to the verify router's navigator.
 */
package com.tuya.smart.safety.base.activity.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.stencil.base.activity.PadStyleAdapter;

import unnamed.AccountPadStyleAdapter;
import unnamed.AppIds;
import unnamed.AppLayouts;
import unnamed.AppStrings;
import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.VerifyRouter;

public class AccountVertifyActivity extends BaseActivity {

    public String username;

    public String countryCode;

    public boolean isPhoneType;

    public TextView messageView;

    public final void setupBackNavigation() {
        setDisplayHomeAsUpEnabled();
    }

    @Override
    public PadStyleAdapter getCustomPadStyleAdapter() {
        return new AccountPadStyleAdapter();
    }

    @Override
    public String getPageName() {
        return "AccountVertifyActivity";
    }

    public final void initView() {
        messageView = (TextView) findViewById(AppIds.tv_account_vertify);
        User user = ThingHomeSdk.getUserInstance().getUser();
        Intent intent = getIntent();
        username = intent.getStringExtra("username");
        countryCode = intent.getStringExtra("countryCode");
        // A missing isPhoneType extra counts as false, so the email message is shown.
        isPhoneType = intent.getBooleanExtra("isPhoneType", false);
        if (isPhoneType) {
            String message = getString(AppStrings.account_vertify_message_for_phone);
            String phone = "";
            if (user != null) {
                phone = user.getMobile();
            }
            // replace swaps every literal "%s", not format placeholders; a missing user leaves an
            // empty string. For example "Verify %s" with mobile "1-5550100" gives "Verify
            // 1-5550100".
            message = message.replace("%s", phone);
            messageView.setText(message);
        } else {
            String message = getString(AppStrings.account_vertify_message_for_email);
            String mail = "";
            if (user != null) {
                mail = user.getEmail();
            }
            message = message.replace("%s", mail);
            messageView.setText(message);
        }
        findViewById(AppIds.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported to the tracker before navigation starts.
                ViewTrackerAgent.onClick(v);
                VerifyRouter.navigator.startVerify(AccountVertifyActivity.this, countryCode, username, 2);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, which looks up the message view and button in
        // it.
        setContentView(AppLayouts.activity_account_vertify);
        initView();
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setupBackNavigation();
    }
}
