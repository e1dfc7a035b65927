/*
 * Holds one landmark, with no behaviour of its own. The constructor stores the three coordinates
 * and the two scores, and the record-style accessors return them unchanged. A score the detector
 * did not give is expected as an empty Optional. Nothing here replaces a null Optional, so a null
 * passed in comes back out as null.
 */
package com.calverex.smart.facelandmarker.api.bean;

import java.util.Optional;

/**
 * One face point in image-relative coordinates, with the detector's optional visibility and
 * presence scores.
 */
public class ThingNormalizedLandmark {
    private final float x;
    private final float y;
    private final float z;
    private final Optional<Float> visibility;
    private final Optional<Float> presence;

    public ThingNormalizedLandmark(float x, float y, float z, Optional<Float> visibility, Optional<Float> presence) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.visibility = visibility;
        this.presence = presence;
    }

    public float x() {
        return x;
    }

    public float y() {
        return y;
    }

    public float z() {
        return z;
    }

    public Optional<Float> visibility() {
        return visibility;
    }

    public Optional<Float> presence() {
        return presence;
    }
}
