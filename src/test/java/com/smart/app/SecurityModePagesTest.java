package com.smart.app;

import static com.smart.app.SignInTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.security.enums.ModeType;
import com.calverex.smart.api.MicroContext;
import com.tuya.security.armde_ui.R;
import com.tuya.security.armed.AbsSecurityArmAbilityUIService;
import com.tuya.smart.homearmed.zigbee.api.ZigBeeService;
import com.weigan.loopview.LoopView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ArmModeType;
import unnamed.IdResources3;
import unnamed.ServiceFactory;

/**
 * The older security app's mode pages, opened by its arm-ability service through the routes that
 * the module table gives ArmedRoute, for the current home in the cloud's stand-in while the
 * gateway is disarmed: the delay page saves the stay mode's alarm delay picked on its wheel, and
 * the device page watches a picked device with its gateway for the stay mode.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityModePagesTest {
    /**
     * Another test class is used here as a plain helper object, so its startCloud and stopCloud
     * must bracket every test in this class.
     */
    private final HomeSecuritySettingsTest security = new HomeSecuritySettingsTest();
    private ArmModeType armMode;

    @Before
    public void startCloud() throws Exception {
        security.startCloud();
        // The current mode is saved before it is overwritten, so stopCloud can put it back.
        armMode = ServiceFactory.get(ZigBeeService.class).getArmMode();
        ServiceFactory.get(ZigBeeService.class).setArmMode(ArmModeType.DISARMED);
    }

    @After
    public void stopCloud() throws InterruptedException {
        // The arm mode is restored before the cloud stops, which reverses the order of setup.
        ServiceFactory.get(ZigBeeService.class).setArmMode(armMode);
        security.stopCloud();
    }

    /**
     * The service is looked up by its class name on each call, and this helper does no null check.
     */
    private static AbsSecurityArmAbilityUIService service() {
        return MicroContext.getService(AbsSecurityArmAbilityUIService.class.getName());
    }

    @Test
    public void theDelayPageSavesTheStayModesAlarmDelay() throws Exception {
        // Each test signs up with its own address, so the two tests never share an account or a
        // home.
        long homeId = security.signUpWithHome("older-delay@example.com");
        Activity home = security.launch(homeId);
        // The callback is empty because the results are read from the page and from the cloud, not
        // from the service.
        service().openModeDelay(home, ModeType.MODE_STAY, () -> { });
        // The mode reaches the page as the enum constant's name in the "mode" extra.
        Intent opened = started("com.tuya.security.ui.activity.setting.SecurityModeDelayActivity");
        assertEquals("MODE_STAY", opened.getStringExtra("mode"));
        Activity page = StartApp.start(opened);
        HomeDeviceListTest.settle();
        TextView alarm = page.findViewById(IdResources3.mode_setting_alarm_delay_tv);
        // The delay text stays empty until the cloud's answer is shown, so the test waits for any
        // text before comparing it.
        SignInTest.waitFor(() -> alarm.getText().length() > 0);
        // A new home's stay mode starts with no alarm delay.
        assertEquals("loadModeSettings: thing.m.security.mode.delay.get", "0s", alarm.getText().toString());

        page.findViewById(IdResources3.mode_setting_alarm_rl).performClick();
        // The row click opens the picker as the newest dialog, which is why the latest shown
        // dialog is the one taken.
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue("the delay picker opens", picker.isShowing());
        ((LoopView) picker.findViewById(IdResources3.select_loop_view)).setCurrentPosition(1);
        picker.findViewById(IdResources3.select_certain_tv).performClick();
        HomeDeviceListTest.settle();
        // Wheel position 1 followed by the confirm button yields "30s", and the cloud stores that
        // as 30 in alarmDelayTime.
        assertEquals("setModeDelay: thing.m.security.mode.delay.save", "30s", alarm.getText().toString());
        assertFalse("a saved delay closes the picker", picker.isShowing());

        // The stored setting is read straight from the cloud, asking with mode "1", which is the
        // value this test pairs with the stay mode.
        JSONObject stay = HomeDeviceListTest.call("thing.m.security.mode.delay.get", homeId, "mode", "1");
        assertEquals(30, stay.getIntValue("alarmDelayTime"));
        // The enable delay stays at 0 because only the alarm delay was picked.
        assertEquals(0, stay.getIntValue("enableDelayTime"));
    }

    @Test
    public void theDevicePageWatchesAPickedDeviceWithItsGateway() throws Exception {
        long homeId = security.signUpWithHome("older-devices@example.com");
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "gw1", "name", "Hub", "iconUrl", "hub.png", "isOnline", true);
        // The door's parentId points at gw1, so the page nests it under the Hub row instead of
        // giving it a row of its own.
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "door1", "name", "Front door", "iconUrl", "door.png", "parentId", "gw1", "isOnline", true);
        Activity home = security.launch(homeId);
        service().openModeDeviceList(home, ModeType.MODE_STAY, () -> { });
        Activity page = StartApp.start(started("com.tuya.security.ui.activity.setting.SecurityModeDeviceListActivity"));
        HomeDeviceListTest.settle();
        RecyclerView list = page.findViewById(R.id.protection_rv);
        // A RecyclerView has no child views until it is measured and laid out, so this is repeated
        // after each change before getChildAt is used.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("loadDevices: thing.m.security.mode.device.list, one gateway row", 1, list.getAdapter().getItemCount());
        TextView gateway = list.getChildAt(0).findViewById(R.id.protection_item_root_view);
        // The empty ballot box before the gateway's name marks it as not watched yet.
        assertEquals("\u2610 Hub", gateway.getText().toString());
        LinearLayout devices = list.getChildAt(0).findViewById(R.id.protection_item_sub_list);
        assertEquals(1, devices.getChildCount());

        // Tapping the nested device checks it and also checks its gateway row, as the next
        // assertion shows.
        devices.getChildAt(0).performClick();
        HomeDeviceListTest.settle();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("a picked device picks its gateway", "\u2611 Hub",
                ((TextView) list.getChildAt(0).findViewById(R.id.protection_item_root_view)).getText().toString());

        page.findViewById(com.calverex.security.base.R.id.toolbar_right_tv).performClick();
        HomeDeviceListTest.settle();
        assertTrue("saveMode: thing.m.security.mode.device.save closes the page", page.isFinishing());
        // the mode's devices again from the cloud: both watched
        service().openModeDeviceList(home, ModeType.MODE_STAY, () -> { });
        // Reopening the page makes it load the mode's devices from the cloud again, so both
        // checked boxes prove the save.
        page = StartApp.start(started("com.tuya.security.ui.activity.setting.SecurityModeDeviceListActivity"));
        HomeDeviceListTest.settle();
        list = page.findViewById(R.id.protection_rv);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("\u2611 Hub", ((TextView) list.getChildAt(0).findViewById(R.id.protection_item_root_view)).getText().toString());
        devices = list.getChildAt(0).findViewById(R.id.protection_item_sub_list);
        assertEquals("\u2611 Front door", ((TextView) devices.getChildAt(0)).getText().toString());
    }
}
