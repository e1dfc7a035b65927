package com.calverex.smart.ws.channel;

public final class R {
    private R() {
    }
}
