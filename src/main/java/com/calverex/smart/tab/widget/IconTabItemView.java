/*
 * Specializes TabItemView solely by returning R.layout.fourthLayout from getLayoutId; everything
 * else is inherited from TabItemView.
 */
package com.calverex.smart.tab.widget;

import android.content.Context;

import com.calverex.smart.appshell.R;
import com.calverex.smart.appshell.widget.TabItemView;

public class IconTabItemView extends TabItemView {

    public IconTabItemView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fourthLayout;
    }
}
