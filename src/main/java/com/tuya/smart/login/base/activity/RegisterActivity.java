/*
 * Drives the account sign-up screen: it takes a phone number or email, checks it on each
 * keystroke, and hands sign-up and country choice to a RegisterPresenter, which reports back
 * through the IRegisterView callbacks. onCreate binds the views, creates the presenter and then
 * reads the launch extras, so the country, username and experience flag are set before
 * applyRegisterMode fixes which account kinds are accepted. The shared fields countryCode,
 * accountType, registerMode and serverCode feed the text watcher, the register click, the
 * change-password route and the social-login row. A successful sign-up step opens the
 * change-password route. Social items either call the Twitter or Facebook login objects directly
 * or start a routed page with request code 11, which onActivityResult completes.
 */
package com.tuya.smart.login.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.ValidatorUtil;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.thirdparty.duck.ThirdPartyTool;
import com.tuya.smart.android.user.bean.Region;
import com.calverex.smart.country.select.api.bean.CountryData;
import com.calverex.smart.country.select.api.service.CountrySelectService;
import com.calverex.smart.login.R;
import com.tuya.smart.login.base.adapter.SocialLoginAdapter;
import com.tuya.smart.login.base.bean.SocialItemBean;
import com.tuya.smart.login.base.fragment.RegisterFragment;
import com.tuya.smart.login.base.utils.ClickProxy;
import com.tuya.smart.login.base.view.IRegisterView;
import com.calverex.smart.sociallogin_api.IThingFacebookLogin;
import com.tuya.smart.sociallogin_api.ITuyaTwitterLogin;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton;
import com.calverex.smart.uispecs.component.tab.PagerTab;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.base.activity.PadStyleAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.login.base.LoginRoute;
import com.calverex.smart.login.base.adapter.DefaultPadStyleAdapter;
import unnamed.SpacingItemDecoration;
import unnamed.RegisterPresenter;
import unnamed.InputUtils;
import unnamed.AccountValidator;
import unnamed.KeyboardUtils;
import com.calverex.stencil.utils.LoginHelper;
import androidx.core.content.ContextCompat;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import unnamed.SocialLoginProvider;
import com.calverex.smart.widget.util.TintDrawableUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.ActivityUtils;
import unnamed.AbTestConfig;
import unnamed.FragmentPagerAdapterBase;

/**
 * 注册界面（注册/三方登录）
 * 跳转参数：username、countryCode、countryName、isPhoneType、register_type、experience
 */
