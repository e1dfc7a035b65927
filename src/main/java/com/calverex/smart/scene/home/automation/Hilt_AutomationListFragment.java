/*
 * Base class that gives AutomationListFragment Hilt injection. On attach it wraps the fragment's
 * base context in a component context, lazily creates a FragmentComponentManager, and injects the
 * fragment once through the generated component, which it casts to
 * AutomationListFragment_GeneratedInjector. getContext and onGetLayoutInflater hand out wrapped
 * contexts, so views inflated here can reach the fragment's component. ViewModel creation goes
 * through Hilt's fragment factory. The null check on componentContext and the injected flag keep
 * repeated attach calls from repeating the setup.
 */
package com.calverex.smart.scene.home.automation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AutomationListFragment extends Fragment implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can subclass it; injectFragment relies on the
   * subclass being AutomationListFragment.
   */
  Hilt_AutomationListFragment() {
  }

  private void initComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Without a base context (before attach or after detach), null is returned instead of
    // wrapping a null base or handing out the wrapper of an old activity.
    if (super.getContext() == null) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Double-checked locking on the volatile field: the manager is built once even if threads race,
   * and later calls skip the lock.
   */
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  protected void injectFragment() {
    if (!injected) {
      // The flag is set before inject runs, so an inject that throws is not attempted again on a
      // later attach.
      injected = true;
      AutomationListFragment_GeneratedInjector injector = (AutomationListFragment_GeneratedInjector) generatedComponent();
      // The cast is unchecked; it holds only while the runtime object is an
      // AutomationListFragment.
      AutomationListFragment uncheckedFragment = UnsafeCasts.unsafeCast(this);
      injector.inject(uncheckedFragment);
    }
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Reject attaching again to a different activity.
    ContextWrapper wrapper = componentContext;
    // First attach: wrapper is null and the check passes. A reattach to the same activity also
    // passes. Attaching to a different activity fails the check with this message.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    injectFragment();
  }
}
