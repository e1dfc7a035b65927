package com.calverex.smart.plugin.tuniauthorizemanager;

import java.util.concurrent.atomic.AtomicInteger;

/** Hands out the permission requests' codes: a new one each time, within the 16 bits a request code may use. */
final class RequestCodeGenerator {

    private static final AtomicInteger next = new AtomicInteger(0x4100);

    private RequestCodeGenerator() {
    }

    static int generate() {
        return next.getAndIncrement() & 0xffff;
    }
}
