// Stand-in for Google Play services' Matter commissioning API (play-services-home; no registry that
// this build reaches serves it). Play services' home module is not on this device: commissioning
// requests fail and no commissioning request ever arrives.
package com.google.android.gms.home.matter.common;

/** The discriminator that a device advertises while it waits to be commissioned. */
public final class Discriminator {
    private final int value;

    private Discriminator(int value) {
        this.value = value;
    }

    public static Discriminator forLongValue(int value) {
        return new Discriminator(value);
    }
}
