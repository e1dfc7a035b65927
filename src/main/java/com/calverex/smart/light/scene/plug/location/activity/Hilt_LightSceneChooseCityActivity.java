/*
 * Base activity that adds Hilt injection on top of BaseActivity for LightSceneChooseCityActivity.
 * The constructor registers a context-available listener that calls inject(), which runs at most
 * once and hands this activity to the component's injector. A lazily built
 * ActivityComponentManager is shared by injection and generatedComponent. onCreate prepares a
 * SavedStateHandleHolder when the Application holds a Hilt component, and onDestroy clears it.
 */
package com.calverex.smart.light.scene.plug.location.activity;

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

public abstract class Hilt_LightSceneChooseCityActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the unlocked check in componentManager sees a fully built instance.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    /**
     * Makes sure fields are injected only once, even if the context callback fires again.
     */
    private boolean injected = false;

    private SavedStateHandleHolder savedStateHandleHolder;

    /**
     * Package-private, so only classes in this package can extend it.
     */
    Hilt_LightSceneChooseCityActivity() {
        addContextListener();
    }

    private void addContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // Injection happens as soon as the context is available, so injected fields are
                // set before code after super.onCreate in the subclass runs.
                Hilt_LightSceneChooseCityActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandle() {
        // Skipped when the Application holds no Hilt component; the holder then stays null and
        // onDestroy does nothing.
        if (getApplication() instanceof GeneratedComponentManager<?>) {
            this.savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            // Extras are supplied only when the holder has no valid ones yet.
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
        // Wraps the default factory so Hilt view models can be built with this activity's
        // bindings.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Double-checked locking: the outer check avoids the lock once the manager exists, and the
     * inner check stops two threads from each creating one.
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
            // The flag is set before the call, so a nested call does not inject again.
            injected = true;
            ((LightSceneChooseCityActivity_GeneratedInjector) this.generatedComponent()).injectLightSceneChooseCityActivity((LightSceneChooseCityActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    @CallSuper
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, by which point inject has already run through the context
        // listener.
        initSavedStateHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.savedStateHandleHolder != null) {
            // Releases the held saved state so it does not outlive the activity.
            this.savedStateHandleHolder.clear();
        }
    }
}
