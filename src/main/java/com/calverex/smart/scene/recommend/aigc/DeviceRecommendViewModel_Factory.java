/*
 * Dagger factory that builds DeviceRecommendViewModel from two use-case providers. Hilt calls
 * get(), which pulls one instance from each provider and passes them through newInstance to the
 * constructor. Code that already holds the use cases can call newInstance directly.
 */
package com.calverex.smart.scene.recommend.aigc;

import com.calverex.smart.scene.core.domain.recommend.AddAIGCDeviceRecommendUseCase;
import com.calverex.smart.scene.core.domain.recommend.BatchAddAIGCDeviceRecommendUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DeviceRecommendViewModel_Factory implements Factory<DeviceRecommendViewModel> {

    private Provider<AddAIGCDeviceRecommendUseCase> addUseCaseProvider;

    private Provider<BatchAddAIGCDeviceRecommendUseCase> batchAddUseCaseProvider;

    /**
     * Keeps the providers rather than instances, so nothing is resolved until get() runs.
     */
    public DeviceRecommendViewModel_Factory(Provider<AddAIGCDeviceRecommendUseCase> addUseCaseProvider, Provider<BatchAddAIGCDeviceRecommendUseCase> batchAddUseCaseProvider) {
        this.addUseCaseProvider = addUseCaseProvider;
        this.batchAddUseCaseProvider = batchAddUseCaseProvider;
    }

    /**
     * Static so it can build the view model without a factory instance, using use cases the caller
     * already has.
     */
    public static DeviceRecommendViewModel newInstance(AddAIGCDeviceRecommendUseCase addAIGCDeviceRecommendUseCase, BatchAddAIGCDeviceRecommendUseCase batchAddAIGCDeviceRecommendUseCase) {
        return new DeviceRecommendViewModel(addAIGCDeviceRecommendUseCase, batchAddAIGCDeviceRecommendUseCase);
    }

    @Override // javax.inject.Provider
    public DeviceRecommendViewModel get() {
        // Each call asks both providers again, so every get() builds a new view model; whether the
        // use cases are shared depends only on the providers' own scoping.
        return newInstance(this.addUseCaseProvider.get(), this.batchAddUseCaseProvider.get());
    }
}
