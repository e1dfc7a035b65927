/*
 * Supplies the mall tab: the indicator is a mall tab item only when the mall resource flag is true
 * and the signed-in user's region code is AY or SH, otherwise null, and no fragment is ever
 * supplied.
 */
package com.tuya.smart.mall;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.tab.ITabGetter;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.tuya.smart.tab.widget.TuyaTabItemView;

public class MallTabGetter implements ITabGetter {
    @Override
    public View getIndicatorView(Context context) {
        return isMallSupported(context) ? new TuyaTabItemView(context, "mall") : null;
    }

    @Override
    public Fragment getFragment() {
        return null;
    }

    private boolean isMallSupported(Context context) {
        User u = ThingHomeSdk.getUserInstance().getUser();
        // A null user short-circuits to false before the region code is read.
        return context.getResources().getBoolean(R.bool.is_mall_support)
                && u != null && ("AY".equals(u.getDomain().getRegionCode())
                || "SH".equals(u.getDomain().getRegionCode()));
    }
}
