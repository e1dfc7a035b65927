/*
 * Runs a consent screen that an app opens for result. It checks that the caller's client id
 * matches the configured one and that the calling package is one of two hard-coded packages with a
 * matching SHA-256 signing certificate. It then returns an authorization code or an error through
 * setResult. With no logged-in user, onCreate saves the client id and hands off to login; a later
 * onNewIntent with a logged-in user reruns the check. The presenter fetches the code and calls
 * back onAuthCodeReceived or showAuthError.
 */
package com.calverex.smart.google_flip.view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService;
import com.calverex.smart.google_flip.presenter.GoogleFlipAuthPresenter;
import com.calverex.smart.google_flip.utils.GoogleStatUtils;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.social.auth.manager.api.CustomizePageService;
import com.calverex.smart.social.auth.manager.api.ServiceType;
import com.calverex.smart.speech.skill.auth.manager.SpeechSkillAuthManager;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.theme.util.NightModeUtil;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.stencil.utils.PreferencesGlobalUtil;
import com.calverex.test.service.google_flip.R;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class GoogleFlipAuthActivity extends BaseActivity
        implements IGoogleFlipAuthView, View.OnClickListener {
    private static final String TAG = GoogleFlipAuthActivity.class.getCanonicalName();
    /**
     * Sixteen hex digits followed by the colon used as separator, so the last index is the
     * separator.
     */
    private static final char[] HEX_CHARS = "0123456789ABCDEF:".toCharArray();
    private LoadingButton confirmButton;
    private LoadingButton denyButton;
    private TextView descriptionText;
    private GoogleFlipAuthPresenter presenter;
    /**
     * True when the intent says the flow came back from login, which makes verifyCaller read the
     * stored client id.
     */
    boolean fromLogin = false;
    private Context context;
    /**
     * Creation time in whole seconds, used by onDestroy to report how long the screen was open.
     */
    private long startTime;
    /**
     * Created in onCreate and released in onDestroy; nothing else in this class calls it.
     */
    private SpeechSkillAuthManager authManager;

    /**
     * Finish the Activity immediately and return an error Result.
     */
    private void finishWithError(int errorType, int errorCode, String description) {
        Intent mIntent = new Intent();
        mIntent.putExtra("ERROR_TYPE", errorType);
        mIntent.putExtra("ERROR_CODE", errorCode);
        mIntent.putExtra("ERROR_DESCRIPTION", description);
        // -2 is the result code this screen uses for errors, the same one verifyCaller sets; the
        // extras carry type, code and description.
        setResult(-2, mIntent);
        // context is assigned in onCreate, so finishing is skipped only if this runs before that.
        if (context != null) {
            ActivityUtils.finishActivity((Activity) context);
        }
    }

    /**
     * Formats bytes as uppercase hex pairs joined by colons, the form of the expected
     * fingerprints. Each byte takes three slots except the last, so {0x0F, 0xA0} gives a 5-char
     * array "0F:A0", and a 32-byte SHA-256 digest gives 95 chars. An empty array makes the size -1
     * and throws NegativeArraySizeException.
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 3 - 1];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            int pos = j * 3;
            // The high nibble picks the first digit and the low nibble the second: 0xA0 gives A
            // then 0.
            hexChars[pos] = HEX_CHARS[v >>> 4];
            hexChars[pos + 1] = HEX_CHARS[v & 0x0F];
            // No separator after the last byte, which keeps the index inside the array sized
            // length*3-1.
            if (j != bytes.length - 1) {
                hexChars[pos + 2] = HEX_CHARS[HEX_CHARS.length - 1];
            }
        }
        return new String(hexChars);
    }

    /**
     * Overwrites the saved id so that it is read only once after login.
     */
    private void clearClientId() {
        saveClientId("");
    }

    private String getStoredClientId() {
        // Filled by onCreate from the first intent's CLIENT_ID before the login redirect.
        return PreferencesGlobalUtil.getString("google_flip_client_id");
    }

    /**
     * Resets the "from Google" flag, reads whether the flow came back from login and verifies the caller.
     */
    private void handleIntent(Intent intent) {
        // The flag set by onCreate before the login redirect is reset on every pass through here.
        saveFromGoogleFlag(false);
        fromLogin = intent.getBooleanExtra("fromLogin", false);
        // verifyCaller reads a string resource through context, so context must be set before the
        // call.
        context = this;
        verifyCaller();
    }

    /**
     * Checks the client id and that the calling app is a Google app with the expected signing certificate.
     */
    private void verifyCaller() {
        String clientId;
        // After login the id comes from preferences, where onCreate saved it, and it is cleared
        // right after reading.
        if (fromLogin) {
            clientId = getStoredClientId();
            clearClientId();
        } else {
            clientId = getIntent().getStringExtra("CLIENT_ID");
        }
        L.i(TAG, "clientId: " + clientId);
        // Configured client id, falling back to the string resource when the pack config has no
        // value.
        String localClientId =
                PackConfig.getString("google_flip_client_id", context.getString(R.string.c));
        L.i(TAG, "localClientId: " + localClientId);
        // getCallingActivity is non-null only when this screen was started for result, so any
        // other launch fails the check below.
        ComponentName callingApp = this.getCallingActivity();
        // localClientId is the receiver, so a null clientId simply fails to match. The client id
        // must match and so must one of the two package-and-fingerprint pairs.
        if (localClientId.equals(clientId) && (
                verifySigningCertificate(
                        callingApp,
                        "com.google.android.googlequicksearchbox",
                        "F0:FD:6C:5B:41:0F:25:CB:25:C3:B5:33:46:C8:97:2F:AE:30:F8:EE:74:11:DF:91:04:80:AD:6B:2D:60:DB:83") || verifySigningCertificate(
                        callingApp,
                        "com.google.android.apps.chromecast.app",
                        "3D:7A:12:23:01:9A:A3:9D:9E:A0:E3:43:6A:B7:C0:89:6B:FB:4F:B6:79:F4:DE:5F:E7:C2:3F:32:6C:8F:99:4A"))) {
            L.i(TAG, "verifyFingerprint success! ");
        } else {
            L.i(TAG, "verifyFingerprint fail!");
            Intent mIntent = new Intent();
            mIntent.putExtra("ERROR_TYPE", 1);
            mIntent.putExtra("ERROR_CODE", 8);
            mIntent.putExtra("ERROR_DESCRIPTION", "CLIENT_VERIFICATION_FAILED");
            // Error type 1, code 8 and CLIENT_VERIFICATION_FAILED; finish is called directly
            // because this is already the activity.
            setResult(-2, mIntent);
            finish();
        }
    }

    private void saveClientId(String id) {
        PreferencesGlobalUtil.set("google_flip_client_id", id);
    }

    private void saveFromGoogleFlag(boolean b) {
        PreferencesGlobalUtil.set("google_flip_is_from_google", b);
    }

    private void tintDenyButton() {
        int drawableID;
        // Picks one of two drawables according to isSystemNightMode, then tints it with the
        // theme's B6 grey.
        if (NightModeUtil.a.isSystemNightMode()) {
            drawableID = R.drawable.d;
        } else {
            drawableID = R.drawable.c;
        }
        Drawable leftDrawable = ContextCompat.getDrawable(context, drawableID);
        ThingTheme theme = ThingTheme.INSTANCE;
        leftDrawable = tintDrawable(leftDrawable,
                ColorStateList.valueOf(theme.greyColor(theme.getB6())));
        denyButton.setNormalDrawable(leftDrawable);
    }

    private Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        // mutate gives the wrapper its own state, so the tint does not spread to other users of
        // the same drawable resource.
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTintList(wrappedDrawable, colors);
        // SRC_IN keeps the drawable's shape and alpha and replaces its colours with the tint.
        DrawableCompat.setTintMode(wrappedDrawable, PorterDuff.Mode.SRC_IN);
        return wrappedDrawable;
    }

    /**
     * Check whether the calling app is the given package and has a specific signing certificate
     */
    private boolean verifySigningCertificate(ComponentName callingApp,
            String packageName, String expectedFingerprint) {
        if (callingApp == null) {
            return false;
        }
        // The name is compared case-insensitively; the certificate is then looked up by the
        // expected package name, not by the name the caller reported.
        if (!callingApp.getPackageName().equalsIgnoreCase(packageName)) {
            return false;
        }
        byte[] cert;
        try {
            // From Android P the first entry of the signing certificate history is used; older
            // versions use the first entry of the signatures array.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Get the signing certificate history
                Signature signature = getPackageManager().getPackageInfo(packageName,
                        PackageManager.GET_SIGNING_CERTIFICATES).signingInfo.getSigningCertificateHistory()[0];
                cert = signature.toByteArray();
            } else {
                // Get the signing certificate
                Signature signature = getPackageManager().getPackageInfo(packageName,
                        PackageManager.GET_SIGNATURES).signatures[0];
                cert = signature.toByteArray();
            }
        } catch (PackageManager.NameNotFoundException exception) {
            exception.printStackTrace();
            return false;
        }
        try {
            ByteArrayInputStream input = new ByteArrayInputStream(cert);
            X509Certificate c = (X509Certificate) CertificateFactory.getInstance("X509")
                    .generateCertificate(input);
            // The DER encoding is hashed with SHA-256 and formatted by bytesToHex in the
            // colon-separated uppercase form of expectedFingerprint, so the comparison is exact
            // and case-sensitive.
            String fingerprint = bytesToHex(MessageDigest
                    .getInstance("SHA-256").digest(c.getEncoded()));
            if (expectedFingerprint.equals(fingerprint)) {
                return true;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
        return false;
    }

    private void initPresenter() {
        // The activity is both context and view, so the presenter's callbacks land in
        // showAuthError and onAuthCodeReceived.
        presenter = new GoogleFlipAuthPresenter(this, this);
    }

    private void initViews() {
        initToolbar();
        // Toolbar back ends the flow as abandoned: RESULT_CANCELED with error type 1 and
        // LINKING_ABANDONED.
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View param1View) {
                GoogleStatUtils.recordAction("thing_46n3eos6d1i38as547ldgab79zxq3wfv", "back");
                Intent mIntent = new Intent();
                mIntent.putExtra("ERROR_TYPE", 1);
                mIntent.putExtra("ERROR_DESCRIPTION", "LINKING_ABANDONED");
                setResult(RESULT_CANCELED, mIntent);
                if (context != null) {
                    ActivityUtils.finishActivity((Activity) context);
                }
            }
        });
        confirmButton = findViewById(R.id.a);
        // The confirm, deny and noGoogleId views all route to onClick, which tells them apart by
        // id.
        confirmButton.setEnabled(true);
        confirmButton.setOnClickListener(this);
        denyButton = findViewById(R.id.c);
        denyButton.setOnClickListener(this);
        TextView noGoogleId = findViewById(R.id.e);
        noGoogleId.setOnClickListener(this);
        // Visibility comes from the pack config, which defaults to a boolean resource.
        boolean isShow = PackConfig.getBoolean("is_show_google_oem_account",
                MicroContext.b().getResources().getBoolean(R.bool.a));
        if (isShow) {
            noGoogleId.setVisibility(View.VISIBLE);
        } else {
            noGoogleId.setVisibility(View.GONE);
        }
        descriptionText = findViewById(R.id.j);
        String messageTemplate =
                getResources().getString(R.string.b);
        String appName = MicroContext.getLauncherAgent().getAppLabel();
        // If the template cannot take the app name, the unformatted template is shown instead.
        try {
            messageTemplate = String.format(messageTemplate, appName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        descriptionText.setText(messageTemplate);
        CustomizePageService customizePageService =
                (CustomizePageService) MicroContext.a(CustomizePageService.class.getName());
        // Each custom field replaces the default only when set, meaning a non-zero icon id or a
        // non-empty string; a custom description also replaces the formatted message.
        if (customizePageService != null) {
            ServiceType serviceType = ServiceType.GOOGLE_HOME;
            int iconResId = customizePageService.getIconResId(serviceType);
            String title = customizePageService.getTitle(serviceType);
            String description = customizePageService.getDescription(serviceType);
            String secondaryText = customizePageService.getSecondaryText(serviceType);
            String tertiaryText = customizePageService.getTertiaryText(serviceType);
            if (iconResId != 0) {
                ((ImageView) findViewById(R.id.f)).setImageResource(
                        iconResId);
            }
            if (title != null && !title.isEmpty()) {
                ((TextView) findViewById(R.id.q)).setText(title);
            }
            if (description != null && !description.isEmpty()) {
                descriptionText.setText(description);
            }
            if (secondaryText != null && !secondaryText.isEmpty()) {
                ((TextView) findViewById(R.id.n)).setText(secondaryText);
            }
            if (tertiaryText != null && !tertiaryText.isEmpty()) {
                ((TextView) findViewById(R.id.o)).setText(tertiaryText);
            }
        }
    }

    @Override
    public void showAuthError(String errorCode, String errorMsg) {
        L.i(TAG, "getGoogleFlipAuthCodeError:" + errorCode + ", " + errorMsg);
        // Stops the loading state and keeps the screen open, so the user can confirm again.
        confirmButton.setLoading(false);
        ToastUtil.c(this, errorMsg);
    }

    @Override
    public void onAuthCodeReceived(String authCode) {
        L.i(TAG, "getGoogleFlipAuthCodeSuccess:" + authCode);
        confirmButton.setLoading(false);
        // On success the caller receives RESULT_OK with AUTHORIZATION_CODE, and the screen closes.
        Intent mintent = new Intent();
        mintent.putExtra("AUTHORIZATION_CODE", authCode);
        setResult(RESULT_OK, mintent);
        finish();
    }

    @Override
    protected String getPageName() {
        return GoogleFlipAuthActivity.class.getName();
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Confirm shows the loading state and asks the presenter for an auth code; the screen
        // closes only in onAuthCodeReceived.
        if (view.getId() == R.id.a) {
            GoogleStatUtils.recordAction("thing_46n3eos6d1i38as547ldgab79zxq3wfv", "confirm");
            confirmButton.setLoading(true);
            presenter.authorize();
        } else if (view.getId() == R.id.c) {
            // Explicit denial of authorization with no desire to try again.
            GoogleStatUtils.recordAction("thing_46n3eos6d1i38as547ldgab79zxq3wfv", "deny");
            // Goes through finishWithError, giving result -2 with error type 2 and code 13.
            finishWithError(2, 13, "AUTHENTICATION_DENIED_BY_USER");
        } else if (view.getId() == R.id.e) {
            // Give up authorization without a response indicating explicit approval or rejection.
            GoogleStatUtils.recordAction("thing_46n3eos6d1i38as547ldgab79zxq3wfv", "another");
            // Unlike toolbar back, no ERROR_DESCRIPTION is added here.
            Intent mIntent = new Intent();
            mIntent.putExtra("ERROR_TYPE", 1);
            setResult(RESULT_CANCELED, mIntent);
            if (context != null) {
                ActivityUtils.finishActivity((Activity) context);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.i(TAG, "onCreate:" + this);
        context = this;
        // Kept in seconds to match the duration sent in onDestroy.
        startTime = System.currentTimeMillis() / 1000;
        authManager = new SpeechSkillAuthManager();
        setContentView(R.layout.c);
        initViews();
        initPresenter();
        IThingUserPlugin thingUserPlugin = PluginManager.service(IThingUserPlugin.class);
        // A missing user plugin counts as logged in, so the caller check still runs.
        if (thingUserPlugin == null || thingUserPlugin.getUserInstance().isLogin()) {
            //account is logged in
            handleIntent(getIntent());
            tintDenyButton();
        } else {
            //Anonymous mode Redirect to the login page
            AbsLoginEventService loginService = (AbsLoginEventService) MicroContext.a(AbsLoginEventService.class.getName());
            if (loginService != null) {
                saveFromGoogleFlag(true);
                // Saved now because verifyCaller reads the client id from preferences when a later
                // intent carries fromLogin.
                saveClientId(getIntent().getStringExtra("CLIENT_ID"));
                Bundle bundle = new Bundle();
                bundle.putBoolean("IS_FROM_GOOGLE", true);
                loginService.onLoginInit(this, bundle);
            }
        }
    }

    @Override
    protected void onDestroy() {
        L.i(TAG, "onDestroy :" + this);
        super.onDestroy();
        authManager.release();
        long now = System.currentTimeMillis() / 1000;
        // For example, a screen started at 1000 s and destroyed at 1045 s reports 45.
        if (startTime > 0 && now > 0) {
            GoogleStatUtils.recordDuration("thing_1qqdfnkc8fjkr7krvs9chjxwz683mvnx",
                    (now - startTime));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        L.i(TAG, "onNewIntent :" + this);
        IThingUserPlugin thingUserPlugin = PluginManager.service(IThingUserPlugin.class);
        // Runs the caller check again once logged in, as after the login redirect.
        if (thingUserPlugin != null && thingUserPlugin.getUserInstance().isLogin()) {
            // handleIntent reruns verifyCaller, which finishes the screen with an error if the
            // caller does not match.
            handleIntent(intent);
        }
    }
}
