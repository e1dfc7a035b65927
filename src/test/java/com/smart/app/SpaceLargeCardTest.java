/*
 * Puts a CardHost into MicroServiceManager's services map under the card service's name, fires
 * home_card_custom_initialized, and finds the listener SpaceApp registered. That listener is then
 * attached to a bare fragment so the card gets added. The test queries the card's data source
 * through runBlocking and binds the card controller's view to the result. It then posts a
 * RoomDeviceRefreshEvent and counts refresh calls on a proxy action controller. Last, it destroys
 * the activity and checks that the card was removed. CardHost's list and map are the shared state
 * every step reads, and tearDown takes CardHost out of the services map so later tests do not find
 * it.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.home.adv.api.base.BaseViewController;
import com.calverex.smart.home.adv.api.bean.add.AddEntryBean;
import com.calverex.smart.home.adv.api.bean.CardInfoBean;
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff;
import com.calverex.smart.home.adv.api.bean.RoomSpacePanel;
import com.calverex.smart.home.adv.api.bean.SpacePanelInfo;
import com.calverex.smart.home.adv.api.event.RoomDeviceRefreshEvent;
import com.calverex.smart.home.adv.api.datasource.ICardDataSource;
import com.calverex.smart.home.adv.api.service.AbsHomeAdvCardService;
import com.calverex.smart.home.adv.api.ui.HomeCardData;
import com.calverex.smart.home.adv.api.ui.ICardActionController;
import com.calverex.smart.home.adv.api.interf.ICardEntryFilter;
import com.calverex.smart.home.adv.api.ui.IUiCard;
import com.calverex.smart.home.adv.api.bean.Option;
import com.calverex.smart.home.adv.api.service.ViewController;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel;
import com.calverex.smart.space.container.module.SpaceApp;
import com.calverex.smart.space.container.module.SpaceLargeCard;
import com.calverex.smart.space.container.module.SpaceLargeCardData;
import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardEmptySpaceLayoutUIModel;
import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardEnvBasicSpaceLayoutUIModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * The space large card: when the home page's cards are set up ("home_card_custom_initialized"), the
 * module table's SpaceApp registers with the home's card host and gives the home page's fragment a
 * SpaceLargeCard; the card's data source makes a room's panel into the card's rows (an environment row,
 * and for a room with no abilities the empty row after it), its controller shows them (the room's name, the
 * empty row; no scene or standard row), and the fragment's end takes the card
 * away again. The card host (HomeAdvCardService) is still listed, so the test stands in for it.
 */
@RunWith(RobolectricTestRunner.class)
public class SpaceLargeCardTest {
    /**
     * Both are fields so tearDown can undo them when an assertion fails partway through the test.
     */
    private ActivityController<FragmentActivity> homePage;
    private CardHost cardHost;

    @After
    public void tearDown() {
        // The test nulls homePage after destroying it, so this branch runs only when the test
        // stopped early.
        if (homePage != null) {
            homePage.pause().stop().destroy();
        }
        if (cardHost != null) {
            Map<String, MicroService> services = ReflectionHelpers.getField(MicroServiceManager.getInstance(), "services");
            // The two-argument remove deletes the entry only while it still maps to this CardHost,
            // so any other service put under that name is left alone.
            services.remove(AbsHomeAdvCardService.class.getName(), cardHost);
        }
    }

