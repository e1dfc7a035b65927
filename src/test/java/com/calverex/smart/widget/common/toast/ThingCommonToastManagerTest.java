/*
 * Checks that ThingCommonToastManager's chained builder shows a styled toast. The ERROR style puts
 * an icon with a drawable at child 0 of the toast's view and the text at child 1. A 3000 ms
 * duration comes out as Toast.LENGTH_LONG. ShadowToast.getLatestToast fetches the toast
 * Robolectric saw shown last.
 */
package com.calverex.smart.widget.common.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThingCommonToastManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void styledToastShowsItsIconAndTextForTheGivenTime() {
        ThingCommonToastManager.create(context)
                .showStyled(ThingCommonToastStyleEnum.ERROR)
                .setText("Device offline")
                .setDuration(3000)
                .show();

        Toast toast = ShadowToast.getLatestToast();
        assertNotNull(toast);
        // Toast has only LENGTH_SHORT and LENGTH_LONG, and the test expects 3000 ms to map to the
        // long one.
        assertEquals(Toast.LENGTH_LONG, toast.getDuration());
        // The toast has a custom view laid out as a group with the icon first and the text second.
        ViewGroup panel = (ViewGroup) toast.getView();
        assertTrue(panel.getChildAt(0) instanceof ImageView);
        assertNotNull(((ImageView) panel.getChildAt(0)).getDrawable());
        assertEquals("Device offline", ((TextView) panel.getChildAt(1)).getText().toString());
    }
}
