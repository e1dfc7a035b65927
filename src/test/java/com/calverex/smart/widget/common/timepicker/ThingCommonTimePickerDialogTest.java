/*
 * Checks ThingCommonTimePickerDialog: confirm passes the time set on the picker and closes the
 * dialog, and cancel passes a bean from the no-argument constructor. The show and dismiss
 * listeners each receive the wrapper object. The host activity is kept in a field so that the
 * @After method can destroy it whatever the test's outcome. The dialog's views are looked up
 * through the latest shown Dialog, and the same view references are used again for the second
 * show.
 */
package com.calverex.smart.widget.common.timepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.calverex.smart.uicommoncomponents.R;
import com.calverex.smart.widget.common.timepicker.bean.ThingCommonTimePickerBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The time picker dialog: confirm hands on the picked time and closes; cancel hands on an empty
 * time; the show and dismiss listeners get the dialog itself.
 */
@RunWith(RobolectricTestRunner.class)
public class ThingCommonTimePickerDialogTest {
    /**
     * Stays null until a test builds an activity, which is why closeHost checks for null.
     */
    private ActivityController<Activity> host;

    @After
    public void closeHost() {
        // Destroying the activity after every test removes its dialog window before the next test
        // runs.
        if (host != null) {
            host.destroy();
        }
    }

    @Test
    public void confirmGivesThePickedTimeAndCancelGivesNone() {
        host = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = host.get();
        List<ThingCommonTimePickerBean> picked = new ArrayList<>();
        List<Object> shownAndGone = new ArrayList<>();
        ThingCommonTimePickerDialog dialog = new ThingCommonTimePickerDialog.Builder(activity)
                .setConfirmButton("OK", picked::add)
                .setCancelButton("Cancel", picked::add)
                .build();
        dialog.setShowListener(shownAndGone::add);
        // Both listeners add whatever they are given, so the final check can compare each entry
        // with the wrapper.
        dialog.setDismissListener(shownAndGone::add);

        dialog.show();
        ShadowLooper.idleMainLooper();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue("show: the dialog is not showing", shown != null && shown.isShowing());
        ThingCommonTimePicker picker = shown.findViewById(R.id.P);
        assertNotNull("show: no picker in the dialog", picker);
        TextView confirm = shown.findViewById(R.id.R);
        assertEquals("OK", confirm.getText().toString());

        // The time is set on the picker as an "HH:mm" string; the test expects confirm to turn
        // "07:45" into new ThingCommonTimePickerBean(7, 45).
        picker.setPickerTime("07:45");
        confirm.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("confirm: the picked time", new ThingCommonTimePickerBean(7, 45), picked.get(0));
        assertFalse("confirm: the dialog stays", shown.isShowing());

        // The second show reuses the picker and shown references from the first, so the test
        // expects the same window to come back.
        dialog.show();
        ShadowLooper.idleMainLooper();
        picker.setPickerTime("23:05");
        shown.findViewById(R.id.Q).performClick();
        ShadowLooper.idleMainLooper();
        // Although 23:05 was set, cancel hands on a bean equal to one from the no-argument
        // constructor.
        assertEquals("cancel: a time was given", new ThingCommonTimePickerBean(), picked.get(1));
        // Four entries: show, dismiss, show, dismiss across the two rounds.
        assertEquals("show and dismiss listeners", 4, shownAndGone.size());
        assertTrue("show and dismiss listeners get the dialog", shownAndGone.stream().allMatch(d -> d == dialog));
    }
}
