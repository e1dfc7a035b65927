/*
 * Checks ThingCommonActionSheet.Builder. Tapping an item passes the sheet, the item's zero-based
 * index and its label to the item listener and closes the sheet. Tapping the cancel row runs the
 * cancel listener and closes it. A sheet with cancelable false shows no row with the platform's
 * cancel label. One builder is shown twice, and heard records every callback in order.
 * ShadowDialog.getLatestDialog fetches the dialog window that Robolectric saw shown last.
 */
package com.calverex.smart.widget.common.action_sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThingCommonActionSheetTest {

    @Test
    public void aPickReportsItsIndexAndCancelReportsTheCancel() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> heard = new ArrayList<>();
        ThingCommonActionSheet.Builder builder = new ThingCommonActionSheet.Builder(activity)
                .setItems(List.of("Take photo", "Choose from album"), (sheet, index, option) -> heard.add(index + " " + option))
                .setCancelText("Not now")
                .setOnCancelListener(sheet -> heard.add("cancel"));
        builder.show();
        Dialog shown = ShadowDialog.getLatestDialog();
        findText(shown.getWindow().getDecorView(), "Choose from album").performClick();
        // Idling the main looper runs the dismissal that the tap queued before isShowing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shown.isShowing());

        builder.show();
        // The latest dialog is read again after the second show() rather than reusing the first
        // reference.
        shown = ShadowDialog.getLatestDialog();
        findText(shown.getWindow().getDecorView(), "Not now").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shown.isShowing());
        // "Choose from album" is item 1 counting from 0. The item tap did not fire the cancel
        // listener, and the cancel row fired it once.
        assertEquals(List.of("1 Choose from album", "cancel"), heard);
    }

    @Test
    public void aSheetThatIsNotCancelableHasNoCancelRow() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new ThingCommonActionSheet.Builder(activity)
                .setCancelable(false)
                .setItems(List.of("Details"), (sheet, index, option) -> { })
                .show();
        Dialog shown = ShadowDialog.getLatestDialog();
        // The default cancel label comes from android.R.string.cancel, so this holds in any
        // locale; no custom cancel text is set here.
        assertNull(findText(shown.getWindow().getDecorView(), activity.getString(android.R.string.cancel)));
    }

    /**
     * Same depth-first label search as in the other dialog tests: first matching TextView, or
     * null.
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
