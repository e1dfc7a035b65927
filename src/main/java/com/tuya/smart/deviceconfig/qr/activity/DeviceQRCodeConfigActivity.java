/*
 * Hosts the QR-code device configuration flow as fragments swapped in through showFragment. launch
 * starts it with a device uuid extra. initViews then shows a QR configuration fragment carrying
 * that uuid and the QRCODE config mode, or a default fragment when the uuid is empty or absent.
 * The public show methods and showTimeoutDialog let other code switch the screen or report a
 * timeout. Both buttons of the timeout dialog lead back through onBackPressed.
 */
package com.tuya.smart.deviceconfig.qr.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import com.calverex.stencil.utils.ActivityUtils;
import unnamed.AddDeviceFragment;
import unnamed.AppResources;
import unnamed.ConfigFragmentActivity;
import unnamed.DefaultQRCodeFragment;
import unnamed.QRCodeConfigFragment;

public class DeviceQRCodeConfigActivity extends ConfigFragmentActivity {

    @Override
    public void initViews() {
        AppMethodBeat.i(56480);
        final Intent intent = getIntent();
        // Without an intent no fragment is shown, and the early return still closes the trace
        // bracket opened above.
        if (intent == null) {
            AppMethodBeat.o(56480);
            return;
        }
        String uuid = intent.getStringExtra("extra_device_qrcode_uuid");
        // TextUtils.isEmpty is true for both null and an empty string, so launching with a null
        // uuid also lands on the default fragment.
        if (TextUtils.isEmpty(uuid)) {
            showDefaultFragment();
        } else {
            showQrCodeFragment(uuid);
        }
        AppMethodBeat.o(56480);
    }

    public void showQrCodeFragment(String uuid) {
        AppMethodBeat.i(56481);
        final Bundle args = new Bundle();
        // The uuid and the QRCODE mode travel as fragment arguments under these keys. They are
        // attached before showFragment, so they are set before the fragment is shown.
        args.putString("config_uuid", uuid);
        args.putSerializable("config_mode", ConfigModeEnum.QRCODE);
        final QRCodeConfigFragment fragment = new QRCodeConfigFragment();
        fragment.setArguments(args);
        showFragment(fragment);
        AppMethodBeat.o(56481);
    }

    private void showDefaultFragment() {
        AppMethodBeat.i(56482);
        final DefaultQRCodeFragment fragment = new DefaultQRCodeFragment();
        showFragment(fragment);
        AppMethodBeat.o(56482);
    }

    public void showAddDeviceFragment() {
        AppMethodBeat.i(56483);
        // Each call creates a new AddDeviceFragment instance rather than reusing one.
        final AddDeviceFragment fragment = new AddDeviceFragment();
        showFragment(fragment);
        AppMethodBeat.o(56483);
    }

    public void showTimeoutDialog() {
        AppMethodBeat.i(56484);
        // Confirm and cancel act the same: either one runs onBackPressed, so the user leaves the
        // timed-out step whichever button is tapped.
        FamilyDialogUtils.showConfirmAndCancelDialog(this, getString(AppResources.string.ty_simple_confirm_title), getString(AppResources.string.ipc_errmsg_device_timeout),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        AppMethodBeat.i(56478);
                        DeviceQRCodeConfigActivity.this.onBackPressed();
                        AppMethodBeat.o(56478);
                    }

                    @Override
                    public void onCancelClick() {
                        AppMethodBeat.i(56479);
                        DeviceQRCodeConfigActivity.this.onBackPressed();
                        AppMethodBeat.o(56479);
                    }
                });
        AppMethodBeat.o(56484);
    }

    public static void launch(final Activity context, final String uuid) {
        AppMethodBeat.i(56485);
        // A null context makes launch do nothing instead of building an intent.
        if (context == null) {
            AppMethodBeat.o(56485);
            return;
        }
        final Intent intent = new Intent(context, DeviceQRCodeConfigActivity.class);
        // A null uuid is still put into the extra, and initViews then shows the default fragment.
        intent.putExtra("extra_device_qrcode_uuid", uuid);
        ActivityUtils.startActivity(context, intent, 0, false);
        AppMethodBeat.o(56485);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
