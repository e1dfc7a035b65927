/*
 * Checks ThingCommonDialog built through its Builder. Each button reports its index, first to its
 * own listener and then to the shared one. With auto-dismiss off a tap leaves the dialog open, and
 * turning it on after build makes the next tap close it. The second test shows that destroying the
 * hosting activity closes the dialog without an explicit dismiss. findText finds buttons by their
 * label in the dialog's decor view.
 */
package com.calverex.smart.widget.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThingCommonDialogTest {

    @Test
    public void eachButtonReportsItsIndexToItsOwnAndTheSharedListener() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> heard = new ArrayList<>();
        // The confirm and cancel buttons each have their own listener plus one shared listener,
        // and the dialog starts with auto-dismiss off.
        ThingCommonDialog dialog = new ThingCommonDialog.Builder(activity)
                .setTitle("Leave home")
                .setContent("Devices stay with the home.")
                .setConfirmButton("Leave", (d, which) -> heard.add("confirm " + which))
                .setCancelButton("Stay", (d, which) -> heard.add("cancel " + which))
                .setOnClickListener((d, which) -> heard.add("shared " + which))
                .setAutoDismiss(false)
                .build();
        dialog.show();
        View content = dialog.getDialog().getWindow().getDecorView();
        findText(content, "Stay").performClick();
        // Auto-dismiss is off, so the cancel tap ran its listeners and left the dialog open.
        assertTrue(dialog.getDialog().isShowing());
        // Auto-dismiss is changed on the built dialog and applies to the next tap.
        dialog.setAutoDismiss(true);
        findText(content, "Leave").performClick();
        assertFalse(dialog.getDialog().isShowing());
        // The own listener runs before the shared one; cancel reports 1 and confirm reports 0.
        assertEquals(List.of("cancel 1", "shared 1", "confirm 0", "shared 0"), heard);
    }

    @Test
    public void theDialogClosesWithTheScreenThatShowsIt() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        ThingCommonDialog dialog = new ThingCommonDialog.Builder(screen.get()).setTitle("Tip").build();
        dialog.show();
        assertTrue(dialog.getDialog().isShowing());
        // The activity goes through pause, stop and destroy, and no dismiss call is made on the
        // dialog.
        screen.pause().stop().destroy();
        assertFalse(dialog.getDialog().isShowing());
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
