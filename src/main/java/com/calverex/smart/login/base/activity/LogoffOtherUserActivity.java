package com.calverex.smart.login.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.login.R;
import com.calverex.smart.login.base.LoginRoute;
import com.calverex.stencil.base.activity.BaseActivity;

/**
 * The last step of logging off an account whose identity is already proved (the code sent to it,
 * or an account with no password): it says that the account and its data go, and its button has the
 * cloud delete the account (thing.m.user.cancel). The user is then signed out here and the sign-in
 * page opens; a refusal shows the cloud's error.
 */
public class LogoffOtherUserActivity extends BaseActivity implements View.OnClickListener {
    private TextView errorText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_logoff_other_user);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        errorText = findViewById(R.id.tv_error_msg);
        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        ViewTrackerAgent.onClick(view);
        new Business().asyncRequestBoolean(new ApiParams("thing.m.user.cancel", "1.0"), new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                errorText.setText(bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                ThingHomeSdk.getUserInstance().removeUser();
                LoginRoute.openLogin(LogoffOtherUserActivity.this);
                finish();
            }
        });
    }

    @Override
    public String getPageName() {
        return "LogoffOtherUserActivity";
    }
}
