/*
 * Base activity that adds Hilt injection on top of MapActivity for LightSceneMapActivity. A
 * context-available listener added in the constructor calls inject(), which passes this activity
 * once to the component's injector interface. The ActivityComponentManager is created lazily under
 * a lock and backs both injection and generatedComponent. A SavedStateHandleHolder is set up in
 * onCreate only when the Application holds a Hilt component, and it is cleared in onDestroy.
 */
package com.calverex.smart.light.scene.plug.location.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.calverex.smart.map.ui.MapActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LightSceneMapActivity extends MapActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so a thread reading it without the lock never sees a half-built manager.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    /**
     * Set on the first inject call so later calls are no-ops.
     */
    private boolean injected = false;

    private SavedStateHandleHolder savedStateHandleHolder;

    /**
     * Package-private constructor, so subclasses must be in this package.
     */
    Hilt_LightSceneMapActivity() {
        addContextListener();
    }

    private void addContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // Runs as soon as the context is attached, so dependencies are ready before the
                // subclass's onCreate code after super.onCreate.
                Hilt_LightSceneMapActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandle() {
        // Only set up when the Application is a Hilt component holder; otherwise the holder stays
        // null.
        if (getApplication() instanceof GeneratedComponentManager<?>) {
            this.savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            // Reuses a holder that is still valid and supplies creation extras only when it is
            // not.
            if (this.savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the superclass factory, so view models can draw on this activity's
        // component.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Checked once without the lock for speed and again inside it, so only one manager is ever
     * stored.
     */
    public final ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            // Marked before the injector call, so re-entering inject does nothing.
            injected = true;
            ((LightSceneMapActivity_GeneratedInjector) this.generatedComponent()).injectLightSceneMapActivity((LightSceneMapActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    @CallSuper
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder is read after super.onCreate, once injection has run.
        initSavedStateHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.savedStateHandleHolder != null) {
            // Null when initSavedStateHandle skipped setup, so there is nothing to clear.
            this.savedStateHandleHolder.clear();
        }
    }
}
