/*
 * Bare activity that supplies only its page name; everything else is inherited from the base
 * class.
 */
package com.tuya.smart.feedback.base.activity;

import com.calverex.stencil.base.activity.BaseActivity;

public class PersonHelperHyActivity extends BaseActivity {

    @Override
    public String getPageName() {
        return "PersonHelperHyActivity";
    }
}
