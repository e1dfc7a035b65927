package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.ai.aiassistant.R;
import com.calverex.smart.ai.aiassistant.homecard.server.l.AIRecommendCard;
import com.calverex.smart.ai.aiassistant.ui.data.AIRecommendData;
import com.calverex.smart.ai.aiassistant.ui.data.RecommendAction;
import com.calverex.smart.ai.aiassistant.v2.AIHomeCardAdapter;
import com.calverex.smart.ai.aiassistant.v2.AIRecommendCardViewHolder;
import com.calverex.smart.home.adv.api.base.BaseViewController;
import com.calverex.smart.home.adv.api.ui.ICardActionController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

/**
 * The assistant's large home card (the card AIRecommendModule adds to the home page's card
 * service): its view shows the recommendation's actions as a list, or its greeting when no action
 * is left to show.
 */
@RunWith(RobolectricTestRunner.class)
public class AIHomeCardTest {

    @Test
    public void theCardShowsTheActionsOrElseTheGreeting() {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ICardActionController host = (ICardActionController) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{ICardActionController.class}, (proxy, method, args) -> null);
        BaseViewController controller = new AIRecommendCard(home, home).createController(host, false);
        View view = controller.createAndAddChild(new FrameLayout(home), new FrameLayout.LayoutParams(-1, -2));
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
        ShadowLooper.idleMainLooper();
        assertTrue("the actions are listed", list.getVisibility() == View.VISIBLE);
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(greeting.getVisibility() == View.VISIBLE);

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
        adapter.submitList(Arrays.asList(guide, assistant));
        assertEquals(2, adapter.getItemCount());

        AIRecommendCardViewHolder row = adapter.createViewHolder(new FrameLayout(home), 0);
        adapter.bindViewHolder(row, 1);
        assertEquals("Ask the assistant", ((TextView) row.itemView.findViewById(R.id.I2)).getText().toString());
        android.widget.ImageView icon = row.itemView.findViewById(R.id.u1);
        assertEquals(View.VISIBLE, icon.getVisibility());
        row.itemView.performClick();
        assertEquals(Collections.singletonList("Ask the assistant@1"), clicked);

        adapter.bindViewHolder(row, 0);
        assertEquals("a guide shows no icon", View.GONE, icon.getVisibility());
    }
}
