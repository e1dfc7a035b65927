/*
 * Implements NetDiagnosisService. It opens the general diagnosis screen after configuring hosts
 * and opens a device's network check page. It decides from cached device data whether a device
 * supports that check, and shows a confirm dialog whose confirm button leads to the general
 * diagnosis screen.
 */
package com.calverex.smart.netdiagnosis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.calverex.netdiagnosis.panel.activity.NetworkCheckActivity;
import com.calverex.netdiagnosis.ui.NetDiagnosisActivity;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.netdiagnosis.api.NetDiagnosisService;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

@ThingService
@Keep
public class NetDiagnosisServiceImpl extends NetDiagnosisService {
    @Override
    public void gotoNetDiagnosis(@NonNull Context context) {
        // Runs configure before building the intent, so the diagnosis screen opens with the
        // current hosts.
        NetDiagnosisManager.configure();
        Intent intent = new Intent(context, NetDiagnosisActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void gotoPanelNetDiagnosis(@NonNull Context context, String devId) {
        Intent intent = new Intent(context, NetworkCheckActivity.class);
        // The device id goes into the intent under the key devId.
        intent.putExtra("devId", devId);
        context.startActivity(intent);
    }

    @Override
    public boolean isSupportDeviceNetworkCheck(String devId) {
        IThingDevicePlugin iThingDevicePlugin;
        DeviceBean dev;
        // The short-circuit chain gives false for an empty id, an absent plugin, a device missing
        // from the cache or a shared device; only then is the attribute bit tested. For example, a
        // base attribute of 1536 gives 1536 & 1024 = 1024, so true, while 512 gives 0, so false.
        if (TextUtils.isEmpty(devId) || (iThingDevicePlugin = (IThingDevicePlugin) PluginManager.service(IThingDevicePlugin.class)) == null || (dev = iThingDevicePlugin.getDevListCacheManager().getDev(devId)) == null || dev.isShare) {
            return false;
        }
        // bit 0x400 of the base attribute marks support for the network check
        return (dev.getBaseAttribute() & 1024) != 0;
    }

    @Override
    public void showNetDiagnosisDialog(@NonNull final Context context) {
        FamilyDialogUtils.showBooleanConfirmDialog(context, "", context.getString(R.string.dialogTitle), context.getString(R.string.dialogMessage), context.getString(R.string.dialogConfirmText), false, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onCancel(Object obj) {
                return true;
            }

            @Override
            public boolean onConfirm(Object obj) {
                // Confirming reuses gotoNetDiagnosis, so the dialog path also configures hosts
                // before the screen opens.
                NetDiagnosisServiceImpl.this.gotoNetDiagnosis(context);
                return true;
            }
        });
    }
}
