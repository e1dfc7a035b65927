/*
 * Confirms a login request carried by a scanned QR token. onCreate reads token and context_env
 * from the launch intent, then asks the presenter to check the token. The presenter answers
 * through showHint, showUserName, onScanResult, loginSuccess and loginFail, and the login button
 * calls authorizeLogin. When context_env is true, success, the scan result, failure and the cancel
 * button are reported to the callback held by ScanAuthService and the page finishes. Otherwise
 * results appear in the page, in a dialog or as a route to home. onDestroy clears that callback.
 */
package com.calverex.smart.qrlogin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calverex.smart.android.user.bean.QRCodeResult;
import com.calverex.smart.api.loginapi.ScanAuthService;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.callback.ShowScanLoginCallback;
import com.calverex.smart.login.R;
import com.calverex.smart.login.base.utils.LoginColorKt;
import com.calverex.smart.qrlogin.present.QRCodeAuthPresenter;
import com.calverex.smart.qrlogin.view.IQRCodeAuthView;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton;
import com.calverex.smart.uispecs.component.util.DrawableUtils;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.Objects;
import java.util.Optional;

public class QRCodeAuthActivity extends BaseActivity implements View.OnClickListener, IQRCodeAuthView {

    private LoadingButton loginButton;

    private TextView tvError;

    private String token;

    /**
     * The field is boxed, but initData always assigns it from getBooleanExtra with a false
     * default. It is therefore non-null once onCreate has run.
     */
    private Boolean contextEnv;

    private TextView tvHint;

    private QRCodeAuthPresenter presenter;

    private View statusView;

    private void initPresenter(Context context) {
        presenter = new QRCodeAuthPresenter(context, this);
    }

    /**
     * Looked up once when the instance is constructed. The callback it holds is the channel for
     * every context_env result.
     */
    ScanAuthService scanAuthService =
            (ScanAuthService) MicroServiceManager.getInstance().findService(ScanAuthService.class.getName());

    private boolean isOemApp(String app) {
        // Objects.equals makes a null app type count as non-OEM, so that case falls through to the
        // normal dialog.
        return Objects.equals(app, "OEM_APP");
    }

    /**
     * Code 2 carries the failure text. The success and cancel helpers below send 0 and 1 with an
     * empty message.
     */
    private static void notifyCallbackWithMessage(String errorMsg, ShowScanLoginCallback callback) {
        callback.callback(2, errorMsg);
    }

    private static void notifyLoginSuccess(ShowScanLoginCallback callback) {
        callback.callback(0, "");
    }

    private static void notifyCancelled(ShowScanLoginCallback callback) {
        callback.callback(1, "");
    }

    /**
     * Sends code 1 with an empty message, exactly as notifyCancelled does.
     */
    private static void notifyDismissed(ShowScanLoginCallback callback) {
        callback.callback(1, "");
    }

    private static void notifyScanConfirmed(ShowScanLoginCallback callback) {
        callback.callback(0, "");
    }

    private void exitPage() {
        ActivityUtils.finishActivity(this);
    }


    private void initData() {
        Intent intent = getIntent();
        token = intent.getStringExtra("token");
        // A missing extra yields false, so a launch without it uses the in-page flow.
        contextEnv = intent.getBooleanExtra("context_env", false);
    }


