/*
 * Measures an AlarmImageLayout with exact 500 by 900 specs under a large-screen and a phone
 * configuration. On the 1280 by 800 dp screen the width follows the height at 16:9, 900 × 16 / 9 =
 * 1600, even though the spec gave 500. On the 360 by 640 dp phone the given 500 stays.
 */
package com.calverex.smart.message.base.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The alarm picture is 16:9 from its height on a large screen, as laid out on a phone. */
@RunWith(RobolectricTestRunner.class)
public class AlarmImageLayoutTest {

    private static int measuredWidth() {
        AlarmImageLayout layout = new AlarmImageLayout(RuntimeEnvironment.getApplication(), null);
        // Both specs are EXACTLY, so a width other than 500 can only come from the layout's own
        // rule.
        layout.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        return layout.getMeasuredWidth();
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp")
    public void largeScreenWidensToSixteenByNine() {
        assertEquals(1600, measuredWidth());
    }

    @Test
    @Config(qualifiers = "sw360dp-w360dp-h640dp")
    public void phoneKeepsTheParentsWidth() {
        assertEquals(500, measuredWidth());
    }
}
