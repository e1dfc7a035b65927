/*
 * Runs the scene home's recommendation lists end to end against a local cloud server that is
 * started before each test and stopped after it, with the network layer pointed at the server
 * through a system property. Each test registers a user, adds a home, makes it current and
 * publishes recommendation sections to the cloud. It then starts a routed page and adds a blank
 * fragment to it, because the scene pager adapter is built on a fragment. The rows and firstText
 * helpers turn a list's attached children into "HolderClass: text" strings, so whole lists can be
 * compared in one assertion. Lists are measured and laid out by hand inside waitFor polls, so
 * their children exist before they are counted.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cloud.CloudServer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.scene.api.IThingNewScenePlugin;
import com.calverex.smart.scene.home.tab.ScenePagerAdapter;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.recommend.detail.RecommendDetailActivity;
import com.calverex.smart.scene.recommend.optimize.MoreRecommendV2ListActivity;
import com.calverex.smart.scene.recommend.optimize.RecommendAutoDataViewHolder;
import com.calverex.smart.scene.recommend.optimize.SectionTitleViewHolder;
import com.calverex.smart.widget.ThingImageView;
import com.calverex.smart.widget.common.cell.ThingCommonCell;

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
 * (the recommendation service's), which lists the recommended scenes the cloud gives: each section's
 * title over its scenes' cards.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneRecommendDiscoverTest {
    /**
     * A new server is made for every test in startCloud, so no published sections or accounts
     * carry over between tests.
     */
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // The URL is read only after start, and the property is set before any request is made.
        // stopCloud clears it again so that a later test cannot reach a stopped server.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // Clears any session left from an earlier test, so the register call below goes out
        // without a sid.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
    }

    @After
    public void stopCloud() throws InterruptedException {
        // Pages opened through StartApp are closed while the server is still up; the server is
        // stopped after that.
        StartApp.closeAll();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    /** Each row as its holder's kind and the text it shows first (a card's name, a section's title). */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Only the children that are attached are visited, so rows outside the laid-out area are
        // missing. Each test sizes its list so that every row it expects fits.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A row holding no visible, non-empty text still adds an entry, with "null" after the
            // colon.
            rows.add(list.getChildViewHolder(row).getClass().getSimpleName() + ": " + firstText(row));
        }
        return rows;
    }

    /**
     * Searches depth-first in child order and returns the first TextView that is itself VISIBLE
     * and has non-empty text, or null. A parent's visibility is never checked.
     */
    private static String firstText(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            CharSequence text = ((TextView) view).getText();
            // A blank but visible label gives null, so the search moves on to the next sibling
            // instead of stopping on it.
            return text.length() > 0 ? text.toString() : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    @Test
    public void theDiscoverTabListsTheHomesRecommendedScenes() throws Exception {
        // The second argument is the home id. It is 0 here because no home exists yet.
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", "rex@example.com", "passwd", "secret");
        // Later cloud calls carry this sid and so act as the newly registered user.
        FenriRaNetWork.setSession(user.getString("sid"));
        long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Hillside").getLongValue("homeId");
        AbsRelationService relation = MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService.class.getName());
        // The discover page lists recommendations only when there is a current home, so the new
        // home is made current before any page opens.
        relation.setCurrentHome(homeId, "Hillside");
        // The first section holds an automation (ruleGenre 2) and a tap-to-run scene (ruleGenre 1)
        // with one dpIssue action on lamp1. The second section holds one automation. The expected
        // rows show ruleGenre 2 drawn by RecommendAutoDataViewHolder and ruleGenre 1 by
        // RecommendManualDataViewHolder.
        cloud.publishRecommendSections(JSON.parseArray("[{title:'Comfort', recommendList:["
                + "{id:11, templateName:'Lights on at sunset', ruleGenre:2, conditionIcons:['c1','c2','c3'], actionIcons:['a1']},"
                + "{id:12, templateName:'Good night', ruleGenre:1, actions:[{actionExecutor:'dpIssue', entityId:'lamp1',"
                + " entityName:'Lamp', executorProperty:{'1':false}}]}]},"
                + "{title:'Saving', recommendList:[{id:13, templateName:'All off when away', ruleGenre:2}]}]"));

        // a Hilt page of the scene part hosts the scene home's pager
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        // Under Robolectric the route only records the start. The shadow application keeps the
        // intent, and StartApp.start turns it into a running activity.
        UrlRouter.execute(UrlRouter.makeBuilder(start, "scene_android_auto").putString("title", "Android Auto"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FragmentActivity activity = (FragmentActivity) StartApp.start(started);
        // The fragment has no view and is added by tag only. It exists to be the adapter's host,
        // and commitNow attaches it before the adapter is built.
        Fragment host = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(host, "scene").commitNow();

        ScenePagerAdapter pager = new ScenePagerAdapter(host);
        assertEquals(3, pager.getCount());
        // The discover page is found by its tab id 3000 rather than by its position, so a change
        // in tab order does not move it.
        int tab = pager.getTabIds().indexOf(3000);
        assertTrue(tab >= 0);
        Fragment discover = pager.getItem(tab);
        // The page is added into the activity's content so that it gets a view. Its root view is
        // the list itself, hence the cast below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, discover).commitNow();
        RecyclerView list = (RecyclerView) discover.requireView();
        SignInTest.waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            // Five children means two section titles plus three cards.
            return list.getChildCount() == 5;
        });
        assertEquals(List.of("SectionTitleViewHolder: Comfort",
                "RecommendAutoDataViewHolder: Lights on at sunset",
                "RecommendManualDataViewHolder: Good night",
                "SectionTitleViewHolder: Saving",
                "RecommendAutoDataViewHolder: All off when away"), rows(list));

        // an automation card shows at most four icons: its three conditions' and the arrow, no room for its action
        ViewGroup icons = ((RecommendAutoDataViewHolder) list.getChildViewHolder(list.getChildAt(1))).itemView
                .findViewById(com.calverex.smart.scene.recommend.R.id.horizontal_container);
        // Three condition icons plus the arrow give four children. The action icon a1 is left out.
        assertEquals(4, icons.getChildCount());
        assertTrue(icons.getChildAt(3) instanceof ThingImageView);

        // a card opens the recommended scene's detail page
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Child 2 is the "Good night" card, whose id 12 is published above. That is why the extra
        // asserted below is "12".
        list.getChildAt(2).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RecommendDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("12", detail.getStringExtra(RecommendDetailActivity.EXTRA_RECOMMEND_ID));

        // the detail page shows the recommendation and saves it as a scene of the home
        Activity page = StartApp.start(detail);
        // The detail page's root has the recommendation's name at child 0, its item list at child
        // 1 and the save control at child 2, as the steps below use them.
        ViewGroup content = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // The save control is enabled only once the detail has loaded, so the name is read after
        // this wait.
        SignInTest.waitFor(() -> content.getChildAt(2).isEnabled());
        assertEquals("Good night", ((TextView) content.getChildAt(0)).getText().toString());
        RecyclerView items = (RecyclerView) content.getChildAt(1);
        // One item row stands for the recommendation's single action.
        SignInTest.waitFor(() -> items.getChildCount() == 1);
        // the device's room leads the caption when a home in this JVM's device cache holds a "lamp1"
        String caption = ((ThingCommonCell) items.getChildAt(0).findViewById(
                com.calverex.smart.scene.recommend.R.id.cell_recommend_item)).getCaptionView().getText().toString();
        assertTrue(caption, caption.equals("Lamp") || caption.endsWith(" | Lamp"));
        content.getChildAt(2).performClick();
        // The detail page finishes after saving, so waiting for isFinishing also waits for the
        // save.
        SignInTest.waitFor(page::isFinishing);
        // The one-slot array lets the anonymous callback hand back its result. An error is stored
        // as a String so the poll still ends, and the cast below then throws, which fails the
        // test.
        Object[] cloudList = new Object[1];
        PluginManager.service(IThingNewScenePlugin.class).sceneServiceInstance().getBaseService()
                .getScenes(homeId, new IResultCallback<List<NormalScene>>() {
                    @Override
                    public void onSuccess(List<NormalScene> result) {
                        cloudList[0] = result;
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        cloudList[0] = "error " + errorCode;
                    }
                });
        SignInTest.waitFor(() -> cloudList[0] != null);
        @SuppressWarnings("unchecked")
        List<NormalScene> scenes = (List<NormalScene>) cloudList[0];
        assertEquals(1, scenes.size());
        assertEquals("Good night", scenes.get(0).getName());
        // The scene saved from the recommendation keeps its name and its action's entity id,
        // lamp1.
        assertEquals("lamp1", scenes.get(0).getActions().get(0).getEntityId());
    }

    @Test
    public void aSceneListShowsItsKindsRecommendationsAndAllOfThemOnShowAll() throws Exception {
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", "mia@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(user.getString("sid"));
        long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Lakeside").getLongValue("homeId");
        AbsRelationService relation = MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService.class.getName());
        relation.setCurrentHome(homeId, "Lakeside");
        StringBuilder manual = new StringBuilder();
        // Builds five tap-to-run items with ids 21 to 25, named "Mood 1" to "Mood 5". Each ends
        // with a comma, so the automation with id 31 closes the JSON array.
        for (int i = 1; i <= 5; i++) {
            manual.append("{id:").append(20 + i).append(", templateName:'Mood ").append(i).append("', ruleGenre:1},");
        }
        cloud.publishRecommendSections(JSON.parseArray("[{title:'Moods', recommendList:["
                + manual + "{id:31, templateName:'Porch light at dusk', ruleGenre:2}]}]"));

        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.execute(UrlRouter.makeBuilder(start, "scene_android_auto").putString("title", "Android Auto"));
        FragmentActivity activity = (FragmentActivity) StartApp.start(
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Fragment host = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(host, "scene").commitNow();

        // the tap-to-run list: its own scenes (none) and, under them, the first four tap-to-run recommendations
        ScenePagerAdapter pager = new ScenePagerAdapter(host);
        // The tap-to-run page is found by its tab id 1.
        Fragment manualPage = pager.getItem(pager.getTabIds().indexOf(1));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, manualPage).commitNow();
        RecyclerView list = manualPage.requireView().findViewById(com.calverex.smart.scene.home.R.id.m0);
        List<String> shown = new ArrayList<>();
        // Each poll lays the list out 4000 pixels tall so that every row attaches. It then
        // rebuilds the list of shown rows, keeping only section titles and recommendation cards
        // and dropping the page's own scene rows.
        SignInTest.waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            shown.clear();
            for (String row : rows(list)) {
                if (row.startsWith("Recommend") || row.startsWith("Section")) {
                    shown.add(row);
                }
            }
            return shown.size() == 5;
        });
        // Only four of the five tap-to-run items appear, and "Porch light at dusk" (ruleGenre 2)
        // is not listed on this page at all.
        assertEquals(List.of("SectionTitleViewHolder: Moods",
                "RecommendManualDataViewHolder: Mood 1", "RecommendManualDataViewHolder: Mood 2",
                "RecommendManualDataViewHolder: Mood 3", "RecommendManualDataViewHolder: Mood 4"), shown);

        // "show all" opens every tap-to-run recommendation
        View title = null;
        // The last section title found is kept. With the single "Moods" section, that title is the
        // only one.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof SectionTitleViewHolder) {
                title = list.getChildAt(i);
            }
        }
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        title.findViewById(com.calverex.smart.scene.recommend.R.id.section_info).performClick();
        Intent more = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MoreRecommendV2ListActivity.class.getName(), more.getComponent().getClassName());
        // The show-all page's content holds the full list as its first child.
        Activity morePage = StartApp.start(more);
        RecyclerView all = (RecyclerView) ((ViewGroup) morePage.findViewById(android.R.id.content)).getChildAt(0);
        SignInTest.waitFor(() -> {
            all.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            all.layout(0, 0, 1080, 4000);
            return all.getChildCount() == 5;
        });
        // The fifth row is "Mood 5", the item the tap-to-run page left out.
        assertEquals("RecommendManualDataViewHolder: Mood 5", rows(all).get(4));
    }
}
