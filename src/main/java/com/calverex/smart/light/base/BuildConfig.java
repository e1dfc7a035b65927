package com.calverex.smart.light.base;

public final class BuildConfig {
}
