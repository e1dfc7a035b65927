/*
 * Produces the text for a camera pairing QR code from Wi-Fi name, password and token, passing it
 * to the caller through an IResultResponse. When the private cloud plug reports mode 1 or 2, the
 * JSON payload is built locally and handed back at once. Otherwise the device core kit creates the
 * code and delivers it through its camera activator listener.
 */
package com.calverex.smart.activator.device.guide.ui.model;

import com.calverex.smart.activator.core.kit.devicecore.ThingActivatorDeviceCoreKit;
import com.calverex.smart.activator.core.kit.listener.IResultResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.builder.ThingCameraActivatorBuilder;
import com.calverex.smart.privatecloud.plug.api.AbsPlugPrivateCloudService;
import com.calverex.smart.privatecloud.plug.api.IPlugPrivateCloud;
import com.calverex.smart.sdk.api.IFenriRaCameraActivatorListener;
import com.calverex.smart.sdk.bean.DeviceBean;

public class CameraQRCodeModel implements ICameraQRCodeModel{

    /**
     * Builds a compact JSON string with keys p, s, t and v; null ssid or password become empty,
     * and backslashes and double quotes inside them are escaped.
     */
    private String buildQrPayload(String ssid, String password, String token) {

        ssid = ssid == null ? "" : ssid;
        password = password == null ? "" : password;
        String s = ssid;
        String p = password;
        /* replace \  to  \\ */
        if (ssid.contains("\\")) {
            // Backslashes are doubled before quotes are escaped, so the backslash added for a
            // quote is not doubled again; ssid a"b\c becomes a\"b\\c.
            s = ssid.replaceAll("\\\\", "\\\\\\\\");
        }
        if (password.contains("\\")) {
            p = password.replaceAll("\\\\", "\\\\\\\\");
        }
        /* replace " to \" */
        if (ssid.contains("\"")) {
            s = s.replaceAll("\"", "\\\\\"");
        }
        if (password.contains("\"")) {
            p = p.replaceAll("\"", "\\\\\"");
        }

        // The token goes in unescaped and unchecked, so a null token appears as the text null.
        return "{\"p\":\"" + p + "\",\"s\":\"" + s + "\",\"t\":\"" + token + "\",\"v\":1}";

    }

    private boolean isPrivateCloudEnabled() {
        IPlugPrivateCloud privateCloud = (IPlugPrivateCloud) MicroContext.d().a(AbsPlugPrivateCloudService.class.getName());
        // Local QR building is used only when the private cloud service exists and getCloudMode() returns 1
        // or 2.
        return privateCloud != null && (privateCloud.getCloudMode() == 1 || privateCloud.getCloudMode() == 2);
    }

    @Override
    public void generateQrCode(String ssid, String password, String token, IResultResponse callback) {

        // On the local path the callback runs synchronously on the calling thread, and a null
        // callback is skipped.
        if (isPrivateCloudEnabled()) {
            String qrcode = buildQrPayload(ssid, password, token);
            if (callback != null) {
                callback.onSuccess(qrcode);
            }
            return;
        }

        // On the kit path the result arrives later through onQRCodeSuccess or onError on the
        // listener below.
        ThingActivatorDeviceCoreKit.INSTANCE.getActivatorInstance().newCameraDevActivator(new ThingCameraActivatorBuilder()
                .setSsid(ssid)
                .setPassword(password)
                .setToken(token)
                .setListener(new IFenriRaCameraActivatorListener() {
                    @Override
                    public void onQRCodeSuccess(String s) {
                        callback.onSuccess(s);
                    }

                    @Override
                    public void onError(String s, String s1) {
                        callback.onError(s, s1);
                    }

                    @Override
                    public void onActiveSuccess(DeviceBean deviceBean) {

                    }
                })).createQRCode();
    }
}
