package com.calverex.light.android.scene.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks an int that holds the kind of rule that a rhythm node is tied to. */
@Retention(RetentionPolicy.SOURCE)
public @interface ThingLightSceneRhythmNodeRuleType {
}
