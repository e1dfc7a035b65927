package com.calverex.smart.family.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.calverex.smart.api.start.LauncherApplicationAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The family part's confirm dialog (showConfirmDialog, a Kotlin listener whose value may not be
 * null) on the shared dialog helper: its confirm button closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyConfirmDialogTest {

    @Test
    public void theConfirmButtonClosesTheDialog() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UtilsKt.showConfirmDialog(activity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertFalse(dialog.isShowing());
    }
}
