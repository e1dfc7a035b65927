package com.tuya.smart.utils;

/**
 * Calculates dimensions by resource name.
 */
public interface ITYDimenCalculationProxy {
    /**
     * Gets dimension.
     *
     * @param resourceName the resource name
     * @return the dimension
     */
    float getDimension(String resourceName);
}
