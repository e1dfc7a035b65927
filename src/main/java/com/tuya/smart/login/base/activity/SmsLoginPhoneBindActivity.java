/*
 * Screen where the user types a phone number or email to bind to an account, then hands the input
 * to PhoneBindPresenter. onCreate reads the intent flags before initView, because initView uses
 * the title, hint, country and flags they set; the presenter is created last. Each keystroke trims
 * the input into account and enables the submit button only for input that fits the chosen type.
 * Submit picks a presenter call from isFromChangeUser, isEmailType and isFromBindService. The
 * presenter answers through IAccountInputView: setCountryInfo after a country pick,
 * gotoVerificationCode to open the code screen, onModelResult for errors and setLoading for the
 * button.
 */
package com.tuya.smart.login.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.ValidatorUtil;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.login.R;
import com.tuya.smart.login.base.view.IAccountInputView;
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton;
import com.calverex.stencil.base.activity.PadStyleAdapter;

import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import unnamed.KeyboardUtils;
import com.calverex.smart.login.base.adapter.DefaultPadStyleAdapter;
import unnamed.PhoneBindPresenter;
import unnamed.SoftInputUtils;
import com.calverex.smart.uispecs.component.util.ViewUtil;
public class SmsLoginPhoneBindActivity extends BaseActivity implements TextWatcher, View.OnClickListener, IAccountInputView {
    private TextView countryInfoView;
    private EditText accountEdit;
    private TextView titleView;
    private String countryCode;
    private String countryName;
    private RelativeLayout countryCodeLayout;
    private TextView errorMsgView;
    private Context context;
    private ImageView clearImage;
    private PhoneBindPresenter presenter;
    private String account;
    private LoadingButton submitButton;
    private boolean isLogin = false;
    /**
     * When true, the country comes from the intent and stays fixed: setCountryInfo and the country
     * row ignore changes, and submit sends a code instead of binding.
     */
    private boolean isFromChangeUser = false;
    private boolean isFromBindService = false;
    /**
     * True selects the phone binding call and the numeric input check; false selects the email
     * binding call and the email check. loadIntentData sets it from the intent's type string.
     */
    private boolean isEmailType;
    private String titleText;
    private String hintText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.e.login_activity_account_input);
        context = this;
        initToolbar();
        setDisplayHomeAsUpEnabled();
        // Must run before initView, which reads titleText, hintText, countryName and the flags set
        // here.
        loadIntentData();
        initView();
        initPresenter();
    }

    public void loadIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getBooleanExtra("islogin", false)) {
                isLogin = true;
            }
            if (intent.getBooleanExtra("IS_FROM_CHANGE_USER", false)) {
                isFromChangeUser = true;
                countryName = intent.getStringExtra("countryName");
                countryCode = intent.getStringExtra("countryCode");
            }
            if (intent.getBooleanExtra("key_bind_phone_from_service", false)) {
                isFromBindService = true;
            }
            //绑定类型
            if (context.getString(R.f.login_email).equals(intent.getStringExtra("phoneOrEmailType"))) {
                isEmailType = false;
                titleText = context.getString(R.f.ty_bind_email);
                hintText = context.getString(R.f.ty_input_email);
            } else {
                isEmailType = true;
                titleText = context.getString(R.f.mobile_binding);
                hintText = context.getString(R.f.input_telephone_number);
            }
        } else {
            // Without an intent, isEmailType keeps its default of false and countryCode and
            // countryName stay null.
            titleText = context.getString(R.f.mobile_binding);
            hintText = context.getString(R.f.login_phone);
        }
    }

    private void initPresenter() {
        presenter = new PhoneBindPresenter(this, this);
    }

    //初始化视图
    private void initView() {
        titleView = findViewById(R.d.tv_title);
        titleView.setText(titleText);
        errorMsgView = findViewById(R.d.tv_error_msg);
        countryInfoView = findViewById(R.d.tv_country_info);
        accountEdit = findViewById(R.d.edt_account);
        submitButton = findViewById(R.d.btn_complate);
        countryCodeLayout = findViewById(R.d.rl_country_code);
        countryCodeLayout.setOnClickListener(this);
        // Change-user mode sends a verification code with mode 7 to the chosen country and
        // account. Otherwise isEmailType true binds a phone, using the service variant when
        // isFromBindService is set, and false binds an email with the arguments in the other
        // order.
        ViewUtil.setOnSafeClickListener(submitButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (isFromChangeUser) {
                    //绑定的时候需要验证,验证码
                    if (null != presenter) {
                        presenter.sendChangeUserCode(countryCode, account, 7);
                    }
                } else {
                    if (null != presenter) {
                        //绑定账号
                        if (isEmailType) {
                            if (isFromBindService) {
                                presenter.bindPhoneFromService(countryCode, account);
                            } else {
                                presenter.bindPhone(countryCode, account);
                            }
                        } else {
                            presenter.bindEmail(account, countryCode);
                        }

                    }
                }

            }
        });
        clearImage = findViewById(R.d.img_clear);
        clearImage.setOnClickListener(clearClickListener);

        accountEdit.addTextChangedListener(this);
        accountEdit.setFocusable(true);
        accountEdit.setFocusableInTouchMode(true);
        accountEdit.requestFocus();
        accountEdit.setHint(hintText);
        KeyboardUtils.showKeyboard(accountEdit, this);
        // No text has been typed yet, so account is still null. Long.valueOf(null) throws
        // NumberFormatException and the catch disables the button, unless isEmail accepts the
        // value.
        if (ValidatorUtil.isEmail(account)) {
            submitButton.setEnabled(true);
        } else {
            try {
                Long.valueOf(account);
                submitButton.setEnabled(true);
            } catch (Exception e) {
                submitButton.setEnabled(false);
            }
        }
        if (TextUtils.isEmpty(account)) {
            clearImage.setVisibility(View.GONE);
        } else {
            clearImage.setVisibility(View.VISIBLE);
        }
        // Shows the country from the intent, which is null unless IS_FROM_CHANGE_USER supplied it.
        countryInfoView.setText(countryName);
        ImageView moreImage = (ImageView) findViewById(R.d.img_more);
        // Hides the arrow on the country row in change-user mode, where onClick also refuses
        // country selection.
        if (isFromChangeUser) {
            moreImage.setVisibility(View.GONE);
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from activities started with request code 1001 or 140 in gotoVerificationCode
        // are passed on to the presenter.
        presenter.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String textString = s.toString();
        clearError();
        // The input is trimmed before it is checked, so " 13800001111 " is checked as
        // "13800001111".
        account = textString.trim();
        boolean activeButton = false;

        if (TextUtils.isEmpty(account)) {
            clearImage.setVisibility(View.GONE);
        } else {
            clearImage.setVisibility(View.VISIBLE);
            // With isEmailType true, an email address keeps the button disabled and Long.valueOf
            // decides otherwise. "13800001111" parses and enables it; "abc", or a 20-digit number
            // that overflows a long, throws and disables it.
            if (isEmailType) {
                if (ValidatorUtil.isEmail(account)) {
                    activeButton = false;
                } else {
                    try {
                        Long.valueOf(account);
                        activeButton = true;
                    } catch (Exception e) {
                        activeButton = false;
                    }
                }
            } else {
                // With isEmailType false, only an email address enables the button. The
                // Long.valueOf result is not used, so numeric input stays disabled.
                if (ValidatorUtil.isEmail(account)) {
                    activeButton = true;
                } else {
                    try {
                        Long.valueOf(account);
                    } catch (Exception e) {
                    }
                    activeButton = false;
                }

            }
        }
        if (activeButton) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    View.OnClickListener clearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewTrackerAgent.onClick(v);
            // Setting empty text fires onTextChanged, which hides this clear icon, clears the
            // error and disables submit.
            accountEdit.setText("");
        }
    };

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        if (KeyboardUtils.isKeyboardShowing(this)) {
            KeyboardUtils.hideSoftInput(accountEdit, this);
        }
        // Reads the account again from the field so it matches what is shown before any presenter
        // call.
        account = getAccount();
        int i = v.getId();
        if (i == R.d.rl_country_code) {
            //绑定账户不可选择国家。
            if (isFromChangeUser) {
                return;
            }
            //选择国家
            presenter.selectCountry();

        }
    }

    @Override
    public void setCountryInfo(String name, String code, String region, boolean isDoubleCode) {
        L.i("SmsLoginPhoneBindActivity", "setCountryInfo" + name);
        // In change-user mode the country from the intent is kept and the new choice is only
        // logged.
        if (!isFromChangeUser) {
            countryInfoView.setText(name);
            //选择新的国家区号
            this.countryCode = code;
            this.countryName = name;
        }

    }

    @Override
    public String getAccount() {
        return accountEdit.getText().toString().trim();
    }

    @Override
    public String getCountryCode() {
        return countryCode;
    }

    @Override
    public void gotoVerificationCode() {
        Intent intent = new Intent(this, BindPhoneVerificationCodeActivity.class);
        intent.putExtra("user_name", getAccount());
        intent.putExtra("countrycode", countryCode);
        intent.putExtra("islogin", isLogin);
        intent.putExtra("islogincheck", false);
        int requestCode = 1001;
        // Request code 1001 is the default. Change-user mode uses 140 and passes mode 7, the same
        // mode sent with sendChangeUserCode.
        if (isFromChangeUser) {
            intent.putExtra("mode", 7);
            intent.putExtra("IS_FROM_CHANGE_USER", true);
            requestCode = 140;
        }
        ActivityUtils.startActivityForResult(this, intent, requestCode, 0, false);
    }


    //显示出错信息
    @Override
    public void onModelResult(int requestCode, Result result) {
        L.i("SmsLoginPhoneBindActivity", "modelResult:" + result.getError() + " " + result.getErrorCode());

        switch (requestCode) {

            case 13:
                String errorCodeFlag13 = result.getErrorCode();
                // Error code 206003 shows the message-limit text instead of the server error and
                // skips NetworkErrorHandler. A null code falls to the generic branch.
                if (errorCodeFlag13 != null && errorCodeFlag13.equalsIgnoreCase("206003")) {
                    showError(getString(R.f.ty_message_limit), true);
                } else {
                    showError(result.getError(), true);
                    NetworkErrorHandler.handleError(this, result.errorCode, result.error);
                }
                break;

            default:
                break;
        }
    }

    //这里是账号输入出错一般只需显示在输入框下方即可
    public void showError(String error, boolean clearLastInput) {
        errorMsgView.setText(error);
        // When true, the input field is flagged through SoftInputUtils in addition to showing the
        // text below it.
        if (clearLastInput) {
            SoftInputUtils.showInputError(accountEdit);
        }
    }

    public void clearError() {
        // Called on every keystroke, so an error disappears as soon as the user edits the input.
        errorMsgView.setText("");
    }

    @Override
    public void setLoading(boolean isLoading) {
        //设置按钮的状态
        submitButton.setLoading(isLoading);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sets RESULT_OK with an empty intent for the caller, then finishes through ActivityUtils
        // with 1.
        Intent intent = new Intent();
        ((Activity) context).setResult(RESULT_OK, intent);
        ActivityUtils.finishActivity((Activity) context, 1);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard when the screen leaves the foreground.
        if (KeyboardUtils.isKeyboardShowing(this)) {
            KeyboardUtils.hideSoftInput(accountEdit, this);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            // Lets the presenter release what it holds; the null check covers destruction before
            // initPresenter ran.
            presenter.onDestroy();
        }
    }

    @Override
    public PadStyleAdapter getCustomPadStyleAdapter() {
        return new DefaultPadStyleAdapter();
    }

    @Override
    public String getPageName() {
        return "SmsLoginPhoneBindActivity";
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