    @Test
    public void theSpaceModuleGivesTheHomeItsRoomCardWhichShowsAnEmptyRoomsRows() throws Exception {
        cardHost = new CardHost();
        // The services map is private. Reflection puts CardHost under the card service's name, so
        // lookups by that name return it.
        Map<String, MicroService> services = ReflectionHelpers.getField(MicroServiceManager.getInstance(), "services");
        services.put(AbsHomeAdvCardService.class.getName(), cardHost);

        UrlRouter.notifyEvent("home_card_custom_initialized");
        // Idling the main looper runs any work the event queued before the listeners are read.
        ShadowLooper.idleMainLooper();
        DefaultLifecycleObserver spaceListener = null;
        for (DefaultLifecycleObserver listener : cardHost.listeners) {
            // SpaceApp's listener is a nested class, so it is matched by SpaceApp's name followed
            // by "$". If several match, the last one is kept.
            if (listener.getClass().getName().startsWith(SpaceApp.class.getName() + "$")) {
                spaceListener = listener;
            }
        }
        assertNotNull("SpaceApp registers with the card host on home_card_custom_initialized", spaceListener);

        homePage = Robolectric.buildActivity(FragmentActivity.class).setup();
        Fragment homeFragment = new Fragment();
        homePage.get().getSupportFragmentManager().beginTransaction().add(homeFragment, "home").commitNow();
        // The fragment is already running when the observer is added, so the lifecycle delivers
        // the missed create, start and resume events to it at once. The card lookup below expects
        // those events to have added the card.
        homeFragment.getLifecycle().addObserver(spaceListener);
        ShadowLooper.idleMainLooper();

        SpaceLargeCard card = null;
        // As with the listener, the last SpaceLargeCard among the added cards is kept.
        for (IUiCard added : cardHost.cards.keySet()) {
            if (added instanceof SpaceLargeCard) {
                card = (SpaceLargeCard) added;
            }
        }
        assertNotNull("the home page's fragment gets the space card", card);
        // This is the data source CardHost.addUiCard created when the card was added.
        ICardDataSource source = cardHost.cards.get(card);

        HomeCardData noPanel = new HomeCardData();
        noPanel.setCardInfo(new CardInfoBean());
        // Card info without a room space panel gives null data.
        assertNull("a card with no room panel has no data", query(source, noPanel));

        CardInfoBean info = new CardInfoBean();
        // The panel's ability list is empty. 77 and Kitchen are the values the rows and the title
        // are checked against below.
        info.setRoomSpacePanel(new RoomSpacePanel(
                new SpacePanelInfo(Collections.emptyList(), null, 1, "owner", 1, 5L, 77L, "Kitchen", "1"), null, null));
        HomeCardData kitchen = new HomeCardData();
        kitchen.setCardInfo(info);
        HomeCardDataDiff data = query(source, kitchen);
        assertTrue("the room's panel gives the card's data: " + data, data instanceof SpaceLargeCardData);
        List<ISpaceLayoutUIModel<?>> rows = ((SpaceLargeCardData) data).getLayoutUIModels();
        // A room with no abilities gives two rows, the environment row first and then the empty
        // row, and both carry room id 77.
        assertEquals("an environment row and the empty row: " + rows, 2, rows.size());
        assertTrue(rows.get(0) instanceof SpaceLargeCardEnvBasicSpaceLayoutUIModel);
        assertEquals(Long.valueOf(77L), ((SpaceLargeCardEnvBasicSpaceLayoutUIModel) rows.get(0)).getRoomId());
        assertTrue(rows.get(1) instanceof SpaceLargeCardEmptySpaceLayoutUIModel);
        assertEquals(Long.valueOf(77L), ((SpaceLargeCardEmptySpaceLayoutUIModel) rows.get(1)).getRoomId());

        // the card host shows the card: the controller's view, bound to the card's data
        int[] refreshes = {0};
        // The dynamic proxy returns null for every ICardActionController method and counts only
        // calls named refresh.
        ICardActionController actions = (ICardActionController) Proxy.newProxyInstance(
                ICardActionController.class.getClassLoader(), new Class<?>[]{ICardActionController.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("refresh")) {
                        refreshes[0]++;
                    }
                    return null;
                });
        BaseViewController controller = card.createController(actions, false);
        // The container is built with 6 and 5, and the child gets a width of 1080 with a wrapped
        // height.
        ViewGroup container = controller.provideContainerLayout(homePage.get(), 6, 5);
        View view = controller.createAndAddChild(container, new ViewGroup.LayoutParams(1080, ViewGroup.LayoutParams.WRAP_CONTENT));
        HomeCardData shown = new HomeCardData();
        // Type and style repeat the 6 and 5 given to provideContainerLayout, and the data is the
        // SpaceLargeCardData from the query above.
        shown.setCardType(6);
        shown.setCardStyle(5);
        shown.setCardState(1);
        shown.setData(data);
        controller.bindView(0, container, shown, null);
        // The views are checked only after the main looper has run any work the bind queued.
        ShadowLooper.idleMainLooper();
        assertEquals("the card's title is the room's name", "Kitchen",
                ((TextView) view.findViewById(com.calverex.smart.space.container.R.id.subtitleView)).getText().toString());
        // The ids checked here are the views this layout uses for the empty, scene and standard
        // rows, as the messages name them.
        assertEquals("an empty room shows the empty row", View.VISIBLE,
                view.findViewById(com.calverex.smart.space.container.R.id.pageRoot).getVisibility());
        assertEquals("a room with no scene hides the scene row", View.GONE,
                view.findViewById(com.calverex.smart.space.container.R.id.rightButton).getVisibility());
        assertEquals("a room with no device hides the standard row", View.GONE,
                view.findViewById(com.calverex.smart.space.container.R.id.titleBar).getVisibility());

