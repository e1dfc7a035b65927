/*
 * Supplies LightSceneAreaViewModel instances through Dagger's Factory contract, using one provider
 * for the SavedStateHandle and one for LightSceneLocationRepository. The static create method
 * wraps the two providers. get() resolves both and hands them to newInstance, which is the only
 * place that calls the view model constructor.
 */
package com.calverex.smart.light.scene.plug.location.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.calverex.smart.light.scene.api.repository.LightSceneLocationRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LightSceneAreaViewModel_Factory implements Factory<LightSceneAreaViewModel> {
    private Provider<SavedStateHandle> savedStateHandleProvider;

    private Provider<LightSceneLocationRepository> repositoryProvider;

    public LightSceneAreaViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
            Provider<LightSceneLocationRepository> repositoryProvider) {
        this.savedStateHandleProvider = savedStateHandleProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static LightSceneAreaViewModel_Factory create(
            Provider<SavedStateHandle> savedStateHandleProvider,
            Provider<LightSceneLocationRepository> repositoryProvider) {
        return new LightSceneAreaViewModel_Factory(savedStateHandleProvider, repositoryProvider);
    }

    @Override
    public LightSceneAreaViewModel get() {
        // Both providers are queried on every call, so each get() builds a new view model from
        // whatever instances the providers return at that moment.
        return newInstance(savedStateHandleProvider.get(), repositoryProvider.get());
    }

    public static LightSceneAreaViewModel newInstance(SavedStateHandle savedStateHandle,
            LightSceneLocationRepository repository) {
        return new LightSceneAreaViewModel(savedStateHandle, repository);
    }
}
