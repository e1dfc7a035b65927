// Stand-in for the on-device vision task library (not on Maven Central): no inference engine runs here.
package com.google.mediapipe.tasks.components.containers;

import java.util.Optional;

/** A landmark in image-relative coordinates: a() presence, b() visibility, c() x, d() y, e() z. */
public final class NormalizedLandmark {
    private final float x;
    private final float y;
    private final float z;
    private final Optional<Float> visibility;
    private final Optional<Float> presence;

    public NormalizedLandmark(float x, float y, float z, Optional<Float> visibility, Optional<Float> presence) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.visibility = visibility;
        this.presence = presence;
    }

    public Optional<Float> a() {
        return presence;
    }

    public Optional<Float> b() {
        return visibility;
    }

    public float c() {
        return x;
    }

    public float d() {
        return y;
    }

    public float e() {
        return z;
    }
}
