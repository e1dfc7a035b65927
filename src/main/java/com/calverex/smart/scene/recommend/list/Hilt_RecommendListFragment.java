/*
 * Base fragment that wires Hilt injection into the fragment lifecycle. On attach it wraps the host
 * context in a component-aware wrapper, builds the fragment component manager on first use and
 * injects the RecommendListFragment subclass once. getContext, the layout inflater and the default
 * ViewModel factory all go through that same wrapper and manager, so views and ViewModels made by
 * the fragment see the injected graph. The wrapper lives as long as the fragment, so attaching to
 * a different activity is rejected.
 */
package com.calverex.smart.scene.recommend.list;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_RecommendListFragment extends Fragment implements GeneratedComponentManagerHolder
{
    public ContextWrapper componentContext;
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    /**
     * The wrapper is created once and kept; later calls reuse the first one, which is why
     * onAttach(Activity) checks that the activity has not changed.
     */
    public final void initContextIfNeeded() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }



    public void injectIfNeeded() {
        // The flag is set before injecting, so when both onAttach overloads run for one attach,
        // injection still happens only once.
        if (!injected) {
            injected = true;
            ((RecommendListFragment_GeneratedInjector) generatedComponent()).injectRecommendListFragment(UnsafeCasts.<RecommendListFragment>unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Without a base context (before attach or after detach), null is returned instead of
        // creating a wrapper around null or handing out the wrapper of an old activity.
        if (super.getContext() == null) {
            return null;
        }
        initContextIfNeeded();
        return componentContext;
    }


    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the volatile read skips the lock once the manager exists, and
        // the second check inside the lock stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }


    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }


    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        initContextIfNeeded();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);


        ContextWrapper wrapper = componentContext;
        // With no wrapper yet this passes; otherwise the cached wrapper must still belong to the
        // activity now attaching, because it would keep pointing at the old one.
        Preconditions.checkState((wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity),
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        initContextIfNeeded();
        injectIfNeeded();
    }


    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Wrapping the inflater lets views inflated by this fragment find the fragment's component
        // through their context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
