/*
 * Lets Hilt inject this fragment as a LightSceneStepRhythmSceneFragment. Attaching wraps the host
 * context once, and a lazily created FragmentComponentManager yields the component, which
 * injectFragment casts to LightSceneStepRhythmSceneFragment_GeneratedInjector to inject the
 * fragment. getContext, onGetLayoutInflater and the default ViewModel factory return Hilt-aware
 * versions. Each onAttach overload calls ensureComponentContext before injectFragment, and guards
 * on componentContext and the injected flag make repeated calls do nothing.
 */
package com.calverex.smart.light.scene.plug.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import com.calverex.stencil.base.fragment.BaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LightSceneStepRhythmSceneFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  /**
   * Assigned once and not reset in this class, which lets onAttach(Activity) notice an attach to
   * another activity.
   */
  private ContextWrapper componentContext;
  /**
   * Stores isFragmentGetContextFixDisabled for the first host context; while it is false,
   * getContext returns null when the fragment has no host.
   */
  private boolean contextFixApplied;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Flipped before injection, so a second onAttach call, or a call after injection threw, skips
   * injecting.
   */
  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  private void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * When the null branch is not taken, the cached wrapper comes back, even after a detach, as the
   * one made on the first attach.
   */
  @Override
  public Context getContext() {
    if (super.getContext() == null && !contextFixApplied) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * The volatile field lets the unlocked check skip synchronization after creation, and the second
   * check inside the lock keeps creation to one manager when threads race.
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

  /**
   * Creates the component manager. This can be overridden to return a different
   * component manager if necessary.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * Inject the Fragment when the Fragment is attached to the parent.
   */
  protected void injectFragment() {
    if (!injected) {
      injected = true;
      // The component can be cast here because it implements this injector interface; casting this
      // throws ClassCastException unless the instance is a LightSceneStepRhythmSceneFragment.
      LightSceneStepRhythmSceneFragment_GeneratedInjector injector = ((LightSceneStepRhythmSceneFragment_GeneratedInjector) generatedComponent());
      LightSceneStepRhythmSceneFragment uncheckedFragment = (LightSceneStepRhythmSceneFragment) UnsafeCasts.unsafeCast(this);
      injector.injectLightSceneStepRhythmSceneFragment(uncheckedFragment);
    }
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // The old wrapper must be read before ensureComponentContext: when it is null the check
    // passes, it passes again for the same activity, and it fails for a different activity.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    injectFragment();
  }
}
