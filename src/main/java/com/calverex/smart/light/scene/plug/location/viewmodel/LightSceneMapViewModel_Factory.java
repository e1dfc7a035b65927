/*
 * Supplies LightSceneMapViewModel instances through Dagger's Factory contract, from an Application
 * provider and a LightSceneLocationRepository provider. create wraps the providers, and get()
 * resolves both and passes them to newInstance, which is the only caller of the view model
 * constructor.
 */
package com.calverex.smart.light.scene.plug.location.viewmodel;

import android.app.Application;

import com.calverex.smart.light.scene.api.repository.LightSceneLocationRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LightSceneMapViewModel_Factory implements Factory<LightSceneMapViewModel> {
    private Provider<Application> applicationProvider;

    private Provider<LightSceneLocationRepository> repositoryProvider;

    public LightSceneMapViewModel_Factory(Provider<Application> applicationProvider,
            Provider<LightSceneLocationRepository> repositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public LightSceneMapViewModel get() {
        // The providers are read on each call, so every get() yields a new view model; the
        // arguments go to newInstance with the application first and the repository second.
        return newInstance(applicationProvider.get(), repositoryProvider.get());
    }

    public static LightSceneMapViewModel_Factory create(Provider<Application> applicationProvider,
            Provider<LightSceneLocationRepository> repositoryProvider) {
        return new LightSceneMapViewModel_Factory(applicationProvider, repositoryProvider);
    }

    public static LightSceneMapViewModel newInstance(Application application,
            LightSceneLocationRepository repository) {
        return new LightSceneMapViewModel(application, repository);
    }
}
