/*
 * Handles an account-linking request sent by the Google app and answers it through the activity
 * result. If a user plugin exists and reports no login, onCreate saves the client ID and a
 * from-Google flag in global preferences and hands off to the login event service. Otherwise
 * handleIntent checks two things: that the client ID matches the configured one, and that the
 * caller is the Google app with the expected signing-certificate fingerprint. On failure it
 * finishes with result -2. Confirming calls the presenter while the auth button shows loading, and
 * onAuthorizationCode returns the code with RESULT_OK. Deny, back and use-another-account return
 * error extras. onNewIntent repeats the check once the user is logged in.
 */
package com.tuya.smart.google_flip.view;

import com.calverex.smart.google_flip.view.IGoogleFlipAuthView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService;
import com.tuya.smart.interior.api.ITuyaUserPlugin;
import com.calverex.smart.theme.ThingTheme;
import com.tuya.smart.uispecs.component.loadingButton.LoadingButton;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import com.calverex.smart.light.scene.api.utils.ThingStatUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.smart.thingpackconfig.PackConfig;
import unnamed.f8;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.ActivityUtils;
import androidx.core.content.ContextCompat;
import unnamed.Bools;
import unnamed.Ids;
import unnamed.Layouts;
import unnamed.Strings;
import com.calverex.stencil.utils.PreferencesGlobalUtil;
import unnamed.GoogleFlipPresenter;

public class GoogleFlipAuthActivity extends BaseActivity implements IGoogleFlipAuthView, View.OnClickListener {

    public LoadingButton authButton;
    public LoadingButton cancelButton;
    public TextView authInfoView;

    public GoogleFlipPresenter presenter;

    /**
     * Creation time in seconds since the epoch; onDestroy subtracts it from the end time to report
     * how long the screen stayed open.
     */
    public long startTime;

    /**
     * True when the intent says this screen was reopened after login; verifyClient then reads the
     * client ID from preferences instead of the intent.
     */
    public boolean fromLogin = false;

    public static final String TAG = GoogleFlipAuthActivity.class.getName();

    /**
     * Set to this in onCreate and again in handleIntent; verifyClient, setupBackIcon and the
     * finish paths use it, so it must be set before they run.
     */
    public Context context;
    /**
     * Sixteen hex digits followed by ':' at the last index, which bytesToHex uses as the
     * separator.
     */
    public static final char[] HEX_CHARS = "0123456789ABCDEF:".toCharArray();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.i(TAG, "onCreate:" + this);
        context = this;
        startTime = System.currentTimeMillis() / 1000;
        setContentView(Layouts.activity_google_flip);

        // initViews must come before setupBackIcon, which tints the cancelButton that initViews
        // assigns.
        initViews();
        initPresenter();

