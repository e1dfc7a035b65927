/*
 * A platform Fragment that owns a listener registry and, when the fragment is destroyed, relays
 * that event to every registered listener.
 */
package com.calverex.smart.android.tangram.manager;

import android.annotation.SuppressLint;
import android.app.Fragment;

@SuppressLint("ValidFragment")
public class LifecycleFragment extends Fragment {
  private ActivityFragmentLifecycle mProxy = new ActivityFragmentLifecycle();
  private boolean isDestroy;

  public Lifecycle getLifecycleManager() {
    return mProxy;
  }

  public boolean isDestroy() {
    return this.isDestroy;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The flag is set before listeners run, so isDestroy() already reads true inside their
    // callbacks.
    this.isDestroy = true;
    mProxy.destroy();
  }

}
