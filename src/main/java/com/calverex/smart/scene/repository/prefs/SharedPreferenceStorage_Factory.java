/*
 * Supplies SharedPreferenceStorage objects to Dagger: get() hands off to the argument-free static
 * newInstance(), so each call yields a new object.
 */
package com.calverex.smart.scene.repository.prefs;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SharedPreferenceStorage_Factory implements Factory<SharedPreferenceStorage> {
  @Override
  public SharedPreferenceStorage get() {
    return newInstance();
  }

  public static SharedPreferenceStorage newInstance() {
    return new SharedPreferenceStorage();
  }

  /**
   * The JVM initializes this holder class only on first access, so the shared factory is created
   * lazily and once.
   */
  private static final class InstanceHolder {
    private static final SharedPreferenceStorage_Factory INSTANCE = new SharedPreferenceStorage_Factory();
  }
}
