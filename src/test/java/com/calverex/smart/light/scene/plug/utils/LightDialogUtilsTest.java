/*
 * Checks LightDialogUtils.showTipDialog. Its confirm button shows the given label and passes each
 * click to the listener. The dialog stays open while onConfirm returns false and closes once it
 * returns true, and an application context yields null instead of a dialog.
 */
package com.calverex.smart.light.scene.plug.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LightDialogUtilsTest {

    @Test
    public void theTipDialogClosesOnlyWhenItsListenerAccepts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Object> values = new ArrayList<>();
        // The test can change this flag, so one listener refuses the first confirm and accepts the
        // second.
        final boolean[] accept = {false};
        BooleanConfirmAndCancelListener listener = new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object value) {
                // Every confirm value is recorded, so values.get(1) below is the value from the
                // second click.
                values.add(value);
                return accept[0];
            }

            @Override
            public boolean onCancel(Object value) {
                return true;
            }
        };
        Dialog dialog = LightDialogUtils.INSTANCE.showTipDialog(activity, "Saved", "OK", listener);
        TextView confirm = dialog.findViewById(R.id.tv);
        assertEquals("OK", confirm.getText().toString());

        confirm.performClick();
        // onConfirm returned false, so the dialog is still showing.
        assertTrue(dialog.isShowing());
        accept[0] = true;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // past the button's click throttle
        confirm.performClick();
        assertFalse(dialog.isShowing());
        // no content: the footer hands on an empty value
        assertEquals("", values.get(1));

        // an application context gives no dialog
        assertNull(LightDialogUtils.INSTANCE.showTipDialog(activity.getApplicationContext(), "t", "OK", listener));
    }
}
