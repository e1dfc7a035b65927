/*
 * Supplies DefaultExtRepository objects to Dagger: each get() pulls an ISceneService from the
 * stored provider and passes it to the static newInstance(), which runs the constructor, so every
 * call returns a new repository.
 */
package com.calverex.smart.scene.repository.repository;

import com.calverex.smart.scene.api.ISceneService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultExtRepository_Factory implements Factory<DefaultExtRepository> {
  private Provider<ISceneService> serviceProvider;

  public DefaultExtRepository_Factory(Provider<ISceneService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public DefaultExtRepository get() {
    return newInstance(serviceProvider.get());
  }

  /**
   * Usable without a provider when a service is already at hand.
   */
  public static DefaultExtRepository newInstance(ISceneService service) {
    return new DefaultExtRepository(service);
  }
}
