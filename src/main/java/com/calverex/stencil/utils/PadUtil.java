package com.calverex.stencil.utils;

import com.calverex.basic.pad.ThingPadUtil;

/** The screens' view of {@link ThingPadUtil}. */
public final class PadUtil {

    private PadUtil() {
    }

    public static boolean isPad() {
        return ThingPadUtil.isPad();
    }
}
