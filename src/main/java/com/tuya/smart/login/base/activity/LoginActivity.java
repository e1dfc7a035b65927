/*
 * Implements the login screen: a country picker, a username field that takes a phone number or
 * email, a password field and a row of social login buttons. onCreate binds the views, creates a
 * LoginPresenter with this activity as its view, then fills fields from the launch intent. Two
 * text watchers keep the login button enabled only while the username validates and the trimmed
 * password is non-empty. A click passes the credentials to the presenter, which later reaches this
 * activity through the ILoginView overrides for country, social list, errors and loading state.
 * Social entries either call the Twitter or Facebook login objects directly or go through
 * UrlRouter with REQUEST_LOGIN, and an OK result for that code ends in LoginHelper.finishLogin.
 */
package com.tuya.smart.login.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.ValidatorUtil;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.thirdparty.duck.ThirdPartyTool;
import com.calverex.smart.login.R;
import com.tuya.smart.login.base.adapter.SocialLoginAdapter;
import com.tuya.smart.login.base.bean.SocialItemBean;
import com.tuya.smart.login.base.view.ILoginView;
import com.calverex.smart.sociallogin_api.IThingFacebookLogin;
import com.tuya.smart.sociallogin_api.ITuyaTwitterLogin;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton;
import com.calverex.stencil.base.activity.PadStyleAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.login.base.adapter.DefaultPadStyleAdapter;
import unnamed.SpacingItemDecoration;
import unnamed.LoginFlowState;
import unnamed.LoginPresenter;
import unnamed.InputUtils;
import unnamed.AccountValidator;
import unnamed.StatusBarHelper;
import com.calverex.stencil.utils.LoginHelper;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import unnamed.SocialLoginProvider;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.ActivityUtils;
public class LoginActivity extends BaseActivity implements View.OnClickListener,
        View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener,
        ILoginView {

    /**
     * Request code set on every routed social login; onActivityResult treats an OK result for it
     * as a finished login.
     */
    public static final int REQUEST_LOGIN = 11;
    private LoginPresenter loginPresenter;
    private TextView countryInfoText;
    /**
     * Set only by updateCountryInfo and null until then; sent with MFA code requests, with Twitter
     * and Facebook logins and to AccountInputActivity.
     */
    private String countryCode;
    private EditText usernameEdit;
    private EditText passwordEdit;
    private TextView privacyAgreementText;
    private LoadingButton loginButton;
    private TextView hintText;
    private LinearLayout snsLayout;
    private TextView smsLoginText;

    private RelativeLayout countryCodeLayout;
    private ImageView usernameClearView;
    private ImageView passwordClearView;
    private ToggleButton passwordToggle;
    private TextView forgetPasswordText;
    private TextView errorMsgText;
    private RecyclerView socialList;
    /**
     * Always this activity, so the casts to Activity below succeed.
     */
    private Context context;
    private String countryName;
    private SocialLoginAdapter socialAdapter;

    /**
     * Both objects come from SocialLoginProvider when the activity is constructed and may be null,
     * so every use checks for null first.
     */
    ITuyaTwitterLogin twitterLogin = SocialLoginProvider.getTwitterLogin();
    IThingFacebookLogin facebookLogin = SocialLoginProvider.getFacebookLogin();

    @Override
    public void onCreate(Bundle bundle) {
        // initViews must run before prefillFromIntent: setting the username text fires
        // usernameWatcher, which reads passwordEdit and loginButton, so these need to be bound
        // already.
        super.onCreate(bundle);
        setContentView(R.layout.login_activity_login);
        context = this;
        initViews();
        initPresenter();
        prefillFromIntent(context);
    }

    @Override
    public PadStyleAdapter getCustomPadStyleAdapter() {
        return new DefaultPadStyleAdapter();
    }


    /**
     * The username is filled on its own, but the country is applied only when both its code and
     * its name are present.
     */
    private void prefillFromIntent(Context context) {
        Intent intent = getIntent();
        String username = intent.getStringExtra("username");
        String countryCode = intent.getStringExtra("countryCode");
        String countryName = intent.getStringExtra("countryName");
        if (!TextUtils.isEmpty(username)) {
            // This fires usernameWatcher, which shows the clear icon and re-checks whether the
            // login button may be enabled.
            usernameEdit.setText(username);
            usernameEdit.requestFocus();
            // Puts the cursor after the last character so the user can keep typing.
            usernameEdit.setSelection(username.length());
        }
        if (!TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(countryName)) {
            // Goes through the same path the presenter uses, so both the label and the stored code
            // and name are updated.
            updateCountryInfo(countryName, countryCode, "", false);
        }
    }


    /**
     * Wires every listener and sets the starting state: the clear icons and the visibility toggle
     * are hidden, and the login button stays disabled until a watcher enables it.
     */
    private void initViews() {
        initToolbar();
        setDisplayHomeAsUpEnabled();
        countryInfoText = findViewById(R.id.tv_country_info);
        hintText = findViewById(R.id.tv_hint);
        usernameEdit = findViewById(R.id.edt_username);
        usernameEdit.addTextChangedListener(usernameWatcher);
        usernameEdit.setOnFocusChangeListener(this);
        passwordEdit = findViewById(R.id.edt_password);
        passwordEdit.addTextChangedListener(passwordWatcher);
        passwordEdit.setOnFocusChangeListener(this);
        privacyAgreementText = findViewById(R.id.tv_privacy_agreement);

        countryCodeLayout = findViewById(R.id.rl_country_code);
        countryCodeLayout.setOnClickListener(this);

        usernameClearView = findViewById(R.id.img_username_clear);
        setUsernameClearVisibility(View.GONE);
        usernameClearView.setOnClickListener(this);

        passwordClearView = findViewById(R.id.img_password_clear);
        setPasswordClearVisibility(View.GONE);
        passwordClearView.setOnClickListener(this);

        passwordToggle = findViewById(R.id.tgl_password_hide);
        setPasswordToggleVisibility(View.GONE);
        passwordToggle.setOnCheckedChangeListener(this);

        loginButton = findViewById(R.id.btn_login);
        // Sets the text color the button uses while disabled, taken from the current theme.
        loginButton.setTextDisableColor(ThingTheme.INSTANCE.disableColor(ThingTheme.INSTANCE.M1().getN1()));
        loginButton.setOnClickListener(this);
        loginButton.setEnabled(false);
        loginButton.getTextView().getPaint().setFakeBoldText(true);

        smsLoginText = findViewById(R.id.tv_sms_login);
        smsLoginText.setOnClickListener(this);

        forgetPasswordText = findViewById(R.id.tv_forget_password);
        forgetPasswordText.setOnClickListener(this);

        errorMsgText = findViewById(R.id.tv_error_msg);
        socialList = findViewById(R.id.rcy_socials);
        // Only the password field handles the keyboard action; see editorActionListener.
        passwordEdit.setOnEditorActionListener(editorActionListener);
        snsLayout = findViewById(R.id.ll_sns);
    }

    private void setPasswordClearVisibility(int visibility) {
        passwordClearView.setVisibility(visibility);
    }

    private void setUsernameClearVisibility(int visibility) {
        usernameClearView.setVisibility(visibility);
    }

    private void setPasswordToggleVisibility(int visibility) {
        passwordToggle.setVisibility(visibility);
    }

    private void initPresenter() {
        loginPresenter = new LoginPresenter(context, this);
    }

    @Override
    public void updateCountryInfo(String name, String code, String code2, boolean bIsLogin) {
        countryInfoText.setText(name);
        countryCode = code;
        countryName = name;
    }

    @Override
    public void handleRequestError(int requestType, Result error) {
        // Only request type 16 is handled here; errors for any other type produce no change on
        // this screen.
        if (requestType == 16) {
            String errorCode = error.getErrorCode();
            if ("MFA_NEED_SEND_CODE".equals(errorCode)) {
                // A request for a second factor is not shown as an error; the same country code
                // and trimmed credentials are sent back to the presenter to request the code.
                loginPresenter.sendMfaCode(countryCode, getUsername(), getPassword(), "");
            } else {
                // The server message is shown first, whichever field is marked after it.
                errorMsgText.setText(error.error);
                // Illegal mobile or email errors mark the username field. Every other error marks
                // the password field and also goes through NetworkErrorHandler.showError.
                if ("USER_MOBILE_ILLEGAL".equals(errorCode) || "USER_EMAIL_ILLEGAL".equals(errorCode)) {
                    InputUtils.markError(usernameEdit);
                } else {
                    InputUtils.markError(passwordEdit);
                    String errorInfo = error.error;
                    NetworkErrorHandler.showError(this, error.errorCode, errorInfo);
                }
            }
        }
    }

    @Override
    public void updateSocialLogins(String countryCode) {
        // Only the exact code "86" takes the QQ and WeChat branch; any other code, null included,
        // gets the other providers.
        boolean isChina = "86".equals(countryCode);
        loadSocialLogins(isChina);
    }

    private void loadSocialLogins(boolean isChina) {
        // Builds the button list from scratch on each call, so changing the country swaps the
        // whole set of providers.
        ArrayList<SocialItemBean> socialItems = new ArrayList<>();
        String region = null;
        try {
            ApplicationInfo appInfo =
                    MicroServiceManager.getApplication().getPackageManager()
                            .getApplicationInfo(MicroServiceManager.getApplication().getPackageName(), PackageManager.GET_META_DATA);
            // The "region" entry comes from the application's manifest metadata.
            region = appInfo.metaData.getString("region");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If the package lookup fails, the code behaves as the international region.
            region = "international";
        }
        if (isChina) {
            String qqKey = ThirdPartyTool.getString("qqAppKey");
            String qqSecret = ThirdPartyTool.getString("qqAppSecret");
            String wxKey = ThirdPartyTool.getString("wxAppKey");
            String wxSecret = ThirdPartyTool.getString("wxAppSecret");
            boolean qqAvailable = hasValue(qqKey);
            boolean wxAvailable = hasValue(wxKey);
            // An international region hides QQ and WeChat even when the code is 86 and their keys
            // are present.
            if ("international".equals(region)) {
                qqAvailable = wxAvailable = false;
            }
            // QQ and WeChat are shown only when their app key is non-empty; the secret is not
            // checked.
            if (qqAvailable) {
                SocialItemBean item = new SocialItemBean();
                item.setInfo(context.getString(R.string.ty_login_qq));
                item.setIcon(R.drawable.login_qq_style2);
                item.setKey(qqKey);
                item.setSecret(qqSecret);
                item.setTag("social_qq");
                item.setContentDes(context.getString(R.string.auto_test_login_QQ));
                socialItems.add(item);
            }
            if (wxAvailable) {
                SocialItemBean item = new SocialItemBean();
                item.setInfo(context.getString(R.string.ty_login_wechat));
                item.setIcon(R.drawable.login_wechat_style2);
                item.setKey(wxKey);
                item.setSecret(wxSecret);
                item.setTag("social_wechat");
                item.setContentDes(context.getString(R.string.auto_test_login_weixin));
                socialItems.add(item);
            }
        } else {
            String twKey = ThirdPartyTool.getString("twAppKey");
            String twSecret = ThirdPartyTool.getString("twAppSecret");
            String fbKey = ThirdPartyTool.getString("fbAppKey");
            String fbSecret = ThirdPartyTool.getString("fbAppSecret");
            String lineKey = ThirdPartyTool.getString("lineAppKey");
            String lineSecret = ThirdPartyTool.getString("lineAppSecret");
            String googleKey = ThirdPartyTool.getString("googleAppKey");
            String googleSecret = ThirdPartyTool.getString("googleAppSecret");

            // Twitter and Facebook depend on their login object reporting itself available, not on
            // whether their keys are set.
            if (twitterLogin != null && twitterLogin.isAvailable((Activity) context)) {
                SocialItemBean item = new SocialItemBean();
                item.setInfo(context.getString(R.string.ty_login_tw));
                item.setIcon(R.drawable.login_twitter_style2);
                item.setKey(twKey);
                item.setSecret(twSecret);
                item.setTag("social_twitter");
                item.setContentDes(context.getString(R.string.auto_test_login_twitter));
                socialItems.add(item);
            }

            if (facebookLogin != null && facebookLogin.isAvailable((Activity) context)) {
                SocialItemBean item = new SocialItemBean();
                item.setInfo(context.getString(R.string.ty_login_fb));
                item.setIcon(R.drawable.login_facebook_style2);
                item.setKey(fbKey);
                item.setSecret(fbSecret);
                item.setTag("social_facebook");
                item.setContentDes(context.getString(R.string.auto_test_login_facebook));
                socialItems.add(item);
            }

            // Line and Google entries get no label or content description, only an icon.
            if (isLineLoginConfigured()) {
                SocialItemBean item = new SocialItemBean();
                item.setIcon(R.drawable.login_line_style2);
                item.setKey(lineKey);
                item.setSecret(lineSecret);
                item.setTag("social_line");
                socialItems.add(item);
            }

            if (isGoogleLoginConfigured()) {
                SocialItemBean item = new SocialItemBean();
                item.setIcon(R.drawable.login_google_style2);
                item.setKey(googleKey);
                item.setSecret(googleSecret);
                item.setTag("social_google");
                socialItems.add(item);
            }
        }
        int count = socialItems.size();
        // An empty list hides the whole social section. The layout manager is set only when count
        // is at least one, because a grid with a span count of zero cannot be created.
        if (0 == count) {
            snsLayout.setVisibility(View.GONE);
        } else {
            snsLayout.setVisibility(View.VISIBLE);
            // The span count equals the item count, so all items share one row; three providers
            // give three columns.
            socialList.setLayoutManager(new GridLayoutManager(context, count));
        }
        socialAdapter = new SocialLoginAdapter(context, socialItems);
        socialAdapter.setOnItemClickListener(socialItemClickListener);
        // The spacing decoration is replaced on every call. The adapter is still set when the list
        // is empty.
        while (socialList.getItemDecorationCount() > 0) {
            socialList.removeItemDecorationAt(0);
        }
        socialList.addItemDecoration(new SpacingItemDecoration(count, 100, false));
        socialList.setAdapter(socialAdapter);
    }

    /**
     * Reads the keys again itself rather than taking the values already read in loadSocialLogins.
     */
    private boolean isGoogleLoginConfigured() {
        String googleKey = ThirdPartyTool.getString("googleAppKey");
        String googleSecret = ThirdPartyTool.getString("googleAppSecret");
        // Each value goes through PackConfig.getString with the ThirdPartyTool string as its
        // second argument. Both results must be non-empty.
        return !TextUtils.isEmpty(PackConfig.getString("googleAppKey", googleKey))
                && !TextUtils.isEmpty(PackConfig.getString("googleAppSecret", googleSecret));
    }

    private boolean isLineLoginConfigured() {
        String lineKey = ThirdPartyTool.getString("lineAppKey");
        String lineSecret = ThirdPartyTool.getString("lineAppSecret");
        return !TextUtils.isEmpty(PackConfig.getString("lineAppKey", lineKey))
                && !TextUtils.isEmpty(PackConfig.getString("lineAppSecret", lineSecret));
    }

    /**
     * Null or empty gives false.
     */
    private boolean hasValue(String value) {
        return !TextUtils.isEmpty(value);
    }

    public String getUsername() {
        return usernameEdit != null ? usernameEdit.getText().toString().trim() : "";
    }

    public String getPassword() {
        // Also trimmed: a password made only of spaces counts as empty, and surrounding spaces are
        // not sent with the login.
        return passwordEdit != null ? passwordEdit.getText().toString().trim() : "";
    }

    @Override
    public void onClick(View view) {
        // Each click is reported to the tracker before being handled.
        ViewTrackerAgent.onClick(view);
        int id = view.getId();
        if (id == R.id.rl_country_code) {
            loginPresenter.selectCountry();
        } else if (id == R.id.img_username_clear) {
            // Clearing the text also runs usernameWatcher, which disables the button; the direct
            // call disables it as well.
            clearErrorMessage();
            usernameEdit.setText("");
            setUsernameClearVisibility(View.GONE);
            loginButton.setEnabled(false);
        } else if (id == R.id.img_password_clear) {
            clearErrorMessage();
            passwordEdit.setText("");
            setPasswordClearVisibility(View.GONE);
            // The visibility toggle is hidden together with the password clear icon, since there
            // is nothing left to show or hide.
            passwordToggle.setVisibility(View.GONE);
            loginButton.setEnabled(false);
        } else if (id == R.id.btn_login) {
            StatusBarHelper.hideKeyboard((Activity) context);
            clearErrorMessage();
            String username = getUsername();
            // The account type is 0 for a phone number and 1 for anything else; since the button
            // is enabled only for a phone number or an email, the "else" case means an email.
            if (AccountValidator.isPhoneNumber(username)) {
                loginPresenter.login(username, getPassword(), 0);
            } else {
                loginPresenter.login(username, getPassword(), 1);
            }
        } else if (id == R.id.tv_forget_password) {
            // The keys of this map are read by AccountInputActivity; mode 3 is used here and mode
            // 2 for the SMS path, with the current username and country passed along.
            Map<String, Object> map = new HashMap<>();
            map.put("title", context.getString(R.string.ty_login_forget_keyword));
            map.put("username", this.getUsername());
            map.put("mode", 3);
            map.put("countryName", countryName);
            map.put("countryCode", countryCode);
            Intent intent = new Intent(context, AccountInputActivity.class);
            // Only the forgotten-password path sets this shared flag before the launch; the SMS
            // path leaves it unchanged.
            LoginFlowState.mode = 1;
            // HashMap is Serializable, and every value put in it is a String or an Integer.
            intent.putExtra("obj", (Serializable) map);
            ActivityUtils.startActivity((Activity) context, intent, 0, false);
        } else if (id == R.id.tv_sms_login) {
            Map<String, Object> map = new HashMap<>();
            map.put("title", context.getString(R.string.ty_login_sms));
            map.put("username", this.getUsername());
            map.put("mode", 2);
            map.put("countryName", countryName);
            map.put("countryCode", countryCode);
            Intent intent = new Intent(context, AccountInputActivity.class);
            intent.putExtra("obj", (Serializable) map);
            ActivityUtils.startActivity((Activity) context, intent, 0, false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean bIsChecked) {
        ViewTrackerAgent.onCheckedChanged(compoundButton, bIsChecked);
        int id = compoundButton.getId();
        if (id == R.id.tgl_password_hide) {
            // Checked shows the password as plain text; unchecked masks it again.
            if (bIsChecked) {
                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            passwordEdit.requestFocus();
            // Puts the cursor back at the end, but the length is measured after trimming: with
            // "abc  " the cursor goes to offset 3, before the trailing spaces.
            passwordEdit.setSelection(getPassword().length());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN) {
            // A canceled or failed result for REQUEST_LOGIN does nothing.
            if (resultCode == Activity.RESULT_OK) {
                LoginHelper.finishLogin(context);
            }
        } else if (requestCode == 1001) {
            // For code 1001 the only action is stopping the spinner on the login button.
            hideLoginLoading();
        } else {
            // Any other request code is passed on to the presenter.
            loginPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    private boolean isInputValid() {
        // Both checks use the trimmed username; "abc" fails both, so the button stays disabled.
        return ValidatorUtil.isEmail(getUsername()) || AccountValidator.isPhoneNumber(getUsername());
    }

    @Override
    public void onFocusChange(View view, boolean bIsFocused) {
        int id = view.getId();
        if (id == R.id.edt_username) {
            setPasswordClearVisibility(View.GONE);
            if (!TextUtils.isEmpty(getUsername())) {
                setUsernameClearVisibility(View.VISIBLE);
            }
        } else if (id == R.id.edt_password) {
            setUsernameClearVisibility(View.GONE);
            if (!TextUtils.isEmpty(getPassword())) {
                setPasswordClearVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Pairs the base class loading state with the ProgressUtils indicator; showLoading does
        // the same in the opposite direction.
        ProgressUtils.hideLoading();
    }

    @Override
    public void showLoading() {
        super.showLoading();
        ProgressUtils.showLoading(context);
    }

    @Override
    public void showLoginLoading() {
        // A spinner on the login button itself, separate from the ProgressUtils indicator used by
        // showLoading.
        loginButton.setLoading(true);
    }

    @Override
    public void hideLoginLoading() {
        loginButton.setLoading(false);
    }

    /**
     * The Go key only hides the keyboard and consumes the event; it does not start a login.
     * Returning false for any other action leaves it to the default handling.
     */
    TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            if (actionId == EditorInfo.IME_ACTION_GO) {
                StatusBarHelper.hideKeyboard((Activity) context);
                return true;
            }
            return false;
        }
    };

    /**
     * Chooses the route from the tag: Google and Line get their own route names, and every other
     * provider uses "social". The tag is also passed as "platform_key".
     */
    SocialLoginAdapter.OnItemClickListener socialItemClickListener = new SocialLoginAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(SocialItemBean bean, int index) {
            L.i("LoginActivity", bean.toString());
            String route = "social";
            String tag = bean.getTag();
            if (TextUtils.equals(tag, "social_google")) {
                route = "google_social";
            }
            if (TextUtils.equals(tag, "social_line")) {
                route = "line_social";
            }
            UrlBuilder routeBuilder = UrlRouter.makeBuilder(context, route)
                    .putString("platform_key", tag);
            Bundle bundle = new Bundle();

            String wxAppId = ThirdPartyTool.getString("wxAppKey");
            String qqAppId = ThirdPartyTool.getString("qqAppKey");
            String twitterAppKey = ThirdPartyTool.getString("twAppKey");
            String twitterAppSecret = ThirdPartyTool.getString("twAppSecret");

            // Only the first four keys get a value; the Instagram keys are not filled.
            String[] arrayValues = {wxAppId, qqAppId, twitterAppKey, twitterAppSecret};
            String[] keys = {"wx_app_id", "qq_app_id", "twitter_key", "twitter_secret", "instagram_id", "instagram_secret", "instagram_uri"};
            int i = 0;
            // Runs four times, once for each value, so keys[4] to keys[6] are never used.
            while (i < arrayValues.length) {
                bundle.putString(keys[i], arrayValues[i]);
                i++;
            }

            routeBuilder.setRequestCode(LoginActivity.REQUEST_LOGIN);
            routeBuilder.putExtras(bundle);

            // Twitter and Facebook skip the router and call their login object with the current
            // country code; the route built above is then not used.
            if ("social_twitter".equals(tag)) {
                if (twitterLogin != null) {
                    twitterLogin.login((Activity) context, countryCode);
                }
            } else if ("social_facebook".equals(tag)) {
                if (facebookLogin != null) {
                    facebookLogin.login((Activity) context, countryCode);
                }
            } else {
                // QQ, WeChat, Google and Line start through the router with REQUEST_LOGIN, so
                // their OK result reaches LoginHelper.finishLogin.
                UrlRouter.execute(routeBuilder);
            }

        }
    };

    TextWatcher usernameWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            // Any edit clears the shown error text.
            clearErrorMessage();
            if (!TextUtils.isEmpty(charSequence)) {
                // The clear icon is shown when text is present; this watcher never hides it.
                setUsernameClearVisibility(View.VISIBLE);
            }
            if (isInputValid() && !TextUtils.isEmpty(getPassword())) {
                loginButton.setEnabled(true);
            } else {
                loginButton.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    TextWatcher passwordWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            clearErrorMessage();
            if (!TextUtils.isEmpty(charSequence)) {
                setPasswordClearVisibility(View.VISIBLE);
                setPasswordToggleVisibility(View.VISIBLE);
            }
            // The hint uses the raw length, not the trimmed password: typing "  " hides the hint
            // while the button stays disabled.
            if (charSequence.length() == 0) {
                hintText.setVisibility(View.VISIBLE);
            } else {
                hintText.setVisibility(View.GONE);
            }
            if (isInputValid() && !TextUtils.isEmpty(getPassword())) {
                loginButton.setEnabled(true);
            } else {
                loginButton.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Clears only the message text; the field marks set through InputUtils.markError are left as
     * they are.
     */
    void clearErrorMessage() {
        errorMsgText.setText("");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter after the base teardown, only if one was created.
        if (loginPresenter != null) {
            loginPresenter.onDestroy();
        }
    }

    @Override
    public String getPageName() {
        // The fixed name this page reports to the base activity.
        return "LoginActivity";
    }

    @Override
    public boolean needLogin() {
        // Tells the base activity that this page does not need the user to be logged in.
        return false;
    }
}
