package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.commonbiz.relation.RelationServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tuya.smart.activator.result.failure.ConfigFailureActivity;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.activity.DeviceApConfigActivity;
import com.tuya.smart.tuyaconfig.base.activity.DeviceEzConfigActivity;
import com.tuya.smart.tuyaconfig.base.fragment.APBindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.fragment.EZBindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.fragment.WifiChooseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import cloud.CloudServer;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * The older tree's AP and EZ config pages, opened as their opener (TuyaConfigApp.startDeviceConfig, a
 * product of network method "ap" or "ez") opens them: its guide's next shows the AP bind progress, which takes a
 * pairing token of the current home from the cloud and pairs the device in AP mode on the phone's
 * Wi-Fi through the activator core kit and the pairing SDK to the device link, where no device
 * answers: the failure page opens with that mode and the link's message, and the page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivatorApConfigTest {

    @Test
    public void theApPageGoesOnToItsBindProgressAndEndsOnTheFailurePage() throws Exception {
        walk(DeviceApConfigActivity.class, APBindDeviceFragment.class, ConfigModeEnum.AP, "ap-page@example.com");
    }

    @Test
    public void theEzPageGoesOnToItsBindProgressAndEndsOnTheFailurePage() throws Exception {
        walk(DeviceEzConfigActivity.class, EZBindDeviceFragment.class, ConfigModeEnum.EZ, "ez-page@example.com");
    }

    private static void walk(Class<? extends Activity> screen, Class<?> bindStep, ConfigModeEnum mode, String email)
            throws Exception {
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

            Intent open = new Intent(RuntimeEnvironment.getApplication(), screen);
            open.putExtra("intent_data_pid", "ap-plug");
            open.putExtra("extra_device_type_category", "cz");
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

    private static void animatorScale(float scale) {
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ClassParameter.from(float.class, scale));
    }
}
