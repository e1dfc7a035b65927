/*
 * Decides whether map features can be offered. Foreign accounts need only platform map support;
 * other accounts also need a non-empty metadata value under a key name that is stored
 * Base64-encoded and decoded on each call.
 */
package com.calverex.smart.family.utils;

import com.calverex.smart.android.common.utils.Base64;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.map.utils.ThingMapUtils;
import com.calverex.smart.sdk.ThingBaseSdk;

public class MapEntranceHelper {

    /**
     * Returns false when the metadata value is null or empty, so a missing entry disables maps for
     * non-foreign accounts.
     */
    private static boolean isKeyConfigured() {
        String encodedKey = "Y29tLmFtYXAuYXBpLnYyLmFwaWtleQ==";
        String decodedKey = new String(Base64.decodeBase64(encodedKey.getBytes()));
        L.i("MapEntranceHelper", decodedKey);

        String keyValue = ThingMapUtils.getMetaDataFromContext(decodedKey, MicroContext.getApplication());
        return (keyValue != null && keyValue.length() > 0);
    }

    public static boolean isMapEnabled() {
        if (ThingBaseSdk.isForeignAccount()) {
            return ThingMapUtils.isMapSupported();
        }
        return ThingMapUtils.isMapSupported() && isKeyConfigured();
    }
}
