/*
 * Opens a single-choice dialog on a started activity with three items and the first as default.
 * The test finds the dialog's radio group in its window's view tree, ticks the third item and
 * presses the confirm button. It then checks that the listener received that item's index and that
 * the dialog closed. Last, it checks that the same call made with the application context instead
 * of an activity returns no dialog.
 */
package com.tuya.smart.uispecs.component.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The older dialog helpers, on the built dialog parts: a single-choice dialog shows its items with
 * the default ticked, and its confirm button hands the listener the item ticked last and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyDialogUtilsTest {

    @Test
    public void aSingleChoiceIsHandedOnByTheConfirmButton() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Object[] chosen = new Object[1];
        Dialog dialog = FamilyDialogUtils.showSingleChoiceDialog(activity, "Mode", "",
                new String[]{"Auto", "Cool", "Heat"}, 0, "OK", "Cancel", true,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object selection) {
                        chosen[0] = selection;
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object selection) {
                        return true;
                    }
                });

        RadioGroup items = find(dialog.getWindow().getDecorView(), RadioGroup.class);
        assertEquals(3, items.getChildCount());
        // Radio button ids follow position from 1, so default index 0 is id 1, and check(3) below
        // picks "Heat", which is index 2.
        assertEquals(1, items.getCheckedRadioButtonId());
        items.check(3);
        // The view with id y1 is the confirm button: clicking it hands onConfirm the ticked index,
        // and since onConfirm returns true the dialog is expected to close.
        dialog.findViewById(com.calverex.smart.uispecs.R.id.y1).performClick();

        assertEquals(2, chosen[0]);
        assertFalse(dialog.isShowing());
        // With a plain application context in place of an activity the helper is expected to
        // return null, so the null listener is never reached.
        assertTrue(FamilyDialogUtils.showSingleChoiceDialog(RuntimeEnvironment.getApplication(), "Mode", "",
                new String[]{"Auto"}, 0, "OK", "Cancel", true, null) == null);
    }

    /**
     * Depth-first search of the view tree for the first view of the given type, returning null
     * when none matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