public class RegisterActivity extends BaseActivity
    implements TextWatcher, View.OnClickListener, IRegisterView {

    /**
     * Value of accountType when the selected country accepts both a phone number or an email; set
     * by resolveAccountType and applyRegisterMode.
     */
    private static int TYPE_PHONE_OR_EMAIL = 3;
    public static int TYPE_PHONE = 1;
    public static int TYPE_EMAIL = 2;
    /** The third sign-up style's modes: a phone number or an email. */
    public static final int PHONE_MODE = 1;
    public static final int EMAIL_MODE = 2;

    private int accountType = 0;  //判定可输入的注册类型
    private boolean isPhoneType = false;
    private boolean isExperience = false;
    /**
     * Sent with every register call and with the change-password route; 1 by default, 5 in
     * experience mode, and mode 5 also stops the go-to-login dialog when the user already exists.
     */
    private int registerMode = 1;

    public String serverCode;           // 服务器地区编码
    public RegisterPresenter presenter;
    private Context  context;

    public Toolbar toolbar;
    private TextView titleText;
    private TextView rightText;
    private TextView countryInfoText;
    private ImageView clearImage;
    private EditText  accountEdit;

    private TextView  errorText;
    private LoadingButton  registerButton;
    private String username;
    private String countryCode;
    private String countryName;
    private int registerType;

    private RelativeLayout countryCodeLayout;
    private PagerTab pagerTab;
    private ViewPager foreignPager;
    private LinearLayout socialLayout;
    private RecyclerView socialRecycler;
    private SocialLoginAdapter socialAdapter;
    private RegisterPagerAdapter pagerAdapter;
    private boolean pendingFlag;

    /**
     * Either social login object can be null, so every use checks it first; both are fetched when
     * the activity object is built, before onCreate.
     */
    ITuyaTwitterLogin twitterLogin = SocialLoginProvider.getTwitterLogin();
    IThingFacebookLogin facebookLogin = SocialLoginProvider.getFacebookLogin();

    /**
     * The order matters: views must be bound before initIntentData, because applyRegisterMode
     * writes to the title, the input and the pager views, and the presenter must exist before
     * initCountryInfo calls setCountry on it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_register);
        context = this;
        initToolbar();
        initBackButton();
        bindViews();
        initPresenter();
        initIntentData();
        initCountryInfo();
        initServerInfo();
    }

    /**
     * Picks the starting country. When the launch intent has a countryCode extra, its name and
     * code replace the fields only if both are non-empty; otherwise the values that initIntentData
     * stored (possibly null) are passed on. Without that extra, the country-select service
     * supplies name, code and flag URL, and if the service is missing nothing is set.
     */
    public void initCountryInfo() {
        if (getIntent().getStringExtra("countryCode") != null) {
            String intentCountryCode = getIntent().getStringExtra("countryCode");
            String intentCountryName = getIntent().getStringExtra("countryName");
            isPhoneType = getIntent().getBooleanExtra("isPhoneType", false);
            if (!TextUtils.isEmpty(intentCountryCode) && !TextUtils.isEmpty(intentCountryName)){
                countryCode = intentCountryCode;
                countryName = intentCountryName;
            }
            presenter.setCountry(countryName, countryCode, "");
        } else {
            CountrySelectService service = (CountrySelectService) MicroServiceManager.getInstance()
                .getService(CountrySelectService.class.getName());
            if (service != null) {
                CountryData countryData = service.getCountryData(context);
                String curCountryName = countryData.getCountryName();
                String curCountryCode = countryData.getCountryCode();
                String curCountryFlagUrl = countryData.getCountryFlagUrl();
                presenter.setCountry(curCountryName, curCountryCode, curCountryFlagUrl);
            }
        }
    }

    /**
     * Passing a null listener makes setNavigation install the default handler that runs
     * onBackPressed.
     */
    private void initBackButton() {
        setNavigation(R.drawable.uispecs_menu_back, null);
    }

    /**
     * The icon is tinted with the theme colour before use. Nothing happens if the toolbar was not
     * found, so initToolbar has to run first, as onCreate does.
     */
    protected void setNavigation(int drawable, View.OnClickListener onClickListener) {
        if (toolbar != null) {
            Drawable tmp;
            tmp = ContextCompat.getDrawable(this, drawable);
            tmp = TintDrawableUtil.tint(tmp, ThingTheme.INSTANCE.B2().getN2());

            toolbar.setNavigationIcon(tmp);

            if (onClickListener != null) {
                toolbar.setNavigationOnClickListener(onClickListener);
            } else {
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTrackerAgent.onClick(v);
                        onBackPressed();
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        ActivityUtils.overrideExitAnimation(this, ActivityUtils.ANIMATE_SLIDE_RIGHT);
        super.onBackPressed(); // 按下返回键
        overridePendingTransition(com.syteno.stencil.R.anim.slide_in_left,
            com.syteno.stencil.R.anim.slide_out_right);
    }

    /**
     * Looks the toolbar up only once, so a toolbar set by a subclass before this call is kept.
     */
    protected void initToolbar() {
        if (toolbar == null) {
            toolbar = findViewById(R.id.login_register_toolbar_top_view);
        }
    }

    private void initIntentData() {
        registerType = getIntent().getIntExtra("register_type", 0);
        String intentUserName = getIntent().getStringExtra("username");
        String intentCountryCode = getIntent().getStringExtra("countryCode");
        String intentCountryName = getIntent().getStringExtra("countryName");
        isPhoneType = getIntent().getBooleanExtra("isPhoneType", false);
        if (!TextUtils.isEmpty(intentUserName) && !TextUtils.isEmpty(intentCountryCode))
        {
           if (!TextUtils.isEmpty(intentCountryName)){
               username = intentUserName;
               countryCode = intentCountryCode;
               countryName = intentCountryName;
           }
        }
        isExperience = getIntent().getBooleanExtra("experience", false);
        // Experience mode switches registerMode to 5, which changes the title and the handling of
        // an existing user.
        if (isExperience) {
            // 体验模式注册
            registerMode = 5;
        }
        applyRegisterMode();
    }

    /**
     * Sets up the toolbar's right-hand text. A server name is parsed as JSON into a Region.Server
     * only when it is non-empty; then its name is shown and its code stored in serverCode. The
     * view ends up hidden and not clickable.
     */
    private void initServerInfo() {
        String serverName = "";
        if (!TextUtils.isEmpty(serverName)) {
            Region.Server server = JSONObject.parseObject(serverName, Region.Server.class);
            if (server != null) {
                rightText.setText(server.getName());
                serverCode = server.getServer();

            }
        }

        rightText.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.GONE);
        rightText.setClickable(false);
    }

    /**
     * Pager adapter for a two-page email/phone tab layout; each page is a RegisterFragment whose
     * arguments carry its account type and the activity's current country.
     */
    public class RegisterPagerAdapter extends FragmentPagerAdapterBase {
        /**
         * Updated by setPrimaryItem whenever the pager changes page, so setFragmentError and
         * setFragmentLoading always act on the page in view.
         */
        public Fragment  currentFragment;
        RegisterActivity activity;

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            currentFragment = (Fragment) object;
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            RegisterFragment fragment = new RegisterFragment();
            Bundle bundle = new Bundle();
            switch (position) {
                case 0:
                    bundle.putInt("type", RegisterActivity.TYPE_EMAIL);
                    break;
                case 1:
                    bundle.putInt("type", RegisterActivity.TYPE_PHONE);
                    break;
                default:
                    bundle.putInt("type", RegisterActivity.TYPE_EMAIL);
                    break;
            }

            bundle.putString("initCountryCode", activity.countryCode);
            bundle.putString("initCountryName", activity.countryName);

            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return activity.getString(R.string.login_email);
                case 1:
                    return activity.getString(R.string.login_phone);
                default:
                    return activity.getString(R.string.login_email);
            }
        }


        @Override
        public int getCount() {
            return 2;
        }

        /**
         * The base constructor is given null.
         */
        protected RegisterPagerAdapter() {
            super(null);
        }
    }

    /**
     * Decides whether the current country accepts phone sign-up. The service gives a
     * comma-separated list of codes; if countryCode equals any entry the type becomes
     * phone-or-email, otherwise email only. For example, with list "1,44" and code "44" the loop
     * stops at the second entry. A null countryCode never matches, so it gives email only. When
     * the service is missing, accountType is left unchanged.
     */
    public void resolveAccountType() {
        CountrySelectService service = (CountrySelectService) MicroServiceManager.getInstance()
            .getService(CountrySelectService.class.getName());
        if (service != null) {
            String validatedCountryCodes = service.getPhoneCountryCodes(context);

            if (!TextUtils.isEmpty(validatedCountryCodes)) {
                String[] countryCodes = validatedCountryCodes.split(",");
                String curCountryCode = countryCode;
                if (countryCodes.length > 0) {
                    for (String code : countryCodes) {
                        if (curCountryCode != null && curCountryCode.equals(code)) {
                            accountType = TYPE_PHONE_OR_EMAIL;
                            return;
                        }
                    }
                }
            }
            accountType = TYPE_EMAIL;
        }

    }


    /**
     * Called at start and after each country change. The type is first reset to phone-or-email, so
     * if resolveAccountType finds no service that value stays. With no username the hint follows
     * the type: email only, or phone-or-email. A username fills the input instead, which runs the
     * text watcher and sets the button state. The tab pager is always hidden, so only the single
     * input is used.
     */
    private void applyRegisterMode() {
        accountType = TYPE_PHONE_OR_EMAIL;
        resolveAccountType();

        titleText.setText(R.string.login_register);
        if (TextUtils.isEmpty(username)) {
            if (accountType == TYPE_EMAIL) {
                accountEdit.setHint(R.string.login_email);
            } else {
                accountEdit.setHint(R.string.ty_phone_email);
            }
        } else {
            accountEdit.setText(username);
        }

        if (isExperience) {
            // Experience mode replaces the register title set a few lines above.
            titleText.setText(R.string.login_complete_info_title);
        } else {
            titleText.setText(R.string.login_register);
        }
        foreignPager.setVisibility(View.GONE);
        pagerTab.setVisibility(View.GONE);
    }

    private void initPresenter() {
        presenter = new RegisterPresenter(context, this);
    }

    /**
     * The register button starts disabled; onTextChanged enables it once the input passes
     * validation. Its click goes through clickProxy instead of this activity's onClick.
     */
    private void bindViews() {
        titleText = findViewById(R.id.tv_title);
        rightText = findViewById(R.id.toolbar_right);
        rightText.setOnClickListener(this);


        countryInfoText = findViewById(R.id.tv_country_info);

        clearImage = findViewById(R.id.img_clear);
        clearImage.setOnClickListener(this);

        accountEdit = findViewById(R.id.edt_account);
        accountEdit.addTextChangedListener(this);

        errorText = findViewById(R.id.tv_error_msg);

        registerButton = findViewById(R.id.btn_register);
        registerButton.getTextView().getPaint().setFakeBoldText(true);
        registerButton.setOnClickListener(clickProxy);
        registerButton.setTextDisableColor(ThingTheme.INSTANCE.disableColor(ThingTheme.INSTANCE.M1().getN1()));
        registerButton.setEnabled(false);


        countryCodeLayout = findViewById(R.id.rl_country_code);
        countryCodeLayout.setOnClickListener(this);

        pagerTab = findViewById(R.id.tb_layout);
        foreignPager = findViewById(R.id.vp_foreign);
        socialLayout = findViewById(R.id.ll_sns);
        socialRecycler = findViewById(R.id.rcy_socials);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard when the page leaves the foreground.
        KeyboardUtils.hideKeyboard((Activity) context);
    }

    @Override
    public void setCountry(String countryName, String countryCode, String url, boolean isFromFragment) {
        if (accountEdit != null) {
            accountEdit.setText("");
        }

        countryInfoText.setText(countryName);
        this.countryCode = countryCode;
        this.countryName = countryName;
        applyRegisterMode();

        if (!isFromFragment) {
            List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragmentList) {
                ((RegisterFragment) fragment).setCountry(countryName, countryCode, url, isFromFragment);
            }
        }

    }

    /**
     * Returns the input with surrounding whitespace removed; the register click and
     * goToChangePassword both validate this trimmed text.
     */
    public String getInputText() {
        String phoneOrEmail = accountEdit.getText().toString().trim();
        return phoneOrEmail;
    }


    @Override
    public String getPageName() {
        return "RegisterActivity";
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11) {
            if (resultCode == RESULT_OK) {
                LoginHelper.finishLogin(context);
            }
        } else {
            presenter.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        int id = v.getId();
        // 点击选择国家
        if (id == R.id.rl_country_code) {
            presenter.openCountrySelect();
        } else if (id == R.id.img_clear) {
            accountEdit.setText("");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        clearErrorMessage();
        String inputText = s.toString().trim();
        if (!TextUtils.isEmpty(inputText)) {
            clearImage.setVisibility(View.VISIBLE);
        } else {
            clearImage.setVisibility(View.GONE);
        }

        if (TYPE_EMAIL == accountType) {
            if (inputText.length() >= 6 && AccountValidator.isUnsupportedMobile(inputText)) {
                showErrorMessage(getString(R.string.ty_not_support_mobile), false);
            }
            if (ValidatorUtil.isEmail(inputText)) {
                registerButton.setEnabled(true);
            } else {
                registerButton.setEnabled(false);
            }
        } else if (TYPE_PHONE == accountType) {
            if (AccountValidator.isPhoneNumber(inputText)) {
                registerButton.setEnabled(true);
            } else {
                registerButton.setEnabled(false);
            }
        } else if (TYPE_PHONE_OR_EMAIL == accountType) {
            boolean canRegister = false;
            if (AccountValidator.isPhoneNumber(inputText) || ValidatorUtil.isEmail(inputText)) {
                canRegister = true;
            }
            if (canRegister) {
                registerButton.setEnabled(true);
            } else {
                registerButton.setEnabled(false);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onRegisterResult(int resultCode, Result result) {
        registerButton.setLoading(false);
        switch (resultCode) {
            case 12:
                goToChangePassword();
                setFragmentLoading(false);
                break;
            case 13:
                if (registerType == 0) {
                    showErrorMessage(result.getError(), true);
                    setFragmentError(result.getError(), true);
                    NetworkErrorHandler.handleError(RegisterActivity.this, result.errorCode, result.error);
                }
                if (result.getErrorCode().equals("IS_EXISTS")) {
                    L.i("RegisterActivity", "user exists！");
                    if (registerMode != 5) {
                        showGoToLoginDialog();
                    }
                } else if (result.getErrorCode().equals("EMAIL_WRONG")) {
                    L.i("RegisterActivity", "email format error！");
                } else if (result.getErrorCode().equals("USER_MOBILE_ERROR")) {
                    L.i("RegisterActivity", "mobile format error！");
                }
                break;
            default:
                break;
        }

    }

    /**
     * Does nothing until a pager page has been made primary, because pagerAdapter and its current
     * fragment are checked for null.
     */
    private void setFragmentError(String error, boolean requestFocus) {
        if (pagerAdapter != null && pagerAdapter.currentFragment != null) {
            ((RegisterFragment) pagerAdapter.currentFragment).showError(error, requestFocus);
        }
    }

    private void setFragmentLoading(boolean isLoading) {
        if (pagerAdapter != null && pagerAdapter.currentFragment != null) {
            ((RegisterFragment) pagerAdapter.currentFragment).setLoading(isLoading);
        }
    }


    /**
     * Shows the message below the input; highLight also marks the input field as being in error.
     */
    public void showErrorMessage(String message, boolean highLight) {
        errorText.setText(message);
        if (highLight) {
            InputUtils.markError(accountEdit);
        }
    }

    @Override
    public void onServerSelected(Region.Server server) {
        AbTestConfig.track("selectServer", JSONObject.toJSONString(server));
        serverCode = server.getServer();
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(server.getName());
        rightText.setVisibility(View.GONE);
        rightText.setClickable(false);
    }

    @Override
    public void onCountryCodeChanged(String countryCode) {
        if (!isExperience) {
            initSocialLogins("86".equals(countryCode));
        }
    }

    /**
     * Asks whether to open the login page; confirming opens it, and cancelling just closes the
     * dialog.
     */
    public void showGoToLoginDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(context, null, context.getString(R.string.login_error_gotologin), new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {
                LoginRoute.openLogin(context);
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    /**
     * The register click goes through ClickProxy, which is given 1000L and an IAgain callback that
     * only logs. The button is set loading and the keyboard hidden before validation. A phone
     * number is checked first, so input that passes both validators registers by phone. The
     * loading state is cleared in onRegisterResult.
     */
    public ClickProxy clickProxy = new ClickProxy(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewTrackerAgent.onClick(v);
            L.i("RegisterActivity", "registerClistener click");
            registerButton.setLoading(true);
            KeyboardUtils.hideKeyboard((Activity) context);
            clearErrorMessage();
            String inputText = getInputText();
            if (AccountValidator.isPhoneNumber(inputText)) {
                presenter.registerByPhone(countryCode, inputText, serverCode, registerMode);
            } else if (ValidatorUtil.isEmail(inputText)) {
                presenter.registerByEmail(countryCode, inputText, serverCode, registerMode);
            }
        }
    }, 1000L, new ClickProxy.IAgain() {
        @Override
        public void onAgain() {
            L.i("RegisterActivity", "onAgain");
        }
    });

    public void goToChangePassword() {
        Bundle bundle = new Bundle();
        Map<String, Object> map = new HashMap<>();
        map.put("countryCode", countryCode);
        map.put("select_region_code", serverCode);
        if (accountType == TYPE_PHONE) {
            map.put("isPhoneType", true);
        } else if (accountType == TYPE_EMAIL) {
            map.put("isPhoneType", false);
        } else {
            boolean isPhoneNumber = AccountValidator.isPhoneNumber(getInputText());
            if (isPhoneNumber) {
                map.put("isPhoneType", true);
            } else {
                map.put("isPhoneType", false);
            }
        }
        map.put("username", getInputText());
        map.put("title", getString(R.string.ty_input_validate_code));
        map.put("mode", registerMode);
        // HashMap implements Serializable, so this cast always succeeds.
        bundle.putSerializable("obj", (Serializable) map);
        UrlRouter.execute(new UrlBuilder(this, "change_password").withExtras(bundle));
    }

    public void clearErrorMessage() {
        errorText.setText("");
    }

    /**
     * Opens the login for a tapped social item. The item's tag chooses the route action:
     * "google_social", "line_social", or "social" for all others. The tag is passed as
     * platform_key, and the route carries request code 11 for onActivityResult.
     */
    SocialLoginAdapter.OnItemClickListener socialItemListener = new SocialLoginAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(SocialItemBean bean, int position) {
            L.i("RegisterActivity", bean.toString());
            String tag = bean.getTag();
            String action = "social";
            if (TextUtils.equals(tag, "social_google")) {
                action = "google_social";
            }
            if (TextUtils.equals(tag, "social_line")) {
                action = "line_social";
            }
            UrlBuilder routeBuilder = UrlRouter.makeBuilder(context, action).putParam("platform_key", tag);

            Bundle bundle = new Bundle();
            String wxAppKey = ThirdPartyTool.getString("wxAppKey");
            String qqAppKey = ThirdPartyTool.getString("qqAppKey");
            String twAppKey = ThirdPartyTool.getString("twAppKey");
            String twAppSecret = ThirdPartyTool.getString("twAppSecret");
            // Keys and values are paired by index for the length of values, so only the first four
            // keys get a value.
            String[] values = new String[]{wxAppKey, qqAppKey, twAppKey, twAppSecret};
            String[] keys = new String[]{"wx_app_id", "qq_app_id", "twitter_key",
                "twitter_secret", "instagram_id", "instagram_secret", "instagram_uri"};
            for (int i = 0; i < values.length; i++) {
                bundle.putString(keys[i], values[i]);
            }
            routeBuilder.setRequestCode(11);
            routeBuilder.withExtras(bundle);

            // Twitter and Facebook call their login objects directly with the country code, so the
            // route built above is not used for them; if the object is null the tap does nothing.
            if ("social_twitter".equals(tag)) {
                if (null != twitterLogin) {
                    twitterLogin.login((Activity) context, countryCode);
                }
            } else if ("social_facebook".equals(tag)) {
                if (null != facebookLogin) {
                    facebookLogin.login((Activity) context, countryCode);
                }

            } else {
                UrlRouter.execute(routeBuilder);
            }
        }
    };

    /**
     * Rebuilds the social row from scratch on each call. The "region" manifest metadata is read,
     * and "international" is used when the package cannot be found. For the China code, QQ and
     * WeChat are added only outside the international region, and each is checked against its
     * string resource, not against the ThirdPartyTool value. Otherwise Twitter and Facebook need a
     * login object that reports itself available, while Line and Google follow the presenter's
     * flags and carry no label text.
     */
    private void initSocialLogins(boolean isChinaCode) {
        ArrayList<SocialItemBean> socialIcons = new ArrayList<>();
        String region = "";
        try {
            PackageManager packageManager = MicroServiceManager.getApplication().getPackageManager();
            String pkgName = MicroServiceManager.getApplication().getPackageName();
            ApplicationInfo info = packageManager.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            region = info.metaData.getString("region");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            region = "international";
        }

        if (isChinaCode) {
            String qqAppKey = ThirdPartyTool.getString("qqAppKey");
            String qqAppSecret = ThirdPartyTool.getString("qqAppSecret");
            String wxAppKey = ThirdPartyTool.getString("wxAppKey");
            String wxAppSecret = ThirdPartyTool.getString("wxAppSecret");
            boolean qqValid = isStringNotEmpty(R.string.qqAppKey);
            boolean wxValid = isStringNotEmpty(R.string.wxAppKey);

            if (!"international".equals(region)) {
                if (qqValid) {
                    SocialItemBean bean = new SocialItemBean();
                    bean.setInfo(context.getString(R.string.ty_login_qq));
                    bean.setIcon(R.drawable.login_qq_style2);
                    bean.setKey(qqAppKey);
                    bean.setSecret(qqAppSecret);
                    bean.setTag("social_qq");
                    bean.setContentDes(context.getString(R.string.auto_test_login_QQ));
                    socialIcons.add(bean);
                }

                if (wxValid) {
                    SocialItemBean bean = new SocialItemBean();
                    bean.setInfo(context.getString(R.string.ty_login_wechat));
                    bean.setIcon(R.drawable.login_wechat_style2);
                    bean.setKey(wxAppKey);
                    bean.setSecret(wxAppSecret);
                    bean.setTag("social_wechat");
                    bean.setContentDes(context.getString(R.string.auto_test_login_weixin));
                    socialIcons.add(bean);
                }
            }
        } else {
            String twAppKey = ThirdPartyTool.getString("twAppKey");
            String twAppSecret = ThirdPartyTool.getString("twAppSecret");
            String fbAppKey = ThirdPartyTool.getString("fbAppKey");
            String fbAppSecret = ThirdPartyTool.getString("fbAppSecret");
            String lineAppKey = ThirdPartyTool.getString("lineAppKey");
            String lineAppSecret = ThirdPartyTool.getString("lineAppSecret");
            String googleAppKey = ThirdPartyTool.getString("googleAppKey");
            String googleAppSecret = ThirdPartyTool.getString("googleAppSecret");

            if (null != twitterLogin && twitterLogin.isAvailable((Activity) context)) {
                SocialItemBean bean = new SocialItemBean();
                bean.setInfo(context.getString(R.string.ty_login_tw));
                bean.setIcon(R.drawable.login_twitter_style2);
                bean.setKey(twAppKey);
                bean.setSecret(twAppSecret);
                bean.setTag("social_twitter");
                bean.setContentDes(context.getString(R.string.auto_test_login_twitter));
                socialIcons.add(bean);
            }

            if (null != facebookLogin && facebookLogin.isAvailable((Activity) context)) {
                SocialItemBean bean = new SocialItemBean();
                bean.setInfo(context.getString(R.string.ty_login_fb));
                bean.setIcon(R.drawable.login_facebook_style2);
                bean.setKey(fbAppKey);
                bean.setSecret(fbAppSecret);
                bean.setTag("social_facebook");
                bean.setContentDes(context.getString(R.string.auto_test_login_facebook));
                socialIcons.add(bean);
            }

            if (presenter.isLineEnabled()) {
                SocialItemBean bean = new SocialItemBean();
                bean.setIcon(R.drawable.login_line_style2);
                bean.setKey(lineAppKey);
                bean.setSecret(lineAppSecret);
                bean.setTag("social_line");
                socialIcons.add(bean);
            }

            if (presenter.isGoogleEnabled()) {
                SocialItemBean bean = new SocialItemBean();
                bean.setIcon(R.drawable.login_google_style2);
                bean.setKey(googleAppKey);
                bean.setSecret(googleAppSecret);
                bean.setTag("social_google");
                socialIcons.add(bean);
            }

        }

        // The grid's span count equals the item count, so all icons sit in one row; for example
        // three items give three columns. An empty list hides the whole section, but the adapter
        // is still replaced below.
        int size = socialIcons.size();
        if (size != 0) {
            GridLayoutManager manager = new GridLayoutManager(context, size);
            socialRecycler.setLayoutManager(manager);
            socialLayout.setVisibility(View.VISIBLE);
        } else {
            socialLayout.setVisibility(View.GONE);
        }

        socialAdapter = new SocialLoginAdapter(context, socialIcons);
        socialAdapter.setOnItemClickListener(socialItemListener);
        // Old spacing decorations are removed before one is added, because this method runs again
        // on each country change and decorations would otherwise stack up.
        while (socialRecycler.getItemDecorationCount() > 0) {
            socialRecycler.removeItemDecorationAt(0);
        }
        socialRecycler.addItemDecoration(new SpacingItemDecoration(size, 100, false));
        socialRecycler.setAdapter(socialAdapter);
    }


    /**
     * Treats a string resource as configured only if it is non-empty; initSocialLogins uses it to
     * decide whether to show QQ and WeChat.
     */
    private boolean isStringNotEmpty(int id) {
        String str = context.getString(id);
        return !TextUtils.isEmpty(str);
    }

    @Override
    public boolean isExperience() {
        return isExperience;
    }

    @Override
    public PadStyleAdapter getCustomPadStyleAdapter() {
        return new DefaultPadStyleAdapter();
    }
}
