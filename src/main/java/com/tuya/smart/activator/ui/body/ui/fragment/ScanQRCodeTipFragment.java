/*
 * Base scan-tip page that funnels its inputs into two callbacks. The confirm button calls
 * onConfirmClicked. Both the manual-entry dialog and scan results posted on the SDK event bus feed
 * onQrCodeInput. Subclasses decide what a code or a confirm press does, and may hide manual entry
 * through tipView. The loading helpers show and hide a shared progress dialog.
 */
package com.tuya.smart.activator.ui.body.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.activator.ui.body.eventbus.event.QRCodeScanConfigEvent;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import org.jetbrains.annotations.NotNull;

import unnamed.ActivatorStrings;
import unnamed.LayoutIds;
import unnamed.QRCodeScanConfigData;
import unnamed.ViewIds;

public abstract class ScanQRCodeTipFragment<T extends BasePresenter> extends HBaseFragment<T> implements QRCodeScanConfigEvent {

    public TextView tipView;
    /**
     * The last text submitted in the dialog, starting empty; it prefills the next dialog so the
     * user can edit it.
     */
    public String mText = "";

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_activator_qrcode_tip_layout;
    }

    @Override
    public void initViews(@NotNull View v) {
        super.initViews(v);

        LoadingButton scanButton = v.findViewById(ViewIds.tv_scan_confirm);
        scanButton.setTextSize(16.0F);
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                onConfirmClicked();
            }
        });
        tipView = v.findViewById(ViewIds.tv_enter_confirm);
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                showInputDialog();
            }
        });

        // Registered here and unregistered in onDestroyView, so scan results arrive only between view
        // setup and view destruction.
        ThingSdk.getEventBus().register(this);
    }
    /**
     * Final, so manual entry works the same in every subclass; the confirmed text is remembered
     * and then passed to onQrCodeInput.
     */
    public final void showInputDialog(){
        FamilyDialogUtils.showInputDialogForActivity(getActivity(),
                getString(ActivatorStrings.ty_activator_qr_inputTips),
                "", mText, getString(ActivatorStrings.cancel),
                getString(ActivatorStrings.submit)
                , new FamilyDialogUtils.InputDialogListener() {
                    @Override
                    public boolean onConfirm(String text) {
                        mText=text;
                        onQrCodeInput(text);
                        return true;
                    }
                });
    }
    @Override
    public void onDestroyView() {
        // Unregistered before the base teardown, so no scan event reaches a page whose views are
        // gone.
        ThingSdk.getEventBus().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /** The page's loading state while a code is read (its screen's progress dialog). */
    public void showLoading() {
        ProgressUtils.showProgress(getActivity());
    }

    /**
     * Together with showLoading, this supplies the loading methods of view contracts that
     * subclasses implement, such as IDeviceScanView.
     */
    public void hideLoading() {
        ProgressUtils.hideProgress();
    }

    public abstract void onQrCodeInput(String text);

    public abstract void onConfirmClicked();

    @Override
    public void onEvent(QRCodeScanConfigData event) {
        // A null event is ignored; otherwise the scanned result takes the same path as typed
        // input.
        if (event != null) {
            onQrCodeInput(event.getResult());
        }
    }

}
