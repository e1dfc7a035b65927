// Stand-in for a social sharing SDK (no registry serves it): its app is not on this device, so nothing is shared.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {
    public static String generateGUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
