/*
 * Holds the most recent audio effect type as a boxed integer.
 */
package com.calverex.smart.plugin.tuniipccameramanager.bean;

import androidx.annotation.NonNull;

public class LastAudioEffectModel {
    @NonNull
    public Integer effectType;
}
