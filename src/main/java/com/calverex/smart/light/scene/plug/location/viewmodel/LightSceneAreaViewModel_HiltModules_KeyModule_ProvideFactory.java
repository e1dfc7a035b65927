/*
 * Exposes the value of LightSceneAreaViewModel_HiltModules.KeyModule.provide() as a Dagger Factory
 * of String, with get() delegating to the static provideKey.
 */
package com.calverex.smart.light.scene.plug.location.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LightSceneAreaViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
    @Override
    public String get() {
        return provideKey();
    }

    public static String provideKey() {
        // checkNotNullFromProvides throws a NullPointerException if provide() returns null, so
        // callers never receive a null key.
        return Preconditions.checkNotNullFromProvides(LightSceneAreaViewModel_HiltModules.KeyModule.provide());
    }

    private static final class InstanceHolder {
        private static final LightSceneAreaViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LightSceneAreaViewModel_HiltModules_KeyModule_ProvideFactory();
    }
}
