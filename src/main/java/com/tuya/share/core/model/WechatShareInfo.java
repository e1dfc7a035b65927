/*
 * Builds a web-page ShareInfo (SHARE_TYPE 4) for WeChat, picking timeline or session from the flag
 * and storing the title, summary, page URL and image under the keys the share helpers read.
 */
package com.tuya.share.core.model;

import unnamed.ShareInfo;

public final class WechatShareInfo {
    public static ShareInfo buildWechatShareInfo(boolean toTimeLine, String title, String summary, String pageUrl, String imgUrl) {
        return new ShareInfo.Builder(toTimeLine ? SharePlatform.WECHAT_TIMELINE : SharePlatform.WECHAT_SESSION)
                .put("SHARE_TYPE", 4)
                .put("PAGE_URL", pageUrl)
                .put("TITLE", title)
                .put("SUMMARY", summary)
                .put("LOCAL_IMG", imgUrl)
                .build();
    }

    public interface Type {
    }

    public interface Key {
    }
}
