/*
 * Confirms a QR-code login for a token taken from the launching intent. A presenter first loads
 * authorization info for that token and later authorizes it when the confirm button is tapped. The
 * presenter answers through the view callbacks, which show app info, a confirmation message, an
 * error or success. Success routes to the home page with the device tab selected, while cancel
 * finishes with RESULT_CANCELED. In onCreate the views exist before the presenter is built, and
 * the token is read before loadAuthInfo uses it.
 */
package com.tuya.smart.qrlogin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.qrlogin.R;
import com.tuya.smart.qrlogin.view.IQRCodeAuthView;
import com.calverex.smart.theme.ThingTheme;
import com.tuya.smart.uispecs.component.loadingButton.LoadingButton;

import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.DrawableResources;
import com.calverex.smart.widget.util.TintDrawableUtil;
import unnamed.LayoutIds;
import unnamed.QRCodeAuthPresenter;
import com.calverex.smart.api.router.UrlRouter;
import unnamed.StringIds;
import unnamed.ViewIds;

public class QRCodeAuthActivity extends BaseActivity implements View.OnClickListener, IQRCodeAuthView {
    /**
     * The view fields are null until initViews assigns them in onCreate.
     */
    public LoadingButton loginButton;
    public TextView errorView;
    public TextView appInfoView;
    /**
     * Null when the launching intent has no "token" extra; it is passed to the presenter
     * unchanged.
     */
    public String token;
    public QRCodeAuthPresenter presenter;

    public final void initPresenter(Context context) {
        presenter = new QRCodeAuthPresenter(context, this);
    }

    public final void setTintedImage(ImageView img) {
        // The resource lookup may return null, and then the image view keeps its current image
        // untinted.
        Drawable drawable = DrawableResources.getDrawable(this, R.drawable.login_qrlogin_sure_bg);
        if (drawable != null) {
            img.setImageDrawable(TintDrawableUtil.tint(drawable, ThingTheme.INSTANCE.B6().getN3()));
        }
    }

    @Override
    public void showAppInfo(String info) {
        // These null checks let the callback arrive before initViews without throwing.
        if (appInfoView != null) {
            appInfoView.setText(info);
        }
        if (loginButton != null) {
            loginButton.setText(getString(StringIds.ty_confirm));
        }
    }

    public final void initData() {
        Intent intent = getIntent();
        token = intent.getStringExtra("token");
    }

    public final void initViews() {
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(StringIds.login_qr_app_info);
        loginButton = (LoadingButton) findViewById(ViewIds.btn_login);
        loginButton.setOnClickListener(this);
        ((Button) findViewById(ViewIds.btn_cancel_login)).setOnClickListener(this);
        errorView = (TextView) this.findViewById(ViewIds.tv_error_msg);
        appInfoView = (TextView) this.findViewById(ViewIds.tv_app_info);
        // Cleared so the text stays empty until the presenter supplies app or confirmation info.
        appInfoView.setText("");
        ImageView imageView = (ImageView) findViewById(ViewIds.imageView);
        setTintedImage(imageView);
    }

    @Override
    public void loginSuccess() {
        // Stops the spinner that onClick started before calling authorize.
        loginButton.setLoading(false);
        Bundle bundle = new Bundle();
        bundle.putString("tab", "ty_device");
        // The bundle selects the "ty_device" tab on the home route; this activity is not finished
        // here.
        UrlRouter.startRoute(UrlRouter.makeBuilder(this, "home", bundle));
    }


    @Override
    public void showError(String msg) {
        loginButton.setLoading(false);
        // The message stays until the next confirm tap clears it.
        errorView.setText(msg);
    }

    @Override
    public String getPageName() {
        return "QRcodeAuthActivity";
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        int id = v.getId();
        if (id == ViewIds.btn_login) {
            // The spinner stays on until loginSuccess or showError turns it off.
            loginButton.setLoading(true);
            presenter.authorize(token);
            errorView.setText("");
        } else if (id == ViewIds.btn_cancel_login) {
            setResult(Activity.RESULT_CANCELED);
            ActivityUtils.finishActivity(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.login_activity_qrcode_auth);
        initViews();
        initToolbar();
        setDisplayHomeAsUpEnabled();
        // Must run before loadAuthInfo, which reads the token field.
        initData();
        initPresenter(this);
        presenter.loadAuthInfo(token);
    }

    @Override
    public void showSureInfo(String info) {
        // info fills the format specifiers in the login_qrlogin_sure_info string, and the result
        // replaces the app info text.
        String format = String.format(getResources().getString(StringIds.login_qrlogin_sure_info), info);
        appInfoView.setText(format);
    }
}
