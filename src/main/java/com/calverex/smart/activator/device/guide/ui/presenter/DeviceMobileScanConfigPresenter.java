/*
 * Starts phone-scan activation for GPRS and NB devices and handles Bluetooth QR and URL navigation
 * for a scan screen. Each activator call shows the view's loading state, runs the core kit's
 * active manager with a builder for the given mode and token, and hides loading on error or
 * success. Success opens the bind-success screen, while GPRS errors go to a toast and NB errors go
 * to the view's error tip.
 */
package com.calverex.smart.activator.device.guide.ui.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit;
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean;
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean;
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder;
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener;
import com.calverex.smart.activator.device.guide.ui.contract.IDeviceScanView;
import com.calverex.smart.activator.ui.kit.route.RouterOperator;
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.utils.ToastUtil;

import org.jetbrains.annotations.NotNull;

public class DeviceMobileScanConfigPresenter extends BasePresenter {
    private IDeviceScanView view;
    private Activity activity;

    public DeviceMobileScanConfigPresenter(Activity act, IDeviceScanView cb) {
        activity = act;
        view = cb;
    }

    /**
     * Requires a non-null view; used only by the NB error path.
     */
    private void showErrorMessage(String errorMsg) {
        view.showErrorTip(errorMsg);
    }


    private void gotoDeviceResult(DeviceBean deviceBean) {
        // Opens the bind-success route for the activated device, with the flag set to true.
        RouterOperator.a.routeToBindSuccess(activity, deviceBean, true);
    }

    /**
     * Hands Bluetooth QR pairing to the router with the BT_QRCODE mode, ssid and token instead of
     * activating here.
     */
    public void startBtQrCodeConfig(String ssid, String token) {
        RouterOperator.a.k(activity, ConfigModeEnum.BT_QRCODE.getType(), ssid, token);
    }

    /**
     * Builder carries the activity, token, a value from SDKOperateManager and the GPRS mode; the
     * listener is the only path back to the view.
     */
    public void startGprsActivator(String token) {
        view.showLoading();
        ThingActivatorCoreKit.INSTANCE.getActiveManager().d()
                .b(new ThingDeviceActiveBuilder()
                        .J(activity)
                        .i0(120L)
                        .k0(token)
                        .a0(SDKOperateManager.a.s())
                        .G(ThingDeviceActiveModeEnum.GPRS)
                        .U(new IThingDeviceActiveListener() {
                            @Override
                            public void a(@NotNull String s) {

                            }

                            @Override
                            public void b(@NotNull String s) {

                            }

                            @Override
                            public void c(@NotNull ThingDeviceActiveErrorBean errorData) {
                                // Loading is hidden on every error, even when no message follows.
                                view.hideLoading();
                                // An empty error message shows no toast.
                                if (!TextUtils.isEmpty(errorData.getErrMsg())) {
                                    ToastUtil.showLongToast(activity, errorData.getErrMsg());
                                }
                            }

                            @Override
                            public void d(@NotNull ThingDeviceActiveLimitBean activeLimitBean) {

                            }

                            @Override
                            public void onActiveSuccess(@NotNull DeviceBean deviceBean) {
                                // Loading is hidden before routing away so the spinner does not
                                // outlive the screen.
                                view.hideLoading();
                                gotoDeviceResult(deviceBean);
                            }
                        }));
    }

    /**
     * Same flow as startGprsActivator with NB mode; only error display differs.
     */
    public void startNbActivator(String token) {
        view.showLoading();
        ThingActivatorCoreKit.INSTANCE.getActiveManager().d()
                .b(new ThingDeviceActiveBuilder()
                        .J(activity)
                        .i0(120l)
                        .a0(SDKOperateManager.a.s())
                        .k0(token)
                        .G(ThingDeviceActiveModeEnum.NB)
                        .U(new IThingDeviceActiveListener() {
                            @Override
                            public void a(@NotNull String s) {

                            }

                            @Override
                            public void b(@NotNull String s) {

                            }

                            @Override
                            public void c(@NotNull ThingDeviceActiveErrorBean errorData) {
                                view.hideLoading();
                                if (!TextUtils.isEmpty(errorData.getErrMsg())) {
                                    // Shown in the view's error tip instead of a toast, and
                                    // skipped when empty.
                                    showErrorMessage(errorData.getErrMsg());
                                }
                            }

                            @Override
                            public void d(@NotNull ThingDeviceActiveLimitBean activeLimitBean) {

                            }

                            @Override
                            public void onActiveSuccess(@NotNull DeviceBean deviceBean) {
                                view.hideLoading();
                                gotoDeviceResult(deviceBean);
                            }
                        }));
    }

    /**
     * Passes the remaining time straight to the view.
     */
    public void showCountdown(int time) {
        view.showCountdown(time);
    }

    public void openUrl(String url) {
        // Opens the given URL through the router with the flag set to false.
        RouterOperator.a.G(activity, url, false);
    }
}
