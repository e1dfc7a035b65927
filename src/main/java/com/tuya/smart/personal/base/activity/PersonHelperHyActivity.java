/*
 * An activity with no layout of its own that only supplies a page name and reports window focus
 * changes to the Matrix tracer.
 */
package com.tuya.smart.personal.base.activity;

import com.tencent.matrix.trace.core.AppMethodBeat;

import com.calverex.stencil.base.activity.BaseActivity;

public class PersonHelperHyActivity extends BaseActivity {

    @Override
    public String getPageName() {
        return "PersonHelperHyActivity";
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
