/*
 * Shows the pre-login landing screen with login, register and optional try-it-now entries and, on
 * a phone with a working network, may open a one-tap carrier sign-in page through the CMCC SSO
 * service. onCreate builds the views, creates the GuidePresenter with this activity as its
 * IGuideView callback, shows a stored update dialog once and prepares the two dialogs. It then
 * either asks the presenter to check carrier login or, when launched with the carrier flag, opens
 * the carrier page itself. The presenter answers through the IGuideView methods: onGuideFinished
 * opens the carrier page, showTip stores the trial account and password, and showEmptyView or
 * showErrorView shows or dismisses the confirm dialog. cmccSsoService is looked up on first use
 * and shared by showCmccLoginPage and initCmccSso.
 */
package com.tuya.smart.login.base.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.cmic.sso.sdk.AuthThemeConfig;
import com.cmic.sso.sdk.auth.CheckBoxListener;
import com.cmic.sso.sdk.auth.LoginClickListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.thirdparty.duck.ThirdPartyTool;
import com.calverex.smart.cmccsso.api.AbsCmccSsoService;
import com.calverex.smart.cmccsso.api.CmccGetTokenListener;
import com.calverex.smart.cmccsso.bean.NetworkTypeBean;
import com.calverex.smart.login.R;
import com.calverex.smart.login.base.view.IGuideView;
import com.tuya.smart.login_finger_login_api.FingerService;
import com.calverex.smart.netdiagnosis.api.NetDiagnosisService;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

import unnamed.UpdateDialogHelper;
import com.calverex.smart.api.MicroContext;
import unnamed.LogoutHelper;
import unnamed.NetworkUtils;
import com.calverex.smart.thingpackconfig.PackConfig;
import unnamed.GuidePresenter;
import com.calverex.stencil.base.activity.BaseActivity;
import androidx.core.content.ContextCompat;
import unnamed.GuideButtonAnimator;
import unnamed.StatusBarUtil;
import unnamed.TryItNowItem;
import unnamed.CmccAuthPageHelper;
import unnamed.DimenUtils;
import unnamed.BoolIds;
import unnamed.TryItNowBuilder;
import unnamed.ColorIds;
import com.calverex.smart.login.base.utils.ExperienceConfirmDialog;
import unnamed.ViewIds4;
import unnamed.LayoutIds2;
import unnamed.LoginFlowHelper;
import unnamed.StringIds;
import unnamed.TryItNowDialog;
import com.calverex.stencil.utils.PadUtil;
import unnamed.LoginNavigator;
import com.calverex.smart.uispecs.component.ProgressUtils;
import unnamed.UpdateInfoBean;

