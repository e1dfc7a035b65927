/*
 * Builds the assistant's recommend card controller on a plain activity, with a proxy card host
 * that answers null to every call, and feeds it recommendation data directly with no cloud. Each
 * card test keeps the same order: create the controller, create and add its view, call
 * onViewCreated, then call bindData and idle the main looper before the views are checked. The
 * adapter test works on the list adapter alone, with a click callback that records the action's
 * name and position. Teardown clears the memory repo's instance, which two tests fill through
 * setRecommendData.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.ai.aiassistant.R;
import com.calverex.smart.ai.aiassistant.homecard.server.l.AIRecommendCard;
import com.calverex.smart.ai.aiassistant.repo.AIRecoMemoryRepo;
import com.calverex.smart.ai.aiassistant.ui.data.AIRecommendData;
import com.calverex.smart.ai.aiassistant.ui.data.RecommendAction;
import com.calverex.smart.ai.aiassistant.v2.AIHomeCardAdapter;
import com.calverex.smart.ai.aiassistant.v2.AIRecommendCardViewHolder;
import com.calverex.smart.home.adv.api.base.BaseViewController;
import com.calverex.smart.home.adv.api.ui.ICardActionController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * The assistant's large home card (the card AIRecommendModule adds to the home page's card
 * service): its view shows the recommendation's actions as a list, or its greeting when no action
 * is left to show.
 */
@RunWith(RobolectricTestRunner.class)
public class AIHomeCardTest {

    @After
    public void forgetTheRecommendation() {
        // the assistant keeps the account's recommendation in memory: the next test starts with none
        ReflectionHelpers.setStaticField(AIRecoMemoryRepo.class, "instance", null);
    }

    @Test
    public void theCardShowsTheActionsOrElseTheGreeting() {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A dynamic proxy implements the host interface and returns null from every method, so no
        // real home page host is needed.
        ICardActionController host = (ICardActionController) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{ICardActionController.class}, (proxy, method, args) -> null);
        BaseViewController controller = new AIRecommendCard(home, home).createController(host, false);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving a full-width card of its own height.
        View view = controller.createAndAddChild(new FrameLayout(home), new FrameLayout.LayoutParams(-1, -2));
        // onViewCreated is called by hand once the view is added, before any bindData.
        controller.onViewCreated(view);
        RecyclerView list = view.findViewById(R.id.f2);
        TextView greeting = view.findViewById(R.id.P2);

        RecommendAction guide = new RecommendAction();
        guide.setActionId("1");
        guide.setActionName("Try a scene");
        guide.setActionCode("guide");
        AIRecommendData data = new AIRecommendData();
        data.setHomepageGreeting("Good evening");
        data.setAction(new ArrayList<>(Collections.singletonList(guide)));
        controller.bindData(view, data, true);
        // Idling lets any work that bindData posted to the main looper run before the asserts.
        ShadowLooper.idleMainLooper();
        assertTrue("the actions are listed", list.getVisibility() == View.VISIBLE);
        // One action gives exactly one list item.
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(greeting.getVisibility() == View.VISIBLE);

        // Rebinding with an empty action list is the case that turns the list off and the greeting
        // on.
        data.setAction(new ArrayList<>());
        controller.bindData(view, data, true);
        ShadowLooper.idleMainLooper();
        assertEquals("with no action the greeting shows", View.VISIBLE, greeting.getVisibility());
        assertEquals("Good evening", greeting.getText().toString());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void theHomeScreensCardsShowAnActionsIconOnlyForActionsThatAreNoGuide() {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> clicked = new ArrayList<>();
        // The callback returns Unit.INSTANCE because, seen from Java, it is a Kotlin function type
        // that returns Unit.
        AIHomeCardAdapter adapter = new AIHomeCardAdapter((action, position) -> {
            clicked.add(action.getActionName() + "@" + position);
            return Unit.INSTANCE;
        });
        RecommendAction guide = new RecommendAction();
        guide.setActionId("1");
        guide.setActionName("Try a scene");
        guide.setActionCode("guide");
        RecommendAction assistant = new RecommendAction();
        assistant.setActionId("aiLocalAssistantId");
        assistant.setActionName("Ask the assistant");
        assistant.setActionCode("assistant");
        // Guide first and assistant second, so positions 0 and 1 map to them.
        adapter.submitList(Arrays.asList(guide, assistant));
        assertEquals(2, adapter.getItemCount());

        // View type 0 is used, and the same holder is bound first to position 1 and then to
        // position 0.
        AIRecommendCardViewHolder row = adapter.createViewHolder(new FrameLayout(home), 0);
        adapter.bindViewHolder(row, 1);
        assertEquals("Ask the assistant", ((TextView) row.itemView.findViewById(R.id.I2)).getText().toString());
        android.widget.ImageView icon = row.itemView.findViewById(R.id.u1);
        assertEquals(View.VISIBLE, icon.getVisibility());
        // The click reports the bound action and its position, here "Ask the assistant@1".
        row.itemView.performClick();
        assertEquals(Collections.singletonList("Ask the assistant@1"), clicked);

        // Rebinding the same holder to the guide checks that the icon is hidden again and not left
        // visible from the earlier bind.
        adapter.bindViewHolder(row, 0);
        assertEquals("a guide shows no icon", View.GONE, icon.getVisibility());
    }

