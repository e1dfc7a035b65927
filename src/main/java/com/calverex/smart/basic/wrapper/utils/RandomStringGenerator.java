package com.calverex.smart.basic.wrapper.utils;

import java.util.UUID;

/** Makes the random ids (utm_rtid) that tie a run of tracking events together. */
public final class RandomStringGenerator {

    private RandomStringGenerator() {
    }

    /** A fresh random id: 32 lowercase hex digits. */
    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String generateRandomRtId() {
        return generate();
    }
}