public class GuideActivity extends BaseActivity implements View.OnClickListener,
        IGuideView {
    /**
     * Logo sizes in dp, turned into pixels with DimenUtils.dp2px in initView: padLogoSize by
     * logoSize for the pad logo, logoSize square for an OEM login_logo, launcherLogoSize square
     * for the launcher-icon fallback.
     */
    public final int padLogoSize = 114;
    public final int logoSize = 114;
    public final int defaultLogoSize = 90;
    public final int launcherLogoSize = 90;
    public final int frameSize = 102;
    /**
     * Created in onCreate before any dialog listener or IGuideView callback can reach it, and
     * released in onDestroy.
     */
    public GuidePresenter guidePresenter;
    public Button loginButton;
    public Button registerButton;
    public TextView tryItNowText;
    public LinearLayout guideButtons;
    /**
     * Trial account from showTip, copied into tryItNowDialog whenever try-it-now is tapped.
     */
    public String account;
    /**
     * Null until showCmccLoginPage or initCmccSso looks it up in MicroContext; later calls reuse
     * the found instance.
     */
    public AbsCmccSsoService cmccSsoService;
    public ImageView backgroundImage;



    public TryItNowDialog tryItNowDialog;
    public ExperienceConfirmDialog confirmDialog;

    /**
     * Trial password from showTip; the confirm dialog hands it to the presenter, so it is still
     * null if showTip never ran.
     */
    public String password;
    public Context context;

    public SimpleDraweeView oemIcon;
    public ImageView guideIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds2.login_activity_guide);
        context = this;
        initView();

        // The presenter must exist before the carrier check further down and before either dialog
        // can be clicked, since both listeners call into it.
        initGuidePresenter(context, this);

        showUpdateDialog();

        initDialogs();

        //按钮动画
        GuideButtonAnimator.startAnimation(guideButtons);

        boolean isFromCmcc = false;
        Intent intent = this.getIntent();
        // Logout state is reset on every entry except a repeat Google login, which passes
        // IS_FROM_GOOGLE true and keeps it.
        if (intent != null) {
            boolean isFromRepeatGoogleLogin = intent.getBooleanExtra("IS_FROM_GOOGLE", false);
            if (!isFromRepeatGoogleLogin) {
                LogoutHelper.reset();
            }
            isFromCmcc = intent.getBooleanExtra("KEY_IS_FROM_CMCC", false);
        }

        // Carrier login is tried only with a network and never on a pad. Example: a phone opened
        // normally (no KEY_IS_FROM_CMCC) asks the presenter to check; a phone reopened with
        // KEY_IS_FROM_CMCC true opens the carrier page only if check_cmcc_login_success was stored
        // as true.
        boolean isNetOk = NetworkUtils.isNetworkAvailable(this);
        boolean cmccLoginFlag = PreferencesUtil.getBoolean("check_cmcc_login_success");
        if (isNetOk && !PadUtil.isPad()) {
            if (!isFromCmcc) {
                guidePresenter.checkCmccLogin();
            } else {
                if (cmccLoginFlag) {
                    showCmccLoginPage();
                }
            }
        }
    }

    /**
     * Parses the update info saved as JSON under updateDOWrapper and shows it at most once,
     * marking UPDATE_DIALOG_SHOWED only after showing. Any exception, such as malformed JSON, is
     * printed and swallowed before the flag is set, so the next launch tries again.
     */
    public final void showUpdateDialog() {
        try {
            boolean isDialogShowed = PreferencesUtil.getBoolean("UPDATE_DIALOG_SHOWED");

            UpdateInfoBean versionObject = JSON.parseObject(PreferencesUtil.getString("updateDOWrapper"), new TypeReference<UpdateInfoBean>() {});
            if (versionObject != null && !isDialogShowed) {
                UpdateDialogHelper.showUpdateDialog(versionObject, this);
                PreferencesUtil.set("UPDATE_DIALOG_SHOWED", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the SSO service for a carrier token using the app key and secret from ThirdPartyTool;
     * showCmccLoginPage calls it last, after the auth theme is set.
     */
    public final void initCmccSso() {
        String appKey = ThirdPartyTool.getString("simAppKey");
        String appSecret = ThirdPartyTool.getString("simAppSecret");
        if (cmccSsoService == null) {
            cmccSsoService = MicroContext.findService(AbsCmccSsoService.class.getName());
        }
        cmccSsoService.getToken(appKey, appSecret, new CmccGetTokenListener() {

        });
    }

    /**
     * Maps the operator type to a service name: 1 gives the mobile string, 2 unicom, 3 telecom,
     * and any other value an empty string.
     */
    public final String getOperatorName(NetworkTypeBean networkTypeBean) {
        switch (networkTypeBean.getOperatorType()) {
            case 1:
                return getString(StringIds.ty_mobile_login_mobile_service);
            case 2:
                return getString(StringIds.ty_mobile_login_unicom_service);
            case 3:
                return getString(StringIds.ty_mobile_login_telecom_service);
            default:
                return "";
        }
    }

    /**
     * Returns the stored privacy URL, or "" when nothing is stored; TextUtils.isEmpty also covers
     * null, so the result is never null, which the isEmpty() calls in showCmccLoginPage depend on.
     */
    public String getPrivacyPolicy() {
        String data = PreferencesUtil.getString("common_config_privacy");
        if (TextUtils.isEmpty(data)) {
            data = PreferencesUtil.getString("common_config_privacy");
        }
        String privacyUrl = TextUtils.isEmpty(data) ? "" : data;
        return privacyUrl;
    }

    @Override
    public void gotoNetDiagnosis() {
        // When no net diagnosis service is registered the call does nothing.
        NetDiagnosisService netDiagnosisService = MicroContext.getServiceManager().findServiceByName(NetDiagnosisService.class.getName());
        if (netDiagnosisService != null) {
            netDiagnosisService.gotoNetDiagnosis(context);
        }
    }

    /**
     * Same rule as getPrivacyPolicy for the service agreement URL: stored value or "", never null.
     */
    public String getServiceAgreement() {
        String data = PreferencesUtil.getString("common_config_serviceagreement");
        if (TextUtils.isEmpty(data)) {
            data = PreferencesUtil.getString("common_config_serviceagreement");
        }
        String serviceUrl = TextUtils.isEmpty(data) ? "" : data;
        return serviceUrl;
    }

    /**
     * Appends three 《》-wrapped names to the base tip: the operator name, then the privacy and
     * agreement names. Example: operator type 2 with both names blank gives tip《unicom name》《》《》;
     * an unknown operator leaves the first pair empty too.
     */
    public final String buildCheckTipText(NetworkTypeBean networkTypeBean, String privacyName, String serviceAgreementName) {
        String checkTipText = getString(StringIds.ty_mobile_login_toast_tip);
        String authLogoName = "";
        switch (networkTypeBean.getOperatorType()) {
            case 1: {
                authLogoName = getString(StringIds.ty_mobile_login_mobile_toast_tips);
                break;
            }
            case 2: {
                authLogoName = getString(StringIds.ty_mobile_login_unicom_toast_tips);
                break;
            }
            case 3: {
                authLogoName = getString(StringIds.ty_mobile_login_telecom_toast_tips);
                break;
            }
            default:
                break;
        }
        checkTipText = checkTipText + "《" + authLogoName + "》《" + privacyName + "》《" + serviceAgreementName + "》";
        return checkTipText;
    }

    public final void gotoLogin() {
        LoginNavigator.INSTANCE.gotoLogin(this);
    }

    public final void gotoRegister() {
        LoginNavigator.INSTANCE.gotoRegister(this);
    }

    /**
     * Without a registered SSO service the page is skipped silently.
     */
    public final void showCmccLoginPage() {
        if (cmccSsoService == null) {
            cmccSsoService = MicroContext.findService(AbsCmccSsoService.class.getName());
        }
        if (cmccSsoService == null) {
            return;
        }
        // Scales vertical offsets to the screen, with 812dp as the reference height. Example: a
        // screen 1.25 times that tall gives pct 1.25, so the number field sits 500 from the bottom
        // instead of 400.
        float pct = DimenUtils.getScreenHeight(this) * 1.0f / DimenUtils.dp2px(this, 812.0f);
        CmccAuthPageHelper.prepare(this);
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(LayoutIds2.login_activity_cmcc_sso, (ViewGroup) getWindow().getDecorView(), false);
        ImageView returnImg = view.findViewById(ViewIds4.iv_close);
        TextView tvservice = view.findViewById(ViewIds4.tv_cmcc_service);
        View rlClose = view.findViewById(ViewIds4.v_close_bg);
        ProgressBar progressBar = view.findViewById(ViewIds4.pg_loading);
        String privacyUrl = getPrivacyPolicy();
        String serviceAgreement = getServiceAgreement();
        String privacyRemowd = getString(StringIds.login_privacy_link);
        String serviceAgreementEmpty = getString(StringIds.service_agreement);
        String privacyConnectEmpty = getString(StringIds.ty_mobile_login_privacy_and);
        // An empty URL blanks its link name and the connector word, so no link with nothing behind
        // it is shown; if both URLs are empty only the agree text and the operator marker remain.
        if (privacyUrl.isEmpty()) {
            privacyRemowd = "";
            privacyConnectEmpty = "";
        }
        if (serviceAgreement.isEmpty()) {
            serviceAgreementEmpty = "";
            privacyConnectEmpty = "";
        }
        NetworkTypeBean networkTypeBean = cmccSsoService.getNetworkInfo(this);
        String operatorName = getOperatorName(networkTypeBean);
        String checkTipText = buildCheckTipText(networkTypeBean, privacyRemowd, serviceAgreementEmpty);

        int statusColor = ColorIds.ty_theme_color_b2;
        int themeB2Color = ContextCompat.getColor(this, statusColor);
        ThingTheme primaryColor = ThingTheme.INSTANCE;
        boolean colorDark = primaryColor.isDarkColor(themeB2Color);
        AuthThemeConfig.Builder builder = new AuthThemeConfig.Builder();
        // On API 23 with a dark B2 theme color the status bar and close area use B2; every other
        // case uses the B1 N1 color, with light or dark status bar icons chosen from whether B2 is
        // dark.
        if (colorDark && Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            rlClose.setBackgroundColor(getResources().getColor(statusColor));
            builder.setStatusBar(themeB2Color, true);
        } else {
            builder.setStatusBar(primaryColor.B1().getN1(), colorDark);
            rlClose.setBackgroundColor(getResources().getColor(ColorIds.ty_theme_color_b1_n1));
        }
        // Button, number field and privacy text offsets (110, 400, 35) are all multiplied by pct;
        // the privacy checkbox starts unchecked and checkTipText is the tip shown about it.
        builder.setNavTextColor(0xFF000000)
                .setClauseLayoutResID(LayoutIds2.clause_layout,"im_back")
                .setAuthPageActIn("anim_cmcc_login_in", "in_activity")
                .setAuthPageActOut("out_activity", "anim_cmcc_login_out")
                .setAuthContentView(view)
                .setNumberSize(30, true)
                .setNumFieldOffsetY_B((int) (400 * pct))
                .setNumberColor(ThingTheme.INSTANCE.B1().getN1())
                .setLogBtnText(getString(StringIds.ty_mobile_login_button_title))
                .setLogBtnImgPath("login_bg_button_login")
                .setLogBtnMargin(34, 34)
                .setLogBtnOffsetY_B((int) (110 * pct))
                .setLogBtn(-1, 46)
                .setLogBtnClickListener(new LoginClickListener() {

                })
                .setPrivacyAlignment(getString(StringIds.ty_mobile_login_privacy_agree) + "$$运营商条款$$" + privacyRemowd + privacyConnectEmpty + serviceAgreementEmpty, privacyRemowd , privacyUrl, serviceAgreementEmpty, serviceAgreement, "", "", "", "")
                .setPrivacyText(12, 0xFF666666, 0xFF1989FA, false, true)
                .setPrivacyMargin(34, 34)
                .setPrivacyOffsetY_B((int) (35 * pct))
                .setPrivacyBookSymbol(true)
                .setCheckBoxListener(new CheckBoxListener() {

                })
                .setCheckTipText(checkTipText)
                .setCheckBoxLocation(0)
                .setPrivacyState(false)
                .setWindowBottom(1)
                .setCheckBoxImgPath("ic_check", "ic_uncheck", 16, 16);
        // The finished theme is applied to the service before initCmccSso runs below.
        cmccSsoService.setAuthTheme(builder);
        // The custom close icon inside the inflated view leaves the carrier page through the
        // service.
        returnImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                cmccSsoService.quitAuthPage();
            }
        });
        tvservice.setText(operatorName);
        initCmccSso();
    }

    /**
     * The try-it-now click goes to the presenter. Confirm passes the password saved by showTip,
     * and both buttons return true.
     */
    public final void initDialogs() {
        tryItNowDialog = new TryItNowDialog(context, "", false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                guidePresenter.onTryItNowClick();
            }
        });
        confirmDialog = new ExperienceConfirmDialog(context, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object data) {
                guidePresenter.onConfirmExperience(password);
                return true;
            }

            @Override
            public boolean onCancel(Object data) {
                return true;
            }
        });
    }

    public final void initGuidePresenter(Context context, IGuideView callback) {
        guidePresenter = new GuidePresenter(this.context, callback);
    }

    /**
     * The presenter uses this callback to show the confirm dialog; showErrorView is its dismiss
     * counterpart.
     */
    @Override
    public void showEmptyView() {
        if (confirmDialog != null) {
            confirmDialog.showDialog();
        }
    }

    @Override
    public void showLoading() {
        ProgressUtils.showLoading(this);
    }

    @Override
    public void hideLoading() {
        ProgressUtils.hideLoading();
    }

    @Override
    public void initSystemBarColor() {
        StatusBarUtil.setStatusBarStyle(this, 0, false, true);
    }

    public final void initView() {
        oemIcon = (SimpleDraweeView) findViewById(ViewIds4.iv_login_guide_oem_icon);

        backgroundImage = (ImageView) this.findViewById(ViewIds4.iv_bg);
        guideIcon = (ImageView) this.findViewById(ViewIds4.iv_login_guide_icon);
        if (PadUtil.isPad()) {
            guideIcon.setVisibility(View.VISIBLE);
            oemIcon.setVisibility(View.GONE);
            backgroundImage.setImageResource(R.drawable.pad_ty_device_bg);
            ViewGroup.LayoutParams layoutParams = guideIcon.getLayoutParams();
            layoutParams.width = DimenUtils.dp2px(context, padLogoSize);
            layoutParams.height = DimenUtils.dp2px(context, logoSize);
            guideIcon.setLayoutParams(layoutParams);
            // getIdentifier returns 0 for a missing drawable, hence the <= 0 test before falling
            // back to login_logo.
            int resId = getResources().getIdentifier("pad_login_logo", "drawable", getPackageName());
            if (resId <= 0) {
                resId = getResources().getIdentifier("login_logo", "drawable", getPackageName());
            }
            if (resId > 0) {
                Uri logoUri = Uri.parse("res://" + MicroContext.getAppInfo().getPackageName() + "/" + resId);
                if (guideIcon instanceof SimpleDraweeView) {
                    ((SimpleDraweeView) guideIcon).getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                    guideIcon.setImageURI(logoUri);
                } else {
                    guideIcon.setImageResource(R.drawable.ic_launcher);
                }
             } else {
                guideIcon.setImageResource(R.drawable.ic_launcher);
            }
        } else {
            if ("com.tuya.smart".equals(context.getPackageName()) || "com.tuya.smartiot".equals(context.getPackageName())) {
                guideIcon.setVisibility(View.VISIBLE);
                oemIcon.setVisibility(View.GONE);
                guideIcon.setImageResource(R.drawable.login_family_logo);
            } else {
                guideIcon.setVisibility(View.GONE);
                oemIcon.setVisibility(View.VISIBLE);
                int resId = getResources().getIdentifier("login_logo", "drawable", getPackageName());
                if (resId > 0) {
                    L.i("GuideActivity", "use login_logo");
                    Uri logoUri = Uri.parse("res://" + MicroContext.getAppInfo().getPackageName() + "/" + resId);
                    ViewGroup.LayoutParams layoutParams = oemIcon.getLayoutParams();
                    layoutParams.width = DimenUtils.dp2px(context, logoSize);
                    layoutParams.height = DimenUtils.dp2px(context, logoSize);
                    oemIcon.setLayoutParams(layoutParams);
                    oemIcon.setImageURI(logoUri);
                } else {
                    L.i("GuideActivity", "use ic_launcher");
                    Uri logoUri = Uri.parse("res://" + MicroContext.getAppInfo().getPackageName() + "/" + R.drawable.ic_launcher);
                    ViewGroup.LayoutParams layoutParams = oemIcon.getLayoutParams();
                    layoutParams.width = DimenUtils.dp2px(context, launcherLogoSize);
                    layoutParams.height = DimenUtils.dp2px(context, launcherLogoSize);
                    oemIcon.setLayoutParams(layoutParams);
                    oemIcon.setImageURI(logoUri);
                }
            }
        }

        loginButton = (Button) this.findViewById(ViewIds4.btn_login);
        loginButton.getPaint().setFakeBoldText(true);
        registerButton = (Button) this.findViewById(ViewIds4.btn_register);
        tryItNowText = (TextView) this.findViewById(ViewIds4.tv_try_it_now);

        // Try-it-now is made visible only when PackConfig support_anonymous is true, defaulting to
        // the resource boolean; otherwise its layout visibility is left unchanged.
        if (PackConfig.getBoolean("support_anonymous", getResources().getBoolean(BoolIds.support_anonymous))) {
            tryItNowText.setVisibility(View.VISIBLE);
        }

        registerButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        tryItNowText.setOnClickListener(this);
        guideButtons = (LinearLayout) this.findViewById(ViewIds4.rl_guide_btns);

        // Button style "2" swaps to a white login button with black text, style2 register with
        // white text, and semi-transparent white try-it-now text; any other value keeps the layout
        // styling.
        String accountStyle = PackConfig.getString("hub_page_button_style", context.getString(StringIds.hub_page_button_style));
        if ("2".equals(accountStyle)) {
            loginButton.setBackgroundResource(R.drawable.login_bg_radius_button_style_white);
            loginButton.setTextColor(Color.parseColor("#000000"));
            registerButton.setBackgroundResource(R.drawable.login_bg_radius_button_style2);
            registerButton.setTextColor(Color.parseColor("#FFFFFF"));
            tryItNowText.setTextColor(Color.parseColor("#80FFFFFF"));
        }
    }

    @Override
    public void showErrorView() {
        if (confirmDialog != null) {
            confirmDialog.dismissDialog();
        }
    }

    /**
     * A result the fingerprint plugin handles counts as a completed login and is not passed on;
     * all other results go to the presenter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FingerService fingerService = MicroContext.findService(FingerService.class.getName());
        if (fingerService != null) {
            if (fingerService.getFingerPlugin().handleActivityResult(requestCode, resultCode)) {
                LoginFlowHelper.onLoginSuccess(this);
                return;
            }
        }
        guidePresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Login first tries fingerprint login and opens the password login page when no finger service
     * exists or startFingerLogin returns false.
     */
    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        if (v.getId() == ViewIds4.btn_register) {
            gotoRegister();
        } else if (v.getId() == ViewIds4.btn_login) {
            FingerService fingerService = MicroContext.findService(FingerService.class.getName());
            if (fingerService != null) {
                if (!fingerService.getFingerPlugin().startFingerLogin(this)) {
                    gotoLogin();
                }
            } else {
                gotoLogin();
            }
        } else if (v.getId() == ViewIds4.tv_try_it_now) {
            // The latest account is copied into the dialog before the builder shows it together
            // with the confirm dialog.
            tryItNowDialog.setAccount(account);
            // create() is static, so the null reference is never dereferenced
            TryItNowBuilder.Builder builder = null;
            builder.create().setTryItNowDialog(tryItNowDialog)
                    .setTryItNowItem(new TryItNowItem(context, "",true))
                    .setConfirmDialog(confirmDialog)
                    .setCancelable(true)
                    .setAutoDismiss(true)
                    .setFullScreen(false)
                    .setNeedClose(true)
                    .build()
                    .show(context);
        }
    }

    /**
     * The presenter is released after the base class finishes destroying; the null check covers a
     * presenter never created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (guidePresenter != null) {
            guidePresenter.onDestroy();
        }
    }

    @Override
    public void onGuideFinished() {
        showCmccLoginPage();
    }

    /**
     * Saves both values for later use and updates the try-it-now dialog at once if it already
     * exists.
     */
    @Override
    public void showTip(String account, String password) {
        this.account = account;
        this.password = password;
        if (tryItNowDialog != null) {
            tryItNowDialog.setAccount(account);
        }
    }

    @Override
    public boolean needLogin() {
        return false;
    }


    @Override
    public String getPageName() {
        return "GuideActivity";
    }
}
