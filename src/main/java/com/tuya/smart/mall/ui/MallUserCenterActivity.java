/*
 * User-center screen: it puts the youzan_kdt_id string resource, or a fixed fallback when that is
 * empty, into the kdt_id query parameter.
 */
package com.tuya.smart.mall.ui;

import android.text.TextUtils;

import com.tuya.smart.mall.R;

public class MallUserCenterActivity extends AbsMallActivity {
    @Override
    protected String getUrl() {

        String url = getString(R.string.youzan_kdt_id);
        if (TextUtils.isEmpty(url)) {
            url = "YOUR_KDT_ID";
        }
        // The result is never empty, so the base class never reads the EXTRA_URL intent extra.
        return "https://h5.youzan.com/v2/showcase/usercenter?kdt_id=" + url;
    }

    @Override
    protected String getPageName() {
        return "MallUserCenterActivity";
    }

    @Override
    protected String getDefaultTitle() {
        return getString(R.string.mall_user_center_title);
    }
}
