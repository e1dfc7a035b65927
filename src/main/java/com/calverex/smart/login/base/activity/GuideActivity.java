/*
 * Shows the pre-sign-in entry screen: a logo, login and register buttons, an optional experience
 * entry, and on phones an operator authorization page built with AuthThemeConfig. onCreate runs in
 * a fixed order: layout, views, a one-time update dialog, the title and footer managers, and then
 * GuidePresenter, which later calls back through the IGuideView methods. The presenter supplies
 * URLs, flags and the network type. The activity keeps the account and country code passed to
 * showDialog so that confirming the experience dialog can use them. Logo URIs come from resources,
 * and the dynamic drawable service may replace them.
 */
package com.calverex.smart.login.base.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.base.utils.ThingBarUtils;
import com.cmic.sso.sdk.AuthThemeConfig;
import com.calverex.smart.cmccsso.bean.NetworkTypeBean;
import com.calverex.smart.login.R;
import com.calverex.smart.login.base.LoginRoute;
import com.calverex.smart.login.base.presenter.GuidePresenter;
import com.calverex.smart.login.base.utils.AnimUtils;
import com.calverex.smart.login.base.utils.ContentManager;
import com.calverex.smart.login.base.utils.ExperienceConfirmDialog;
import com.calverex.smart.login.base.utils.FooterConfirmManager;
import com.calverex.smart.login.base.utils.LoginHomeHelper;
import com.calverex.smart.login.base.utils.TitleManager;
import com.calverex.smart.login.base.view.IGuideView;
import com.calverex.smart.login.base.view.LoginSurfaceView;
import com.calverex.smart.login_finger_login_api.FingerService;
import com.calverex.smart.netdiagnosis.api.NetDiagnosisService;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.theme.dynamic.resource.api.AbsDynamicDrawableService;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.smart.uispecs.component.util.Utils;
import com.calverex.smart.upgrade.sqlite.model.UpdateDOWrapper;
import com.calverex.smart.upgrade.update.UpdateConfirm;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.stencil.app.Constant;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.Api35E2EUtil;
import com.calverex.stencil.utils.PadUtil;

import org.json.JSONObject;

