/*
 * Checks the shared loading dialog in ProgressUtils and two FamilyDialogUtils helpers. Showing a
 * second loading dialog takes the first down, and the associate screen's success handler hides the
 * one that is left. A confirm-and-cancel dialog stays open while its listener returns false and
 * keeps confirm and cancel calls apart. An input dialog closes on cancel. A tip dialog is not
 * shown over a finishing activity. Each test builds a fresh Activity, because the helpers need one
 * to show a window.
 */
package com.calverex.smart.uispecs.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.calverex.security.vas.setting.hosting.associate.HideProgressOnSuccess;
import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.loading.dialog.LoadingStyleDialog;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LoadingAndDialogsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void oneLoadingDialogIsUpUntilAHideFormTakesItDown() {
        Dialog first = ProgressUtils.showLoadingDialog(activity);
        Dialog second = ProgressUtils.showLoadingDialog(activity, "Saving");
        assertTrue(second instanceof LoadingStyleDialog);
        // After the second call only the second dialog is up, so callers never see two loading
        // dialogs stacked.
        assertFalse(first.isShowing());
        TextView message = second.findViewById(R.id.tv_loading_message);
        assertEquals("Saving", message.getText().toString());
        // The message given to the second call is written into the dialog's message view, and that
        // view is made visible.
        assertEquals(View.VISIBLE, message.getVisibility());

        // the associate screen's success handler hides it
        HideProgressOnSuccess.INSTANCE.invoke(null, null);
        assertFalse(second.isShowing());
        // The helper's own showing flag turns false along with the window, so the next check
        // starts from a clean state.
        assertFalse(ProgressUtils.isProgressShowing());

        // no window to show it on without an activity
        assertNull(ProgressUtils.showLoadingDialog(activity.getApplicationContext()));
    }

    @Test
    public void aDialogStaysUpWhileItsListenerRefusesAndTellsCancelApart() {
        // calls[0] counts confirms and calls[1] counts cancels; the anonymous listener can change
        // array cells even though the arrays themselves are final.
        final int[] calls = new int[2];
        final boolean[] accept = {false};
        AlertDialog dialog = (AlertDialog) FamilyDialogUtils.showConfirmAndCancelDialog(activity, "Title", "Message",
                "OK", "Cancel", new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object confirmValue) {
                        calls[0]++;
                        return accept[0];
                    }

                    @Override
                    public boolean onCancel(Object cancelValue) {
                        calls[1]++;
                        return true;
                    }
                });
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs anything the click queued on the main looper, so the check sees the settled dialog
        // state.
        ShadowLooper.idleMainLooper();
        // onConfirm returned false on this first click, so the dialog must still be showing.
        assertTrue(dialog.isShowing());
        accept[0] = true;
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals(2, calls[0]);
        // Only the positive button was clicked, so onCancel never ran: two confirms, one refused
        // and one accepted.
        assertEquals(0, calls[1]);

        final String[] seen = new String[1];
        AlertDialog input = (AlertDialog) FamilyDialogUtils.showInputDialog(activity, "Rename", "", "Name", "Lamp",
                "Save", "Cancel", new FamilyDialogUtils.SaveListener() {
                    @Override
                    public boolean onConfirm(String text) {
                        seen[0] = text;
                        return !text.isEmpty();
                    }

                    @Override
                    public void onCancel() {
                        seen[0] = "cancelled";
                    }
                });
        // The negative button goes to SaveListener.onCancel, which returns void and cannot hold
        // the dialog open.
        input.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // assertSame passes because both uses of the literal "cancelled" are the same interned
        // String.
        assertSame("cancelled", seen[0]);
        assertFalse(input.isShowing());
    }

    @Test
    public void aTipThatAsksItsListenerIsNotShownOverAFinishingActivity() {
        activity.finish();
        // Once finish() has been called, showTipDialog returns null instead of a dialog.
        assertNull(FamilyDialogUtils.showTipDialog(activity, "Title", "Message", "OK", "Cancel", true, true, null));
    }
}
