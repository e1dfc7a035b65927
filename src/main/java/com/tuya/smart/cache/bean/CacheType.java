/*
 * Integer constants naming the kinds of cached data, grouped inside an annotation type.
 */
package com.tuya.smart.cache.bean;

public @interface CacheType {
    int DEVICE = 1;
    int GROUP = 2;
    int BLUE_MESH = 3;
    int SIG_MESH = 4;
    int SHARE_ROOT = 41;
    int PRODUCT = 5;
    int MESH_RELATION = 6;

    int HOME = 22;
    int ROOM= 21;
}
