/*
 * Shows a QR code used to log in. A presenter created in onCreate delivers the bitmap through
 * showQrCode and is paused, resumed and destroyed along with the activity. The header joins a
 * label with the app name, which is read from package info. On create, a stored update record may
 * be shown once as a dialog, guarded by a preference flag. The back button simply finishes.
 */
package com.tuya.smart.qrlogin.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.qrlogin.view.IQRCodeLoginView;

import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.LayoutIds;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import unnamed.QRCodeLoginPresenter;
import unnamed.StringIds;
import unnamed.UpdateDialogHelper;
import unnamed.UpdateInfoWrapper;
import unnamed.ViewIds;

public class QRCodeLoginActivity extends BaseActivity implements IQRCodeLoginView, View.OnClickListener {
    public ImageView qrCodeView;
    public TextView appInfoView;
    public ImageView backButton;
    public QRCodeLoginPresenter presenter;
    /**
     * Holds this activity; it is set in onCreate before initViews, which reads it.
     */
    public Context context;

    /**
     * Resolves the application's label resource id to a string. Any failure, such as a label id of
     * 0 making getString throw, is printed and returns null, and string concatenation in initViews
     * then renders it as the text "null".
     */
    public static synchronized String getAppName(Context context) {
        int labelRes;
        try {
            labelRes = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;

            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Shows the stored update dialog only once
    public final void showUpdateDialog() {
        try {
            boolean updateDialogShowed = PreferencesUtil.getBoolean("UPDATE_DIALOG_SHOWED");
            String upgradeDOStr = PreferencesUtil.getString("updateDOWrapper");
            UpdateInfoWrapper upgradeDOWrap = JSON.parseObject(upgradeDOStr, new TypeReference<UpdateInfoWrapper>() {
            });
            // A dialog appears only when a record was parsed and the flag is unset; the flag is
            // set afterwards, so later launches skip it even though the record stays stored.
            if (null != upgradeDOWrap && !updateDialogShowed) {
                UpdateDialogHelper.showUpdateDialog(upgradeDOWrap, this);
                PreferencesUtil.set("UPDATE_DIALOG_SHOWED", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initViews() {
        qrCodeView = (ImageView) findViewById(ViewIds.iv_qrcode);
        appInfoView = (TextView) this.findViewById(ViewIds.id_tv_qr_app_info);
        appInfoView.setText(context.getString(StringIds.login_qr_app_info) + getAppName(context));
        backButton = (ImageView) this.findViewById(ViewIds.btn_back);
        backButton.setOnClickListener(this);
    }

    @Override
    public void showQrCode(Bitmap bitmap) {
        qrCodeView.setImageBitmap(bitmap);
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
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        int id = v.getId();
        if (id == ViewIds.btn_back) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.login_activity_qrcode_login);
        context = this;
        initViews();
        // Built after initViews so the showQrCode callback finds qrCodeView assigned.
        presenter = new QRCodeLoginPresenter(context, this);
        showUpdateDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The presenter is paused and resumed alongside the activity lifecycle.
        if (presenter != null) {
            presenter.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            L.i("QRCodeLoginActivity", "onResume");
            presenter.resume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

}