    @Test
    public void anActionsDialogClosedWhileTheActionRunsLeavesTheHomePageRunning() {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ICardActionController host = (ICardActionController) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{ICardActionController.class}, (proxy, method, args) -> null);
        BaseViewController controller = new AIRecommendCard(home, home).createController(host, false);
        View view = controller.createAndAddChild(new FrameLayout(home), new FrameLayout.LayoutParams(-1, -2));
        controller.onViewCreated(view);
        RecommendAction lights = new RecommendAction();
        lights.setActionId("2");
        lights.setActionName("Turn on the hall lights");
        lights.setActionCode("combination");
        AIRecommendData data = new AIRecommendData();
        // The smart-action switch is turned on in the bound data, which is also the repo's copy
        // below.
        data.setRecommendSmartActionSwitch(true);
        data.setAction(new ArrayList<>(Collections.singletonList(lights)));
        // the account's recommendation as the cloud gave it, with recommended actions switched on
        AIRecoMemoryRepo.Companion.getInstance().setRecommendData(data);
        controller.bindData(view, data, true);
        ShadowLooper.idleMainLooper();

        RecyclerView list = view.findViewById(R.id.f2);
        // The row is created and bound by hand, so the test has a holder to click without laying
        // out the list.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(new FrameLayout(home), list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        row.itemView.performClick();
        // 100 ms of looper time lets the dialog fragment be added and its view created.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Fragment dialog = home.getSupportFragmentManager().findFragmentByTag("ai_auto_dialog");
        assertNotNull("tapping the action opens its dialog", dialog);
        View shown = dialog.requireView();
        assertEquals("Turn on the hall lights", ((TextView) shown.findViewById(R.id.L2)).getText().toString());
        View run = shown.findViewById(R.id.K0);
        // Being attached to a window shows the dialog is really on screen before the clicks below.
        assertTrue("the dialog is on screen", run.isAttachedToWindow());

        run.performClick();
        // The second click follows at once, before the looper runs, so the dialog closes while the
        // run started by the first click still waits.
        shown.findViewById(R.id.D1).performClick();
        // the run's one-second wait ends after the dialog has been closed
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        // After the wait the dialog's tag is gone and the home activity is still not finishing.
        assertNull("the dialog is closed", home.getSupportFragmentManager().findFragmentByTag("ai_auto_dialog"));
        assertFalse(home.isFinishing());
    }

    @Test
    public void inspirationsGroupedInOneRowTakeTurnsInItsBannerAndATapAsksTheAssistant() {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ICardActionController host = (ICardActionController) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{ICardActionController.class}, (proxy, method, args) -> null);
        BaseViewController controller = new AIRecommendCard(home, home).createController(host, false);
        View view = controller.createAndAddChild(new FrameLayout(home), new FrameLayout.LayoutParams(-1, -2));
        controller.onViewCreated(view);
        RecommendAction weather = new RecommendAction();
        weather.setActionId("4");
        weather.setActionName("Ask about the weather");
        weather.setActionDesc("What is the weather today?");
        weather.setActionCode("inspiration");
        RecommendAction music = new RecommendAction();
        music.setActionId("3");
        music.setActionName("Play some music");
        music.setActionCode("inspiration");
        RecommendAction guide = new RecommendAction();
        guide.setActionId("1");
        guide.setActionName("Try a scene");
        guide.setActionCode("guide");
        AIRecommendData data = new AIRecommendData();
        data.setRecommendSmartActionSwitch(true);
        // Three actions: the guide keeps its own row and the two inspirations are merged into one,
        // giving 2 items.
        data.setAction(new ArrayList<>(Arrays.asList(guide, weather, music)));
        AIRecoMemoryRepo.Companion.getInstance().setRecommendData(data);
        controller.bindData(view, data, true);
        ShadowLooper.idleMainLooper();

        RecyclerView list = view.findViewById(R.id.f2);
        assertEquals("the guide has a row and the two inspirations share one", 2, list.getAdapter().getItemCount());
        FrameLayout screen = new FrameLayout(home);
        // The row is put under the activity's content with a height of 200, so it is attached and
        // the banner inside it gets laid out.
        home.setContentView(screen);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(screen, list.getAdapter().getItemViewType(1));
        // Position 1 is the merged inspirations row.
        list.getAdapter().bindViewHolder(row, 1);
        screen.addView(row.itemView, new FrameLayout.LayoutParams(-1, 200));
        ShadowLooper.idleMainLooper();
        ArrayList<View> shown = new ArrayList<>();
        // Exactly one view with the first inspiration's name is expected in the row after layout.
        row.itemView.findViewsWithText(shown, "Ask about the weather", View.FIND_VIEWS_WITH_TEXT);
        assertEquals("the banner shows the first inspiration", 1, shown.size());

        ((View) shown.get(0).getParent()).performClick();
        android.content.Intent chat = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(com.calverex.smart.ai.aiassistant.v2.AIChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is opened with the inspiration's description as its content, not its name.
        assertEquals("What is the weather today?", chat.getStringExtra("content"));
    }
}