    private void initViews() {
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.w);
        statusView = findViewById(R.id.Q);
        loginButton = findViewById(R.id.j);
        loginButton.setOnClickListener(this);
        ((Button) findViewById(R.id.e)).setOnClickListener(this);
        tvError = findViewById(R.id.w0);
        tvHint = findViewById(R.id.n0);
        // The hint stays empty until the presenter supplies an app type or a user name. The status
        // view likewise starts hidden, and those callbacks show it.
        tvHint.setText("");
        setLogoIcon((ImageView) findViewById(R.id.y));
        if (statusView != null) {
            statusView.setVisibility(View.GONE);
        }
    }

    private void setLogoIcon(ImageView imgIcon) {
        Drawable logoIcon = ContextCompat.getDrawable(this, R.drawable.u);
        if (logoIcon != null) {
            // The logo is tinted with the current theme color. If the drawable cannot be loaded,
            // the image view keeps its existing content.
            imgIcon.setImageDrawable(DrawableUtils.tintDrawable(logoIcon,
                    ThingTheme.INSTANCE.getThemeColors().getN3()));
        }
    }

    private void showOemDialog(String miniURL) {
        FamilyDialogUtils.showConfirmAndCancelDialog(this,
                getString(R.string.D),
                "",
                getString(R.string.B),
                getString(R.string.G),
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object o) {
                        exitPage();
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object o) {
                        UrlRouter.open(QRCodeAuthActivity.this, UrlRouter.getScheme() + "://" + miniURL);
                        exitPage();
                        return true;
                    }
                });
    }

    /**
     * Differs from showOemDialog only in the strings shown. Either choice closes the page, and
     * confirming also opens miniURL.
     */
    private void showNormalDialog(String miniURL) {
        FamilyDialogUtils.showConfirmAndCancelDialog(this,
                getString(R.string.C),
                "",
                getString(R.string.E),
                getString(R.string.F),
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object o) {
                        exitPage();
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object o) {
                        UrlRouter.open(QRCodeAuthActivity.this, UrlRouter.getScheme() + "://" + miniURL);
                        exitPage();
                        return true;
                    }
                });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.B);
        initViews();
        initToolbar();
        setDisplayHomeAsUpEnabled();
        initData();
        initPresenter(this);
        // Token checking starts only after initData and initPresenter, because it needs both the
        // token and the presenter.
        presenter.checkToken(token);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.j) {
            // The spinner stays on until loginSuccess or loginFail resets it. The previous error
            // text is cleared for the new attempt.
            loginButton.setLoading(true);
            presenter.authorizeLogin(token);
            tvError.setText("");
        } else if (id == R.id.e) {
            // The canceled result is set before closing, so a caller that started this page for a
            // result sees RESULT_CANCELED.
            setResult(Activity.RESULT_CANCELED);
            if (contextEnv) {
                Optional.ofNullable(scanAuthService.getCallback()).ifPresent(
                        callback -> notifyCancelled(callback)
                );
                finish();
            }
            exitPage();
        }
    }


    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    protected String getPageName() {
        return "QRcodeAuthActivity";
    }

    @Override
    public void loginSuccess() {
        loginButton.setLoading(false);
        // In context_env mode the caller's callback decides what follows. Otherwise the app routes
        // to home with the thing_device tab selected.
        if (contextEnv) {
            Optional.ofNullable(scanAuthService.getCallback()).ifPresent(
                    callback -> notifyLoginSuccess(callback)
            );
            finish();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("tab", "thing_device");
        UrlRouter.execute(UrlRouter.makeBuilder(this, "home", bundle));
    }

    @Override
    public void showHint(String appType) {
        if (tvHint != null) {
            tvHint.setText(appType);
        }
        if (loginButton != null) {
            // Each view is null-checked separately, so a missing view only skips its own update.
            loginButton.setText(getString(com.calverex.smart.base.R.string.i2));
        }
        if (statusView != null) {
            statusView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showUserName(String userName) {
        // The string resource is a format pattern with a placeholder for the user name.
        String format = String.format(getResources().getString(R.string.y), userName);
        tvHint.setText(format);
        if (statusView != null) {
            statusView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScanResult(QRCodeResult qrCodeResult) {
        final String appType = qrCodeResult.getAppType();
        final String miniURL = qrCodeResult.getMiniURL();
        // contextEnv 为true 则不显示弹窗
        if (contextEnv) {
            Optional.ofNullable(scanAuthService.getCallback()).ifPresent(
                    callback -> notifyScanConfirmed(callback)
            );
            finish();
            return;
        }
        // OEM and other app types get different dialog texts but route to miniURL in the same way.
        if (isOemApp(appType)) {
            showOemDialog(miniURL);
        } else {
            showNormalDialog(miniURL);
        }

    }


    @Override
    public void loginFail(String errorMsg) {
        // In context_env mode the error goes to the callback and the page closes without touching
        // the button or the error text.
        if (contextEnv) {
            Optional.ofNullable(scanAuthService.getCallback()).ifPresent(
                    callback -> notifyCallbackWithMessage(errorMsg, callback)
            );
            finish();
            return;
        }
        loginButton.setLoading(false);
        tvError.setText(errorMsg);
    }


    @Override
    protected void onDestroy() {
        // The presenter is released first. Then the shared callback is cleared so the service does
        // not keep it after this page ends.
        presenter.onDestroy();
        if (scanAuthService != null) {
            scanAuthService.setCallback(null);
        }
        super.onDestroy();
    }

    @Override
    protected int provideNavIconTintColor() {
        return LoginColorKt.getColorByLevel(this, 2);
    }

    @Override
    protected TextView setDisplayHomeAsCancel(View.OnClickListener clickListener) {
        // Any registered callback receives code 1 when the user taps the cancel action.
        return super.setDisplayHomeAsCancel(v -> {
            Optional.ofNullable(scanAuthService.getCallback()).ifPresent(
                    callback -> notifyDismissed(callback)
            );
            // The callback is notified whatever the context_env flag is, and before the caller's
            // listener, which may be null and is then skipped.
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        });
    }
}
