/*
 * Supplies LoadSupportCondition objects to Dagger: get takes a CoroutineDispatcher from its single
 * provider and passes it to newInstance, with no repository involved.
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
public final class LoadSupportCondition_Factory implements Factory<LoadSupportCondition> {
  private Provider<CoroutineDispatcher> dispatcherProvider;

  @Override
  public LoadSupportCondition get() {
    // The provider is queried on every call, and a new instance is built each time.
    return newInstance(dispatcherProvider.get());
  }

  /**
   * Static builder that uses a dispatcher supplied directly.
   */
  public static LoadSupportCondition newInstance(CoroutineDispatcher dispatcher) {
    return new LoadSupportCondition(dispatcher);
  }
}
