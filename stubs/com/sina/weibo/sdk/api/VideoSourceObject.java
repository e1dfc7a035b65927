// Stand-in for a social sharing SDK (no registry serves it): its app is not on this device, so nothing is shared.
package com.sina.weibo.sdk.api;

import android.net.Uri;

public class VideoSourceObject extends BaseMediaObject {
    public Uri videoPath;
    public Uri coverPath;
}
