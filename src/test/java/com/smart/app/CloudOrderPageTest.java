/*
 * Exercises the camera cloud-storage order page against the local cloud that HomeDeviceListTest
 * runs, using that class's setup, teardown, call and settle helpers through a held instance. The
 * test registers an account, saves it as the signed-in user, publishes two plans and puts a home
 * with one camera into the SDK's data cache. It then opens the page by device id and follows it to
 * its plan list, then through the pay dialog to a booked order checked directly at the server, and
 * finally to the order list reached from the toolbar.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.tuya.camera.R;
import com.tuya.camera.activity.BuildCloudOrderActivity;
import com.tuya.camera.activity.CloudCommoditiesActivity;
import com.tuya.camera.activity.MyCloudOrderListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The older cloud storage order page (com.tuya.camera.activity.BuildCloudOrderActivity) for a camera of the home:
 * it asks the cloud (its stand-in) for the camera's service, the plans on sale and the default plan's price, and
 * its plan entry opens the list of plans. Paying books an order in the cloud and hands it to the payment SDK, whose
 * stand-in answers unpaid: the order stays unpaid and the pay dialog stays open, and the order list shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudOrderPageTest {
    /**
     * Its startCloud and stopCloud run this class's server lifecycle, and its cloud field is used
     * to publish the plans.
     */
    private final HomeDeviceListTest home = new HomeDeviceListTest();

    @Before
    public void startCloud() throws Exception {
        home.startCloud();
    }

    @After
    public void stopCloud() throws InterruptedException {
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(871);
        home.stopCloud();
    }

    @Test
    public void theOrderPageListsThePlansAndThePaymentAnswersUnpaid() throws Exception {
        // call sends a cloud API request straight to the server. The register answer carries the
        // sid and uid used for the session and the saved user.
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", "order871@example.com", "passwd", "secret");
        // Later calls, including the page's queries and the order listing below, go out under this
        // session.
        FenriRaNetWork.setSession(user.getString("sid"));
        User signedIn = new User();
        signedIn.setSid(user.getString("sid"));
        signedIn.setUid(user.getString("uid"));
        com.calverex.sdk.user.ThingUserManager.getInstance().saveUser(signedIn);
        // The plans are published under "new", the order type the plan list is checked for below.
        // c7 is both the default and the first option, with a month price of 3.5.
        home.cloud.publishCommodities("new", JSON.parseObject("{\"defaultCommodity\":{\"commodityCode\":\"c7\",\"commodityName\":\"7-day\"},"
                + "\"options\":[{\"commodityCode\":\"c7\",\"commodityName\":\"7-day\",\"commodityDesc\":\"a week kept\",\"prices\":{\"month\":3.5,\"year\":35}},"
                + "{\"commodityCode\":\"c30\",\"commodityName\":\"30-day\",\"commodityDesc\":\"a month kept\",\"prices\":{\"month\":9,\"year\":90}}]}"));
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject("{\"homeId\":871,\"name\":\"Home\",\"deviceList\":["
                + "{\"devId\":\"cam871\",\"uuid\":\"uuid871\",\"name\":\"Porch\",\"productId\":\"p871\",\"productBean\":{\"category\":\"sp\"}}]}", HomeBean.class));

        // The page is given only the device id in extra_camera_devid, which matches devId cam871
        // in the cached home.
        BuildCloudOrderActivity page = (BuildCloudOrderActivity) StartApp.start(new Intent(RuntimeEnvironment.getApplication(),
                BuildCloudOrderActivity.class).putExtra("extra_camera_devid", "cam871"));
        // settle lets the page's cloud queries answer before its views are read.
        HomeDeviceListTest.settle();
        assertEquals("ia.commodity.querycommodity: the default plan", "7-day",
                ((TextView) page.findViewById(R.id.tv_cloud_default_commodity)).getText().toString());
        // The total 3.5 is c7's month price, not its year price of 35.
        assertEquals("ia.order.queryprice: a month of the default plan", "3.5",
                ((TextView) page.findViewById(R.id.tv_total_amount)).getText().toString());

        page.findViewById(R.id.tv_cloud_default_commodity).performClick();
        // The click only records the intent, so StartApp.start is needed to actually create the
        // plans page.
        Intent plans = shadowOf(page).getNextStartedActivity();
        assertNotNull("the plan entry opens the plans", plans);
        assertEquals(CloudCommoditiesActivity.class.getName(), plans.getComponent().getClassName());
        CloudCommoditiesActivity list = (CloudCommoditiesActivity) StartApp.start(plans);
        HomeDeviceListTest.settle();
        RecyclerView rows = list.findViewById(R.id.rv_common_list);
        // Two rows, one for each option, c7 and c30.
        assertEquals("the plans on sale for a new order", 2, rows.getAdapter().getItemCount());

        page.findViewById(R.id.btn_goto_pay).performClick();
        HomeDeviceListTest.settle();
        // The pay dialog is looked up by the fragment tag "dialog". A null result would mean the
        // pay button opened nothing.
        DialogFragment pay = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("dialog");
        assertNotNull("the pay dialog opens", pay);
        pay.getDialog().findViewById(R.id.btn_confirm_cloud_pay).performClick();
        HomeDeviceListTest.settle();
        // The order is checked at the server, listed by the camera's uuid (uuid871) and the
        // account's uid, not through the app.
        JSONObject orders = HomeDeviceListTest.call("tuya.ia.order.listorderbyclienttype", 0, "instanceId", "uuid871", "userId", user.getString("uid"));
        assertEquals("ia.order.bookorder booked one order", 1, orders.getJSONArray("orderList").size());
        assertEquals("the payment stand-in answers unpaid", "unpaid",
                orders.getJSONArray("orderList").getJSONObject(0).getString("orderStatus"));
        // The payment answers unpaid, so nothing dismisses the dialog.
        assertTrue("no payment answered: the pay dialog stays", pay.getDialog().isShowing());

        // The toolbar's entry opens the caller's orders for the camera: the unpaid one.
        android.view.Menu menu = page.getToolBar().getMenu();
        // The first toolbar menu item is taken as the orders entry. performIdentifierAction
        // returns true only if the item was handled.
        assertTrue(menu.performIdentifierAction(menu.getItem(0).getItemId(), 0));
        Intent mine = shadowOf(page).getNextStartedActivity();
        assertEquals(MyCloudOrderListActivity.class.getName(), mine.getComponent().getClassName());
        MyCloudOrderListActivity orderList = (MyCloudOrderListActivity) StartApp.start(mine);
        HomeDeviceListTest.settle();
        RecyclerView orderRows = orderList.findViewById(R.id.rv_common_list);
        // One row: the single unpaid order booked above.
        assertEquals("ia.order.listorderbyclienttype: the booked order", 1, orderRows.getAdapter().getItemCount());
    }
}
