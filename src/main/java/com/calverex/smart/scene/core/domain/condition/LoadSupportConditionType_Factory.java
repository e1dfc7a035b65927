/*
 * Supplies LoadSupportConditionType objects to Dagger: get takes a CoroutineDispatcher from its
 * only provider and passes it to newInstance, since no repository is needed.
 */
package com.calverex.smart.scene.core.domain.condition;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LoadSupportConditionType_Factory implements Factory<LoadSupportConditionType> {
  private Provider<CoroutineDispatcher> dispatcherProvider;

  @Override
  public LoadSupportConditionType get() {
    // Each call asks the provider again and builds a new instance.
    return newInstance(dispatcherProvider.get());
  }

  /**
   * Static builder that takes the dispatcher directly, bypassing the provider.
   */
  public static LoadSupportConditionType newInstance(CoroutineDispatcher dispatcher) {
    return new LoadSupportConditionType(dispatcher);
  }
}
