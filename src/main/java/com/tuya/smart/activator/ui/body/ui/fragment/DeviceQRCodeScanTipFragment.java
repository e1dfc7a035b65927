/*
 * Generic device QR scan-tip page with manual entry hidden, so codes arrive from the scanner
 * through the base page's event handling. A code either goes to the progress view of a hosting QR
 * config activity or starts a new activator screen in QR mode.
 */
package com.tuya.smart.activator.ui.body.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.tuya.smart.activator.ui.body.ui.activity.DeviceActivatorActivity;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceQRCodeConfigActivity;
import com.calverex.smart.android.mvp.presenter.BasePresenter;

import org.jetbrains.annotations.NotNull;

import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import com.calverex.smart.api.router.UrlRouter;

public class DeviceQRCodeScanTipFragment extends ScanQRCodeTipFragment<BasePresenter> {

    /**
     * The arguments are an empty bundle; nothing is read back from them.
     */
    public static DeviceQRCodeScanTipFragment newInstance() {
        Bundle bundle = new Bundle();
        DeviceQRCodeScanTipFragment fragment = new DeviceQRCodeScanTipFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews(@NotNull View v) {
        super.initViews(v);

        //隐藏手动输入入口
        tipView.setVisibility(View.GONE);
    }

    @Override
    public void onQrCodeInput(String text) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Inside a DeviceQRCodeConfigActivity the code is shown in place and the host stays open;
        // any other host starts the activator with the code and then finishes.
        boolean isCompatibleNetwork = activity instanceof DeviceQRCodeConfigActivity;
        if (isCompatibleNetwork) {
            ((DeviceQRCodeConfigActivity)activity).showProgressFragment(text);
            return;
        }
        DeviceActivatorActivity.Launcher.startWithUuid(activity,"", "", "",text, ConfigModeEnum.QRCODE);
        activity.finish();
    }

    @Override
    public void onConfirmClicked() {
        // Opens the scan route and tags its source as qrcode in the extras.
        Bundle extras = new Bundle();
        extras.putString("extra_source_from", "qrcode");
        UrlRouter.execute(UrlRouter.makeBuilder(getActivity(), "scan")
                .putExtras(extras));
    }

}
