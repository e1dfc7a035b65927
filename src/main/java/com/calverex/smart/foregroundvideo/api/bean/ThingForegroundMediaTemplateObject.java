/*
 * Pairs a type string with one effect object; fields are public and unvalidated.
 */
package com.calverex.smart.foregroundvideo.api.bean;

import androidx.annotation.NonNull;

public class ThingForegroundMediaTemplateObject {
    /**
     * 类型。
     */
    public @NonNull String type;
    /**
     * 特效。
     */
    public @NonNull ThingForegroundMediaTemplateEffectObject effect;

    @NonNull
    @Override
    public String toString() {
        // The nested effect is rendered through its own toString.
        return "ThingForegroundMediaTemplateObject{" +
                "type='" + type + '\'' +
                ", effect=" + effect +
                '}';
    }
}
