/*
 * Base of RecommendDetailActivity that links it to Hilt. A listener registered in the constructor
 * injects the activity's members once a context is available, through a lazily built
 * ActivityComponentManager. onCreate then takes the SavedStateHandleHolder from that manager and,
 * when the holder needs them, gives it the activity's default creation extras; onDestroy clears
 * the holder. getDefaultViewModelProviderFactory wraps the superclass factory, so view models
 * obtained through viewModels() are built by Hilt.
 */
package com.calverex.smart.scene.recommend.detail;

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

public abstract class Hilt_RecommendDetailActivity extends SceneBaseActivity implements GeneratedComponentManagerHolder {
  /**
   * The volatile field and the double-checked lock in componentManager() make the first caller
   * create the manager and every later caller, on any thread, see that same instance.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object lock = new Object();

  /**
   * Guards injectActivity so that members are injected at most once, however often the
   * context-available callback fires.
   */
  private boolean injected = false;

  Hilt_RecommendDetailActivity() {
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
    // Only an application that holds a component manager can supply the holder. Otherwise
    // savedStateHandleHolder stays null, which is why onDestroy checks it.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // Creation extras are passed in only when isInvalid() reports it needs them, so a holder restored on
      // recreation is not given them a second time.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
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

  protected void injectActivity() {
    if (!injected) {
      // The flag is set before the injector call, so a re-entrant call cannot inject a second
      // time.
      injected = true;
      ((RecommendDetailActivity_GeneratedInjector) generatedComponent()).injectRecommendDetailActivity(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory so that @HiltViewModel classes such as RecommendDetailViewModel
    // get their injected constructors, while other view models still go to the wrapped factory.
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
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
