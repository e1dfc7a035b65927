/*
 * The same destruction relay as the platform fragment, built on the androidx Fragment: onDestroy
 * sets the destroyed flag, then notifies and clears the registered listeners.
 */
package com.calverex.smart.android.tangram.manager;

import android.annotation.SuppressLint;

import androidx.fragment.app.Fragment;

@SuppressLint("ValidFragment")
public class SupportLifecycleFragment extends Fragment {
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
    this.isDestroy = true;
    mProxy.destroy();
  }
}
