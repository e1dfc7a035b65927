package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.commonbiz.relation.RelationServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tuya.smart.activator.result.failure.ConfigFailureActivity;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.activity.ConfigHelpActivity;
import com.tuya.smart.tuyaconfig.base.activity.DeviceApConfigActivity;
import com.tuya.smart.tuyaconfig.base.activity.DeviceEzConfigActivity;
import com.tuya.smart.tuyaconfig.base.activity.DeviceQRCodeConfigActivity;
import com.tuya.smart.tuyaconfig.base.activity.EzTipActivity;
import com.tuya.smart.tuyaconfig.base.fragment.APBindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceAPFailureFragment;
import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceQCFailureFragment;
import com.tuya.smart.tuyaconfig.base.fragment.ApWifiTipFragment;
import com.tuya.smart.tuyaconfig.base.fragment.EZBindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.fragment.QCBindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.fragment.QRCodeConfigFragment;
import com.tuya.smart.tuyaconfig.base.fragment.WifiChooseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import cloud.CloudServer;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * The older tree's AP, EZ and QR code config pages, opened through their module's routes (TuyaConfigApp
 * in the module table: ACTIVITY_DEVICE_FROM_CONFIGEX with a product of network method "ap", the EZ tip
 * "ez_tip" and its next, "device_qc_config"): the guide's next shows the Wi-Fi step, whose network goes to
 * the page's bind progress (for the AP page once the phone joined the device's hotspot, for the QC page after
 * its QR code step), which takes a pairing token of the current home from the cloud and pairs the
 * device in the page's mode on the phone's Wi-Fi through the activator core kit and the pairing SDK to
 * the device link, where no device answers. The AP and QR code pages then show their own failure step
 * with the link's message (its retry starts again at the Wi-Fi step; its help opens the pairing help
 * page, whose EZ mode opens the EZ page for the same device); the EZ page opens the failure page with
 * that mode and the link's message, and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivatorApConfigTest {

    @Test
    public void theApPageEndsOnItsFailureStepWhoseHelpAndRetryGoOn() throws Exception {
        walk(host -> {
            Bundle bundle = new Bundle();
            bundle.putString("wrapper", "{\"typeBean\":{\"pid\":\"ap-plug\",\"category\":\"cz\",\"networkMethod\":\"ap\"}}");
            UrlRouter.execute(UrlRouter.makeBuilder(host, "ACTIVITY_DEVICE_FROM_CONFIGEX", bundle));
            Intent open = ActivatorWifiRetryTest.next(host, DeviceApConfigActivity.class);
            assertEquals("ap-plug", open.getStringExtra("intent_data_pid"));
            return open;
        }, page -> {
            // the hotspot step waits for the phone to join the device's hotspot, then goes on to the AP bind
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.ll_main) instanceof ApWifiTipFragment);
            ActivatorWifiRetryTest.phoneOnWifi("SmartLife_7F3A", "");
            Intent joined = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            joined.putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            page.sendBroadcast(joined);
            shadowOf(Looper.getMainLooper()).idle();
        }, APBindDeviceFragment.class, ConfigModeEnum.AP, BindDeviceAPFailureFragment.class, page -> {
            // help: the pairing help page, whose EZ mode opens the EZ page for the same device
            page.findViewById(R.id.tv_config_failure_help).performClick();
            Activity help = StartApp.start(ActivatorWifiRetryTest.next(page, ConfigHelpActivity.class));
            help.findViewById(R.id.tv_ez).performClick();
            Intent ez = ActivatorWifiRetryTest.next(help, DeviceEzConfigActivity.class);
            assertEquals("ap-plug", ez.getStringExtra("intent_data_pid"));
            assertTrue(help.isFinishing());
            // retry: the AP pairing starts again from its Wi-Fi step
            page.findViewById(R.id.tv_config_retry).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.ll_main) instanceof WifiChooseFragment);
        }, "ap-page@example.com");
    }

    @Test
    public void theEzTipGoesOnToTheEzPageWhichEndsOnTheFailurePage() throws Exception {
        walk(host -> {
            Bundle bundle = new Bundle();
            bundle.putString("intent_data_pid", "ez-plug");
            UrlRouter.execute(UrlRouter.makeBuilder(host, "ez_tip", bundle));
            Activity tip = StartApp.start(ActivatorWifiRetryTest.next(host, EzTipActivity.class));
            // no stored guide for the product: the tip shows the built-in EZ texts
            assertEquals(tip.getString(R.string.ipc_connect_ez_txt),
                    ((TextView) tip.findViewById(R.id.status_light_memo)).getText().toString());
            tip.findViewById(R.id.status_light_option).performClick();
            Intent open = ActivatorWifiRetryTest.next(tip, DeviceEzConfigActivity.class);
            assertEquals("ez-plug", open.getStringExtra("intent_data_pid"));
            assertTrue(tip.isFinishing());
            return open;
        }, null, EZBindDeviceFragment.class, ConfigModeEnum.EZ, null, null, "ez-page@example.com");
    }

    @Test
    public void theQrCodePageEndsOnItsFailureStepWhoseRetryGoesBackToTheWifiStep() throws Exception {
        walk(host -> {
            UrlRouter.execute(UrlRouter.makeBuilder(host, "device_qc_config", new Bundle()));
            return ActivatorWifiRetryTest.next(host, DeviceQRCodeConfigActivity.class);
        }, page -> {
            // the QR code step shows the network and a pairing token to the camera; confirm goes on
            SignInTest.waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idle();
                return page.getSupportFragmentManager().findFragmentById(R.id.ll_main) instanceof QRCodeConfigFragment
                        && ((ImageView) page.findViewById(R.id.iv_qrcode)).getDrawable() != null;
            });
            page.findViewById(R.id.btn_confirm).performClick();
        }, QCBindDeviceFragment.class, ConfigModeEnum.QC, BindDeviceQCFailureFragment.class, page -> {
            page.findViewById(R.id.tv_config_retry).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.ll_main) instanceof WifiChooseFragment);
        }, "qc-page@example.com");
    }

    private static void walk(Route route, Step afterWifi, Class<?> bindStep, ConfigModeEnum mode,
            Class<?> failureStep, Step afterFailure, String email) throws Exception {
        CloudServer cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
        RelationServiceManager relations = (RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName());
        // animations off, as on a test device: the progress ring's two-minute run would move the paused clock
        animatorScale(0f);
        try {
            FenriRaNetWork.setSession(HomeDeviceListTest.call("thing.m.user.email.register", 0,
                    "email", email, "passwd", "secret").getString("sid"));
            long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Den").getLongValue("homeId");
            relations.updateCurrentInfo(homeId, "Den");
            ActivatorWifiRetryTest.phoneOnWifi("Den-2G", "den-secret");

            Intent open = route.open(Robolectric.buildActivity(Activity.class).setup().get());
            assertNotNull("the route opens no config page", open);
            FragmentActivity page = (FragmentActivity) StartApp.start(open);
            TextView next = page.findViewById(R.id.status_light_option);
            assertEquals(page.getString(R.string.ty_add_wifi_ok), next.getText().toString());

            next.performClick();
            // the Wi-Fi step: the phone's network with its saved password
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.ll_main) instanceof WifiChooseFragment);
            assertEquals("Den-2G", ((TextView) page.findViewById(com.syteno.stencil.R.id.tv_current_wifi)).getText().toString());
            assertEquals("den-secret", ((EditText) page.findViewById(com.syteno.stencil.R.id.et_wifi_pwd)).getText().toString());

            page.findViewById(com.syteno.stencil.R.id.tv_confirm).performClick();
            if (afterWifi != null) {
                afterWifi.run(page);
            }
            if (failureStep != null) {
                // the page's own failure step shows the device link's message in the overlay
                SignInTest.waitFor(() -> {
                    shadowOf(Looper.getMainLooper()).idle();
                    return failureStep.isInstance(page.getSupportFragmentManager().findFragmentById(R.id.ll_main));
                });
                String message = ((TextView) page.findViewById(R.id.tv_config_failure_msg)).getText().toString();
                assertTrue(message, message.contains("no device answered"));
                assertTrue(!page.isFinishing());
                afterFailure.run(page);
                return;
            }
            Intent[] failed = new Intent[1];
            SignInTest.waitFor(() -> failed[0] != null
                    || (failed[0] = ActivatorWifiRetryTest.next(page, ConfigFailureActivity.class)) != null);
            assertTrue(bindStep.isInstance(page.getSupportFragmentManager().findFragmentById(R.id.ll_main)));
            assertEquals(mode.getType(), failed[0].getIntExtra("CONFIG_WAY", -1));
            assertTrue(failed[0].getStringExtra("config_failure_msg"),
                    failed[0].getStringExtra("config_failure_msg").contains("no device answered"));
            assertTrue(page.isFinishing());
        } finally {
            relations.updateCurrentInfo(0, "");
            animatorScale(1f);
            StartApp.closeAll();
            cloud.stop();
            System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
            FenriRaNetWork.setSession(null);
        }
    }

    /** A route to the config page from a host page: the page's intent. */
    private interface Route {
        Intent open(Activity host) throws Exception;
    }

    /** A step of the page's flow after its Wi-Fi step. */
    private interface Step {
        void run(FragmentActivity page) throws Exception;
    }

    private static void animatorScale(float scale) {
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ClassParameter.from(float.class, scale));
    }
}
