/*
 * Confirms a login authorized by a QR-code token. It reads the token from the intent, asks
 * QRCodeAuthPresenter for the app info tied to it, and lets the user approve or cancel. Approving
 * puts the login button into loading and calls confirmLogin. The presenter then calls
 * onAuthSuccess, which finishes with RESULT_OK, or showError, which stops the loading and shows
 * the message. Cancel finishes with RESULT_CANCELED.
 */
package com.tuya.smart.login.base.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.login.base.view.IQRCodeAuthView;
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton;

import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.LoginResource;
import unnamed.QRCodeAuthPresenter;

public class QRCodeAuthActivity extends BaseActivity implements View.OnClickListener, IQRCodeAuthView {

    private Context context;
    private QRCodeAuthPresenter presenter;

    /**
     * From the "token" extra. It is null when absent and is passed unchanged to requestAppInfo and
     * confirmLogin.
     */
    private String loginToken;

    private ImageView appIcon;
    private TextView appInfoText;
    private TextView errorText;
    private Button cancelButton;
    private LoadingButton loginButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(12388);
        super.onCreate(savedInstanceState);
        setContentView(LoginResource.LayoutRes.login_activity_qrcode_auth);
        context = this;
        // Views are set up before the presenter exists, and the token is read before
        // requestAppInfo, so presenter callbacks always find their views and the request gets the
        // token.
        initViews();
        initToolbar();
        setDisplayHomeAsUpEnabled();
        readTokenFromIntent();
        initPresenter(this);
        presenter.requestAppInfo(loginToken);
        AppMethodBeat.o(12388);
    }

    private void initPresenter(Context context) {
        AppMethodBeat.i(12389);
        presenter = new QRCodeAuthPresenter(context, this);
        AppMethodBeat.o(12389);
    }

    private void readTokenFromIntent() {
        AppMethodBeat.i(12390);
        loginToken = getIntent().getStringExtra("token");
        AppMethodBeat.o(12390);
    }

    private void initViews() {
        AppMethodBeat.i(12391);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(LoginResource.StringRes.login_qr_app_info);
        loginButton = findViewById(LoginResource.IdRes.btn_login);
        loginButton.setOnClickListener(this);
        cancelButton = findViewById(LoginResource.IdRes.btn_cancel_login);
        cancelButton.setOnClickListener(this);
        errorText = findViewById(LoginResource.IdRes.tv_error_msg);
        appIcon = findViewById(LoginResource.IdRes.iv_icon);
        // The launcher icon is shown desaturated and partly transparent through toGrayscaleBitmap.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), LoginResource.DrawableRes.ic_launcher);
        Bitmap grayscaleBitmap = toGrayscaleBitmap(bitmap);
        appIcon.setImageBitmap(grayscaleBitmap);
        appInfoText = findViewById(LoginResource.IdRes.tv_app_info);
        // Stays blank until showAppInfo fills it.
        appInfoText.setText("");
        AppMethodBeat.o(12391);
    }

    @Override
    public void onClick(View v) {
        AppMethodBeat.i(12392);
        ViewTrackerAgent.onClick(v);
        int id = v.getId();
        if (id == LoginResource.IdRes.btn_login) {
            // 点击登录
            loginButton.setLoading(true);
            presenter.confirmLogin(loginToken);
            // Clears any earlier error while the new attempt runs.
            errorText.setText("");
        } else if (id == LoginResource.IdRes.btn_cancel_login) {
            setResult(Activity.RESULT_CANCELED);
            ActivityUtils.finishActivity(QRCodeAuthActivity.this);
        }
        AppMethodBeat.o(12392);
    }

    @Override
    public void onAuthSuccess() {
        AppMethodBeat.i(12393);
        loginButton.setLoading(false);
        setResult(Activity.RESULT_OK);
        ActivityUtils.finishActivity(QRCodeAuthActivity.this);
        AppMethodBeat.o(12393);
    }

    @Override
    public void showError(String msg) {
        AppMethodBeat.i(12394);
        loginButton.setLoading(false);
        errorText.setText(msg);
        AppMethodBeat.o(12394);
    }

    @Override
    public void showAppInfo(String appName) {
        AppMethodBeat.i(12395);
        // Inserts appName into the placeholder of the confirm-info string resource.
        String appInfo = String.format(getResources().getString(LoginResource.StringRes.login_qrlogin_sure_info), appName);
        appInfoText.setText(appInfo);
        AppMethodBeat.o(12395);
    }

    /**
     * Draws the source into a new ARGB_8888 bitmap of the same size through a color filter,
     * leaving the source bitmap unchanged.
     */
    public static final Bitmap toGrayscaleBitmap(Bitmap bitmap) {
        AppMethodBeat.i(12396);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap grayscaleBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(grayscaleBitmap);
        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        // Saturation 0 turns every pixel into its gray equivalent.
        colorMatrix.setSaturation(0);
        ColorMatrix colorMatrixScale = new ColorMatrix();
        colorMatrixScale.setScale(1.0f, 1.0f, 1.0f, 0.4f);
        // postConcat applies the alpha scale after the desaturation, keeping color channels and
        // multiplying alpha by 0.4. An opaque pixel with alpha 255 comes out with alpha 102.
        colorMatrix.postConcat(colorMatrixScale);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
        paint.setColorFilter(filter);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        AppMethodBeat.o(12396);
        return grayscaleBitmap;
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
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
