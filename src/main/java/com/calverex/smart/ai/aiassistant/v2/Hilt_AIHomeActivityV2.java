/*
 * Sits between BaseActivity and AIHomeActivityV2 and injects the activity's fields once its
 * Context becomes available. The constructor registers a listener that calls injectIfNeeded, which
 * gets the generated component from the lazily built ActivityComponentManager and casts it to the
 * generated injector. onCreate then links the SavedStateHandleHolder from the same manager, and
 * onDestroy clears it. ViewModel creation goes through Hilt's activity factory.
 */
package com.calverex.smart.ai.aiassistant.v2;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.calverex.stencil.base.activity.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt 系统层 Activity 基类——BaseActivity → AIHomeActivityV2 的中间层
 *
 * 在 Context 可用时通过 AIHomeActivityV2_GeneratedInjector 完成字段注入。
 */

public abstract class Hilt_AIHomeActivityV2 extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the second null check in componentManager sees a manager fully built by another
   * thread.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  private boolean injected = false;

  Hilt_AIHomeActivityV2() {
    super();
    // Registering here, before any lifecycle callback, means injection happens as soon as
    // ComponentActivity signals that the Context is available during its onCreate.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectIfNeeded();
      }
    });
  }

  /**
   * 初始化 SavedStateHandleHolder
   *
   * 从 ActivityComponentManager 获取 SavedStateHandleHolder，
   * 如果 holder 尚未生效（isInvalid()），则绑定 ViewModelCreationExtras。
   */
  private void initSavedStateHolder() {
    // The holder is set only when the Application hosts a Hilt component; otherwise it stays null
    // and onDestroy skips the clear.
    if (getApplication() instanceof GeneratedComponentManager) {
      // This reuses the manager that injection may already have created, since componentManager
      // builds it at most once.
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // Extras are supplied only while the holder reports itself invalid; a holder that is already
      // valid keeps its existing state.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * 获取 ActivityComponentManager（双重检查锁定单例）
   */
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * 创建 ActivityComponentManager
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * 触发字段注入，injected 标记防止重复注入。
   */
  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((AIHomeActivityV2_GeneratedInjector) this.generatedComponent()).injectAIHomeActivityV2(
          UnsafeCasts.<AIHomeActivityV2>unsafeCast(this));
    }
  }

  /**
   * 返回 ActivityComponentManager 生成的组件
   */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * 用 Hilt 的工厂包装默认 ViewModel Factory。
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory wraps the superclass factory passed here, so ViewModels Hilt does not provide
    // are still created by that default factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * onCreate 中初始化 SavedStateHandleHolder
   */
  @Override
  @CallSuper
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHolder();
  }

  /**
   * 在 Activity 销毁时清理 SavedStateHandleHolder。
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
