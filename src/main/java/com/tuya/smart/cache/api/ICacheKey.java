/*
 * Marker type that every cache key implements; it adds nothing beyond being Serializable.
 */
package com.tuya.smart.cache.api;

import java.io.Serializable;

public interface ICacheKey extends Serializable {
}
