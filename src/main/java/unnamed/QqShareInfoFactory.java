package unnamed;

import com.tuya.share.core.model.SharePlatform;

/**
 * Builds a QQ share of a web page (the QQ client's default share type 1): the app's name, the
 * title, an image address, the summary and the page's address, under the keys the QQ client reads.
 */
public final class QqShareInfoFactory {
    private QqShareInfoFactory() {
    }

    public static ShareInfo buildQqShareInfo(String appName, String title, String imgUrl,
                                             String summary, String targetUrl) {
        return new ShareInfo.Builder(SharePlatform.QQ)
                .put("req_type", 1)
                .put("appName", appName)
                .put("title", title)
                .put("imageUrl", imgUrl)
                .put("summary", summary)
                .put("targetUrl", targetUrl)
                .build();
    }
}
