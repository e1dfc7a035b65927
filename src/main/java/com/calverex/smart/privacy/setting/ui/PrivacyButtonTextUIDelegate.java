/*
 * Reuses ButtonTextUIDelegate unchanged, except that getLayoutId points at a layout from the
 * uispecs R class.
 */
package com.calverex.smart.privacy.setting.ui;

import android.content.Context;

import com.calverex.smart.uispec.list.plug.text.button.ButtonTextUIDelegate;
import com.calverex.smart.uispecs.R;

public class PrivacyButtonTextUIDelegate extends ButtonTextUIDelegate {
    public PrivacyButtonTextUIDelegate(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.e;
    }
}
