/*
 * Base activity that brings Hilt member injection and view-model support to a SceneBaseActivity
 * subclass. The constructor registers a listener so that inject() runs once the activity's context
 * is available. inject() gets the activity component through componentManager(), which builds the
 * ActivityComponentManager lazily and only once, and passes the activity to
 * GeofencingModeActivity_GeneratedInjector. onCreate later pulls a SavedStateHandleHolder from
 * that same manager and onDestroy clears it, so injection and saved state share one manager.
 */
package com.calverex.smart.scene.condition.geofencing;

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

public abstract class Hilt_GeofencingModeActivity extends SceneBaseActivity implements GeneratedComponentManagerHolder {
  /**
   * volatile so that, together with the double-checked lock in componentManager(), a thread never
   * sees a partly built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object lock = new Object();

  private boolean injected;

  Hilt_GeofencingModeActivity() {
    injected = false;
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

  /**
   * The unlocked null check skips synchronizing on later calls, and the second check inside the
   * lock stops two racing threads from each creating a manager.
   */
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
    // The flag is set before injecting, so later context callbacks or direct calls do not inject
    // the same instance twice.
    if (!injected) {
      injected = true;
      ((GeofencingModeActivity_GeneratedInjector) generatedComponent()).injectGeofencingModeActivity(UnsafeCasts.unsafeCast(this));
    }
  }

  private SavedStateHandleHolder savedStateHandleHolder;

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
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
    // The holder stays null when the application is not a GeneratedComponentManager, so it is
    // checked before clearing.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  private void initSavedStateHandle() {
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // Extras are attached only when the holder reports that it needs them; isInvalid() is not shown.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }
}
