/*
 * Builds a Weibo ShareInfo of type 4, a web page plus text, under the keys WeiboHelper reads:
 * TITLE and SUMMARY for the page card, TEXT for the post, LOCAL_IMG for the thumbnail and PAGE_URL
 * for the link. share downloads LOCAL_IMG first when it is a network URL.
 */
package com.tuya.share.core.model;

import unnamed.ShareInfo;

public class WeiboShareInfo {
    public static ShareInfo buildWeiboShareInfo(String title,
                                                String text,
                                                String summary,
                                                String imgPath,
                                                String pageUrl) {
        return new ShareInfo.Builder(SharePlatform.WEIBO)
                .put("SHARE_TYPE", 4)
                .put("TITLE", title)
                .put("TEXT", text)
                .put("SUMMARY", summary)
                .put("LOCAL_IMG", imgPath)
                .put("PAGE_URL", pageUrl)
                .build();
    }

    public interface Type {
    }

    public interface Key {
    }
}
