/*
 * Shows a confirm-and-cancel dialog on a fully set-up FragmentActivity, taps its positive button,
 * and checks two things: the listener received exactly one TYPE_CONFIRM, and the dialog closed. A
 * second dialog on the same activity is then shown and the activity paused, after which that
 * dialog must no longer be showing.
 */
package com.calverex.smart.ipc.panel.api.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CameraConfirmDialogTest {

    @Test
    public void aConfirmReachesTheCallerAndClosesTheDialogAndAPausedScreenClosesItsDialog() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        // Collects every click type the listener gets, so the checks can assert both how many
        // arrived and which kind came first.
        List<DialogBuilder.CLICK> clicks = new ArrayList<>();

        IDialog dialog = CameraDialogUtil.getInstance().getConfirmAndCancelDialog(activity, "Stop recording?", "",
                "OK", "Cancel", false, false, (builder, which) -> {
                    clicks.add(which);
                    return true;
                });
        dialog.show();
        // Draining the main looper runs any work that show() posted, so isShowing reflects the
        // dialog's real state.
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, clicks.size());
        assertEquals(DialogBuilder.CLICK.TYPE_CONFIRM, clicks.get(0));
        assertFalse(dialog.isShowing());

        // The builder's dismissOnPause (its default): the dialog follows its screen's pause.
        IDialog second = CameraDialogUtil.d().getConfirmAndCancelDialog(activity, "Siren", "", "OK", "", true, true,
                (builder, which) -> true);
        second.show();
        ShadowLooper.idleMainLooper();
        assertTrue(second.isShowing());
        // The activity is only paused, not stopped, so the dismissal must come from the pause
        // itself.
        controller.pause();
        ShadowLooper.idleMainLooper();
        assertFalse(second.isShowing());
    }
}
