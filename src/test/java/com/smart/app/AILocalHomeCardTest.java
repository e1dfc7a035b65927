/*
 * Robolectric tests of the assistant's local home card, run against a fresh local CloudServer as
 * in the home screen tests. A shared helper signs up, selects a home, refreshes the SDK's copy of
 * it, seeds the cloud with the recommendation and the open switch, and then runs the login
 * pipeline until the memory repository holds that recommendation. The first test drives
 * LocalAICardDataSource and LocalAIRecommendCardController directly with that data. The second
 * test puts its own CardHost into the service map and fires the custom-card event. It then feeds
 * the assistant module's lifecycle listeners a home fragment and reads back the card the module
 * added. Teardown removes that host only if it is still the registered one.
 */
package com.smart.app;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.ai.aiassistant.R;
import com.calverex.smart.ai.aiassistant.homecard.AIRecommendModule;
import com.calverex.smart.ai.aiassistant.homecard.local.LocalAICardDataSource;
import com.calverex.smart.ai.aiassistant.homecard.local.LocalAIRecommendCard;
import com.calverex.smart.ai.aiassistant.homecard.local.LocalAIRecommendCardController;
import com.calverex.smart.ai.aiassistant.repo.AIRecoMemoryRepo;
import com.calverex.smart.ai.aiassistant.repo.AISwitchRepo;
import com.calverex.smart.ai.aiassistant.ui.data.AIRecommendData;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.api.start.PipeLineManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.home.adv.api.bean.Option;
import com.calverex.smart.home.adv.api.bean.add.AddEntryBean;
import com.calverex.smart.home.adv.api.datasource.ICardDataSource;
import com.calverex.smart.home.adv.api.interf.ICardEntryFilter;
import com.calverex.smart.home.adv.api.service.AbsHomeAdvCardService;
import com.calverex.smart.home.adv.api.service.ViewController;
import com.calverex.smart.home.adv.api.ui.HomeCardData;
import com.calverex.smart.home.adv.api.ui.ICardActionController;
import com.calverex.smart.home.adv.api.ui.IUiCard;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cloud.CloudServer;

/**
 * The assistant's local home card: at sign-in the assistant's pipeline asks the cloud whether the
 * assistant is open for the account and, as it is, fetches the current home's recommendation; the
 * local card's data source keeps the card hidden while the home's card host lists no assistant
 * card (the host is still listed), and the card's controller lists the recommendation's actions
 * under the assistant's tip.
 */
