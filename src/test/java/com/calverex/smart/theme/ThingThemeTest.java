/*
 * Checks the static theme. Switching between normal and dark mode changes the page background B1
 * and the reported UI-mode code. Text levels contrast with their background, and named sizes
 * resolve through DimenType.
 */
package com.calverex.smart.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.calverex.smart.theme.config.type.DimenType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThingThemeTest {

    @After
    public void followSystem() {
        // The theme mode is static, so after each test it goes back to following the system. A
        // forced mode would otherwise carry into the next test.
        ThingTheme.enableFollowSystem();
    }

    @Test
    public void textOnEachBackgroundReadsInBothModes() {
        ThingTheme.enableNormalMode();
        int lightPage = ThingTheme.getB1();
        assertEquals(2, ThingTheme.getAppUiMode());
        assertTrue(ThingTheme.isLightColor(lightPage));
        assertTrue(ThingTheme.isDarkColor(ThingTheme.B1().getN1()));

        ThingTheme.enableDarkMode();
        assertEquals(1, ThingTheme.getAppUiMode());
        assertNotEquals(lightPage, ThingTheme.getB1());
        assertTrue(ThingTheme.isDarkColor(ThingTheme.getB1()));
        assertTrue(ThingTheme.isLightColor(ThingTheme.B3().getN1()));
        // the levels fade towards the background
        ThemeColor card = ThingTheme.B2();
        assertTrue(brightness(card.getN1()) > brightness(card.getN3()));
        assertTrue(brightness(card.getN3()) > brightness(card.getN6()));
    }

    @Test
    public void namedSizesComeFromTheirType() {
        assertEquals(DimenType.P4.getDp(), ThingTheme.getDimen("P4"), 0f);
        assertEquals(DimenType.T3.getDp(), ThingTheme.getDimen(DimenType.T3), 0f);
        // An unknown size name gives 0 rather than throwing.
        assertEquals(0f, ThingTheme.getDimen("NOPE"), 0f);
        assertFalse(ThingTheme.isLightColor(0xFF000000));
    }

    /**
     * Adds the red, green and blue bytes and ignores alpha. For example, 0xFF808080 gives 128 × 3
     * = 384, and white gives 765.
     */
    private static int brightness(int color) {
        return (color >> 16 & 0xFF) + (color >> 8 & 0xFF) + (color & 0xFF);
    }
}
