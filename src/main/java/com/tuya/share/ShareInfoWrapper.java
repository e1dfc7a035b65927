/*
 * Mutable holder for the content fields that one share request sends.
 */
package com.tuya.share;

import android.support.annotation.Keep;

@Keep
public class ShareInfoWrapper {
    public String appName;
    public String title;
    public String summary;
    public String text;
    public String targetUrl;
    public String imgUrl;
}