@RunWith(RobolectricTestRunner.class)
public class AILocalHomeCardTest {
    /**
     * The HTTP server for this test, created anew for each one.
     */
    private CloudServer cloud;
    /**
     * The home page activity built by the module test; it stays null otherwise, and the teardown
     * skips it.
     */
    private ActivityController<FragmentActivity> homePage;
    /**
     * The CardHost the module test registered, kept so the teardown can unregister exactly that
     * instance.
     */
    private CardHost cardHost;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // the switch is read from disk once; an earlier test's instance would keep its value
        ReflectionHelpers.setStaticField(AISwitchRepo.class, "instance", null);
    }

    @After
    public void stopCloud() throws InterruptedException {
        if (homePage != null) {
            homePage.pause().stop().destroy();
        }
        if (cardHost != null) {
            // the app's card host goes back to none
            Map<String, MicroService> services = ReflectionHelpers.getField(MicroServiceManager.getInstance(), "services");
            // The two-argument remove deletes the entry only while it still maps to this host, so
            // a service registered meanwhile is left alone.
            services.remove(AbsHomeAdvCardService.class.getName(), cardHost);
        }
        SignInTest.endCalls();
        // The switch repository and the user are process-wide, so they are reset for the next
        // test.
        AISwitchRepo.Companion.getInstance().resetSwitchStatus();
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
    }

    /** Signs up, adds a current home, has the cloud open the assistant and hold the home's
     * recommendation, and runs the login scenario that fetches both; returns the greeting. */
    private String signInWithTheHomesRecommendation(String email) throws Exception {
        ApiParams register = new ApiParams("thing.m.user.email.register", "1.0", "1");
        // No user exists yet, so the sign-up request must not require a session.
        register.setSessionRequire(false);
        register.putPostData("email", email);
        register.putPostData("passwd", "secret");
        // The anonymous listener can only capture effectively final locals, so the result goes
        // into this one-element array.
        User[] user = new User[1];
        new Business().asyncRequest(register, User.class, new Business.ResultListener<User>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, User data, String apiName) {
                user[0] = data;
            }

            // A failure leaves user[0] null, so the wait below never sees a user.
            @Override
            public void onFailure(BusinessResponse bizResponse, User data, String apiName) {
            }
        });
        SignInTest.waitFor(() -> user[0] != null);
        // Makes the new account the signed-in user for the home, switch and recommendation calls.
        ThingUserManager.getInstance().saveUser(user[0]);
        long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Studio").getLongValue("homeId");
        AbsRelationService relation = MicroContext.getService(AbsRelationService.class.getName());
        // The cloud stores the recommendation under this id, so the pipeline's fetch for the
        // current home finds it.
        relation.setCurrentHome(homeId, "Studio");
        // the SDK's cache may hold an earlier test's home under the same id: its detail replaces it
        boolean[] detailed = {false};
        // Only the success path sets the flag, so an error here leaves the wait below unsatisfied.
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                detailed[0] = true;
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
            }
        });
        SignInTest.waitFor(() -> detailed[0]);
        // The nanoTime suffix makes the greeting unique, so a recommendation left in memory by
        // another test cannot pass the wait.
        String greeting = "Hello " + System.nanoTime();
        JSONObject recommendation = new JSONObject();
        recommendation.put("homepageGreeting", greeting);
        recommendation.put("quickCardNum", 3);
        // Two actions: the controller's list must show two rows, and the second one reads "Add a
        // device".
        recommendation.put("action", JSON.parseArray("[{\"actionId\":\"aiLocalAssistantId\",\"actionName\":\"Ask the assistant\",\"actionCode\":\"guide\"},"
                + "{\"actionId\":\"7\",\"actionName\":\"Add a device\",\"actionCode\":\"guide\"}]"));
        cloud.addAIRecommendation(String.valueOf(homeId), recommendation);
        cloud.openAssistant(email);

        // The login scenario is started by its class name; it is what fetches the switch and the
        // recommendation here.
        PipeLineManager.startScenario("com.calverex.smart.commonbiz.api.login.LoginPipelineScenarioType");
        // The wait ends only when the repository holds a recommendation with this run's greeting,
        // so the pipeline's fetch has finished.
        SignInTest.waitFor(() -> {
            AIRecommendData kept = AIRecoMemoryRepo.Companion.getInstance().getRecommendData();
            return kept != null && greeting.equals(kept.getHomepageGreeting());
        });
        SignInTest.endCalls();
        // Checked after the pipeline, because the switch was fetched during that same run.
        assertTrue("the cloud opened the assistant", AISwitchRepo.Companion.getInstance().isSwitchOn());

        return greeting;
    }

    @Test
    public void signingInFetchesTheHomesRecommendationThatTheLocalCardLists() throws Exception {
        // Only the signed-in state and the repository's data matter here, so the returned greeting
        // is not used.
        signInWithTheHomesRecommendation("localcard@example.com");

        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeCardData card = new HomeCardData();
        // No CardHost is registered in this test, so the data source returns null and leaves the
        // card hidden.
        assertNull("no card host lists the assistant's card", new LocalAICardDataSource(home, home).queryContentData(card));
        assertFalse(card.isShow());

        // Every method of this proxy returns null, so the controller gets a host that does
        // nothing.
        ICardActionController host = (ICardActionController) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{ICardActionController.class}, (proxy, method, args) -> null);
        LocalAIRecommendCardController controller = new LocalAIRecommendCardController(host, false, home);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with the height set by the
        // content.
        View view = controller.createAndAddChild(new FrameLayout(home), new FrameLayout.LayoutParams(-1, -2));
        controller.onViewCreated(view);
        // The data comes from the repository the login scenario filled, so this checks what the
        // pipeline fetched.
        controller.bindData(view, AIRecoMemoryRepo.Companion.getInstance().getRecommendData(), true);
        // Runs work the bind posted to the main thread before the views are read.
        ShadowLooper.idleMainLooper();

        RecyclerView list = view.findViewById(R.id.b2);
        assertEquals("one row an action", 2, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(new FrameLayout(home), 0);
        // Position 1 is the second action, so the row must read "Add a device".
        list.getAdapter().bindViewHolder(row, 1);
        assertEquals("Add a device", ((TextView) row.itemView.findViewById(R.id.z2)).getText().toString());
        String tip = ((TextView) view.findViewById(R.id.v2)).getText().toString();
        assertTrue(tip, tip.endsWith(home.getString(R.string.c0)));
        assertEquals(View.VISIBLE, view.findViewById(R.id.X0).getVisibility());
    }
    @Test
    public void theHomeModuleAddsTheLocalCardThatShowsTheRecommendationInAHomeWithNoDevice() throws Exception {
        String greeting = signInWithTheHomesRecommendation("localmodule@example.com");
        CardHost host = new CardHost();
        // The host reports one server card of type 15 to the module.
        host.serverCards.add(new HomeCardData());
        host.serverCards.get(0).setCardType(15);
        Map<String, MicroService> services = ReflectionHelpers.getField(MicroServiceManager.getInstance(), "services");
        // Goes straight into MicroServiceManager's private map, so later lookups of the card
        // service return this host; the teardown takes it out again.
        services.put(AbsHomeAdvCardService.class.getName(), host);
        cardHost = host;

        // Fires the event the module is listening for, then idles the main looper so the listeners
        // it registers are in place before the page is built.
        UrlRouter.notifyEvent("home_card_custom_initialized");
        ShadowLooper.idleMainLooper();
        homePage = Robolectric.buildActivity(FragmentActivity.class).setup();
        Fragment homeFragment = new Fragment();
        // commitNow adds the headless fragment synchronously, so it is already in the activity's
        // lifecycle state when observers are added.
        homePage.get().getSupportFragmentManager().beginTransaction().add(homeFragment, "home").commitNow();
        // the host hands the home page's fragment to the assistant module's listener, as the card
        // service does (the other modules' listeners add their own parts' cards)
        for (DefaultLifecycleObserver listener : host.listeners) {
            // The "$" prefix matches only the module's nested and anonymous classes, so listeners
            // from other modules are skipped.
            if (listener.getClass().getName().startsWith(AIRecommendModule.class.getName() + "$")) {
                // An observer added to a lifecycle that is already started is brought up to the
                // current state, so the listener receives the create and start events at once.
                homeFragment.getLifecycle().addObserver(listener);
            }
        }
        ShadowLooper.idleMainLooper();

        ICardDataSource source = null;
        // Keeps the data source of the last LocalAIRecommendCard found; it stays null if the
        // module added none.
        for (Map.Entry<IUiCard, ICardDataSource> added : host.cards.entrySet()) {
            if (added.getKey() instanceof LocalAIRecommendCard) {
                source = added.getValue();
            }
        }
        assertNotNull("the module adds the local card", source);
        HomeCardData card = new HomeCardData();
        // queryContentData both returns the recommendation and sets the card's show flag, which
        // the next assertions read.
        AIRecommendData shown = (AIRecommendData) source.queryContentData(card);
        assertTrue("a home with no device shows the local card", card.isShow());
        assertEquals(greeting, shown.getHomepageGreeting());
        assertEquals(2, shown.getAction().size());
    }

    /** The home page's card host (its service is still listed): keeps the cards and listeners it is given. */
    private static class CardHost extends AbsHomeAdvCardService {
        /**
         * The lifecycle listeners the module registers, in registration order; the test hands
         * these the home fragment.
         */
        final List<DefaultLifecycleObserver> listeners = new ArrayList<>();
        /**
         * A LinkedHashMap keeps cards in the order they were added, each with the data source
         * created when it was added.
         */
        final Map<IUiCard, ICardDataSource> cards = new LinkedHashMap<>();
        /**
         * Returned as the live list by getServerCardList, so cards the test adds are visible to
         * callers.
         */
        final List<HomeCardData> serverCards = new ArrayList<>();

        @Override public void registerLifecycleListener(DefaultLifecycleObserver observer) { listeners.add(observer); }
        /**
         * The data source is created once, when the card is added, and later queries reuse that
         * same instance.
         */
        @Override public void addUiCard(IUiCard card) { cards.put(card, card.createDataSource()); }
        @Override public void removeUiCard(IUiCard card) { cards.remove(card); }
        @Override public List<HomeCardData> getServerCardList() { return serverCards; }
        @Override public void clearAllLifecycleListeners() { listeners.clear(); }
        /**
         * The remaining members return null, false or do nothing, so any lookup through them finds
         * no card type, style or source.
         */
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
