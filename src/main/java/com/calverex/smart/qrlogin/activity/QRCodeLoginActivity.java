/*
 * Shows a login QR code image that the presenter supplies through showQRCode, under a title built
 * from a string and the app's label. onCreate finds the views, creates the presenter and may show
 * a pending update dialog. Pause, resume and destroy are forwarded so the presenter can stop,
 * restart and release its work. The close button only finishes the page.
 */
package com.calverex.smart.qrlogin.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.login.R;
import com.calverex.smart.qrlogin.present.QRcodeLoginPresenter;
import com.calverex.smart.qrlogin.view.IQRCodeLoginView;
import com.calverex.smart.upgrade.sqlite.model.UpdateDOWrapper;
import com.calverex.smart.upgrade.update.UpdateConfirm;
import com.calverex.stencil.base.activity.BaseActivity;

public class QRCodeLoginActivity extends BaseActivity implements IQRCodeLoginView, View.OnClickListener {

    ImageView qrCodeImage;

    QRcodeLoginPresenter presenter;

    TextView titleView;

    ImageView closeButton;

    Context context;

    /**
     * 判断是否需要显示更新弹窗
     */
    private void showUpdateDialogIfNeeded() {
        try {
            // The update payload is stored as JSON. Once the dialog has been shown, the stored
            // flag keeps it from appearing again on later launches.
            boolean updateDialogShowed = ThingSecurityPreferenceGlobalUtil.getBoolean("UPDATE_DIALOG_SHOWED");
            UpdateDOWrapper updateDOWrapper = JSON.parseObject(ThingSecurityPreferenceGlobalUtil.getString("updateDOWrapper"), new TypeReference<UpdateDOWrapper>() {
            });
            if (updateDOWrapper != null && !updateDialogShowed) {
                UpdateConfirm.showUpdateDialog(updateDOWrapper, this);
                ThingSecurityPreferenceGlobalUtil.set("UPDATE_DIALOG_SHOWED", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // labelRes is 0 when the label is not a resource, and getString then throws. That case
            // and a missing package are both caught and give null.
            int labelRes = packageManager.getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void initViews() {
        qrCodeImage = findViewById(R.id.N);
        titleView = findViewById(R.id.x);
        // context must already be set, which is why onCreate assigns it before calling initViews.
        titleView.setText(context.getString(R.string.w) + getAppName(context));
        closeButton = findViewById(R.id.d);
        closeButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.D);
        context = this;
        initViews();
        // The presenter is created after initViews, so qrCodeImage already exists if it delivers
        // an image right away.
        presenter = new QRcodeLoginPresenter(context, this);
        // 更新弹窗
        showUpdateDialogIfNeeded();
    }

    @Override
    protected boolean isDefaultScreenOrientation() {
        return false;
    }

    @Override
    public void showQRCode(Bitmap bitmap) {
        qrCodeImage.setImageBitmap(bitmap);
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    protected String getPageName() {
        return "QRCodeLoginActivity";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.d) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            // pause and resume bracket the period when the page is in the foreground, letting the
            // presenter stop and restart its work.
            presenter.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            L.i("QRCodeLoginActivity", "onResume");
            presenter.resume();
        }

    }
}
