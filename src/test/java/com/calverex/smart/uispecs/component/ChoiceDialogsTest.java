/*
 * Checks the choice dialog that RemoveTipDialogUtil.showChooseDialog builds. With three options
 * the test finds the rows by label, and each tap hands the row's index to a listener whose boolean
 * return decides whether the dialog closes. With two options it finds them as cancel and confirm
 * views in the footer. findText walks the dialog's decor view to reach a row that has no id the
 * test can look up.
 */
package com.calverex.smart.uispecs.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calverex.smart.device.remove.util.RemoveTipDialogUtil;
import com.calverex.smart.uispecs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChoiceDialogsTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own activity;
     * setup() takes it through resume so it can host a dialog window.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void aListOfChoicesReportsTheRowAndClosesOnlyWhenTheListenerAgrees() {
        List<Integer> chosen = new ArrayList<>();
        // A one-element array lets the lambda read a flag that the test changes later, because
        // captured locals must be effectively final.
        boolean[] accept = {false};
        Dialog dialog = RemoveTipDialogUtil.showChooseDialog(activity, "Remove", "Choose how",
                new String[]{"Remove", "Remove and wipe", "Keep"}, false, index -> {
                    chosen.add(index);
                    return accept[0];
                });
        assertTrue(dialog.isShowing());
        TextView wipe = findText(dialog.getWindow().getDecorView(), "Remove and wipe");
        wipe.performClick();
        // The first tap came while accept[0] was false: the listener returned false, so the dialog
        // stays up.
        assertTrue(dialog.isShowing());
        accept[0] = true;
        wipe.performClick();
        assertFalse(dialog.isShowing());
        // Both taps reported index 1, the position of "Remove and wipe" in the options array, and
        // that includes the refused tap.
        assertEquals(List.of(1, 1), chosen);
    }

    @Test
    public void twoChoicesBecomeCancelAndConfirmButtons() {
        List<Integer> chosen = new ArrayList<>();
        Dialog dialog = RemoveTipDialogUtil.showChooseDialog(activity, "Remove", null,
                new String[]{"Cancel", "Remove"}, false, index -> chosen.add(index));
        View footer = dialog.getWindow().getDecorView();
        TextView cancel = footer.findViewById(R.id.w1);
        TextView confirm = footer.findViewById(R.id.y1);
        assertEquals("Cancel", cancel.getText().toString());
        assertEquals(View.VISIBLE, confirm.getVisibility());
        confirm.performClick();
        assertFalse(dialog.isShowing());
        // Index 1 is the second string, "Remove", so in the two-option form the second option is
        // the confirm choice.
        assertEquals(List.of(1), chosen);
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the label, or null if
     * none does; contentEquals compares against any CharSequence, styled text included.
     */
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
