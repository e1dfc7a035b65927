package unnamed;

import android.content.Context;

import com.calverex.smart.android.common.utils.ThingCommonUtil;

/** Density conversion that the older scene dialogs call; hands on to {@link ThingCommonUtil}. */
public final class DensityUtils2 {
    private DensityUtils2() {}

    public static int dip2px(Context context, float dp) {
        return ThingCommonUtil.dip2px(context, dp);
    }
}
