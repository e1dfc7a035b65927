// Stand-in for a social sharing SDK (no registry serves it): its app is not on this device, so nothing is shared.
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
}
