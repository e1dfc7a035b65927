package com.calverex.smart.commonbiz.api.family;

import com.calverex.smart.home.sdk.bean.HomeBean;

/**
 * Told of the first result of each home detail request: the cached detail (cache true) or the
 * cloud's, whichever comes first.
 */
public abstract class GetHomeDetailFirstResultObserver {
    public abstract void onHomeDetailResult(HomeBean homeBean, boolean cache);
}