        ITuyaUserPlugin mPlugin = (ITuyaUserPlugin) PluginManager.service(ITuyaUserPlugin.class);
        // A missing plugin skips the login step and goes straight to verification.
        if (mPlugin != null && !mPlugin.getUserInstance().isLogin()) {
            AbsLoginEventService loginService = (AbsLoginEventService) MicroContext.a(AbsLoginEventService.class.getName());
            if (loginService != null) {
                // The client ID is stored in global preferences so verifyClient can read it when
                // the screen is reopened with fromLogin set; it is cleared after that read.
                saveFromGoogleFlag(true);
                saveClientId(getIntent().getStringExtra("CLIENT_ID"));
                Bundle bundle = new Bundle();
                bundle.putBoolean("IS_FROM_GOOGLE", true);
                loginService.onLoginInit(this, bundle);
            }
        } else {
            handleIntent(getIntent());
            setupBackIcon();
        }
    }

    // Colon-separated upper-case hex, e.g. "AB:01:FF"
    public static String bytesToHex(byte[] bytes) {
        // Each byte takes three characters, minus the trailing separator, so a 32-byte SHA-256
        // digest gives 95 characters. The array must be non-empty: zero bytes gives length -1, and
        // new char[] throws NegativeArraySizeException.
        char[] hexChars = new char[bytes.length * 3 - 1];
        for ( int j = 0; j < bytes.length; j++ ) {
            // Masking with 0xFF turns a negative byte into 0..255. For example, (byte)-85 becomes
            // 171, which maps to 'A' (171>>>4 = 10) and 'B' (171 & 0x0F = 11).
            int v = bytes[ j ] & 0xFF;
            hexChars[ j * 3 ] = HEX_CHARS[ v >>> 4 ];
            hexChars[ j * 3 + 1 ] = HEX_CHARS[ v & 0x0F ];
            // No separator follows the last byte, which matches the array length.
            if ( j != bytes.length - 1 ) {
                hexChars[ j * 3 + 2 ] = HEX_CHARS[ HEX_CHARS.length - 1 ];
            }
        }
        return new String(hexChars);
    }

    public final void finishWithError(int errorType, int errorCode, String errorMsg){
        Intent intent = new Intent();
        intent.putExtra("ERROR_TYPE", errorType);
        intent.putExtra("ERROR_CODE", errorCode);
        intent.putExtra("ERROR_DESCRIPTION", errorMsg);
        // -2 is the same result code the verification-failure path uses; the extras carry the
        // error type, code and description.
        setResult(-2, intent);
        if (context != null) {
            ActivityUtils.finishActivity((Activity) context);
        }
    }

    public final void clearClientId() {
        // Overwrites the stored ID with an empty string, so it serves only one return from login.
        saveClientId("");
    }

    public final String getClientId(){
        return PreferencesGlobalUtil.getString("google_flip_client_id");
    }

    public final void handleIntent(Intent intent) {
        // This point is reached only when login is done or was not needed, so the from-Google flag
        // is reset.
        saveFromGoogleFlag(false);
        fromLogin = intent.getBooleanExtra("fromLogin", false);
        context = this;
        verifyClient();
    }

    public final void verifyClient(){
        String clientId;
        if (fromLogin){
                clientId = getClientId();
                clearClientId();
        } else {
            clientId = getIntent().getStringExtra("CLIENT_ID");
        }
        L.i(TAG, "clientId: " + clientId);
        // The expected ID comes from PackConfig, falling back to the string resource.
        String localClientId = PackConfig.getString("google_flip_client_id", context.getString(Strings.google_flip_client_id));
        // equals treats a null clientId as a mismatch, and the signature check only runs when the
        // IDs match.
        if (localClientId.equals(clientId) && verifyGoogleSignature()){
            //ClientId right
            L.i(TAG, "verifyFingerprint success! ");
        } else {
            L.i(TAG, "verifyFingerprint fail!");
            Intent intent = new Intent();
            intent.putExtra("ERROR_TYPE", 1);
            intent.putExtra("ERROR_CODE", 8);
            intent.putExtra("ERROR_DESCRIPTION", "CLIENT_VERIFICATION_FAILED");
            // Finishes with error type 1, code 8 and CLIENT_VERIFICATION_FAILED under result code
            // -2, the same shape finishWithError builds.
            setResult(-2, intent);
            finish();
        }
    }

    public final void saveClientId(String clientId) {
        PreferencesGlobalUtil.set("google_flip_client_id", clientId);
    }

    public final void saveFromGoogleFlag(boolean isFrom) {
        PreferencesGlobalUtil.set("google_flip_is_from_google", isFrom);
    }

    public final void setupBackIcon() {
        Drawable normalDrawable = null;
        ThingTheme theme = ThingTheme.INSTANCE;
        // A dark B6 theme color picks the dark back-button drawable; either drawable is then
        // tinted with the theme grey.
        if(theme.isDarkColor(theme.getB6())){
            normalDrawable = ContextCompat.getDrawable(context, com.tuya.test.service.google_flip.R.drawable.google_back_button_dark);
        } else {
            normalDrawable = ContextCompat.getDrawable(context, com.tuya.test.service.google_flip.R.drawable.google_back_button);
        }
        ColorStateList color = ColorStateList.valueOf( theme.greyColor(theme.getB6()));
        Drawable drawable = tintDrawable(normalDrawable, color);

        cancelButton.setNormalDrawable(drawable);
    }

    public final Drawable tintDrawable(Drawable drawable, ColorStateList color) {
        drawable = f8.r(drawable).mutate();
        f8.o(drawable, color);
        f8.p(drawable, PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    // Checks that the calling app is the Google app and the SHA-256 fingerprint of its signing certificate
    public final boolean verifyGoogleSignature() {
        // getCallingPackage is only set when this activity was started for a result, so any other
        // kind of launch returns false here.
        if (!"com.google.android.googlequicksearchbox".equals(getCallingPackage())) {
            return false;
        }
        byte[] signature;
        try {
            @SuppressLint("PackageManagerGetSignatures") PackageInfo packageInfo;
            // From API 28 the certificate comes from signingInfo's history, and older versions
            // read the legacy signatures array. In both cases only the first entry is checked.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                 packageInfo = getPackageManager().getPackageInfo("com.google.android.googlequicksearchbox", PackageManager.GET_SIGNING_CERTIFICATES);
                 signature = packageInfo.signingInfo.getSigningCertificateHistory()[0].toByteArray();
            } else {
                 packageInfo = getPackageManager().getPackageInfo("com.google.android.googlequicksearchbox", PackageManager.GET_SIGNATURES);
                 signature = packageInfo.signatures[0].toByteArray();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        try {
            InputStream input = new ByteArrayInputStream(signature);
            // The raw signature bytes are parsed as an X.509 certificate. Its encoded form is
            // hashed with SHA-256 and formatted by bytesToHex for comparison with the expected
            // fingerprint string.
            CertificateFactory cf = CertificateFactory.getInstance("X509");
            X509Certificate c = (X509Certificate) cf.generateCertificate(input);
            String str = "F0:FD:6C:5B:41:0F:25:CB:25:C3:B5:33:46:C8:97:2F:AE:30:F8:EE:74:11:DF:91:04:80:AD:6B:2D:60:DB:83";
            String s = bytesToHex(MessageDigest.getInstance("SHA-256").digest(c.getEncoded()));
            if (str.equals(s)) {
                return true;
            } else {
                return false;
            }

        } catch (Exception e) {
            // Parsing or hashing failures fall through to false.
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public String getPageName() {
        return GoogleFlipAuthActivity.class.getName();
    }

    @Override
    public boolean needLogin() {
        // needLogin answers false; onCreate handles the not-logged-in case itself.
        return false;
    }

    public final void initPresenter(){
        presenter = new GoogleFlipPresenter(this, this);
    }

    public final void initViews() {
        initToolbar();
        // Up navigation reports the back event and returns RESULT_CANCELED with error type 1 and
        // LINKING_ABANDONED.
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                ThingStatUtil.reportEventWithParams("ty_46n3eos6d1i38as547ldgab79zxq3wfv", java.util.Collections.<String, Object>singletonMap("type", "back"));
                Intent intent = new Intent();
                intent.putExtra("ERROR_TYPE", 1);
                intent.putExtra("ERROR_DESCRIPTION", "LINKING_ABANDONED");
                setResult(RESULT_CANCELED, intent);
                if (context != null) {
                    ActivityUtils.finishActivity((Activity) context);
                }
            }
        });

        authButton = findViewById(Ids.btn_auth);
        authButton.setEnabled(true);
        authButton.setOnClickListener(this);

        cancelButton = findViewById(Ids.btn_cancle);
        cancelButton.setOnClickListener(this);

        TextView linkUseAnotherTextView = findViewById(Ids.google_login_use_another_account);
        linkUseAnotherTextView.setOnClickListener(this);

        // The alternate-account link is shown only when the PackConfig flag is true; the flag
        // defaults to the bundled boolean resource.
        if (PackConfig.getBoolean("is_show_google_oem_account", MicroContext.b().getResources().getBoolean(Bools.is_show_google_oem_account))){
            linkUseAnotherTextView.setVisibility(View.VISIBLE);
        } else {
            linkUseAnotherTextView.setVisibility(View.GONE);
        }

        authInfoView = findViewById(Ids.tv_auth_info);
        String infoTemplate = getResources().getString(Strings.google_flip_auth_info);

        // The app label fills the info template; if formatting throws, the unformatted template is
        // shown.
        String userIdString = MicroContext.getLauncherAgent().getAppLabel();
        try {
            infoTemplate = String.format(infoTemplate, userIdString);
        } catch (Exception e){
            e.printStackTrace();
        }
        authInfoView.setText(infoTemplate);
    }

    @Override
    public void onAuthorizationCode(String code) {
        // Clears the loading state set when the auth button was pressed, then returns the code
        // with RESULT_OK.
        authButton.setLoading(false);
        Intent intent = new Intent();
        intent.putExtra("AUTHORIZATION_CODE", code);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onAuthError(String errorResponse, String messageToUser) {
        authButton.setLoading(false);
        // The screen stays open and only messageToUser is shown; errorResponse is not used here.
        ToastUtil.showLongToast(GoogleFlipAuthActivity.this, messageToUser);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        // Each branch reports its own type value (confirm, deny or another) to the same event
        // before acting.
        if (v.getId() == Ids.btn_auth) {
            ThingStatUtil.reportEventWithParams("ty_46n3eos6d1i38as547ldgab79zxq3wfv", java.util.Collections.<String, Object>singletonMap("type", "confirm"));
            authButton.setLoading(true);
            // Loading stays on until onAuthorizationCode or onAuthError clears it.
            presenter.J();
        } else if (v.getId() == Ids.btn_cancle) {
            ThingStatUtil.reportEventWithParams("ty_46n3eos6d1i38as547ldgab79zxq3wfv", java.util.Collections.<String, Object>singletonMap("type", "deny"));
            // Deny finishes with error type 2, code 13 and AUTHENTICATION_DENIED_BY_USER.
            finishWithError(2, 13, "AUTHENTICATION_DENIED_BY_USER");
        } else if (v.getId() == Ids.google_login_use_another_account) {
            ThingStatUtil.reportEventWithParams("ty_46n3eos6d1i38as547ldgab79zxq3wfv", java.util.Collections.<String, Object>singletonMap("type", "another"));
            // Use-another-account returns RESULT_CANCELED with error type 1 and no description.
            Intent intent = new Intent();
            intent.putExtra("ERROR_TYPE", 1);
            setResult(RESULT_CANCELED, intent);
            if (context != null) {
                ActivityUtils.finishActivity((Activity) context);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        ITuyaUserPlugin mPlugin = (ITuyaUserPlugin) PluginManager.service(ITuyaUserPlugin.class);
        // Only handled once the user is logged in.
        if (mPlugin != null && mPlugin.getUserInstance().isLogin()) {
            // fromLogin is read from this new intent, so a return from login takes the client ID
            // from preferences.
            handleIntent(intent);
        }
    }

    @Override
    public void onDestroy() {
        String tag = "onDestroy";
        String msg = tag + " :" + this;
        super.onDestroy();
        long endTime = System.currentTimeMillis() / 1000;
        // The guard skips reporting when startTime is unset. The duration is in whole seconds: a
        // start of 100 and an end of 160 report 60.
        if (startTime > 0 && endTime > 0) {
            ThingStatUtil.reportEventWithParams("ty_1qqdfnkc8fjkr7krvs9chjxwz683mvnx", java.util.Collections.<String, Object>singletonMap("duration", endTime - startTime));
        }
    }
}
