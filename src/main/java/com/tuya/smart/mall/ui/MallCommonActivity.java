/*
 * Generic mall screen: getUrl returns null, so the base class loads the EXTRA_URL from the
 * launching intent under a common title.
 */
package com.tuya.smart.mall.ui;

import com.tuya.smart.mall.R;

public class MallCommonActivity extends AbsMallActivity {
    @Override
    protected String getUrl() {
        return null;
    }

    @Override
    protected String getPageName() {
        return "MallCommonActivity";
    }

    @Override
    protected String getDefaultTitle() {
        return getString(R.string.mall_common_title);
    }
}
