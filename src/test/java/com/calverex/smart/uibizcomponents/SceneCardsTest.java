/*
 * Checks the scene card views that the wrappers hand out as delegates. For the tap-to-run card, it
 * covers the status row and title lines as the action count is set or cleared. For the automation
 * card, it covers which icons each item type shows and how the switched-on icon is tinted. For the
 * scenes tab, it checks that one tab is made per pager page. setItemType is always given values
 * from the module's integer resources rather than literal numbers.
 */
package com.calverex.smart.uibizcomponents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calverex.smart.native_uibizcomponents.R;
import com.calverex.smart.uibizcomponents.oneClickGo.ThingNativeOneClickGoItemViewV6;
import com.calverex.smart.uibizcomponents.oneClickGo.api.IOneClickGoItemViewV6;
import com.calverex.smart.uibizcomponents.oneClickGo.wrapper.OneClickGoItemViewWrapper;
import com.calverex.smart.uibizcomponents.sceneAutoCard.ThingNativeSceneAutoCardViewV6;
import com.calverex.smart.uibizcomponents.sceneAutoCard.wrapper.SceneAutoCardViewWrapper;
import com.calverex.smart.uibizcomponents.scenesTab.IThingSceneScenesTab;
import com.calverex.smart.uibizcomponents.scenesTab.ThingSceneScenesTab;
import com.calverex.smart.uibizcomponents.scenesTab.wrapper.SceneScenesTabWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SceneCardsTest {

    /**
     * JUnit makes a new instance for each test, so every test gets the application of its own
     * Robolectric environment.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void oneClickCardShowsStatusAndSwapsRunIconForCheckbox() {
        // As the manual scene list does: the wrapper's delegate is the V6 card.
        OneClickGoItemViewWrapper wrapper = new OneClickGoItemViewWrapper(context);
        assertTrue(wrapper.getDelegate() instanceof IOneClickGoItemViewV6);
        ThingNativeOneClickGoItemViewV6 card = (ThingNativeOneClickGoItemViewV6) wrapper.getDelegate();
        card.setTitle("Good night");
        // With an action count the status row shows and the title is held to one line. Clearing
        // the count hides the row and lets the title use two lines.
        card.setActionNum("2 actions");
        assertEquals(View.VISIBLE, card.getTvExceptionStatus().getVisibility());
        assertEquals(1, card.getTvTitle().getMaxLines());
        // The cast to String picks the String form of setActionNum for the null.
        card.setActionNum((String) null);
        assertEquals(View.GONE, card.getTvExceptionStatus().getVisibility());
        assertEquals(2, card.getTvTitle().getMaxLines());

        // After this item type the checkbox shows in place of the right icon.
        card.setItemType(context.getResources().getInteger(R.integer.d));
        assertEquals(View.VISIBLE, card.getMCbLinkage().getVisibility());
        assertEquals(View.GONE, card.getMIvRightIcon().getVisibility());
    }

    @Test
    public void automationCardLinkageTypeHidesArrowAndSwitch() {
        SceneAutoCardViewWrapper wrapper = new SceneAutoCardViewWrapper(context);
        ThingNativeSceneAutoCardViewV6 card = (ThingNativeSceneAutoCardViewV6) wrapper.getDelegate();
        // setItemType switches the card between its checkbox and its arrow and switch icons, and
        // the second call shows the change goes both ways.
        card.setItemType(context.getResources().getInteger(R.integer.b));
        assertEquals(View.VISIBLE, card.mCbLinkage.getVisibility());
        assertEquals(View.GONE, card.mIvArrowIcon.getVisibility());
        assertEquals(View.GONE, card.mIvSwitchIcon.getVisibility());
        card.setItemType(context.getResources().getInteger(R.integer.a));
        assertEquals(View.GONE, card.mCbLinkage.getVisibility());
        assertEquals(View.VISIBLE, card.mIvSwitchIcon.getVisibility());
    }

    @Test
    public void automationCardTintsTheSwitchedOnIconWithTheConfiguredOpaqueColour() {
        SceneAutoCardViewWrapper wrapper = new SceneAutoCardViewWrapper(context);
        ThingNativeSceneAutoCardViewV6 card = (ThingNativeSceneAutoCardViewV6) wrapper.getDelegate();
        card.setItemType(context.getResources().getInteger(R.integer.a));
        // The state is set after the item type, so the switch icon is the one in use when it is
        // tinted.
        card.setSwitchState(true);
        int open = card.getFeature().getSwitchOpenColor();
        assertEquals(0xFF, Color.alpha(open));
        // getDefaultColor reads the tint for the plain state, which is the colour the icon shows
        // when nothing else applies.
        assertEquals(open, card.mIvSwitchIcon.getImageTintList().getDefaultColor());
    }

    @Test
    public void scenesTabMakesATabForEachPage() {
        SceneScenesTabWrapper wrapper = new SceneScenesTabWrapper(context);
        IThingSceneScenesTab tab = wrapper.getDelegate();
        ViewPager pager = new ViewPager(context);
        // isViewFromObject compares identity as PagerAdapter requires, and getPageTitle supplies
        // the two labels for the tabs.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "Tap-to-Run" : "Automation";
            }
        });
        tab.setViewPager(pager);
        // The indicator is refreshed only after the pager and its adapter are attached.
        tab.updateIndicator();
        // The first child of the tabs view is taken as the strip holding one child per tab, so two
        // pages give two children.
        ViewGroup strip = (ViewGroup) ((ThingSceneScenesTab) tab).getTabs().getChildAt(0);
        assertEquals(2, strip.getChildCount());
    }
}
