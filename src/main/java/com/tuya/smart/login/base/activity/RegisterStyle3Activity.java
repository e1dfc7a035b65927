/*
 * Runs a sign-up screen where the user enters an email address or phone number, agrees to the
 * terms and asks for a verification code. onCreate builds the views, creates the
 * RegisterPresenter, then loads the country and intent data, ending in email mode. Text edits and
 * the agreement row decide whether the register button is enabled; the debounced button asks the
 * presenter for a phone or email code. The presenter reports back through the IRegisterView
 * callbacks (showCountry, onServerSelected, onAgreementResult, onRegisterResult), which update the
 * shared countryCode, countryName and regionCode fields and open the verification, login or
 * agreement pages.
 */
package com.tuya.smart.login.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.ValidatorUtil;
import com.calverex.smart.android.mvp.bean.Result;
import com.tuya.smart.android.user.bean.Region;
import com.calverex.smart.country.select.api.bean.CountryData;
import com.tuya.smart.login.base.utils.ClickProxy;
import com.tuya.smart.login.base.utils.CountryUtils;
import com.tuya.smart.login.base.view.IRegisterView;
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import com.calverex.smart.api.router.UrlRouter;
import unnamed.LoginResource;
import unnamed.RegisterPresenter;
import unnamed.EditTextUtils;
import unnamed.AccountValidator;
import unnamed.KeyboardUtils;
import unnamed.StatusBarUtils;
import unnamed.AgreementSpanBuilder;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.utils.ToastUtil;
import unnamed.AnimRes2;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.ActivityUtils;
import unnamed.TrackerLogger;
import androidx.core.content.ContextCompat;

public class RegisterStyle3Activity extends BaseActivity implements TextWatcher, View.OnClickListener, IRegisterView {

    /**
     * Set to this activity in onCreate; the (Activity) casts in this class depend on that.
     */
    private Context context;
    private TextView rightView;
    private TextView titleView;
    private TextView countryInfoView;
    private ImageView clearView;
    private EditText accountInput;
    private TextView errorView;
    private LoadingButton registerButton;
    private RelativeLayout countryLayout;
    private ToggleButton agreeToggle;
    private LinearLayout agreeLayout;
    private TextView privacyView;
    /**
     * Prefilled account; set only when the intent carries non-empty username, countryCode and
     * countryName together.
     */
    private String username;
    private String countryCode;
    private String countryName;
    private boolean isPhoneType;
    private LinearLayout changeModeLayout;
    private TextView changeModeText;
    private ViewPager foreignPager;

    public RegisterPresenter presenter;

    public Toolbar toolbar;
    /**
     * Server code from onServerSelected; sent with every code request and passed on to the region
     * and verification screens.
     */
    public String regionCode;
    /**
     * Read from the "register_type" extra with default 0; server error text is shown under the
     * input only when it is 0.
     */
    private int registerType;
    /**
     * Starts at 0 and is set to RegisterActivity.EMAIL_MODE or PHONE_MODE by
     * showEmailMode/showPhoneMode. It picks the validator that enables the button, the country
     * label format and the isPhoneType extra.
     */
    private int mode = 0;

    private boolean submitting = false;

