package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.ai.podcast.R;
import com.calverex.smart.ai.podcast.api.DrawOverlaysPermissionHelper;
import com.calverex.smart.ai.podcast.api.service.PlaybackBizService;
import com.calverex.smart.ai.podcast.bean.PodcastListData;
import com.calverex.smart.ai.podcast.homecard.repo.AIPodcastDataRepo;
import com.calverex.smart.ai.podcast.homecard.server.l.AIPodcastRecommendCard;
import com.calverex.smart.ai.podcast.homecard.ui.view.HorizonBannerView;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.home.adv.api.base.BaseViewController;
import com.calverex.smart.home.adv.api.datasource.ICardDataSource;
import com.calverex.smart.home.adv.api.ui.HomeCardData;
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff;
import com.calverex.smart.home.adv.api.ui.ICardActionController;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Proxy;

import cloud.CloudServer;
import kotlin.Unit;

/**
 * The podcast home card (the large card AIPodcastRecommendModule adds to the home page's card
 * service, which is still listed, so the test takes the card's steps itself): its data source asks
 * the cloud for the account's podcasts, and the card's banner pages show them.
 */
@RunWith(RobolectricTestRunner.class)
public class AIPodcastCardTest {
    private CloudServer cloud;
    private ActivityController<FragmentActivity> homePage;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopCloud() throws InterruptedException {
        // destroying the page clears the card's view model, which gives back its family-change observer
        if (homePage != null) {
            homePage.pause().stop().destroy();
        }
        SignInTest.endCalls();
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
    }

