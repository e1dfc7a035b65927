package com.calverex.smart.light.scene.linkage;

public final class BuildConfig {
}
