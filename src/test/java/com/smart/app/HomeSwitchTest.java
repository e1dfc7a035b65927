/*
 * Builds an account with two homes through UserPath and HomeDeviceListTest calls, signs in, then
 * taps the title's home name to open the home list popup. Waits go through SignInTest.waitFor, and
 * the popup's content is measured and laid out by hand so its rows can be found by text and their
 * check icons read. Tapping the other row must make the family service report that home as current
 * and redraw the screen with its name and room while the popup closes.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.familylist.ui.R;
import com.calverex.smart.familylist.ui.bean.FamilyItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home's name in the home screen's title switches homes: a tap on it lists the account's homes
 * (the current one checked), and the home picked there becomes current, its name and rooms shown.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSwitchTest {
    /**
     * Created before and stopped after each test.
     */
    private UserPath path;

    @Before
    public void startCloud() throws Exception {
        path = UserPath.start();
    }

    @After
    public void stopCloud() throws InterruptedException {
        path.stop();
    }

    /** The list's row that shows the text (the row holds its home). */
    private static View row(View list, String text) {
        // Climbs from the text's view through its parents until one carries a FamilyItem tag, the
        // row's root; returns null if the text is absent or no ancestor has such a tag.
        View row = SignInTest.withText(list, text);
        while (row != null && !(row.getTag() instanceof FamilyItem)) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void aTapOnTheHomesNameListsTheHomesAndSwitchesToThePickedOne() throws Exception {
        // the terms are agreed at the launch (no call reaches the cloud before), then the account is put there
        Activity guide = UserPath.launch();
        UserPath.account("ann@example.com", "secret1");
        // Riverside gets Hall and Office; the device calls put the lamp in Office (index 1) and
        // the plug in Hall (index 0), using the room ids this add call returned.
        JSONObject riverside = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Riverside", "rooms", "[\"Hall\",\"Office\"]");
        long riversideId = riverside.getLongValue("homeId");
        HomeDeviceListTest.call("thing.m.device.add", riversideId, "devId", "lamp1", "name", "Desk lamp",
                "roomId", riverside.getJSONArray("rooms").getJSONObject(1).getLongValue("roomId"), "isOnline", true);
        HomeDeviceListTest.call("thing.m.device.add", riversideId, "devId", "plug1", "name", "Hall plug",
                "roomId", riverside.getJSONArray("rooms").getJSONObject(0).getLongValue("roomId"), "isOnline", true);
        // Cabin, with the single room Loft, is added second; its id is where the switch must end.
        long cabin = UserPath.home("Cabin", "Loft");

        Activity home = UserPath.signIn(guide, "ann@example.com", "secret1");
        View decor = home.getWindow().getDecorView();
        // After sign-in Riverside is the shown home, with its Hall room.
        SignInTest.waitFor(() -> SignInTest.withText(decor, "Riverside") != null && SignInTest.withText(decor, "Hall") != null);

        UserPath.tap(home, "Riverside");
        // the list shows once the family list is back
        SignInTest.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View list = popup.getContentView();
        RecyclerView homes = list.findViewById(R.id.familyRecycler);
        // Both homes must be in the adapter before the layout below.
        SignInTest.waitFor(() -> homes.getAdapter().getItemCount() == 2);
        // Measuring at 480 wide and at most 800 tall, then laying out, gives the rows their views
        // before row() searches them by text.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        View current = row(list, "Riverside");
        View other = row(list, "Cabin");
        assertNotNull(current);
        assertNotNull(other);
        // The current home's check icon is VISIBLE, the other's INVISIBLE rather than GONE.
        assertEquals(View.VISIBLE, current.findViewById(R.id.checkIcon).getVisibility());
        assertEquals(View.INVISIBLE, other.findViewById(R.id.checkIcon).getVisibility());

        // The tap on Cabin's row must change the service's current home, which the next wait
        // observes before the screen is checked.
        UserPath.tap(other);
        AbsFamilyService families = MicroContext.findService(AbsFamilyService.class.getName());
        SignInTest.waitFor(() -> families.getCurrentHomeId() == cabin);
        SignInTest.waitFor(() -> SignInTest.withText(decor, "Cabin") != null && SignInTest.withText(decor, "Loft") != null);
        // After the switch the popup is closed and neither Riverside nor its Hall room remains on
        // screen.
        assertTrue(!popup.isShowing());
        assertNull(SignInTest.withText(decor, "Riverside"));
        assertNull(SignInTest.withText(decor, "Hall"));
    }
}
