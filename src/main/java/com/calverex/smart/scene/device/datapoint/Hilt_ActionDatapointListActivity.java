/*
 * Base activity that hooks ActionDatapointListActivity into Hilt. The constructor registers a
 * context listener that runs inject. inject casts the activity component to
 * ActionDatapointListActivity_GeneratedInjector and fills the members once. The default view-model
 * factory is wrapped so that Hilt view models come from the same component. onCreate binds the
 * saved-state holder to this activity's creation extras, and onDestroy clears it.
 */
package com.calverex.smart.scene.device.datapoint;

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

public abstract class Hilt_ActionDatapointListActivity extends SceneBaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Built on first use by componentManager; volatile so that the double-checked lock gives other
   * threads a fully built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object lock = new Object();

  private boolean injected;

  Hilt_ActionDatapointListActivity() {
    injected = false;
    // Registered in the constructor so the listener is in place before ComponentActivity's
    // onCreate dispatches the context, which is when inject runs.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(
      new OnContextAvailableListener(){
        @Override
        public void onContextAvailable(Context context) {
          inject();
        }
      }
    );
  }

  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (lock) {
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

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before the cast and call, so a second context callback leaves the already
      // injected fields alone.
      injected = true;
      ((ActionDatapointListActivity_GeneratedInjector) generatedComponent()).injectActionDatapointListActivity(UnsafeCasts.unsafeCast(this));
    }
  }

  private SavedStateHandleHolder savedStateHandleHolder;

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory serves view models named in its key set; any other view model falls back to
    // the activity's usual factory, which is passed in as the delegate.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @CallSuper
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when the application is not a GeneratedComponentManager, since initSavedStateHandle
    // then assigns nothing.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  private void initSavedStateHandle() {
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // Creation extras are set only when isInvalid() reports they are needed.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }
}
