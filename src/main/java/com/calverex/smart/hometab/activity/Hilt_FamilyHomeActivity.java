/*
 * Hilt base class for FamilyHomeActivity. It injects the activity once the context becomes
 * available through a listener registered in the constructor, and it creates the component manager
 * lazily with double-checked locking. It also links the SavedStateHandleHolder in onCreate, clears
 * it in onDestroy and supplies Hilt's view model factory.
 */
package com.calverex.smart.hometab.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import com.calverex.stencil.base.activity.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_FamilyHomeActivity extends BaseActivity implements GeneratedComponentManagerHolder {
 /** Guards the lazy initialization in {@link #componentManager()}. */
 private final Object componentLock = new Object();
 
 /**
  * Volatile for the double-checked lazy creation in componentManager.
  */
 private volatile ActivityComponentManager componentManager;
 
 /**
  * Guards injectOnce, since the context-available listener could otherwise inject more than once.
  */
 private boolean injected = false;
 
 /**
  * Stays null unless the application is a GeneratedComponentManager, which is why onDestroy checks
  * it.
  */
 private SavedStateHandleHolder savedStateHandleHolder;
 
 // Inject once the context becomes available.
 Hilt_FamilyHomeActivity() {
    registerInjectionListener();
 }
 
 private void registerInjectionListener() {
   addOnContextAvailableListener(new OnContextAvailableListener() {
     @Override
     public void onContextAvailable(Context context) {
       injectOnce();
     }
   });
 }
 
 /**
  * Takes the holder from the component manager and supplies the default creation extras only when
  * the holder reports itself invalid.
  */
 private void initSavedState() {
   if (getApplication() instanceof GeneratedComponentManager) {
     savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
     if (savedStateHandleHolder.isInvalid()) {
       savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
     }
   }
 }
 
 /**
  * The first null check skips locking once the manager exists; the second, inside the lock, stops
  * two threads from both creating one.
  */
 public final ActivityComponentManager componentManager() {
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
  * Creates a new component manager This method can be overridden by other classes that extend
  * from this class.
  */
 protected ActivityComponentManager createComponentManager() {
   return new ActivityComponentManager(this);
 }
 
 /**
  * The flag is set before injecting, so a reentrant call returns instead of injecting twice.
  */
 protected void injectOnce() {
   if (injected) {
     return;
   }
   injected = true;
   ((FamilyHomeActivity_GeneratedInjector) generatedComponent()).injectFamilyHomeActivity(
       (FamilyHomeActivity) UnsafeCasts.unsafeCast(this));
 }
 
 @Override
 public final Object generatedComponent() {
   return componentManager().generatedComponent();
 }
 
 @Override
 public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
   // Wraps the activity's default factory so Hilt can provide the view models it handles.
   return DefaultViewModelFactories.getActivityFactory(this,
       super.getDefaultViewModelProviderFactory());
 }
 
 @Override
 @CallSuper
 protected void onCreate(Bundle savedInstanceState) {
   super.onCreate(savedInstanceState);
   initSavedState();
 }
 
 @Override
 protected void onDestroy() {
   super.onDestroy();
   if (savedStateHandleHolder != null) {
     savedStateHandleHolder.clear();
   }
 }
}
