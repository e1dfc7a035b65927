/*
 * Takes the custom panel service from the micro service manager and exercises its first click deal
 * as one link of a chain. The test swaps in a successor that records each bean it gets and returns
 * 3, then puts two devices into the shared home data and hands each one to the deal. The plain
 * device falls through to the successor, while the keep-alive device returns 0 and starts the
 * guide activity. Declining the guide's dialog later passes the keep-alive device to the same
 * successor, so both end up recorded in order.
 */
package com.calverex.smart.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.ProductRefBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.panel.custom.service.CategoryKeepAliveDialogActivity;
import com.calverex.smart.panel.custom.service.api.AbsCustomPanelService;
import com.calverex.smart.panelcaller.check.BaseClickDeal;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The custom panel service's first click check (registered for AbsCustomPanelService): a device
 * whose product asks for keep-alive gets the keep-alive guide before its panel, and declining it
 * hands the device on to the next check; any other device passes straight on.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomPanelCheckTest {

    /**
     * Clears the shared home data so devices put by device() don't carry into other tests.
     */
    @After
    public void tearDown() {
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).clear();
    }

    /**
     * Builds a device whose product reference carries the keep-alive flag in its config metas only
     * when asked, and puts it into the shared home data that tearDown clears.
     */
    private DeviceBean device(String devId, String productId, boolean keepAlive) {
        ProductRefBean ref = new ProductRefBean();
        ref.setProductId(productId);
        // The plain device gets an empty map rather than none, so the deal sees metas that simply
        // lack the flag.
        Map<String, Object> metas = new HashMap<>();
        if (keepAlive) {
            metas.put("blueTooth_keep_alive", true);
        }
        ref.setConfigMetas(metas);
        ProductBean product = new ProductBean();
        product.setId(productId);
        DeviceBean device = new DeviceBean();
        device.setDevId(devId);
        device.setProductId(productId);
        device.setProductBean(product);
        device.setProductRefBean(ref);
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putDevice(device);
        return device;
    }

    @Test
    public void aKeepAliveProductShowsItsGuideAndDecliningItGoesOnToTheNextCheck() {
        AbsCustomPanelService service = MicroServiceManager.getInstance().getService(AbsCustomPanelService.class.getName());
        BaseClickDeal deal = service.getFirstClickDeal();
        // Both getters return the same instance, so the successor set below applies to whichever
        // one the service uses.
        assertSame(deal, service.firstClickDeal());
        assertTrue(deal.isInserted());
        List<Object> passedOn = new ArrayList<>();
        // The successor's 3 is what handle returns for the plain device, which shows the deal
        // hands back its successor's answer.
        deal.setNext(new BaseClickDeal<Object>() {
            @Override
            public int j(Object bean) {
                passedOn.add(bean);
                return 3;
            }
        });

        DeviceBean plain = device("custom1", "pidPlain", false);
        DeviceBean keepAlive = device("custom2", "pidKeepAlive", true);
        // The guide's start is read from this activity's shadow although it is never passed to
        // handle, so the deal starts the guide from the activity that is showing.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(3, deal.handle(plain));
        // Returns 0 and passes nothing on: the keep-alive device stops at the guide until the user
        // answers.
        assertEquals(0, deal.handle(keepAlive));
        assertEquals(List.of(plain), passedOn);

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(CategoryKeepAliveDialogActivity.class.getName(), started.getComponent().getClassName());
        // The guide is built from the started intent, so it gets the device the deal sent; its
        // dialog is then the latest one shown.
        CategoryKeepAliveDialogActivity guide = Robolectric.buildActivity(CategoryKeepAliveDialogActivity.class, started).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Drained so any work the click posted to the main looper runs before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(plain, keepAlive), passedOn);
        // Declining also finishes the guide activity.
        assertTrue(guide.isFinishing());
    }
}
