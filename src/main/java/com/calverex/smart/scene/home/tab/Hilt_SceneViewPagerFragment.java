/*
 * On attach the fragment wraps its host context in a component-aware ContextWrapper, caches it and
 * injects itself once; getContext and the layout inflater then hand out that wrapper. The
 * component manager is built lazily under a lock, and view models come through Hilt's fragment
 * factory around the default one.
 */
package com.calverex.smart.scene.home.tab;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class that injects the fragment and gives it a context wrapper tied to its component, so
 * its view models come from the Hilt view model factory.
 */
public abstract class Hilt_SceneViewPagerFragment extends Fragment implements GeneratedComponentManagerHolder {
  // Cached ContextWrapper for injected BaseFragments
  private ContextWrapper componentContext;

  /**
   * True when FragmentGetContextFix reports the fix disabled; getContext then keeps returning the
   * cached wrapper after the host context is gone instead of null.
   */
  private boolean isContextFixed;

  /**
   * Volatile because componentManager reads it outside componentLock.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Both onAttach overloads call injectFragment, and this flag keeps it to one injection.
   */
  private boolean injected = false;

  public Hilt_SceneViewPagerFragment() {
    super();
  }

  private void attachComponentContext() {
    if (componentContext == null) {
      // Built once; later attaches reuse this wrapper, which the check in onAttach(Activity)
      // relies on.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      isContextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // Checked again inside the lock so two threads cannot each create a manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager. This method can be overridden to wrap the component manager to
   * provide additional capabilities.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected void injectFragment() {
    if (!injected) {
      injected = true;
      ((SceneViewPagerFragment_GeneratedInjector) generatedComponent()).injectSceneViewPagerFragment(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Before attach or after detach the fragment has no host context, so null is returned unless
    // the flag above keeps the wrapper.
    if (super.getContext() == null && !isContextFixed) {
      return null;
    }
    attachComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // View models registered with Hilt get their dependencies; others fall back to the default
    // factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The wrapper must exist before injection, because the component it injects from is reached
    // through this context.
    attachComponentContext();
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflation goes through a wrapper around the inflater, so views this fragment inflates see
    // the fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = componentContext;
    // A wrapper cached from an earlier attach must belong to this same activity; attaching to
    // another fails here because the wrapper and injection are kept from the first attach.
    Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    attachComponentContext();
    injectFragment();
  }
}