    /** Signs up an account with the cloud and keeps it as the app's user. */
    private static void signUp(String email) throws InterruptedException {
        ApiParams register = new ApiParams("thing.m.user.email.register", "1.0", "1");
        register.setSessionRequire(false);
        register.putPostData("email", email);
        register.putPostData("passwd", "secret");
        User[] user = new User[1];
        new Business().asyncRequest(register, User.class, new Business.ResultListener<User>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, User data, String apiName) {
                user[0] = data;
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, User data, String apiName) {
            }
        });
        SignInTest.waitFor(() -> user[0] != null);
        ThingUserManager.getInstance().saveUser(user[0]);
    }

    /** A podcast the assistant made, of one audio file on the cloud. */
    private JSONObject podcast(String id, String name) {
        JSONObject podcast = new JSONObject();
        podcast.put("podcastId", id);
        podcast.put("trackName", name);
        podcast.put("generateTime", 1700000000L);
        podcast.put("duration", 300000L);
        podcast.put("albumCoverUrl", "");
        podcast.put("instanceId", "inst-" + id);
        podcast.put("audioFiles", com.alibaba.fastjson.JSON.parseArray("[{\"audioId\":\"a1\",\"url\":\"" + cloud.url() + "/a1.mp3\"}]"));
        return podcast;
    }

    /** The banner's page of the podcast at this position, drawn as the banner draws it now. */
    private static View page(ViewPager2 pager, int position) {
        RecyclerView.Adapter adapter = pager.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(pager.getContext()), adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void theCardShowsTheAccountsPodcastsFromTheCloud() throws Exception {
        signUp("podcast@example.com");
        String id = "pod-" + System.nanoTime();
        cloud.addPodcast("podcast@example.com", podcast(id, "Morning news"));
        // the list is asked for once the home page knows its current home
        AbsRelationService relation = MicroContext.getService(AbsRelationService.class.getName());
        relation.setCurrentHome(41L, "Loft");

        homePage = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity home = homePage.get();
        AIPodcastRecommendCard card = new AIPodcastRecommendCard(home, home);
        ICardDataSource source = card.createDataSource();
        source.queryContentData(new HomeCardData());
        SignInTest.waitFor(() -> {
            PodcastListData kept = AIPodcastDataRepo.Companion.getInstance().getPodcastListData();
            return kept != null && !kept.getList().isEmpty() && kept.getList().get(0).getPodcastId().equals(id);
        });
        HomeCardDataDiff data = source.queryContentData(new HomeCardData());

        ICardActionController host = (ICardActionController) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{ICardActionController.class}, (proxy, method, args) -> null);
        BaseViewController controller = card.createController(host, false);
        View view = controller.createAndAddChild(new FrameLayout(home), new FrameLayout.LayoutParams(-1, -2));
        controller.onViewCreated(view);
        controller.bindData(view, data, true);
        ShadowLooper.idleMainLooper();

        HorizonBannerView banner = view.findViewById(R.id.horizon_banner_view);
        RecyclerView.Adapter adapter = ((ViewPager2) banner.getChildAt(0)).getAdapter();
        assertEquals("one page a podcast", 1, adapter.getItemCount());
        RecyclerView.ViewHolder page = adapter.createViewHolder(new FrameLayout(home), adapter.getItemViewType(0));
        adapter.bindViewHolder(page, 0);
        assertEquals("Morning news", ((TextView) page.itemView.findViewById(R.id.ai_podcast_item_title)).getText().toString());
        assertTrue(((TextView) page.itemView.findViewById(R.id.ai_podcast_item_time)).getText().length() > 0);
    }

    @Test
    public void aTapOnThePodcastShownAfterTheCardIsBoundAgainStartsIt() throws Exception {
        signUp("listener@example.com");
        String morning = "pod-" + System.nanoTime();
        String evening = morning + "-evening";
        // newest first: the morning news is the banner's first page, the evening news its second
        cloud.addPodcast("listener@example.com", podcast(evening, "Evening news"));
        cloud.addPodcast("listener@example.com", podcast(morning, "Morning news"));
        AbsRelationService relation = MicroContext.getService(AbsRelationService.class.getName());
        relation.setCurrentHome(41L, "Loft");
        // the app may draw over other apps, so a tap on play plays at once
        ShadowSettings.setCanDrawOverlays(true);

        homePage = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity home = homePage.get();
        AIPodcastRecommendCard card = new AIPodcastRecommendCard(home, home);
        ICardDataSource source = card.createDataSource();
        source.queryContentData(new HomeCardData());
        SignInTest.waitFor(() -> {
            PodcastListData kept = AIPodcastDataRepo.Companion.getInstance().getPodcastListData();
            return kept != null && kept.getList().size() == 2 && kept.getList().get(0).getPodcastId().equals(morning);
        });
        HomeCardDataDiff data = source.queryContentData(new HomeCardData());
        ICardActionController host = (ICardActionController) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{ICardActionController.class}, (proxy, method, args) -> null);
        BaseViewController controller = card.createController(host, false);
        View view = controller.createAndAddChild(new FrameLayout(home), new FrameLayout.LayoutParams(-1, -2));
        controller.onViewCreated(view);
        controller.bindData(view, data, true);
        ShadowLooper.idleMainLooper();
        ViewPager2 pager = (ViewPager2) ((HorizonBannerView) view.findViewById(R.id.horizon_banner_view)).getChildAt(0);

        // swiped to the evening news, a tap on its play starts it: it loads
        pager.setCurrentItem(1, false);
        page(pager, 1).findViewById(R.id.ai_podcast_play_state).performClick();
        assertEquals(View.VISIBLE, page(pager, 1).findViewById(R.id.ai_podcast_download_progress).getVisibility());

        // the home binds the card again with the same podcasts, which brings the banner back to the morning news
        controller.bindData(view, data, true);
        assertEquals(0, pager.getCurrentItem());
        // a tap on its play starts the morning news (it loads), and the evening news is shown paused
        page(pager, 0).findViewById(R.id.ai_podcast_play_state).performClick();
        assertEquals(View.VISIBLE, page(pager, 0).findViewById(R.id.ai_podcast_download_progress).getVisibility());
        assertEquals(View.GONE, page(pager, 1).findViewById(R.id.ai_podcast_download_progress).getVisibility());
        // the player lets go of the podcasts, so nothing of them plays on after the test
        PlaybackBizService player = MicroContext.getService(PlaybackBizService.class.getName());
        player.releasePlayer(home);
    }

    @Test
    public void theOverlayPermissionGrantedOnTheSettingsPageReachesTheCaller() throws Exception {
        // the page makes its helper before it starts, as the helper registers for the settings page's answer
        homePage = Robolectric.buildActivity(FragmentActivity.class).create();
        FragmentActivity home = homePage.get();
        DrawOverlaysPermissionHelper helper = new DrawOverlaysPermissionHelper(home);
        homePage.start().resume();
        ShadowSettings.setCanDrawOverlays(false);
        Boolean[] granted = new Boolean[1];
        PlaybackBizService player = MicroContext.getService(PlaybackBizService.class.getName());
        player.ensureOverlayPermission(home, helper, allowed -> {
            granted[0] = allowed;
            return Unit.INSTANCE;
        });
        SignInTest.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                home.getString(R.string.overlay_permission_confirm)).performClick();
        Intent settings = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        // the user allows it there and comes back
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(home).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(Boolean.TRUE, granted[0]);
    }
}
