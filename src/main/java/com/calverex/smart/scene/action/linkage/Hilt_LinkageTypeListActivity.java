/*
 * Base for LinkageTypeListActivity that links it to its activity component. The constructor
 * registers a context-available listener that injects members, guarded by the injected flag so
 * injection happens at most once. componentManager() builds the manager lazily on first call and
 * reuses it afterwards; injection and initSavedStateHandle both reach the component through it.
 * onCreate calls the superclass and then sets up the SavedStateHandleHolder. onDestroy clears the
 * holder after the superclass. ViewModels come from a factory wrapping the superclass default.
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

public abstract class Hilt_LinkageTypeListActivity extends SceneBaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile, so the lock-free null check cannot observe a manager that is only partly
   * constructed.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object lock = new Object();

  private boolean injected = false;

  Hilt_LinkageTypeListActivity() {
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
      // isInvalid() gates handing over creation extras so a restored holder is not initialised again.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          // Rechecked while holding the lock, because another thread may have filled the field
          // after the outer check.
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
      // The flag is set first, so later context callbacks skip injection. The cast throws
      // ClassCastException if the component does not implement
      // LinkageTypeListActivity_GeneratedInjector.
      injected = true;
      ((LinkageTypeListActivity_GeneratedInjector) generatedComponent()).injectLinkageTypeListActivity(UnsafeCasts.unsafeCast(this));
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
    // Called only after super.onCreate returns. @CallSuper obliges subclass overrides to keep that
    // call, or the holder is never obtained.
    initSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      // The holder is null if the application is not a GeneratedComponentManager, in which case
      // there is nothing to clear.
      savedStateHandleHolder.clear();
    }
  }
}