/**
 * 开启引导页
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener, IGuideView {

    /**
     * Sizes in dp passed to Utils.dp2px; the pad size is also used for the phone logo when a
     * login_logo drawable exists.
     */
    private final int padLogoWidth = 120;

    private final int padLogoHeight = 120;

    /**
     * Phone logo size, used only when no login_logo drawable is found and the launcher-style
     * fallback is shown.
     */
    private final int logoWidth = 90;

    private final int logoHeight = 90;

    private final int iconBoxSize = 102;
    private Button loginButton;
    private Button registerButton;
    private LinearLayout animLayout;
    private GuidePresenter presenter;
    /**
     * Filled by showDialog and read when the experience footer is confirmed; they stay null if the
     * presenter never calls showDialog.
     */
    private String loginCountryCode;
    private String loginAccount;
    private TextView experienceEntry;

    private TitleManager titleManager;
    private FooterConfirmManager footerManager;

    /**
     * Set to this in onCreate before initView, so it is null only before onCreate runs.
     */
    private Context hostContext;

    /**
     * May be null when no such service is registered; every use checks for null and falls back to
     * the plain resource URI.
     */
    private AbsDynamicDrawableService dynamicDrawableService;

    /**
     * The service is looked up once at construction so each logo lookup can reuse it.
     */
    public GuideActivity(){
        dynamicDrawableService = MicroContext.findService(AbsDynamicDrawableService.class.getName());
    }

    /**
     * Shows a saved update prompt at most once. It parses the stored wrapper and sets
     * UPDATE_DIALOG_SHOWED right after showing it. If parsing yields null or throws, nothing is
     * shown and the exception is only printed, so a bad stored value never stops onCreate.
     */
    private void checkUpdateDialog() {
        try {
            boolean isUpdateDialogShowed = ThingSecurityPreferenceGlobalUtil.getBoolean(
                    "UPDATE_DIALOG_SHOWED");
            String savedUpdateDOWrapper = ThingSecurityPreferenceGlobalUtil.getString(
                    "updateDOWrapper");
            UpdateDOWrapper updateDOWrapper = JSON.parseObject(savedUpdateDOWrapper,
                    new TypeReference<UpdateDOWrapper>() {
                    });
            if (updateDOWrapper != null && !isUpdateDialogShowed) {
                UpdateConfirm.showUpdateDialog(updateDOWrapper, GuideActivity.this);
                ThingSecurityPreferenceGlobalUtil.set("UPDATE_DIALOG_SHOWED", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the logo drawable for pads or phones and measures it before building the URI.
     */
    private Uri getLogoUri() {
        boolean isPad = PadUtil.isPad();
        int logoResId;
        if (isPad) {
            logoResId = com.calverex.smart.login.R.drawable.F;
        } else {
            logoResId = com.calverex.smart.login.R.drawable.I;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding with inJustDecodeBounds reads only the width and height into options and does
        // not allocate a bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), logoResId, options);
        // fall back to the alternative drawable when the preferred one is only a placeholder
        if (options.outWidth <= 1 && options.outHeight <= 1) {
            logoResId = isPad ? com.calverex.smart.login.R.drawable.E
                    : com.calverex.smart.login.R.drawable.H;
        }
        // If the dynamic service returns null, the plain resource URI is still used, so the result
        // is never null.
        Uri logoUri = UriUtil.getUriForResourceId(logoResId);
        if (dynamicDrawableService != null) {
            Uri dynamicUri = dynamicDrawableService.getDrawableUri(logoResId);
            if (dynamicUri == null) {
                dynamicUri = UriUtil.getUriForResourceId(logoResId);
            }
            logoUri = dynamicUri;
        }
        return logoUri;
    }

    /**
     * Maps operator type 1, 2 or 3 to its label; any other type gives an empty string, which
     * leaves the operator label blank.
     */
    private String getOperatorName(NetworkTypeBean networkTypeBean) {
        switch (networkTypeBean.getOperatorType()) {
            case 1:
                return getString(R.string.D0);
            case 2:
                return getString(R.string.J0);
            case 3:
                return getString(R.string.G0);
            default:
                return "";
        }
    }

    /**
     * Builds the tip text from the auth prefix followed by bracketed names. For example, with
     * short name A, app name B, company C, agreementText D and an empty serviceText, the result is
     * the prefix followed by 《A》《B》《C》《D》. Empty optional names are skipped, but an unknown
     * operator still adds an empty 《》 pair.
     */
    private String buildPrivacyText(NetworkTypeBean networkTypeBean, String appName, String companyName, String serviceText, String agreementText) {
        String clauseShortName;
        String clauseAuth = getString(R.string.I0);
        switch (networkTypeBean.getOperatorType()) {
            case 1:
                clauseShortName = getString(R.string.E0);
                break;
            case 2:
                clauseShortName = getString(R.string.K0);
                break;
            case 3:
                clauseShortName = getString(R.string.H0);
                break;
            default:
                clauseShortName = "";
        }
        // The operator clause always comes first, ahead of the app and company names.
        clauseAuth = clauseAuth + "《" + clauseShortName + "》" + "《" + appName + "》" + "《" + companyName + "》";
        if (!TextUtils.isEmpty(agreementText)) {
            clauseAuth += "《" + agreementText + "》";
        }
        if (!TextUtils.isEmpty(serviceText)) {
            clauseAuth += "《" + serviceText + "》";
        }
        return clauseAuth;
    }

    private void openLoginPage() {
        LoginRoute.Companion.openLogin(this);
    }

    private void openRegisterPage() {
        LoginRoute.Companion.openRegister(this);
    }

    /**
     * Builds the operator authorization screen, hands its AuthThemeConfig to the presenter and
     * then starts the auth login. The config must be set before startAuthLogin so that the flow
     * uses this layout.
     */
    private void showCmccLoginPage() {
        float density = Utils.getScreenHeight(this);
        // Offsets below are scaled by this ratio. For example, if getScreenHeight returns 1600 and
        // dp2px(812) returns 3200, the ratio is 0.5, so the number offset becomes 200, the button
        // offset 55 and the privacy offset 17 (the cast truncates 17.5).
        float ratio = (density * 1.0f) / Utils.dp2px(this, 812.0f);
        // Inflated against the decor view for layout params but not attached (false), because the
        // SDK receives it through setAuthContentView.
        View authLayout = getLayoutInflater().inflate(
                com.calverex.smart.login.R.layout.j, (ViewGroup) getWindow().getDecorView(), false);
        ImageView logoView = (ImageView) authLayout.findViewById(com.calverex.smart.login.R.id.E);
        TextView operatorName = (TextView) authLayout.findViewById(com.calverex.smart.login.R.id.u0);
        View navBackground = authLayout.findViewById(com.calverex.smart.login.R.id.R0);
        final ProgressBar progressBar = (ProgressBar) authLayout.findViewById(com.calverex.smart.login.R.id.a0);
        String privacyUrl = presenter.getPrivacyUrl();
        String authPrivacyUrl = presenter.getAuthPrivacyUrl();
        String clauseName = getString(R.string.v);
        String clauseCompany = getString(R.string.H);
        // Optional agreements default to empty name and URL so that the privacy text and link
        // pairs below still line up when the presenter hides them.
        String agreementName = "";
        String userAgreementUrl = "";
        if (presenter.isShowUserAgreement()) {
            agreementName = getString(R.string.W0);
            userAgreementUrl = presenter.getUserAgreementUrl();
        }
        String authAgreementName = "";
        String authAgreementUrl = "";
        if (presenter.isShowAuthAgreement()) {
            authAgreementName = getString(R.string.P0);
            authAgreementUrl = presenter.getAuthAgreementUrl();
        }
        NetworkTypeBean networkTypeBean = presenter.getNetworkType();
        String operatorNameValue = getOperatorName(networkTypeBean);
        // Call order places authAgreementName before agreementName in the tip, matching the order
        // in the privacy alignment string.
        String checkTipText = buildPrivacyText(networkTypeBean, clauseName, clauseCompany, agreementName, authAgreementName);
        int ctaColor = ContextCompat.getColor(this, com.calverex.smart.theme.R.color.m);
        boolean isDarkColor = ThingTheme.INSTANCE.isDarkColor(ctaColor);
        AuthThemeConfig.Builder customizeUI = new AuthThemeConfig.Builder();
        // Only a dark CTA color on API 23 exactly takes this branch, which paints the nav
        // background with the CTA color; every other case uses the theme colors.
        if (isDarkColor && Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            navBackground.setBackgroundColor(getResources().getColor(com.calverex.smart.theme.R.color.m));
            customizeUI.setStatusBar(ctaColor, true);
        } else {
            customizeUI.setStatusBar(ThingTheme.INSTANCE.B1().getN1(), isDarkColor);
            navBackground.setBackgroundColor(getResources().getColor(com.calverex.smart.theme.R.color.e));
        }
        customizeUI.setNavTextColor(Color.BLACK)
                .setClauseLayoutResID(com.calverex.smart.login.R.layout.b, "im_back")
                .setAuthPageActIn("anim_cmcc_login_in", "in_activity")
                .setAuthPageActOut("out_activity", "anim_cmcc_login_out")
                .setAuthContentView(authLayout)
                .setNumberSize(30, true)
                .setNumFieldOffsetY_B((int) (400 * ratio))
                .setNumberColor(ThingTheme.INSTANCE.B1().getN1())
                .setLogBtnText(this.getString(com.calverex.smart.login.R.string.C0))
                .setLogBtnImgPath("login_bg_button_login")
                .setLogBtnMargin(34, 34)
                .setLogBtnOffsetY_B((int) (110 * ratio))
                .setLogBtn(-1, 46)
                .setLogBtnClickListener(new AuthThemeConfig.LoginClickListener() {
                    // progressBar is captured as a final local; both callbacks check it for null
                    // because findViewById can return null.
                    @Override
                    public void onLoginClickStart(Context context, JSONObject jsonObject) {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onLoginClickComplete(Context context, JSONObject jsonObject) {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                })
                .setPrivacyAlignment(getString(R.string.F0) + AuthThemeConfig.PLACEHOLDER + clauseName + clauseCompany + authAgreementName + agreementName,
                        clauseName,
                        privacyUrl,
                        clauseCompany,
                        authPrivacyUrl,
                        authAgreementName,
                        authAgreementUrl,
                        agreementName,
                        userAgreementUrl)
                .setPrivacyText(12, 0xff666666, 0xff1989fa, false, true)
                .setPrivacyMargin(34, 34)
                .setPrivacyOffsetY_B((int) (35 * ratio))
                .setPrivacyBookSymbol(true)
                .setCheckBoxListener(new AuthThemeConfig.CheckBoxListener() {
                    // Shows the same tip text built above as a short centered toast.
                    @Override
                    public void onLoginClick(Context context, JSONObject jsonObject) {
                        ThingToast.createToast(context, checkTipText, Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0).show();
                    }
                })
                .setCheckTipText(checkTipText)
                .setCheckBoxLocation(0)
                .setPrivacyState(false)
                .setWindowBottom(1)
                .setCheckBoxImgPath("ic_check", "ic_uncheck", 16, 16);
        presenter.setAuthThemeConfig(customizeUI);

        // Clicks on the logo inside the auth layout are forwarded to the presenter.
        logoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onAuthLogoClick();
            }
        });

        operatorName.setText(operatorNameValue);

        presenter.startAuthLogin();
    }

    /**
     * Both managers are built before the presenter exists. Their listeners read the presenter only
     * when clicked, so they work once initPresenter has run.
     */
    private void initManagers() {
        titleManager = new TitleManager(hostContext, "", false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onTitleClick();
            }
        });
        footerManager = new FooterConfirmManager(hostContext, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onCancel(Object extra) {
                // Returning true from either callback tells the caller the event was handled.
                return true;
            }

            @Override
            public boolean onConfirm(Object extra) {
                // Uses the account and country code stored by showDialog, which may be null if the
                // presenter never supplied them.
                presenter.startExperience(loginCountryCode, loginAccount);
                return true;
            }
        });
    }

    /**
     * Needs initView to have run first, because it touches experienceEntry, loginButton and
     * registerButton; otherwise they would be null.
     */
    private void initPresenter(Context hostContext, IGuideView iGuideView) {
        presenter = new GuidePresenter(hostContext, iGuideView);
        if (presenter.isShowExperience()) {
            experienceEntry.setVisibility(View.VISIBLE);
        }

        // Only style "2" swaps the button backgrounds and text colors; any other value keeps the
        // layout defaults.
        if ("2".equals(presenter.getButtonStyle())) {
            loginButton.setBackgroundResource(R.drawable.d);
            loginButton.setTextColor(getResources().getColor(com.calverex.smart.theme.R.color.n));
            registerButton.setBackgroundResource(R.drawable.c);
            registerButton.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    /**
     * Fallback used when surface playback fails: loads getLogoUri into the given drawee with
     * animation autoplay and hides the surface view.
     */
    private void setupLogoView(SimpleDraweeView logoImage, LoginSurfaceView logoGifView) {
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(getLogoUri())
                .setAutoPlayAnimations(true)
                .build();
        logoImage.setController(controller);
        logoImage.setVisibility(View.VISIBLE);
        logoGifView.setVisibility(View.GONE);
    }

    private void initData() {
        if (presenter != null) {
            presenter.loadData();
        }
    }

    /**
     * Chooses between the animated surface logo and a static drawee, then sets up the large logo
     * for pad or phone. Lookups by name return 0 when a drawable is missing, which selects the
     * fallbacks.
     */
    private void initView() {
        SimpleDraweeView logoImage = (SimpleDraweeView) findViewById(com.calverex.smart.login.R.id.K);
        LoginSurfaceView logoGifView = (LoginSurfaceView) findViewById(R.id.g0);
        SimpleDraweeView smallLogoView = (SimpleDraweeView) findViewById(com.calverex.smart.login.R.id.C);
        ImageView padLogoView = (ImageView) findViewById(com.calverex.smart.login.R.id.J);
        // On supported devices the surface view plays and the small drawee stays hidden until a
        // playback failure calls setupLogoView.
        if (LoginSurfaceView.isSupported(hostContext)) {
            smallLogoView.setVisibility(View.GONE);
            logoGifView.setVisibility(View.VISIBLE);
            // show the static image instead when the surface playback fails
            logoGifView.setOnPlayFailedListener(() -> {
                setupLogoView(smallLogoView, logoGifView);
            });
        } else {
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(getLogoUri())
                    .setAutoPlayAnimations(true)
                    .build();
            smallLogoView.setController(controller);
            smallLogoView.setVisibility(View.VISIBLE);
            logoGifView.setVisibility(View.GONE);
        }

        if (PadUtil.isPad()) {
            padLogoView.setVisibility(View.VISIBLE);
            logoImage.setVisibility(View.GONE);
            ViewGroup.LayoutParams lp = padLogoView.getLayoutParams();
            lp.width = Utils.dp2px(hostContext, padLogoWidth);
            lp.height = Utils.dp2px(hostContext, padLogoHeight);
            padLogoView.setLayoutParams(lp);

            // Tries pad_login_logo first and then login_logo; if neither exists, a fixed drawable
            // is shown instead.
            int padResId = getResources().getIdentifier(
                    "pad_login_logo", "drawable", getPackageName());
            if (padResId <= 0) {
                padResId = getResources().getIdentifier(
                        "login_logo", "drawable", getPackageName());
            }
            if (padResId > 0) {
                Uri padUri = UriUtil.getUriForResourceId(padResId);
                if (dynamicDrawableService != null) {
                    Uri dynamicUri = dynamicDrawableService.getDrawableUri(padResId);
                    if (dynamicUri == null) {
                        dynamicUri = UriUtil.getUriForResourceId(padResId);
                    }
                    padUri = dynamicUri;
                }
                // Only a SimpleDraweeView gets FIT_CENTER scaling and the URI; a plain ImageView
                // falls back to the fixed drawable.
                if (padLogoView instanceof SimpleDraweeView) {
                    ((SimpleDraweeView) padLogoView).getHierarchy()
                            .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                    padLogoView.setImageURI(padUri);
                } else {
                    padLogoView.setImageResource(com.calverex.smart.login.R.drawable.a);
                }
            } else {
                padLogoView.setImageResource(com.calverex.smart.login.R.drawable.a);
            }
        } else {
            padLogoView.setVisibility(View.GONE);
            logoImage.setVisibility(View.VISIBLE);
            int loginLogoResId = getResources().getIdentifier(
                    "login_logo", "drawable", getPackageName());
            if (loginLogoResId > 0) {
                L.i("GuideActivity_tag", "use login_logo");
                Uri loginLogoUri = UriUtil.getUriForResourceId(loginLogoResId);
                if (dynamicDrawableService != null) {
                    Uri dynamicUri = dynamicDrawableService.getDrawableUri(loginLogoResId);
                    if (dynamicUri == null) {
                        dynamicUri = UriUtil.getUriForResourceId(loginLogoResId);
                    }
                    loginLogoUri = dynamicUri;
                }
                // A found login_logo is laid out at the 120 dp size.
                ViewGroup.LayoutParams lp = logoImage.getLayoutParams();
                lp.width = Utils.dp2px(hostContext, padLogoWidth);
                lp.height = Utils.dp2px(hostContext, padLogoHeight);
                logoImage.setLayoutParams(lp);
                logoImage.setImageURI(loginLogoUri);
            } else {
                L.i("GuideActivity_tag", "use ic_launcher");
                // Without login_logo, the URI is built from the app config package name and the
                // resource id, shown at 90 dp.
                Uri logoUri = Uri.parse("res://" + MicroContext.getAppConfig().getPackageName() + "/" + R.drawable.a);
                ViewGroup.LayoutParams lp = logoImage.getLayoutParams();
                lp.width = Utils.dp2px(hostContext, logoWidth);
                lp.height = Utils.dp2px(hostContext, logoHeight);
                logoImage.setLayoutParams(lp);
                logoImage.setImageURI(logoUri);
            }
        }
        // Buttons and the experience entry are bound here; all three route clicks to onClick
        // below.
        loginButton = findViewById(R.id.j);
        loginButton.getPaint().setFakeBoldText(true);
        registerButton = (Button) findViewById(com.calverex.smart.login.R.id.m);
        experienceEntry = (TextView) findViewById(R.id.Q0);
        registerButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        experienceEntry.setOnClickListener(this);
        // Stored for the enter animation that onCreate starts right after initManagers and
        // initPresenter.
        animLayout = (LinearLayout) findViewById(R.id.e0);
    }

    @Override
    public void showGuide() {
        showCmccLoginPage();
    }

    @Override
    public void hideGuide() {
        if (footerManager != null) {
            footerManager.hideLoading();
        }
    }

    @Override
    public void showError(String errorMsg) {
        if (errorMsg != null) {
            experienceEntry.setVisibility(errorMsg.equals("0") ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public void showDialog(String loginAccount, String loginCountryCode) {
        this.loginAccount = loginAccount;
        this.loginCountryCode = loginCountryCode;
        if (titleManager != null) {
            titleManager.setTitle(loginAccount);
        }
    }

    @Override
    public void showLoading3() {
        if (footerManager != null) {
            footerManager.showLoading();
        }
    }

    @Override
    protected String getPageName() {
        return "GuideActivity_tag";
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
    public void onGuideFinished() {
        NetDiagnosisService netDiagnosisService = (NetDiagnosisService)MicroContext.getServiceManager().findService(NetDiagnosisService.class.getName());
        if (netDiagnosisService != null) {
            netDiagnosisService.gotoNetDiagnosis(hostContext);
        }
    }

    @Override
    public void initSystemBarColor() {
        CommonUtil.setStatusBarColor(this, 0, false, true);
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FingerService service = (FingerService) MicroContext.findService(FingerService.class.getName());
        if (service != null && service.getFingerPlugin().handleActivityResult(requestCode, resultCode)) {
            LoginHomeHelper.gotoHome(this);
            return;
        }
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.m) {
            openRegisterPage();
        } else if (v.getId() == R.id.j) {
            FingerService service = MicroContext.findService(FingerService.class.getName());
            // Falls back to the normal login page when no finger service exists or the plugin does
            // not start finger login.
            if (service == null || !service.getFingerPlugin().tryFingerLogin(this)) {
                openLoginPage();
            }
        } else if (v.getId() == R.id.Q0) {
            // Refreshes the title with the latest account before the dialog reuses the shared
            // title and footer managers.
            titleManager.setTitle(loginAccount);

            ExperienceConfirmDialog builder = ExperienceConfirmDialog.Builder.newBuilder()
                    .setTitleManager(titleManager)
                    .setContentManager(new ContentManager(hostContext, "", true))
                    .setFooterManager(footerManager)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .setAutoDismiss(false)
                    .setShowFooter(true)
                    .build();
            builder.show(hostContext);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById depends on it.
        setContentView(com.calverex.smart.login.R.layout.t);
        hostContext = this;
        initView();
        checkUpdateDialog();
        initManagers();
        initPresenter(hostContext, this);
        AnimUtils.startEnterAnimation(animLayout);
        boolean isFromCmcc = false;
        Intent intent = getIntent();
        if (intent != null) {
            // Other activities are finished unless the intent carries IS_FROM_GOOGLE; a missing
            // extra counts as false.
            if (!intent.getBooleanExtra("IS_FROM_GOOGLE", false)) {
                Constant.finishOtherActivities();
            }
            isFromCmcc = intent.getBooleanExtra("KEY_IS_FROM_CMCC", false);
        }
        boolean cmccLoginEnabled = presenter.isCmccLoginEnabled();
        boolean cmccLoginSuccess = ThingSecurityPreferenceGlobalUtil.getBoolean(
                "check_cmcc_login_success");
        // Operator login is skipped on pads. A normal launch only prefetches the number, while a
        // return flagged KEY_IS_FROM_CMCC reopens the page if a success flag was saved.
        if (cmccLoginEnabled && !PadUtil.isPad()) {
            if (!isFromCmcc) {
                presenter.prefetchCmccNumber();
            } else {
                if (cmccLoginSuccess) {
                    showCmccLoginPage();
                }
            }
        }

        // Loading runs last, so presenter callbacks find views, managers and any auth page already
        // in place.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after super.onDestroy; the null check covers a failure before
        // initPresenter ran.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    /**
     * Does nothing unless edge-to-edge is enabled. It then sets the status bar mode from the theme
     * color and pads the view's bottom by the system bar inset.
     */
    @Override
    protected void setSystemBarsPadding(View topView) {
        if (!Api35E2EUtil.isEdgeToEdgeEnabled(MicroContext.getApplication())) {
            return;
        }
        boolean isDark = ThingTheme.INSTANCE.isLightColor(ThingTheme.INSTANCE.getB1());
        ThingBarUtils.setStatusBarLightMode(this, isDark);

        ViewCompat.setOnApplyWindowInsetsListener(topView, new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                Insets inset = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                // Only the bottom padding changes; left, top and right keep their current values.
                v.setPadding(v.getPaddingLeft(),
                        v.getPaddingTop(),
                        v.getPaddingRight(),
                        inset.bottom
                );
                // Returning CONSUMED stops the insets from being dispatched to child views, so
                // they do not pad again.
                return WindowInsetsCompat.CONSUMED;
            }
        });
    }
}
