package com.tuya.smart.feedback.base.activity;

import unnamed.BaseActivity2;

/**
 * Only supplies a page name; all its behaviour comes from the base activity.
 */
public class PersonHelperHyActivity extends BaseActivity2 {

    @Override
    public String getPageName() {
        return "PersonHelperHyActivity";
    }
}
