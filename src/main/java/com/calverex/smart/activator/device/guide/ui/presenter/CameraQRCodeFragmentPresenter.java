/*
 * Drives the camera QR pairing screen: it chooses the QR content, renders it to a bitmap for the
 * view and starts the matching activation route. A QR string supplied by the camera config service
 * for the relation id takes priority over one generated from ssid, password and token. The same
 * two inputs decide whether startActivator routes with only the device id or with the Wi-Fi
 * credentials.
 */
package com.calverex.smart.activator.device.guide.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.WriterException;
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import com.calverex.smart.activator.core.kit.listener.IResultResponse;
import com.calverex.smart.activator.device.guide.ui.activity.CameraConfigHelpActivity;
import com.calverex.smart.activator.device.guide.ui.contract.ICameraView;
import com.calverex.smart.activator.device.guide.ui.model.CameraQRCodeModel;
import com.calverex.smart.activator.device.guide.ui.model.ICameraQRCodeModel;
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit;
import com.calverex.smart.activator.ui.kit.route.RouterOperator;
import com.calverex.smart.activator.ui.kit.utils.QrCodeUtils;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.ipc.panel.api.AbsCameraConfigService;
import com.calverex.smart.utils.DensityUtil;
import com.calverex.smart.utils.ToastUtil;

public class CameraQRCodeFragmentPresenter extends BaseQRCodePresenter {
    private ICameraView view;
    private Activity activity;
    private ICameraQRCodeModel model;
    private AbsCameraConfigService configService;

    /**
     * Ready-made QR content from AbsCameraConfigService; stays null when that service is not
     * registered.
     */
    private String configQrCode;

    private String devId;

    private String ssid;
    private String password;
    private String token;

    public CameraQRCodeFragmentPresenter(Context context, ICameraView view, String relationId, String ssid, String pwd, String token) {
        this.view = view;
        this.activity = (Activity) context;
        this.model = new CameraQRCodeModel();
        this.configService = (AbsCameraConfigService) MicroServiceManager.b().a(AbsCameraConfigService.class.getName());
        if (null != configService) {
            configQrCode = configService.getConfigQRCode(relationId);
        }
        // The relation id doubles as the device id that startActivator passes when a ready-made
        // code exists.
        this.devId = relationId;
        this.ssid = ssid;
        this.password = pwd;
        this.token = token;
    }

    /**
     * An empty ssid means pairing without Wi-Fi, which selects QC_NO_WIFI instead of QC.
     */
    private int getConfigMode() {
        if (TextUtils.isEmpty(ssid)) {
            return ConfigModeEnum.QC_NO_WIFI.getType();
        }
        return ConfigModeEnum.QC.getType();
    }

    /**
     * Uses the ready-made code when present; otherwise asks the model, whose result may come back
     * on another thread.
     */
    public void createQRCode() {
        if (!TextUtils.isEmpty(configQrCode)) {
            showQrCode(configQrCode);
            return;
        }
        model.generateQrCode(ssid, password, token, new IResultResponse() {
            @Override
            public void onSuccess(Object o) {
                // The model always reports the QR content as a String, so the cast holds.
                showQrCode((String) o);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                ToastUtil.showLongToast(activity, errorMsg);
            }
        });
    }

    @Override
    public void showConfigHelp(Context context) {
        // Records an analytics event tagged with the current config mode before opening the help
        // screen.
        ThingActivatorEventPointsUploadKit.getInstance().J(getConfigMode());
        Intent intent = new Intent(context, CameraConfigHelpActivity.class);
        // NEW_TASK lets this start from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Width example: a 1080 px screen at density 3 gives 1080 - 150 = 930 px. The bitmap is built
     * on the calling thread, and only the toast and view update are posted to the UI thread, since
     * this may be reached from a model callback.
     */
    public void showQrCode(String content) {
        // QR width is the value from DensityUtil.getScreenWidth less 50 dp from DensityUtil.dip2px, about 25 dp on
        // each side.
        int width = DensityUtil.getScreenWidth(activity) - DensityUtil.dip2px(activity, 50.0F);
        Bitmap bitmap = null;
        String errorMsg = null;
        try {
            bitmap = QrCodeUtils.a(content, width);
        } catch (WriterException e) {
            // On an encoding failure the bitmap stays null, updateQrCode still receives null and
            // the error is shown to the user.
            errorMsg = e.toString();
        }
        final Bitmap finalBitmap = bitmap;
        final String finalErrorMsg = errorMsg;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (finalErrorMsg != null)
                    ToastUtil.showLongToast(activity, finalErrorMsg);
                if (view != null)
                    view.updateQrCode(finalBitmap);
            }
        });

    }

    @Override
    public void startActivator() {
        // Both a ready-made code and a device id route through ZIGSUB with the device id alone;
        // missing either falls back to Wi-Fi QR pairing with the credentials.
        if (!TextUtils.isEmpty(configQrCode) && !TextUtils.isEmpty(devId)) {
            RouterOperator.a.l(activity, ConfigModeEnum.ZIGSUB.getType(), null, null, null, devId);
        } else {
            // Same rule as getConfigMode.
            ConfigModeEnum configModeEnum = TextUtils.isEmpty(ssid) ? ConfigModeEnum.QC_NO_WIFI : ConfigModeEnum.QC;
            RouterOperator.a.l(activity, configModeEnum.getType(), ssid, password, token, null);
        }
    }
}
