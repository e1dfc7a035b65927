/*
 * Exercises the favourite device list page, its edit page and the security home tab against the
 * cloud that HomeSecuritySettingsTest sets up, reusing that test's instance for setup, sign-up and
 * launch. Each test signs up with a home and adds devices through HomeDeviceListTest.call. It then
 * reaches pages by clicks or intents and picks up each started activity with started and
 * StartApp.start. names flattens items into device names with a trailing * on favourites, so order
 * and favourite state are checked in one list comparison. list settles pending work and lays the
 * RecyclerView out, because rows exist only after layout.
 */
package com.smart.app;

import static com.smart.app.SignInTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.security.base.toolbar.ActivityToolBar;
import com.tuya.security.armed.bean.SecurityDeviceUiBean;
import com.tuya.security.armed.ui.activity.FavoriteDeviceListActivity;
import com.tuya.security.armed.ui.fragment.SecurityHomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.ArmedIds;
import unnamed.FavoriteDeviceAdapter;
import unnamed.SecurityDeviceAdapter;

/**
 * The security page's favourite devices (the older security app): the list page shows the current home's devices
 * (its camera left out), favourites first from the cloud (thing.m.security.favorite.device.list); its edit page
 * picks and orders favourites and saves them (thing.m.security.favorite.device.save), which the list then shows.
 * The security page's home tab (SecurityHomeFragment, whose page SecurityHomeActivity is still listed: the test hosts the
 * tab) shows the favourites' cards, or the home's devices while it has none with the link to the list page.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteDevicesTest {
    /**
     * Setup and teardown go through this instance so the tests share its cloud and sign-up
     * helpers. JUnit makes a new test object, and so a new instance, for each test method.
     */
    private final HomeSecuritySettingsTest security = new HomeSecuritySettingsTest();

    @Before
    public void startCloud() throws Exception {
        security.startCloud();
    }

    @After
    public void stopCloud() throws InterruptedException {
        security.stopCloud();
    }

    /**
     * Joined with a page's class name, this gives the full name passed to started.
     */
    private static final String PAGES = "com.tuya.security.armed.ui.activity.";

    /**
     * Example: Door as a favourite and Motion not gives ["Door*", "Motion"].
     */
    private static List<String> names(List<SecurityDeviceUiBean> devices) {
        List<String> names = new ArrayList<>();
        for (SecurityDeviceUiBean device : devices) {
            names.add(device.getDevice().getName() + (device.isFavorite() ? "*" : ""));
        }
        return names;
    }

    /**
     * Settles first so the adapter has its data. Measuring and then laying out in a fixed
     * 1000×2000 box creates the row views that toggle and findViewHolderForAdapterPosition read.
     */
    private static RecyclerView list(Activity page) throws InterruptedException {
        HomeDeviceListTest.settle();
        RecyclerView list = page.findViewById(ArmedIds.rv_content);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /**
     * Starts the list page from the given activity with its createIntent, and returns the running
     * page built from the started intent.
     */
    private static Activity openList(Activity from) throws Exception {
        from.startActivity(FavoriteDeviceListActivity.Companion.createIntent(from));
        return StartApp.start(started(PAGES + "FavoriteDeviceListActivity"));
    }

    /**
     * Clicks the CheckBox that is the first child of the row whose text equals name. It then lays
     * the list out again so the reordered rows are bound before the next lookup. It throws if no
     * laid-out row has that text.
     */
    private static void toggle(RecyclerView list, String name) throws InterruptedException {
        for (int i = 0; i < list.getChildCount(); i++) {
            CheckBox box = (CheckBox) ((android.view.ViewGroup) list.getChildAt(i)).getChildAt(0);
            if (name.contentEquals(box.getText())) {
                box.performClick();
                list.measure(0, 0);
                list.layout(0, 0, 1000, 2000);
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void favouritesArePickedOrderedAndSavedForTheCurrentHome() throws Exception {
        long homeId = security.signUpWithHome("favorites@example.com");
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "door1", "name", "Door", "isOnline", true);
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "pir1", "name", "Motion", "isOnline", true);
        // cam1 has category sp; every expected device list below leaves it out.
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "cam1", "name", "Camera", "deviceCategory", "sp", "isOnline", true);
        Activity home = security.launch(homeId);

        Activity listPage = openList(home);
        // Opening the page loads the favourites from the cloud; none are set yet.
        FavoriteDeviceAdapter shown = (FavoriteDeviceAdapter) list(listPage).getAdapter();
        assertEquals("loadDevices: thing.m.security.favorite.device.list, no favourite yet, the camera left out",
                List.of("Door", "Motion"), names(shown.getDeviceList()));

        ((ActivityToolBar) listPage.findViewById(ArmedIds.action_bar_layout)).getRightImageView().performClick();
        Activity edit = StartApp.start(started(PAGES + "FavoriteDeviceEditActivity"));
        RecyclerView rows = list(edit);
        // Worked order: picking Motion gives [Motion*, Door], picking Door puts it last among
        // favourites as [Motion*, Door*], and clearing Motion puts it first among the others as
        // [Door*, Motion].
        toggle(rows, "Motion");
        toggle(rows, "Door");
        toggle(rows, "Motion");
        SecurityDeviceAdapter picked = (SecurityDeviceAdapter) rows.getAdapter();
        assertEquals("a favourite goes last among the favourites, a cleared one first among the others",
                List.of("Door*", "Motion"), names(picked.getItems()));

        ((ActivityToolBar) edit.findViewById(ArmedIds.action_bar_layout)).getRightImageView().performClick();
        // Saving finishes the edit page, and only then is its result code checked.
        SignInTest.waitFor(edit::isFinishing);
        assertEquals("saveFavorites: thing.m.security.favorite.device.save", Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // A newly opened list page loads again, so the favourite shown there proves the save
        // reached the cloud.
        shown = (FavoriteDeviceAdapter) list(openList(home)).getAdapter();
        assertEquals("the saved favourite first", List.of("Door*", "Motion"), names(shown.getDeviceList()));
    }

    @Test
    public void theSecurityTabShowsTheHomesDevicesUntilOneIsAFavouriteAndOpensTheList() throws Exception {
        long homeId = security.signUpWithHome("favorite-cards@example.com");
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "door1", "name", "Door", "isOnline", true);
        // Motion is added offline so the tab's offline mark can be checked.
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "pir1", "name", "Motion", "isOnline", false);
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "cam1", "name", "Camera", "deviceCategory", "sp", "isOnline", true);
        security.launch(homeId);

        // A plain FragmentActivity hosts the tab. commitNow adds it to the content view at once,
        // so its view exists before settling.
        FragmentActivity page = (FragmentActivity) StartApp.start(new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class));
        SecurityHomeFragment tab = (SecurityHomeFragment) SecurityHomeFragment.Companion.createFragment();
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        HomeDeviceListTest.settle();
        // With no favourite, Motion lands in card two and card three stays gone; only Door and
        // Motion are shown, as the camera is left out.
        assertEquals("refreshDevices: no favourite, the home's devices (not its camera)", View.VISIBLE,
                tab.requireView().findViewById(ArmedIds.cv_device_two).getVisibility());
        assertEquals("Motion", ((TextView) tab.requireView().findViewById(ArmedIds.tv_device_two)).getText().toString());
        assertEquals("the offline device is marked", View.VISIBLE,
                tab.requireView().findViewById(ArmedIds.tv_device_offline_two).getVisibility());
        assertEquals(View.GONE, tab.requireView().findViewById(ArmedIds.cv_device_three).getVisibility());

        // The all link must open the list page. That page is closed again before the add link is
        // tried.
        tab.requireView().findViewById(ArmedIds.tv_device_all).performClick();
        Activity listPage = StartApp.start(started(PAGES + "FavoriteDeviceListActivity"));
        listPage.finish();

        tab.requireView().findViewById(ArmedIds.tv_add_device).performClick();
        Activity edit = StartApp.start(started(PAGES + "FavoriteDeviceEditActivity"));
        toggle(list(edit), "Motion");
        ((ActivityToolBar) edit.findViewById(ArmedIds.action_bar_layout)).getRightImageView().performClick();
        SignInTest.waitFor(edit::isFinishing);
        // The edit page was started for a result from the tab's host. Feeding RESULT_OK back is
        // followed by a settle and the checks of the refreshed cards.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        HomeDeviceListTest.settle();
        assertEquals("the saved favourite alone, marked", "Motion",
                ((TextView) tab.requireView().findViewById(ArmedIds.tv_device_one)).getText().toString());
        assertEquals(View.VISIBLE, tab.requireView().findViewById(ArmedIds.iv_indicator_one).getVisibility());
        // INVISIBLE rather than GONE, so card one keeps its place in the row.
        assertEquals("its row partner keeps the row", View.INVISIBLE, tab.requireView().findViewById(ArmedIds.cv_device_two).getVisibility());
        assertEquals(View.GONE, tab.requireView().findViewById(ArmedIds.cv_device_three).getVisibility());
        // Once a favourite exists, the link to the list is gone.
        assertEquals("the link to the list goes with the favourites", View.GONE,
                tab.requireView().findViewById(ArmedIds.tv_device_all).getVisibility());
    }

    /**
     * A row swiped on the edit page (its rows can be swiped; the swipe leaves the row slid off the list's width and the
     * list's ItemTouchHelper then calls onSwiped): the row slides back in place showing its device, and nothing is removed.
     */
    @Test
    public void aSwipedRowComesBackInPlaceAndNothingIsRemoved() throws Exception {
        long homeId = security.signUpWithHome("favorite-swipe@example.com");
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "door1", "name", "Door", "isOnline", true);
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "pir1", "name", "Motion", "isOnline", true);
        Activity listPage = openList(security.launch(homeId));
        list(listPage);
        ((ActivityToolBar) listPage.findViewById(ArmedIds.action_bar_layout)).getRightImageView().performClick();
        Activity edit = StartApp.start(started(PAGES + "FavoriteDeviceEditActivity"));
        RecyclerView rows = list(edit);
        // Finds the swipe helper among the item decorations; the last match wins, and helper stays
        // null if there is none.
        ItemTouchHelper helper = null;
        for (int i = 0; i < rows.getItemDecorationCount(); i++) {
            if (rows.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                helper = (ItemTouchHelper) rows.getItemDecorationAt(i);
            }
        }
        // The callback is private to ItemTouchHelper. It is read by reflection so onSwiped can be
        // called without a drawn swipe gesture.
        ItemTouchHelper.Callback swipe = ReflectionHelpers.getField(helper, "mCallback");
        RecyclerView.ViewHolder door = rows.findViewHolderForAdapterPosition(0);
        // where a finished swipe leaves the row (ItemTouchHelper slides it while drawing, which the test does not do)
        door.itemView.setTranslationX(-rows.getWidth());
        // START is the swipe direction; the row is expected to come back rather than be removed.
        swipe.onSwiped(door, ItemTouchHelper.START);
        list(edit);
        // One second of main looper time lets the slide back finish before translation and alpha
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        SecurityDeviceAdapter.Holder row = (SecurityDeviceAdapter.Holder) list(edit).findViewHolderForAdapterPosition(0);
        assertEquals("the swiped row back in place", 0f, row.itemView.getTranslationX(), 0f);
        assertEquals(1f, row.itemView.getAlpha(), 0f);
        assertEquals("Door", row.getFavorite().getText().toString());
        // Both devices are still present and still in their first order.
        assertEquals("nothing removed", List.of("Door", "Motion"), names(((SecurityDeviceAdapter) rows.getAdapter()).getItems()));
    }
}
