/*
 * Base activity that fills TimerActivity's injected members from an activity-scoped component and
 * routes view-model creation through Hilt. The constructor registers a context listener that calls
 * inject(), which asks componentManager() for the component and hands it this instance.
 * componentManager() builds its manager lazily and at most once. onCreate later takes the
 * saved-state holder from that same manager, and onDestroy clears it.
 */
package com.calverex.smart.scene.condition.timer;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.calverex.smart.scene.business.SceneBaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Generated base class that injects TimerActivity once its context becomes available.
 */
public abstract class Hilt_TimerActivity extends SceneBaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Built on first use by componentManager(); volatile so that a thread seeing it non-null also
   * sees the fully built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_TimerActivity() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void initSavedStateHandle() {
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // This second check runs under the lock, so two threads racing past the first check cannot
        // each create a manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    // The flag turns repeated calls into no-ops, so members are injected once even if the listener
    // or a subclass calls this again.
    if (!injected) {
      injected = true;
      ((TimerActivity_GeneratedInjector) generatedComponent()).injectTimerActivity(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  @CallSuper
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandle();
  }

  private SavedStateHandleHolder savedStateHandleHolder;

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // This is null when the application is not a GeneratedComponentManager, because
    // initSavedStateHandle then never assigns it.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
