/*
 * Checks that the white/colour page's scene filters switch channels off inside the mixed value and
 * set switch_led by the channels still on. filterColorScene turns the colour channel off, removes
 * "color_rgba" and leaves the light on, since white is still on. filterWhiteScene then turns white
 * off too, removes "white_rgba" and turns the light off. The brightness and colour data kept in
 * the mixed string must remain.
 */
package com.tuya.smart.scene.lighting.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ColorStringUtils;
import unnamed.DeviceColorData;

/** The light scene editor's white/colour page: a mixed light's switch follows the channels left on. */
@RunWith(RobolectricTestRunner.class)
public class LightingWhiteColorFragmentTest {

    @Test
    public void aMixedLightsSwitchFollowsTheChannelsLeftOn() {
        LightingWhiteColorFragment page = new LightingWhiteColorFragment();
        DeviceColorData data = new DeviceColorData();
        // Built with both channels on, so each filter's effect on the flags can be seen.
        data.getDps().put("mix_rgbcw", ColorStringUtils.buildMixValue(true, false, true, 500, 800, "00b403e803e8"));
        data.getExtras().put("color_rgba", "ff00ff");
        data.getExtras().put("white_rgba", "ffeedd");

        // After this step white is still on, which is why switch_led is TRUE below.
        page.filterColorScene(data);
        String mix = (String) data.getDps().get("mix_rgbcw");
        assertTrue(ColorStringUtils.isWhiteEnabled(mix));
        assertFalse(ColorStringUtils.isColorEnabled(mix));
        assertEquals(Boolean.TRUE, data.getDps().get("switch_led"));
        assertFalse(data.getExtras().containsKey("color_rgba"));

        // Runs on the same data, so both channels are now off and switch_led becomes FALSE.
        page.filterWhiteScene(data);
        assertEquals(Boolean.FALSE, data.getDps().get("switch_led"));
        assertFalse(data.getExtras().containsKey("white_rgba"));
        // A channel switched off keeps its values for when it is switched on again.
        assertEquals(500, ColorStringUtils.getBright((String) data.getDps().get("mix_rgbcw")));
        assertEquals("00b403e803e8", ColorStringUtils.getColorData((String) data.getDps().get("mix_rgbcw")));
    }
}
