package com.calverex.smart.login.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.login.R;
import com.calverex.smart.login.base.presenter.LogoffUserPresenter;
import com.calverex.smart.login.base.view.ILogoffUserView;
import com.calverex.smart.login.ui.entity.ErrorEntity;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.stencil.base.activity.BaseActivity;

/**
 * The first step of logging off an account that codes reach (an email, or a phone of a phone
 * country): its button has the cloud send a log-off code to the account (intent extras username and
 * countryCode) and opens the code page; a refused send shows the cloud's error. It shows the log-off
 * notice of the last step's layout.
 */
public class LogoffUserActivity extends BaseActivity implements ILogoffUserView, View.OnClickListener {
    private LogoffUserPresenter presenter;
    private TextView errorText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_logoff_other_user);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        errorText = findViewById(R.id.tv_error_msg);
        findViewById(R.id.btn_next).setOnClickListener(this);
        presenter = new LogoffUserPresenter(this, this);
    }

    @Override
    public void onClick(View view) {
        ViewTrackerAgent.onClick(view);
        errorText.setText("");
        presenter.requestLogoff();
    }

    @Override
    public String getUsername() {
        return getIntent().getStringExtra("username");
    }

    @Override
    public String getCountryCode() {
        return getIntent().getStringExtra("countryCode");
    }

    @Override
    public void showError(ErrorEntity error) {
        errorText.setText(error.getMessage());
    }

    @Override
    public void showLoading() {
        ProgressUtils.showLoading(this);
    }

    @Override
    public void hideLoading() {
        ProgressUtils.dismiss();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "LogoffUserActivity";
    }
}
