package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cloud.CloudServer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.scene.home.tab.ScenePagerAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The scene home's discover tab: with a current home, the scene pager has the discover page
 * (the recommendation service's), which lists the recommended scenes the cloud gives.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneRecommendDiscoverTest {
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
    }

    @After
    public void stopCloud() throws InterruptedException {
        StartApp.closeAll();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    private static List<String> rows(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return names;
    }

    @Test
    public void theDiscoverTabListsTheHomesRecommendedScenes() throws Exception {
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", "rex@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(user.getString("sid"));
        long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Hillside").getLongValue("homeId");
        AbsRelationService relation = MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService.class.getName());
        relation.setCurrentHome(homeId, "Hillside");
        cloud.publishRecommendSections(JSON.parseArray("[{title:'Comfort', recommendList:["
                + "{id:11, templateName:'Lights on at sunset', ruleGenre:2},"
                + "{id:12, templateName:'Good night', ruleGenre:1}]},"
                + "{title:'Saving', recommendList:[{id:13, templateName:'All off when away', ruleGenre:2}]}]"));

        // a Hilt page of the scene part hosts the scene home's pager
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.execute(UrlRouter.makeBuilder(start, "scene_android_auto").putString("title", "Android Auto"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FragmentActivity activity = (FragmentActivity) StartApp.start(started);
        Fragment host = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(host, "scene").commitNow();

        ScenePagerAdapter pager = new ScenePagerAdapter(host);
        assertEquals(3, pager.getCount());
        int tab = pager.getTabIds().indexOf(3000);
        assertTrue(tab >= 0);
        Fragment discover = pager.getItem(tab);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, discover).commitNow();
        RecyclerView list = (RecyclerView) discover.requireView();
        SignInTest.waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.getChildCount() == 3;
        });
        assertEquals(List.of("Lights on at sunset", "Good night", "All off when away"), rows(list));
    }
}
