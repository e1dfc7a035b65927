/*
 * Contract for registering and unregistering listeners that receive destruction callbacks.
 */
package com.calverex.smart.android.tangram.manager;

public interface Lifecycle {
  void addListener(LifecycleListener listener);

  void removeListener(LifecycleListener listener);
}
