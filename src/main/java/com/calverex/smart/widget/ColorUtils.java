/*
 * Builds ColorStateLists for checkable widgets from theme colors, one given color or four given
 * colors. ColorStateList uses the first state spec that matches, so the order of specs in each
 * builder decides the color. Specs that are negative attribute ids require that state to be off.
 * The alpha and tint builders change the alpha byte of a given ARGB color by integer subtraction.
 */
package com.calverex.smart.widget;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.calverex.smart.baseuicomponents.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ColorUtils {
    static ColorStateList buildPrimaryColorStateList(Context context) {
        final int selectedColor = ContextCompat.getColor(context, R.color.checked_color);
        final int uncheckedColor = ContextCompat.getColor(context, R.color.unchecked_color);
        // Disabled specs come first, but they map to the same colors as their enabled
        // counterparts. As a result, checked always gives checked_color and unchecked gives
        // unchecked_color, whatever the enabled state.
        return new ColorStateList(new int[][]{
                new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked},
                new int[]{-android.R.attr.state_enabled},
                new int[]{android.R.attr.state_checked, android.R.attr.state_pressed},
                new int[]{-android.R.attr.state_checked, android.R.attr.state_pressed},
                new int[]{android.R.attr.state_checked},
                new int[]{-android.R.attr.state_checked}
        }, new int[]{
                selectedColor,
                uncheckedColor,
                selectedColor,
                uncheckedColor,
                selectedColor,
                uncheckedColor
        });
    }

    static ColorStateList buildSingleColorStateList(Context context) {
        final int disabledColor = ContextCompat.getColor(context, R.color.single_state_color);
        // Both specs get the same resource color, so the list gives one color whether or not the
        // view is enabled.
        return new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_enabled},
                new int[]{-android.R.attr.state_enabled}
        }, new int[]{
                disabledColor,
                disabledColor
        });
    }

    /**
     * For an opaque input the subtraction lowers only the alpha byte. For example, 0xff3366cc
     * minus 0xe1000000 gives 0x1e3366cc for disabled-checked, and minus 0xd0000000 gives
     * 0x2f3366cc for checked. Unchecked states use fixed translucent black values.
     */
    static ColorStateList buildAlphaColorStateList(int color) {
        return new ColorStateList(new int[][]{
                new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked},
                new int[]{-android.R.attr.state_enabled},
                new int[]{android.R.attr.state_checked, android.R.attr.state_pressed},
                new int[]{-android.R.attr.state_checked, android.R.attr.state_pressed},
                new int[]{android.R.attr.state_checked},
                new int[]{-android.R.attr.state_checked}
        }, new int[]{
                color - 0xe1000000,
                0x10000000,
                color - 0xd0000000,
                0x20000000,
                color - 0xd0000000,
                0x20000000,
        });
    }

    static ColorStateList buildColorStateList(@ColorInt int checkColor, @ColorInt int unCheckColor,
                                              @ColorInt int checkDisableColor, @ColorInt int unCheckDisableColor) {
        List<Integer> stateSpecs;
        List<List<Integer>> allStateSpecs = new ArrayList<>();
        List<Integer> allColors = new ArrayList<>();

        // A zero color argument means that state is left out, so a fully transparent black color
        // cannot be requested through this method.
        if (checkDisableColor != 0) {
            stateSpecs = Arrays.asList(-android.R.attr.state_enabled, android.R.attr.state_checked);
            allStateSpecs.add(stateSpecs);
            allColors.add(checkDisableColor);
        }

        // With checkDisableColor 0 but this set, a disabled checked view matches this -enabled
        // spec first and gets unCheckDisableColor.
        if (unCheckDisableColor != 0) {
            stateSpecs = Collections.singletonList(-android.R.attr.state_enabled);
            allStateSpecs.add(stateSpecs);
            allColors.add(unCheckDisableColor);
        }

        if (checkColor != 0) {
            stateSpecs = Collections.singletonList(android.R.attr.state_checked);
            allStateSpecs.add(stateSpecs);
            allColors.add(checkColor);
        }

        if (unCheckColor != 0) {
            stateSpecs = Collections.singletonList(-android.R.attr.state_checked);
            allStateSpecs.add(stateSpecs);
            allColors.add(unCheckColor);
        }

        // When all four colors are 0 no spec was added, so null is returned and callers must
        // handle it.
        if (allStateSpecs.size() == 0) {
            return null;
        }

        int[][] states = new int[allStateSpecs.size()][];
        int[] colors = new int[allStateSpecs.size()];
        // Copies the boxed lists into the int arrays ColorStateList needs; index i of colors pairs
        // with states[i], keeping the order in which they were added above.
        for (int i = 0; i < allStateSpecs.size(); i++) {
            colors[i] = allColors.get(i);

            int[] stateSpec = new int[allStateSpecs.get(i).size()];
            for (int j = 0; j < allStateSpecs.get(i).size(); j++) {
                stateSpec[j] = allStateSpecs.get(i).get(j);
            }
            states[i] = stateSpec;
        }
        return new ColorStateList(states, colors);
    }

    /**
     * For an opaque input, disabled-checked gets alpha 0x55 (0xff minus 0xaa) and pressed gets
     * alpha 0x66. For example, 0xff3366cc becomes 0x553366cc and 0x663366cc. Checked ORs in
     * 0xff000000 to force full opacity; other states use fixed opaque colors.
     */
    static ColorStateList buildTintColorStateList(int color) {
        return new ColorStateList(new int[][]{
                new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked},
                new int[]{-android.R.attr.state_enabled},
                new int[]{android.R.attr.state_pressed, -android.R.attr.state_checked},
                new int[]{android.R.attr.state_pressed, android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked},
                new int[]{-android.R.attr.state_checked}
        }, new int[]{
                color - 0xaa000000,
                0xffbababa,
                color - 0x99000000,
                color - 0x99000000,
                color | 0xff000000,
                0xffeeeeee,
        });
    }
}
