package com.calverex.light.android.scene.enums;

/**
 * The light scene preview type.
 *
 */
public enum ThingLightScenePreviewType {
    /**
     * Single light type.
     */
    Single(1),

    /**
     * Muti light type.
     */
    Muti(2),

    /**
     * Group lightScene level DP
     */
    Group(3),

    /**
     * single show preview
     */
    Selected(5),
    /**
     * Rhythm preview type
     */
    Rhythm(6),

    /**
     * distributed blue scene
     */
    DistributedBlueScene(7),

    /**
     * distributed zigbee scene
     */
    DistributedZigbeeScene(8),


    /**
     * Values skip 4, so getValue differs from ordinal() and must not be swapped for it.
     */
    ;


    ThingLightScenePreviewType(int value) {
        this.value = value;
    }


    private final int value;


    public int getValue() {
        return value;
    }
}