        // a room's devices change: the card has the home reload its cards
        ThingSdk.getEventBus().post(new RoomDeviceRefreshEvent());
        ShadowLooper.idleMainLooper();
        assertEquals("RoomDeviceRefreshEvent makes the card ask the home to refresh", 1, refreshes[0]);

        // Destroying the activity ends the fragment's lifecycle. homePage is set to null so
        // tearDown does not destroy it again, and the card map must be empty once the looper runs.
        homePage.pause().stop().destroy();
        homePage = null;
        ShadowLooper.idleMainLooper();
        assertTrue("the fragment's end takes the card away", cardHost.cards.isEmpty());
    }

    /**
     * Runs the suspending queryContentDataAsync to completion on the test thread. The lambda
     * passes runBlocking's continuation straight through, so the call can suspend and resume
     * normally.
     */
    private static HomeCardDataDiff query(ICardDataSource source, HomeCardData card) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> source.queryContentDataAsync(card, continuation));
    }

    /** The home page's card host (its service is still listed): keeps the cards and listeners it is given. */
    private static class CardHost extends AbsHomeAdvCardService {
        final List<DefaultLifecycleObserver> listeners = new ArrayList<>();
        /**
         * LinkedHashMap keeps cards in the order they were added, and each card maps to the data
         * source made from it when it was added.
         */
        final Map<IUiCard, ICardDataSource> cards = new LinkedHashMap<>();

        @Override public void registerLifecycleListener(DefaultLifecycleObserver observer) { listeners.add(observer); }
        /**
         * The data source is created once, here, so the test queries the same instance the card
         * produced.
         */
        @Override public void addUiCard(IUiCard card) { cards.put(card, card.createDataSource()); }
        /**
         * This is how the fragment's end shows up in the test: the card leaves the map.
         */
        @Override public void removeUiCard(IUiCard card) { cards.remove(card); }
        /**
         * Every member from here down returns an empty list, null or false, or does nothing.
         */
        @Override public List<HomeCardData> getServerCardList() { return new ArrayList<>(); }
        @Override public void clearAllLifecycleListeners() { listeners.clear(); }
        @Override public ViewController createViewController(int type, ICardActionController controller, boolean editMode) { return null; }
        @Override public Integer getDefaultCardStyle(HomeCardData data) { return null; }
        @Override public ICardDataSource getDataSource(int type, int style) { return null; }
        @Override public boolean isValidCardStyle(HomeCardData data, int cardStyle) { return false; }
        @Override public boolean isValidCardType(int cardType) { return false; }
        @Override public Integer getAddCardStyle(AddEntryBean addEntryBean) { return null; }
        @Override public void onHomeFragmentCreated(Fragment fragment) { }
        @Override public void addCardEntryFilter(ICardEntryFilter filter) { }
        @Override public void showOptions(Context context, RecyclerView recyclerView, View view, List<Option> options, float radius) { }
        @Override public boolean isShowCard(int cardType, String contentId, List<? extends HomeCardData> data) { return false; }
    }
}
