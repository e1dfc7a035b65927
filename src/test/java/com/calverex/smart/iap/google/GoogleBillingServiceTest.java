/*
 * Checks that a purchase on a device with no store ends in a billing failure with a nonzero
 * Integer code and never in a payment, upgrade or cancel. The plug-in is taken from the in-app
 * purchase service after the launcher agent is initialized. The test confirms it is neither ready
 * for in-app products nor supporting subscriptions, launches a payment, and polls the main looper
 * until a callback answers.
 */
package com.calverex.smart.iap.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.iap.google.api.AbsGoogleIapService;
import com.calverex.smart.iap.google.api.GoogleBillingPlugin;
import com.calverex.smart.iap.google.api.OnPurchaseChangedListener;
import com.calverex.smart.iap.google.api.bean.PaymentParams;
import com.calverex.smart.iap.google.api.bean.ProductType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The in-app purchase service hands out the store billing plug-in; with no store on the device the
 * served billing library is never ready and a purchase ends in a billing failure: nothing is paid.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleBillingServiceTest {

    @Test
    public void aPurchaseWithoutTheStoreFailsUnpaid() throws Exception {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        AbsGoogleIapService service = MicroContext.a(AbsGoogleIapService.class.getName());
        GoogleBillingPlugin plugin = service.getBillingPlugin();
        assertFalse(plugin.isReady(ProductType.IN_APP));
        assertFalse(plugin.isProductTypeSupported(ProductType.SUBS));

        final Object[] outcome = new Object[1];
        // Each callback puts a different kind of value in outcome[0]: strings for a payment, an
        // upgrade or a cancel, and the Integer error code for a billing failure. The class check
        // at the end therefore tells which callback fired.
        plugin.b(new OnPurchaseChangedListener() {
            @Override
            public void onPurchaseSucceeded(String orderId) {
                outcome[0] = "paid " + orderId;
            }

            @Override
            public void onSubsUpgradeSucceeded() {
                outcome[0] = "upgraded";
            }

            @Override
            public void onPurchaseCanceled() {
                outcome[0] = "canceled";
            }

            @Override
            public void onBillingFailed(int errorCode, String errorMessage) {
                outcome[0] = errorCode;
            }
        });
        PaymentParams params = new PaymentParams();
        params.setProductId("premium");
        params.setProductType(ProductType.IN_APP);
        params.setObfuscatedAccountId("order-1");
        // launchPayment takes an Activity, so a bare one is built and set up for it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        plugin.launchPayment(activity, params);
        // Up to 250 rounds of main-looper idle plus 20 ms, about five seconds, stopping at the
        // first callback.
        for (int i = 0; i < 250 && outcome[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull("no answer", outcome[0]);
        assertEquals(Integer.class, outcome[0].getClass());
        // Besides being an Integer, the code must not be zero.
        assertNotEquals(0, outcome[0]);
    }
}
