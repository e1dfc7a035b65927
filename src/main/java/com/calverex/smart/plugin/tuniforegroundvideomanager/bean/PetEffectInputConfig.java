/*
 * Wraps a single required boxed Integer, effectType, referenced by
 * PetForegroundMediaByTemplateParams.
 */
package com.calverex.smart.plugin.tuniforegroundvideomanager.bean;

import androidx.annotation.NonNull;

public class PetEffectInputConfig {
    @NonNull
    public Integer effectType;
}
