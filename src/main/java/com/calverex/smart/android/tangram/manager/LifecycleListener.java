/*
 * Callback that a listener registry invokes when it is destroyed.
 */
package com.calverex.smart.android.tangram.manager;

public interface LifecycleListener {
  void onDestroy();
}
