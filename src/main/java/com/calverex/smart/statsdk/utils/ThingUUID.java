package com.calverex.smart.statsdk.utils;

import java.util.UUID;

/** Event ids: a random UUID without its dashes. Written from its callers. */
public final class ThingUUID {

    private ThingUUID() {
    }

    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String randomUUID() {
        return generate();
    }
}
