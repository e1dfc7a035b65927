package com.calverex.smart.homepage.logic;

public final class R {
    private R() {}
}
