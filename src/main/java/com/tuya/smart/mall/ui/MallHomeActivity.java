/*
 * Mall home screen: it loads the mall_link string resource, or a built-in URL when that resource
 * is empty.
 */
package com.tuya.smart.mall.ui;

import android.text.TextUtils;

import com.tuya.smart.mall.R;

public class MallHomeActivity extends AbsMallActivity {
    @Override
    protected String getUrl() {
        final String mallHomeUrl = getString(R.string.mall_link);
        if (TextUtils.isEmpty(mallHomeUrl)) {
            return "https://h5.youzan.com/wscshop/feature/YOUR_FEATURE_ALIAS";
        }
        return mallHomeUrl;
    }

    @Override
    protected String getPageName() {
        return "MallHomeActivity";
    }

    @Override
    protected String getDefaultTitle() {
        // The empty default title is replaced by the page's title on the first state event.
        return "";
    }
}
