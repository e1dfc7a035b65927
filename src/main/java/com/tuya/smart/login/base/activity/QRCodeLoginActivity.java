/*
 * Shows a login QR code that QRCodeLoginPresenter supplies through showQrCode, along with the
 * app's name and a back button that closes the page. The presenter is paused and resumed with the
 * activity and released in onDestroy. On creation the page may also show a stored update dialog,
 * at most once, tracked by a persisted flag.
 */
package com.tuya.smart.login.base.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.login.base.view.IQRCodeLoginView;

import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.LoginResource;
import unnamed.QRCodeLoginPresenter;
import unnamed.TrackerLogger;
import unnamed.UpdateDialogUtils;
import unnamed.UpdateInfo;

/**
 * 该页面主要是用来展示一个二维码
 */
public class QRCodeLoginActivity extends BaseActivity implements View.OnClickListener, IQRCodeLoginView {

    Context context;
    QRCodeLoginPresenter presenter;

    ImageView qrCodeView;
    TextView appInfoText;
    ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(12397);
        super.onCreate(savedInstanceState);
        setContentView(LoginResource.LayoutRes.login_activity_qrcode_login);
        context = this;
        initViews();
        // Created after initViews so that showQrCode always has qrCodeView to draw into.
        presenter = new QRCodeLoginPresenter(context, this);
        showUpdateDialogIfNeeded();
        AppMethodBeat.o(12397);
    }

    /**
     * Reads the "already shown" flag and the stored "updateDOWrapper" JSON, then parses the JSON
     * into UpdateInfo. The dialog appears only when parsing yields an object and the flag is not
     * set, and setting the flag afterwards keeps it from showing again.
     */
    private void showUpdateDialogIfNeeded() {
        AppMethodBeat.i(12398);
        try {
            boolean dialogShowed = TrackerLogger.getBoolean("UPDATE_DIALOG_SHOWED");
            // 检测是否升级包数据
            UpdateInfo updateInfo = JSON.parseObject(TrackerLogger.getString("updateDOWrapper"), new TypeReference<UpdateInfo>() {
            });
            if (updateInfo != null && !dialogShowed) {
                UpdateDialogUtils.show(updateInfo, this);
                // 记录已经显示过
                TrackerLogger.putBoolean("UPDATE_DIALOG_SHOWED", true);
            }
        } catch (Exception e) {
            // Any failure while reading or parsing skips the dialog without stopping onCreate.
            e.printStackTrace();
        }
        AppMethodBeat.o(12398);
    }

    @Override
    public void onPause() {
        AppMethodBeat.i(12399);
        super.onPause();
        // Guarded because onPause and onResume may run when presenter is null.
        if (presenter != null) {
            presenter.pause();
        }
        AppMethodBeat.o(12399);
    }

    @Override
    public void onResume() {
        AppMethodBeat.i(12400);
        super.onResume();
        if (presenter != null) {
            L.i("QRCodeLoginActivity", "onResume");
            presenter.resume();
        }
        AppMethodBeat.o(12400);
    }

    private void initViews() {
        AppMethodBeat.i(12401);
        qrCodeView = (ImageView) findViewById(LoginResource.IdRes.iv_qrcode);
        appInfoText = (TextView) findViewById(LoginResource.IdRes.id_tv_qr_app_info);
        // Appends the app name to the info label; getAppName can return null.
        appInfoText.setText(context.getString(LoginResource.StringRes.login_qr_app_info) + getAppName(context));
        backButton = (ImageView) findViewById(LoginResource.IdRes.btn_back);
        backButton.setOnClickListener(this);
        AppMethodBeat.o(12401);
    }

    /**
     * Looks up this package's application label resource and resolves it to text. If the lookup
     * fails or the label id is 0, getString throws, the exception is logged, and null is returned.
     * It is synchronized on the class.
     */
    public static synchronized String getAppName(Context context) {
        AppMethodBeat.i(12402);
        int labelRes = 0;
        try {
            labelRes = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
            String appName = context.getResources().getString(labelRes);
            AppMethodBeat.o(12402);
            return appName;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        AppMethodBeat.o(12402);
        return null;
    }

    @Override
    public void showQrCode(Bitmap bitmap) {
        AppMethodBeat.i(12403);
        qrCodeView.setImageBitmap(bitmap);
        AppMethodBeat.o(12403);
    }

    @Override
    public void onClick(View v) {
        AppMethodBeat.i(12404);
        ViewTrackerAgent.onClick(v);
        int id = v.getId();
        if (id == LoginResource.IdRes.btn_back) {
            // The back button only closes this page; the presenter is released in onDestroy.
            finish();
        }
        AppMethodBeat.o(12404);
    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(12405);
        super.onDestroy();
        // Releases the presenter after the activity's own teardown, guarded against a null
        // presenter.
        if (presenter != null) {
            presenter.onDestroy();
        }
        AppMethodBeat.o(12405);
    }

    @Override
    public String getPageName() {
        return "QRCodeLoginActivity";
    }

    @Override
    public boolean isDefaultScreenOrientation() {
        return false;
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
