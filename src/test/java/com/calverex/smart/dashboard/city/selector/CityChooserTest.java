package com.calverex.smart.dashboard.city.selector;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.index.select.R;
import com.calverex.smart.index.select.api.IThingOptionCallback;
import com.calverex.smart.index.select.api.IThingOptionEntity;
import com.calverex.smart.index.select.util.ScreenUtil;
import com.calverex.smart.index.select.view.SideIndexBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The dashboard's city chooser (the index select page): the cities in their letter sections under
 * the located entry; the side bar's letter scrolls its section to the top, a search lists the
 * matching cities, and a tap on one, on the located entry or on close goes to the host.
 */
@RunWith(RobolectricTestRunner.class)
public class CityChooserTest {

    private static IThingOptionEntity city(String name) {
        return new IThingOptionEntity() {
            @Override
            public String getKey() {
                return name.toLowerCase();
            }

            @Override
            public String getDisplayName() {
                return name;
            }

            @Override
            public String getIndexLetter() {
                return name.substring(0, 1);
            }
        };
    }

    @Test
    public void theChooserListsScrollsSearchesAndAnswersItsHost() {
        List<String> heard = new ArrayList<>();
        List<IThingOptionEntity> cities = new ArrayList<>();
        for (String name : new String[]{"Aarhus", "Amsterdam", "Berlin", "Bern", "Lisbon", "London", "Madrid", "Oslo", "Paris",
                "Prague", "Riga", "Rome", "Sofia", "Vienna", "Warsaw", "Zagreb", "Zurich"}) {
            cities.add(city(name));
        }
        IndexSelectDialogFragment2 chooser = IndexSelectDialogFragment2.newInstance(false);
        chooser.setOptions(cities);
        chooser.setLocatedEnabled(true);
        chooser.setSearchEnabled(true);
        chooser.setTitle("Choose a city");
        chooser.setOptionCallback(new IThingOptionCallback() {
            @Override
            public void onSelected(int position, IThingOptionEntity entity) {
                heard.add(position + " " + entity.getDisplayName());
            }

            @Override
            public void onCancel() {
                heard.add("cancel");
            }

            @Override
            public void onLocate() {
                heard.add("locate");
            }
        });
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, chooser).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        View page = chooser.requireView();

        // the located entry first, then the cities
        RecyclerView list = page.findViewById(R.id.listRecyclerId);
        assertEquals(18, list.getAdapter().getItemCount());
        assertEquals("Tap to locate", ((TextView) list.getChildAt(0)).getText().toString());
        list.getChildAt(0).performClick();
        list.getChildAt(2).performClick();

        // the side bar's letter R brings Riga's section to the top
        SideIndexBar bar = page.findViewById(R.id.sideIndexBarId);
        // the bar keeps clear of the navigation bar: its 28 marks share the height above it
        float row = (bar.getHeight() - ScreenUtil.getNavigationBarHeight(screen.get())) / 28f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, row * 18.5f, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("R", ((TextView) page.findViewById(R.id.titleTextId)).getText().toString());
        assertEquals("scrollToSection(R)", 11, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());

        // a search lists the matching cities over the list; a tap chooses one
        chooser.afterTextChanged(new android.text.SpannableStringBuilder("ber"));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView found = page.findViewById(R.id.selectedListId);
        assertEquals(View.VISIBLE, found.getVisibility());
        assertEquals(2, found.getAdapter().getItemCount());
        found.getChildAt(1).performClick();

        page.findViewById(com.calverex.smart.uispecs.R.id.closeImageId).performClick();
        assertEquals(List.of("locate", "2 Amsterdam", "1 Bern", "cancel"), heard);
        screen.pause().stop().destroy();
    }
}
