/*
 * Confirms an information export for an account passed in the intent, then starts it. initData
 * reads the account before initView shows it, so the order of calls in onCreate matters. A confirm
 * tap that ClickableUtil lets through shows a loading toast and calls exportInformationByEmail.
 * Success routes to the information_export_result page with the account as email, and failure
 * shows the network error.
 */
package com.calverex.smart.privacy.setting.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calverex.smart.R;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.personal.core.PersonalCore;
import com.calverex.smart.personal.core.api.IPersonalPrivacyCore;
import com.calverex.smart.privacy.setting.utils.ClickableUtil;
import com.calverex.smart.widget.loading.ThingLoadingToastController;
import com.calverex.smart.widget.loading.api.IThingLoadingToastController;
import com.calverex.stencil.base.activity.BaseActivity;

@SuppressLint({"ThingCheckDestroy"})
public class InformationExportConfirmActivity extends BaseActivity implements View.OnClickListener {
    private static final String pageName = "InformationExportConfirmActivity";
    private Button confirmButton;
    private TextView accountText;
    private String account;
    private IThingLoadingToastController loadingToast;
    private ClickableUtil clickableUtil;

    private final IPersonalPrivacyCore personalPrivacyCore = PersonalCore.newPersonalPrivacyCore();

    private void initData() {
        account = getIntent().getStringExtra("account");
        // A missing extra becomes an empty string and is logged, so neither the text view nor the
        // export request gets null.
        if (account == null) {
            account = "";
            L.e(pageName, "email is null");
        }
    }

    private void initView() {
        confirmButton = (Button) findViewById(R.id.F);
        accountText = (TextView) findViewById(R.id.m);
        accountText.setText(account);

        confirmButton.setOnClickListener(this);

        loadingToast = ThingLoadingToastController.getInstance();
    }

    @Override
    protected String getPageName() {
        return pageName;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        hideTitleBarLine();
        setDisplayHomeAsUpEnabled();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.F) {
            // When ClickableUtil refuses the tap, no toast is shown and no export is requested.
            if (!clickableUtil.isClickable()) {
                return;
            }

            loadingToast.show(this);
            // The request sends the same account that is shown on screen, read once in initData.
            personalPrivacyCore.exportInformationByEmail(account, new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse result, Boolean values, String method) {
                    loadingToast.dismiss();
                    NetworkErrorHandler.showError(InformationExportConfirmActivity.this, result.getErrorCode(), result.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse result, Boolean values, String method) {
                    loadingToast.dismiss();
                    // The result page is opened by route name through UrlBuilder, with the account
                    // under the key email.
                    UrlBuilder urlBuilder = new UrlBuilder(InformationExportConfirmActivity.this, "information_export_result");
                    urlBuilder.putString("email", account);
                    UrlRouter.execute(urlBuilder);
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b);
        initToolbar();
        initData();
        initView();
        // Clicks arrive only after onCreate returns, so clickableUtil is set before onClick can
        // use it.
        clickableUtil = new ClickableUtil();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the privacy core created with this activity.
        personalPrivacyCore.onDestroy();
    }
}
