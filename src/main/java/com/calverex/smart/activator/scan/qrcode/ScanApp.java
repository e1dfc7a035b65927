/*
 * Module route entry that opens the QR scanner. Each route call builds options with an optional
 * keyboard action and a torch action that is always present, then launches the scan on the calling
 * Activity. The scan service is looked up on the first call and kept for later calls. Each result
 * goes to a ScanPresenter that is created once, together with "source" and "gwId" taken from the
 * route extras.
 */
package com.calverex.smart.activator.scan.qrcode;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.activator.scan.qrcode.presenter.ScanPresenter;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.multimedia.qrcode.ScanQRCodeOptions;
import com.calverex.smart.multimedia.qrcode.api.ScanQRCodeService;
import com.calverex.smart.multimedia.qrcode.api.ScanResultListener;
import com.calverex.smart.multimedia.qrcode.api.bean.ScanActionItem;
import com.calverex.smart.sdk.api.IThingMatterDevicePlugin;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * QR code scan
 */
@ThingRouter
public class ScanApp extends ModuleApp {
    /**
     * Created on the first scan result and reused for every later result.
     */
    private ScanPresenter scanPresenter = null;
    private ScanQRCodeService scanService=null;

    /**
     * Logs a warning when no Matter plugin service is registered.
     */
    private boolean isMatterPluginAvailable() {
        if (PluginManager.service(IThingMatterDevicePlugin.class)==null) {
            L.w("ScanApp", "dont have MatterPlugin");
            return false;
        }
        return true;
    }
    /**
     * Without the plugin the item is hidden, and with null extras it is shown. A source that is
     * empty or "matter" follows the "isShowKeyBoardItem" flag, which defaults to true. Any other
     * source hides it; for example, source "ble" hides it even when the flag is true.
     */
    private boolean shouldShowKeyboardItem(Bundle bundle) {
        if (!isMatterPluginAvailable()) {
            return false;
        }
        if (bundle == null) {
            return true;
        }
        boolean keyboardItem = bundle.getBoolean("isShowKeyBoardItem", true);
        if (TextUtils.isEmpty(bundle.getString("source"))
                || TextUtils.equals(bundle.getString("source"), "matter")) {
            return keyboardItem;
        }
        return false;
    }

    @Override
    public void route(Context context, String urlPath, Bundle extras, int requestCode) {
        if (scanService==null){
        scanService = (ScanQRCodeService) MicroServiceManager.getInstance().findServiceByInterface(ScanQRCodeService.class.getName());
        }
        ScanQRCodeOptions options = new ScanQRCodeOptions();
        List<ScanActionItem> list=new ArrayList<>();
        if (shouldShowKeyboardItem(extras)) {
            ScanActionItem keyboardItem = ScanActionItem.Builder.keyboardItem(new Function2<Context, ScanActionItem, Unit>() {
                @Override
                public Unit invoke(Context context, ScanActionItem scanActionItem) {
                    // Forwards the extras of the scanning Activity's intent, not the route extras,
                    // to the manual Matter input route.
                    Bundle bundle = ((Activity) context).getIntent().getExtras();
                    UrlRouter.execute(UrlRouter.makeBuilder(context, "manual_input_matter_device_info", bundle));
                    return null;
                }
            });
            list.add(keyboardItem);
        }
        // Added after the keyboard item, so the keyboard action comes first when it is shown.
        list.add(ScanActionItem.Builder.torchItem());
        options.setActionItems(list);
        options.setDisplayActionTitle(true);
        scanService.launchScan((Activity) context, options,extras, new ScanResultListener() {
            @Override
            public void onScanResult(@NonNull Activity activity, @Nullable String result) {
                if (scanPresenter==null){
                    scanPresenter = new ScanPresenter();
                }
                String source = null;
                String gwId = null;
                // Null extras leave source and gwId null for the presenter.
                if (extras != null) {
                    source = extras.getString("source");
                    gwId = extras.getString("gwId");
                }
                if (scanPresenter!=null){
                    scanPresenter.handleScanResult(activity,result,gwId,source);
                }
            }
        });
    }
}
