/*
 * Base for ChooseLinkageActivity that wires it to its activity component. The constructor adds a
 * context listener that performs member injection, and the injected flag stops it from running
 * twice. The component manager is created on the first call to componentManager(), and
 * generatedComponent() and initSavedStateHandle both go through it. After the superclass onCreate,
 * the manager's SavedStateHandleHolder is fetched and primed with creation extras. onDestroy
 * clears that holder once the superclass has returned. The ViewModel factory wraps the superclass
 * default.
 */
package com.calverex.smart.scene.action.linkage;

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

public abstract class Hilt_ChooseLinkageActivity extends SceneBaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile, so a non-null value read without the lock always refers to a manager whose
   * construction has completed.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object lock = new Object();

  private boolean injected = false;

  Hilt_ChooseLinkageActivity() {
    _initHiltInternal();
  }

  // Injects the activity's members once a context is available.
  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  private SavedStateHandleHolder savedStateHandleHolder;

  private void initSavedStateHandle() {
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // Extras are supplied only when isInvalid() says the holder needs them, avoiding resetting a
      // restored holder.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (lock) {
        // Second check inside the lock, so two threads racing past the first check still create
        // only one manager.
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

  protected void injectActivity() {
    if (!injected) {
      // The flag is flipped before injecting, so a repeated context callback does nothing. The
      // cast throws ClassCastException if the component lacks
      // ChooseLinkageActivity_GeneratedInjector.
      injected = true;
      ((ChooseLinkageActivity_GeneratedInjector) generatedComponent()).injectChooseLinkageActivity(UnsafeCasts.unsafeCast(this));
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

  @CallSuper
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate. Subclasses must call super here because of @CallSuper, or the
    // holder is never fetched.
    initSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The holder stays null when the application does not implement GeneratedComponentManager, so
    // the clear is skipped.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