    // Debounced click handler for the register button
    public ClickProxy clickProxy = new ClickProxy(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Loading is turned on before validation and turned off in onRegisterResult. The phone
            // check runs first, so an account that passes both validators asks for a phone code
            // whatever the mode. If it passes neither, no request is sent.
            L.i("RegisterStyle3Activity", "registerClistener click");
            registerButton.setLoading(true);
            KeyboardUtils.hideKeyboard((Activity) context);
            clearError();
            String account = getAccount();
            if (AccountValidator.isPhoneNumber(account)) {
                presenter.requestPhoneCode(countryCode, account, regionCode, 1);
            } else if (ValidatorUtil.isEmail(account)) {
                presenter.requestEmailCode(countryCode, account, regionCode, 1);
            }
        }
    }, 1000L, new ClickProxy.IAgain() {
        @Override
        public void onAgain() {
            // ClickProxy was given 1000L as its interval; this callback handles a repeated tap and
            // only logs it.
            L.i("RegisterStyle3Activity", "onAgain");
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBar(this, -1, 50);
        super.onCreate(savedInstanceState);
        // Order matters: views must exist before initViews, the presenter before loadCountry
        // (which calls initCountry), and both before initData, which writes to the views.
        setContentView(LoginResource.LayoutRes.login_activity_register);
        context = this;
        findToolbar();
        initToolbar();
        initViews();
        initPresenter();
        loadCountry();
        initData();
    }

    /**
     * With a "countryCode" extra, name and code are taken only if both are non-empty; otherwise
     * the current fields go to initCountry unchanged. Example: code "49" with an empty name leaves
     * countryCode and countryName as they were.
     */
    public void loadCountry () {
        if (getIntent().getStringExtra("countryCode") != null) {
            String selectCode = getIntent().getStringExtra("countryCode");
            String selectName = getIntent().getStringExtra("countryName");
            isPhoneType = getIntent().getBooleanExtra("isPhoneType", false);
            if (!TextUtils.isEmpty(selectCode) && !TextUtils.isEmpty(selectName)) {
                    countryCode = selectCode;
                    countryName = selectName;
            }
            presenter.initCountry(countryName, countryCode, "");
        } else {
           // With no country extra, the current country data, including its flag URL, is handed to
           // the presenter instead.
           CountryData cd = CountryUtils.getCurrentCountryData(context);
            String currentCon = cd.getCountryName();
            String currentCode = cd.getCountryCode();
            String url = cd.getCountryFlagUrl();
            presenter.initCountry(currentCon, currentCode, url);
        }
    }

    protected void initToolbar() {
        // Passing null makes the back icon run onBackPressed.
        setToolbarNavigation(LoginResource.DrawableRes.uispecs_menu_back, null);
    }

    protected void setToolbarNavigation(int resId, final View.OnClickListener navigationClickListener) {
        // Does nothing if no toolbar was found, so the screen still works without one.
        if (toolbar != null) {
            toolbar.setNavigationIcon(resId);
            if (navigationClickListener != null)
                toolbar.setNavigationOnClickListener(navigationClickListener);
            else {
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes through ActivityUtils, then plays a slide-from-left transition so the exit runs
        // the other way from the entry.
        ActivityUtils.finishActivity(this);
        super.onBackPressed();
        overridePendingTransition(AnimRes2.SlideAnimRes.slide_in_left, AnimRes2.SlideAnimRes.slide_out_right);
    }

    private void findToolbar() {
        if (toolbar == null) {
            toolbar = (Toolbar) findViewById(LoginResource.IdRes.login_register_toolbar_top_view);
        }
    }

    private void initData() {
        // Runs after loadCountry, so a full set of intent extras overrides the country chosen
        // there; a partial set leaves it in place.
        registerType = getIntent().getIntExtra("register_type", 0);
        String selectName = getIntent().getStringExtra("username");
        String selectCode = getIntent().getStringExtra("countryCode");
        String selectCoun = getIntent().getStringExtra("countryName");
        isPhoneType = getIntent().getBooleanExtra("isPhoneType", false);
        if (!TextUtils.isEmpty(selectName) && !TextUtils.isEmpty(selectCode) && !TextUtils.isEmpty(selectCoun)) {
            username = selectName;
            countryCode = selectCode;
            countryName = selectCoun;
        }
        // The screen always opens in email mode; the mode switch row is hidden in initViews.
        showEmailMode();
        setAgreementText(privacyView);
    }

    private void showEmailMode () {
        mode = RegisterActivity.EMAIL_MODE;
        changeModeText.setText(LoginResource.StringRes.login_register_change_to_phone);
        // With no username only the hint changes. Setting text fires onTextChanged, and the
        // explicit updateButtonState below also covers the hint-only case.
        if (TextUtils.isEmpty(username)) {
            accountInput.setHint(LoginResource.StringRes.login_email);
        } else {
            accountInput.setText(username);
        }
        updateButtonState(accountInput.getText());
        countryInfoView.setText(countryName);
    }

    private void showPhoneMode () {
        mode = RegisterActivity.PHONE_MODE;
        changeModeText.setText(LoginResource.StringRes.login_register_change_to_email);
        if (TextUtils.isEmpty(username)) {
            accountInput.setHint(LoginResource.StringRes.login_phone);
        } else {
            accountInput.setText(username);
        }
        updateButtonState(accountInput.getText());
        // Phone mode adds the dialing code, e.g. name "Foo" and code "49" show "Foo +49".
        countryInfoView.setText(countryName + " +" + countryCode);
    }

    /**
     * Builds prefix, clickable agreement, separator and clickable privacy parts in order with
     * AgreementSpanBuilder, each with size argument 13. The combined string in spanBuilder is not
     * applied to the view.
     */
    public void setAgreementText(final TextView textView) {
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        String strPrefix = context.getString(LoginResource.StringRes.ty_private_user_agree_tip) + " ";
        String strAgree = context.getString(LoginResource.StringRes.service_agreement);
        String strPrivacy = context.getString(LoginResource.StringRes.privacy);
        spanBuilder.append(strPrefix + strAgree + strPrivacy);

        AgreementSpanBuilder asb = new AgreementSpanBuilder();
        asb.append(strPrefix, 13, ContextCompat.getColor(context, LoginResource.ColorRes.device_subtitle_font));
        asb.appendClickable(strAgree, 13, ContextCompat.getColor(context, LoginResource.ColorRes.color_22242C), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a loading indicator until onAgreementResult dismisses it.
                presenter.getServiceAgreement();
                ProgressUtils.showLoading(RegisterStyle3Activity.this);
            }
        });
        String strSeparate = " " + context.getString(LoginResource.StringRes.login_and) + " ";
        asb.append(strSeparate, 13, context.getResources().getColor(LoginResource.ColorRes.device_subtitle_font));
        asb.appendClickable(strPrivacy, 13, ContextCompat.getColor(context, LoginResource.ColorRes.color_22242C), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getPrivacyPolicy();
                ProgressUtils.showLoading(RegisterStyle3Activity.this);
            }
        });
        asb.applyTo(textView);
    }

    private void initPresenter() {
        presenter = new RegisterPresenter(context, this);
    }

    private void initViews() {
        titleView = (TextView) findViewById(LoginResource.IdRes.tv_title);
        titleView.setText(LoginResource.StringRes.login_register);
        rightView = (TextView) findViewById(LoginResource.IdRes.toolbar_right);
        rightView.setOnClickListener(this);
        countryInfoView = (TextView) findViewById(LoginResource.IdRes.tv_country_info);
        clearView = (ImageView) findViewById(LoginResource.IdRes.img_clear);
        clearView.setOnClickListener(this);
        accountInput = (EditText) findViewById(LoginResource.IdRes.edt_account);
        accountInput.addTextChangedListener(this);
        errorView = (TextView) findViewById(LoginResource.IdRes.tv_error_msg);
        registerButton = (LoadingButton) findViewById(LoginResource.IdRes.btn_register);
        registerButton.setOnClickListener(clickProxy);
        // Starts disabled; updateButtonState and the agreement row click enable it later.
        registerButton.setEnabled(false);
        countryLayout = (RelativeLayout) findViewById(LoginResource.IdRes.rl_country_code);
        countryLayout.setOnClickListener(this);
        agreeToggle = (ToggleButton) findViewById(LoginResource.IdRes.tgl_agree_privacy);
        // The toggle ignores direct taps; its state changes only through the ll_tgl_agree row
        // handled in onClick.
        agreeToggle.setClickable(false);
        privacyView = (TextView) findViewById(LoginResource.IdRes.tv_privacy_agreement);
        agreeLayout = (LinearLayout) findViewById(LoginResource.IdRes.ll_tgl_agree);
        agreeLayout.setOnClickListener(this);
        changeModeLayout = (LinearLayout) findViewById(LoginResource.IdRes.ll_change_mode);
        changeModeLayout.setOnClickListener(this);
        changeModeLayout.setVisibility(View.GONE);
        foreignPager = (ViewPager) findViewById(LoginResource.IdRes.vp_foreign);
        foreignPager.setVisibility(View.GONE);
        changeModeText = (TextView) findViewById(LoginResource.IdRes.tv_change_mode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against onDestroy running before initPresenter set the field.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen leaves the foreground.
        KeyboardUtils.hideKeyboard((Activity) context);
    }

    @Override
    public void showCountry(String countryName, String countryCode, String url, boolean needPop) {
        if (mode == RegisterActivity.PHONE_MODE) {
            countryInfoView.setText(countryName + " +" + countryCode);
        } else {
            countryInfoView.setText(countryName);
        }
        this.countryCode = countryCode;
        this.countryName = countryName;
    }

    public String getAccount() {
        // Trimmed so surrounding spaces don't fail validation or reach the server.
        return accountInput.getText().toString().trim();
    }

    @Override
    public void onAgreementResult(boolean success, String data, String agreementTitle, int agreementType) {
        // Closes the loading shown by the agreement link clicks.
        ProgressUtils.dismiss();
        if (success) {
            Bundle bundle = new Bundle();
            // Type 2 is titled as the service agreement and type 1 as the privacy policy; any
            // other type opens with no title. agreementTitle is the target handed to
            // UrlRouter.open.
            if (agreementType == 2) {
                bundle.putString("Title", context.getString(LoginResource.StringRes.service_agreement));
            } else if (agreementType == 1) {
                bundle.putString("Title", context.getString(LoginResource.StringRes.privacy));
            }
            bundle.putBoolean("Login", false);
            UrlRouter.open(context, agreementTitle, bundle);
        } else {
            // On failure, data holds the text shown in the toast.
            ToastUtil.showToast(context, data);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded to the presenter without calling super.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean needLogin() {
        // The screen opens without a logged-in user.
        return false;
    }

    @Override
    public void onClick(View v) {

        // Every click listener set in initViews except the register button comes through here,
        // matched by view id.
        int id = v.getId();
        if (id == LoginResource.IdRes.rl_country_code) {
            presenter.selectCountry();
        } else if (id == LoginResource.IdRes.img_clear) {
            accountInput.setText("");
        } else if (id == LoginResource.IdRes.ll_tgl_agree) {
            // Unchecking always disables the button. Checking enables it only if the trimmed
            // account passes the current mode's validator, the same rule as updateButtonState.
            if (agreeToggle.isChecked()) { // checked and set unchecked
                agreeToggle.setChecked(false);
                registerButton.setEnabled(false);
                L.i("RegisterStyle3Activity", "tglAgreePrivacy.isChecked()");
            } else if (!agreeToggle.isChecked()) { //unchecked and set checked
                L.i("RegisterStyle3Activity", "tglAgreePrivacy.setChecked(true)");
                agreeToggle.setChecked(true);
                if (mode == RegisterActivity.PHONE_MODE) {
                    if (AccountValidator.isPhoneNumber(getAccount())) {
                        registerButton.setEnabled(true);
                        L.i("RegisterStyle3Activity", "btnRegister.setEnabled(true)");
                    }
                } else if (mode == RegisterActivity.EMAIL_MODE) {
                    if (ValidatorUtil.isEmail((getAccount()))) {
                        registerButton.setEnabled(true);
                        L.i("RegisterStyle3Activity", "btnRegister.setEnabled(true)");
                    }
                }


            }
        } else if (id == LoginResource.IdRes.toolbar_right) {
            // Opens region selection with request code 2, passing the current country and server
            // code.
            Intent intent = new Intent(context, DataAreaSelectActivity.class);
            intent.putExtra("countryCode", countryCode);
            intent.putExtra("select_region_code", regionCode);
            ActivityUtils.startActivity(this, intent, 2, 0, false);
        } else if (id == LoginResource.IdRes.ll_change_mode) {
            // Swaps between the two modes; each show method recomputes the button state.
            if (mode == RegisterActivity.PHONE_MODE) {
                showEmailMode();
            } else if (mode == RegisterActivity.EMAIL_MODE) {
                showPhoneMode();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Recomputes the button on every edit.
        updateButtonState(s);
    }

    private void updateButtonState(CharSequence s) {

        // Any edit clears the previous server error.
        clearError();

        String account = s.toString().trim();
        if (!TextUtils.isEmpty(account)) {
            clearView.setVisibility(View.VISIBLE);
        } else {
            clearView.setVisibility(View.GONE);
        }

        boolean isAgree = agreeToggle.isChecked();
        if (RegisterActivity.EMAIL_MODE == mode) {
            if (ValidatorUtil.isEmail(account) && isAgree) {
                registerButton.setEnabled(true);
            } else {
                registerButton.setEnabled(false);
            }
        } else if (RegisterActivity.PHONE_MODE == mode) {
            if (AccountValidator.isPhoneNumber(account) && isAgree) {
                registerButton.setEnabled(true);
            } else {
                registerButton.setEnabled(false);
            }
        }
    }

    @Override
    public void onRegisterResult(int status, Result result) {
        // Stops the loading started by the register button click.
        registerButton.setLoading(false);
        // Status 12 goes to the verification screen and status 13 to the error handling below; any
        // other status only ends loading.
        if (status == 12) {
            goToVerification();
        } else if (status == 13) {
            if (registerType == 0) {
                showError(result.getError(), true);
            }
            // The error code is compared after the error text is shown. Only IS_EXISTS leads to an
            // action, a dialog offering to log in; the two format codes only log.
            if (result.getErrorCode().equals("IS_EXISTS")) {
                L.i("RegisterStyle3Activity", "user exists！");
                showAlreadyExistsDialog();
            } else if (result.getErrorCode().equals("EMAIL_WRONG")) {
                L.i("RegisterStyle3Activity", "email format error！");
            } else if (result.getErrorCode().equals("USER_MOBILE_ERROR")) {
                L.i("RegisterStyle3Activity", "mobile format error！");
            }
        }


    }

    public void showError(String error, boolean focus) {
        errorView.setText(error);
        // Moves focus back to the account field so the user can correct it.
        if (focus) EditTextUtils.requestFocus(accountInput);
    }

    @Override
    public void onServerSelected(Region.Server server) {
        TrackerLogger.log("selectServer", JSONObject.toJSONString(server));
        // Stores the server code used by later requests. The name is written, then the view is
        // hidden and made unclickable, so the toolbar_right branch in onClick cannot be triggered
        // after this.
        this.regionCode = server.getServer();
        rightView.setVisibility(View.VISIBLE);
        rightView.setText(server.getName());
        rightView.setVisibility(View.GONE);
        rightView.setClickable(false);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public void showAlreadyExistsDialog() {
        // Confirm opens the login screen with the entered account and current country prefilled;
        // cancel does nothing.
        FamilyDialogUtils.showConfirmAndCancelDialog(context, null, context.getString(LoginResource.StringRes.login_error_gotologin), new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("username", getAccount());
                intent.putExtra("logintype", "login");
                intent.putExtra("countryCode", countryCode);
                intent.putExtra("countryName", countryName);
                ActivityUtils.startActivity((Activity) context, intent, 0, false);
            }

            @Override
            public void onCancelClick() {
            }
        });
    }

    public void goToVerification() {
        // Extras travel as one HashMap under "obj", cast to Serializable, which HashMap
        // implements. isPhoneType follows the current mode; "mode" is always 1 here.
        Intent intent = new Intent(context, VerificationCodeInputActivity.class);
        Map<String, Object> extraObject = new HashMap<>();
        extraObject.put("countryCode", countryCode);
        extraObject.put("select_region_code", regionCode);
        if (mode == RegisterActivity.PHONE_MODE) {
            extraObject.put("isPhoneType", true);
        } else if (mode == RegisterActivity.EMAIL_MODE) {
            extraObject.put("isPhoneType", false);
        }
        extraObject.put("username", getAccount());
        extraObject.put("title", getString(LoginResource.StringRes.ty_input_validate_code));
        extraObject.put("mode", 1);
        intent.putExtra("obj", (Serializable) extraObject);
        ActivityUtils.startActivity((Activity) context, intent, 0, false);
    }

    public void clearError() {
        // Empties the error text; called on each edit and before each code request.
        errorView.setText("");
    }

    @Override
    public String getPageName() {
        // Fixed page name returned to the base activity.
        return "RegisterStyle3Activity";
    }
}
