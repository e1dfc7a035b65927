/*
 * Drives CommonPicker on a bare FragmentActivity. Showing it twice must leave a single, new
 * dialog. Its title and rows are read from the dialog's view, and rows are tapped and the cancel
 * icon clicked. Every callback is recorded in order, so one final comparison checks the locate,
 * the selection with its position, and the cancel.
 */
package com.calverex.smart.index.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.index.select.api.IThingOptionCallback;
import com.calverex.smart.index.select.api.IThingOptionEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The index select picker (CommonPicker): it shows its dialog under the located entry and the options, one
 * dialog at a time; a tapped option closes it and goes to the callback, as does the cancel icon.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonPickerTest {

    /**
     * A stub option: its key is the lowercased name, its display name the name itself, and its
     * index letter the first character. For example, "Berlin" gives "berlin", "Berlin" and "B". An
     * empty name would throw at substring.
     */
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

    /** The picker dialog that is shown now (the fragment manager's added fragments). */
    private static IndexSelectDialogFragment shown(FragmentActivity activity) {
        // Returns the first IndexSelectDialogFragment, or null when none is added, which the
        // closing check relies on.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof IndexSelectDialogFragment) {
                return (IndexSelectDialogFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void thePickerShowsOneDialogAndAnswersItsCallback() {
        // Each callback appends a line in call order, a selection as its position and display
        // name, so the final equality checks both content and order.
        List<String> heard = new ArrayList<>();
        IThingOptionCallback callback = new IThingOptionCallback() {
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
        };
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            List<IThingOptionEntity> options = new ArrayList<>(List.of(city("Berlin"), city("Madrid"), city("Oslo")));
            CommonPicker picker = CommonPicker.of(screen.get()).setOptions(options).setDefaultItemEnabled(true)
                    .setTitle("Choose a city").setCallback(callback);
            picker.show();
            shadowOf(Looper.getMainLooper()).idle();
            // first is kept only for the identity check after the second show.
            IndexSelectDialogFragment first = shown(screen.get());
            picker.show();
            shadowOf(Looper.getMainLooper()).idle();
            IndexSelectDialogFragment dialog = shown(screen.get());
            assertNotSame("show() replaces the shown picker", first, dialog);
            // A count of one means the dialog is the manager's only fragment, so the first dialog
            // is gone.
            assertEquals("one picker dialog", 1, screen.get().getSupportFragmentManager().getFragments().size());

            View page = dialog.requireView();
            assertEquals("Choose a city", ((TextView) page.findViewById(com.calverex.smart.uispecs.R.id.titleText)).getText().toString());
            RecyclerView list = page.findViewById(R.id.listRecyclerId);
            // Four rows: the located entry at row 0, then Berlin, Madrid and Oslo at rows 1 to 3.
            assertEquals("the located entry, then the options", 4, list.getAdapter().getItemCount());
            list.getChildAt(0).performClick();
            // Row 0 adds "locate". Row 2 is Madrid, because the located entry takes row 0 and
            // Berlin row 1, and the callback gets the row position, so it adds "2 Madrid".
            list.getChildAt(2).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull("a chosen option closes the picker", shown(screen.get()));

            picker.show();
            shadowOf(Looper.getMainLooper()).idle();
            dialog = shown(screen.get());
            // No idle follows this click, so the expected list holds only if onCancel is heard
            // during the click itself.
            dialog.requireView().findViewById(com.calverex.smart.uispecs.R.id.cancelIcon).performClick();
            assertEquals(List.of("locate", "2 Madrid", "cancel"), heard);
        } finally {
            // In finally, so the activity is torn down even when an assertion fails.
            screen.pause().stop().destroy();
        }
    }
}
