package com.calverex.light.android.scene.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks an int that holds the kind of a node on a rhythm's day curve. */
@Retention(RetentionPolicy.SOURCE)
public @interface ThingLightSceneRhythmNodeType {
}
