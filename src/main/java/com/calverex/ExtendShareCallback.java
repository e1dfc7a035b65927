package com.calverex;

import com.calverex.fenrira.rn_share_api.SharePlatform;
import com.calverex.share.api.SharePanelCallback;

/** A share panel callback that is also told the platform chosen. */
public interface ExtendShareCallback extends SharePanelCallback {
    void onPlatformShare(SharePlatform platform);
}
