/*
 * Scan-tip page for GPRS, NB-IoT and Bluetooth-QR devices. The configured device type picks which
 * presenter parser handles a typed or scanned code, and which scan the confirm button starts.
 * Results return through onScanResult, which opens device configuration for that type and closes
 * this screen.
 */
package com.tuya.smart.activator.ui.body.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.activator.ui.body.ui.contract.view.IDeviceScanView;

import unnamed.ActivatorConfig;
import unnamed.ActivatorRouter;
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import unnamed.DeviceScanPresenter;
import unnamed.ScanTipHelper;

public class DeviceMobileScanTipFragment extends ScanQRCodeTipFragment<DeviceScanPresenter> implements IDeviceScanView {

    /**
     * Stays -1 when there are no arguments; a bundle that lacks the key yields 0 from getInt.
     */
    public int  mobileDevType = -1;
    public DeviceScanPresenter presenter;
    public String devTypeName;

    public static DeviceMobileScanTipFragment newInstance(int devType) {
        DeviceMobileScanTipFragment deviceScanFragment = new DeviceMobileScanTipFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mobile_dev_type", devType);
        deviceScanFragment.setArguments(bundle);
        return deviceScanFragment;
    }

    @Override
    public void readArguments(Bundle arguments) {
        super.readArguments(arguments);
        if (arguments != null) {
            mobileDevType = arguments.getInt("mobile_dev_type");
            // Only these three types get a scan name, for example an NB type sets nb_iot; any
            // other type leaves devTypeName null, and the confirm button then does nothing.
            if (mobileDevType == ConfigModeEnum.GPRS.getType()) {
                devTypeName = "gprs";
            } else if (mobileDevType == ConfigModeEnum.NB.getType()) {
                devTypeName = "nb_iot";
            } else if (mobileDevType == ConfigModeEnum.BT_QRCODE.getType()) {
                devTypeName = "bt_qrcode";
            }
        }
    }

    @Override
    public void onQrCodeInput(String text) {

        // The same type chooses the parser; afterwards the type is stored in the shared config
        // even if no branch matched.
        if (mobileDevType == ConfigModeEnum.GPRS.getType()) {
            presenter.parseGprsCode(text);
        } else if (mobileDevType == ConfigModeEnum.NB.getType()) {
            presenter.parseNbCode(text);
        } else if (mobileDevType == ConfigModeEnum.BT_QRCODE.getType()) {
            presenter.parseBtQrCode(text);
        }
        ActivatorConfig.INSTANCE.setDevType(mobileDevType);
    }

    @Override
    public void onConfirmClicked() {
        // Without a scan name from readArguments, no scan is started.
        if (TextUtils.isEmpty(devTypeName)) {
            return;
        }
        presenter.startScan(devTypeName);
    }

    @Override
    public DeviceScanPresenter createPresenter() {
        presenter = new DeviceScanPresenter(getActivity(), this);
        return presenter;
    }

    @Override
    public void onScanResult(String result) {
        Activity activity = getActivity();
        if (activity != null) {
            // Passes the type and the result on to device configuration, then closes this screen;
            // if the fragment is detached, the result is dropped.
            ActivatorRouter.INSTANCE.startDeviceConfig(activity, mobileDevType, result);
            activity.finish();
        }
    }
    
    @Override
    public void showScanTip() {
        if (getActivity() != null) {
            ScanTipHelper.INSTANCE.showTip(getActivity(), false);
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
