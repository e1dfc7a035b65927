/*
 * Hosts the dialog in a bare FragmentActivity and passes it two SmartSceneBean entries under
 * "scene_bean". The test advances the main looper by hand between steps. The RecyclerView is
 * measured and laid out explicitly so its card children exist before their texts are searched with
 * hasText, and scene() builds the beans. The activity controller is destroyed in finally even when
 * an assertion fails.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.scene.base.bean.SmartSceneBean;
import com.calverex.smart.scene.construct.detail.SceneDetailActivity;
import com.tuya.smart.scene.biz.ui.R;
import com.tuya.smart.scene.recommend.fragment.RecommendDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;

/**
 * The older scene recommendation dialog (RecommendDialogFragment): a card a recommended scene with its name and view
 * count; a tapped card opens the scene's detail page, the close button dismisses the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendDialogPageTest {

    @Test
    public void aTappedCardOpensTheScenesDetailAndCloseDismisses() {
        // the app's services (the scene construct service that opens a scene's detail) start with the user's agreement
        UserAgreeScenarioType.startUserAgree();
        // setup() takes the activity through create, start, resume and visible, so its fragment
        // manager can show a dialog.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            FragmentActivity host = controller.get();
            ArrayList<SmartSceneBean> scenes = new ArrayList<>();
            // "12" is a view count expected on screen as is; the second scene's empty count checks
            // the "---" placeholder.
            scenes.add(scene("rec-1", "Good morning", "12"));
            scenes.add(scene("rec-2", "Movie time", ""));
            Bundle args = new Bundle();
            // An ArrayList is passed because putSerializable needs a Serializable value and the
            // List interface is not one.
            args.putSerializable("scene_bean", scenes);
            RecommendDialogFragment dialog = new RecommendDialogFragment();
            dialog.setArguments(args);
            dialog.show(host.getSupportFragmentManager(), "recommend");
            // Runs the pending main-looper work so the show transaction commits and requireView
            // has a view to return.
            shadowOf(Looper.getMainLooper()).idle();

            RecyclerView cards = dialog.requireView().findViewById(R.id.rv_card);
            // Width is exactly 1080 and height is at most 600, then layout uses the same 1080×600
            // box. Without measuring and laying out, the RecyclerView has no child views and
            // getChildAt(0) returns null.
            cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
            cards.layout(0, 0, 1080, 600);
            assertEquals("the dialog shows one card a recommended scene", 2, cards.getAdapter().getItemCount());
            View first = cards.getChildAt(0);
            assertNotNull("no card was laid out", first);
            assertTrue("the card lacks its scene's name", hasText(first, "Good morning"));
            assertTrue("the card lacks its view count", hasText(first, "12"));
            assertTrue("an empty view count is not shown as ---", hasText(cards.getChildAt(1), "---"));

            // the card (an AnimCardView) clicks on its touch: pressed, then lifted
            first.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            // Advances the paused clock one second after the press and again after the lift, so
            // delayed work posted on each touch runs. The events themselves are stamped 0 and 100
            // ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            first.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Returns the next intent started from the host. Its component, scene id and source
            // extras are then checked one by one.
            Intent opened = shadowOf(host).getNextStartedActivity();
            assertNotNull("a tapped card opened nothing", opened);
            assertEquals(SceneDetailActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("rec-1", opened.getStringExtra(SceneDetailActivity.EXTRA_SCENE_ID));
            assertEquals("home_dialog", opened.getStringExtra(SceneDetailActivity.EXTRA_SOURCE));

            // performClick calls the close button's listener directly. The following idle lets the
            // dismissal commit, after which isAdded is false.
            dialog.requireView().findViewById(R.id.iv_close).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse("close did not dismiss the dialog", dialog.isAdded());
        } finally {
            controller.destroy();
        }
    }

    /**
     * Sets only the id, name and hot count; every other field of the bean keeps its default.
     */
    private static SmartSceneBean scene(String id, String name, String hotCount) {
        SmartSceneBean scene = new SmartSceneBean();
        scene.setId(id);
        scene.setName(name);
        scene.setHotCount(hotCount);
        return scene;
    }

    /**
     * Depth-first search for a TextView whose text equals the string. contentEquals compares any
     * CharSequence, so styled text matches too. For a view that is not a ViewGroup, the loop runs
     * zero times. For example, card root, then a child layout, then a TextView "Good morning"
     * gives true at the first match.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
