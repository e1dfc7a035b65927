/*
 * Callback through which a click on one booth activity item is reported, passing that item's bean.
 */
package com.calverex.smart.marketing.booth.view;

import com.calverex.smart.marketing.booth.api.bean.MarketingBoothItemRespBean;

public interface IMarketingBoothClickListener {
    /**
     * 活动项被点击
     *
     * @param activity 被点击的活动项bean
     */
    void onItemClick(MarketingBoothItemRespBean activity);
}
