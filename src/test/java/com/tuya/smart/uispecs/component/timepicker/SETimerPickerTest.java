/*
 * Builds the effective-period picker directly and sets its start and end times as HH:mm strings
 * before calling initViews. It then checks that the start-hour field uses the typeface the picker
 * loaded and that the fields show the split digits.
 */
package com.tuya.smart.uispecs.component.timepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.UispecsIds;

/** The effective-period picker loads its digit font from the app's assets and shows the given times. */
@RunWith(RobolectricTestRunner.class)
public class SETimerPickerTest {

    @Test
    public void thePickerShowsItsTimesInTheAssetFont() {
        SETimerPicker picker = new SETimerPicker(RuntimeEnvironment.getApplication(), null);
        picker.startTime = "08:30";
        picker.endTime = "20:15";
        // The times are assigned before initViews because the assertions expect them on screen:
        // "08:30" gives start hour "08" and "20:15" gives end minute "15".
        picker.initViews();

        assertNotNull(picker.typeface);
        TextView startHour = picker.findViewById(UispecsIds.tv_start_hour);
        assertSame(picker.typeface, startHour.getTypeface());
        assertEquals("08", startHour.getText().toString());
        assertEquals("15", ((TextView) picker.findViewById(UispecsIds.tv_end_minute)).getText().toString());
    }
}
