/*
 * Shows the privacy policy in a WebView and returns the user's choice to the caller as a result
 * code. The agree button gives RESULT_CODE_AGREE; the disagree button and the back key both give
 * RESULT_CODE_DISAGREE. On create it sets up the toolbar, title and views, then requests the
 * common config for the current country. On success it stores the privacy and FAQ URLs in
 * preferences and loads the privacy URL into the page.
 */
package com.tuya.smart.login.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.login.R;
import com.calverex.smart.android.user.bean.CommonConfigBean;
import com.calverex.smart.country.select.api.bean.CountryData;
import com.tuya.smart.login.base.utils.CountryUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.BaseActivityUtils;
import com.calverex.smart.android.base.utils.PreferencesUtil;

import unnamed.ConfigBusiness;

public class PrivacyGuideActivity extends BaseActivity implements View.OnClickListener {
    private static String TAG = "PrivacyGuideActivity";
    /**
     * Result codes set on the returned Intent; callers tell agree and disagree apart by these two
     * values.
     */
    public static final int RESULT_CODE_DISAGREE = 1;
    public static final int RESULT_CODE_AGREE = 2;

    private Button btnAgree;
    private Button btnDisAgree;
    private WebView webPrivacy;

    private Context mContext;
    private ConfigBusiness loginBusiness;

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_privacy_guide);
        mContext = PrivacyGuideActivity.this;
        initToolbar();
        initMenu();
        // Views must exist before initBusiness, because its success callback loads into
        // webPrivacy.
        initView();
        initBusiness();
    }

    private void initBusiness() {
        loginBusiness = new ConfigBusiness();
        // The country code sent with the config request comes from the currently selected country.
        CountryData countryData = CountryUtils.getCurrentCountryData(mContext);
        final String countryCode = countryData.getCountryCode();
        loginBusiness.getCommonConfig(countryCode, new Business.ResultListener<CommonConfigBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, CommonConfigBean commonConfigBean, String s) {

            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, CommonConfigBean commonConfigBean, String s) {
                // The privacy URL is always overwritten, so each successful response replaces the
                // stored one.
                PreferencesUtil.set("common_config_privacy", commonConfigBean.getPrivacy());
                String currentTermUrl = PreferencesUtil.getString("common_config_faq");
                String newUrl = commonConfigBean.getFaq();
                // The FAQ URL is written only when it differs from the stored value;
                // TextUtils.equals also treats two nulls as equal.
                if (!TextUtils.equals(currentTermUrl, newUrl)) {
                    PreferencesUtil.set("common_config_faq", newUrl);
                }

                // Reads the URL back from preferences rather than using the response field
                // directly, so the page loads whatever was just stored.
                String target = PreferencesUtil.getString("common_config_privacy");
                webPrivacy.loadUrl(target);
            }
        });
    }

    private void initView() {
        btnAgree = (Button) findViewById(R.id.btn_agree);
        btnDisAgree = (Button) findViewById(R.id.btn_disagree);
        webPrivacy = (WebView) findViewById(R.id.web_privacy);
        btnAgree.setOnClickListener(this);
        btnDisAgree.setOnClickListener(this);
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    private void initMenu() {
        setTitle(getString(R.string.privacy));
        setDisplayHomeAsUpEnabled();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_agree) {
            agreeResult();
        } else if (id == R.id.btn_disagree) {
            disaagreeResult();
        }
    }

    /**
     * Back is treated as a refusal, so leaving the page never counts as agreement.
     */
    @Override
    public void onBackPressed() {
        disaagreeResult();
    }

    /**
     * Sets RESULT_CODE_DISAGREE with an empty Intent and leaves through the shared back-key
     * handling.
     */
    public void disaagreeResult() {
        Intent data = new Intent();
        setResult(RESULT_CODE_DISAGREE, data);
        BaseActivityUtils.onBackKeyDown(this);
    }

    /**
     * Sets RESULT_CODE_AGREE with an empty Intent before finishing, so the caller sees agreement.
     */
    public void agreeResult() {
        Intent data = new Intent();
        setResult(RESULT_CODE_AGREE, data);
        BaseActivityUtils.finishActivity(this, 4);
    }
}
