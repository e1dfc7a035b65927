/*
 * Dagger factory that supplies the String key from DeviceRecommendViewModel_HiltModules.KeyModule,
 * which Hilt uses to register this view model. Both get() and the static provideKey return that
 * key after a null check.
 */
package com.calverex.smart.scene.recommend.aigc;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DeviceRecommendViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {

    /**
     * The holder's field is only created when InstanceHolder is first loaded, which gives a single
     * lazily built factory without locking.
     */
    private static final class InstanceHolder {

        private static final DeviceRecommendViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeviceRecommendViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    public static String provideKey() {
        // Preconditions.checkNotNullFromProvides guards the key returned by KeyModule.provide() before Hilt uses it.
        return Preconditions.checkNotNullFromProvides(DeviceRecommendViewModel_HiltModules.KeyModule.provide());
    }

    @Override // javax.inject.Provider
    public String get() {
        return provideKey();
    }
}
