/*
 * Starts the repeat-days screen with a seven-character day mode, lays out its list so rows exist,
 * taps the first row and presses back. It then reads the result the screen set. In the example,
 * "0111110" has a 0 at position 0; the tap turns that character into 1, so the screen returns
 * "1111110" under "extra_choose_day" with RESULT_OK.
 */
package com.calverex.smart.message.base.activity.nodisturb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The no-disturb repeat-days screen: a tapped day is added to the day mode the screen hands back. */
@RunWith(RobolectricTestRunner.class)
public class NoDisturbTimerOptionActivityTest {

    @Test
    public void aTappedDayJoinsTheDayModeHandedBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoDisturbTimerOptionActivity.class);
        intent.putExtra("extra_choose_day_mode", "0111110");
        NoDisturbTimerOptionActivity screen = Robolectric.buildActivity(NoDisturbTimerOptionActivity.class, intent)
                .setup().get();
        RecyclerView days = screen.findViewById(com.calverex.smart.message.R.id.c0);
        // Without measure and layout the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        days.measure(0, 0);
        days.layout(0, 0, 1080, 1920);
        assertEquals(7, days.getAdapter().getItemCount());

        days.findViewHolderForAdapterPosition(0).itemView
                .findViewById(com.calverex.smart.message.R.id.l0).performClick();
        // Runs whatever the click posted to the main looper before back is pressed.
        ShadowLooper.idleMainLooper();
        screen.onBackPressed();

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("1111110", shadowOf(screen).getResultIntent().getStringExtra("extra_choose_day"));
    }
}
