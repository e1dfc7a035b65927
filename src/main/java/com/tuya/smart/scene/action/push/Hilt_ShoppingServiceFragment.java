/*
 * Hilt base for ShoppingServiceFragment: it lazily builds a FragmentComponentManager, wraps the
 * fragment's context so injected dependencies resolve through it, and injects the fragment on
 * attach. getContext, the layout inflater and the default view model factory all route through
 * component-aware wrappers. Both onAttach overloads wrap the context and inject, and the injected
 * flag limits injection to a single run.
 */
package com.tuya.smart.scene.action.push;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import unnamed.Preconditions2;
import unnamed.Unwrapper;

/**
 * A fragment that can be injected by Hilt.
 */
public abstract class Hilt_ShoppingServiceFragment extends DialogFragment implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the double-checked lock in getComponentManager publishes a fully built manager to
   * other threads.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public ContextWrapper contextWrapper;

  /**
   * Double-checked locking: the unsynchronized first check skips the lock once the manager exists;
   * the second check inside stops two threads from both creating one.
   */
  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized(componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Built once from the base context and then reused; later calls keep the first wrapper.
   */
  public final void ensureContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(
          super.getContext(), this);
    }
  }

  public void injectFragment() {
    // The flag is set before inject runs; since both onAttach overloads can run for one attach,
    // the second call does not inject again.
    if (!injected) {
    injected = true;
    ((ShoppingServiceFragment_GeneratedInjector) generatedComponent()).inject(((ShoppingServiceFragment)(Unwrapper.unwrap(this))));
    }
  }

  @Override()
  public Context getContext() {
    // Without a base context (before attach or after detach), null is returned instead of
    // wrapping a null base or handing out the wrapper of an old activity.
    if (super.getContext() == null) {
      return null;
    }
    ensureContext();
    return contextWrapper;
  }

  @Override()
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override()
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    injectFragment();
  }

  @Override()
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a component-aware context wrapper too, so they can reach the fragment's
    // component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override()
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @SuppressWarnings({"deprecation", "nullness:override.param"})
  @Override()
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = contextWrapper;
    // Guards against attaching to a different activity: an existing wrapper must belong to this
    // activity, otherwise the check fails with the given message.
    Preconditions2.checkArgument(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    ensureContext();
    injectFragment();
  }
}
