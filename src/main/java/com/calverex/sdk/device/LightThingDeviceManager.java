package com.calverex.sdk.device;

import com.calverex.sdk.device.bean.LightStandardProduct;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the lighting products' standard descriptions that the light scene and group screens have
 * fetched, by product id, for the run.
 */
public class LightThingDeviceManager {

    private static final LightThingDeviceManager INSTANCE = new LightThingDeviceManager();

    private final Map<String, LightStandardProduct> products = new ConcurrentHashMap<>();

    private LightThingDeviceManager() {
    }

    public static LightThingDeviceManager getInstance() {
        return INSTANCE;
    }

    /** A product without an id is not kept; a later one with the same id replaces the earlier. */
    public void putStandardProduct(LightStandardProduct product) {
        if (product != null && product.getProductId() != null) {
            products.put(product.getProductId(), product);
        }
    }

    /** Null when the product has not been fetched. */
    public LightStandardProduct getStandardProduct(String productId) {
        return productId == null ? null : products.get(productId);
    }
}
