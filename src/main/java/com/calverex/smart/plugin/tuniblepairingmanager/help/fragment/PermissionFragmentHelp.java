/*
 * Chooses a headless permission fragment for an activity and sends permission requests through it.
 * The constructor checks whether the activity is a FragmentActivity. If it is, the constructor
 * prepares a lazy AndroidX PermissionFragment; otherwise it prepares a lazy platform
 * PermissionFragmentHolder, so only one of the two Lazy fields is ever set. On the first get, each
 * Lazy looks for a fragment already added under the logTag tag and adds a new one only if none is
 * found. requestPermission then forwards the permissions and callback to whichever fragment was
 * prepared.
 */
package com.calverex.smart.plugin.tuniblepairingmanager.help.fragment;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.calverex.smart.android.common.utils.L;

public class PermissionFragmentHelp {

    private static final String logTag = "tuniblepairingmanager_" + PermissionFragmentHelp.class.getSimpleName();

    /**
     * Set only when the activity is a FragmentActivity, and null otherwise.
     */
    Lazy<PermissionFragment> fragmentLazy;

    /**
     * Set only for a plain Activity, and null whenever fragmentLazy is set.
     */
    Lazy<PermissionFragmentHolder> holderLazy;


    public PermissionFragmentHelp(@NonNull Activity activity) {
        if (activity instanceof FragmentActivity) {
            L.i(logTag, "create permission help in FragmentActivity");
            fragmentLazy = lazyPermissionFragment(((FragmentActivity) activity).getSupportFragmentManager());
        } else {
            L.i(logTag, "create permission help in Activity");
            holderLazy = lazyFragmentHolder(activity.getFragmentManager());
        }
    }

    private PermissionFragment findPermissionFragment(@NonNull FragmentManager fragmentManager) {
        // The logTag string also serves as the fragment tag, so a fragment that an earlier helper
        // added to the same activity is reused rather than duplicated.
        return (PermissionFragment) fragmentManager.findFragmentByTag(logTag);
    }

    private PermissionFragmentHolder findPermissionFragmentHolder(@NonNull android.app.FragmentManager fragmentManager) {
        return (PermissionFragmentHolder) fragmentManager.findFragmentByTag(logTag);
    }

    private Lazy<PermissionFragmentHolder> lazyFragmentHolder(@NonNull android.app.FragmentManager fragmentManager) {
        return new Lazy<PermissionFragmentHolder>() {
            private PermissionFragmentHolder holder;

            @Override
            public synchronized PermissionFragmentHolder get() {
                if (holder == null) {
                    holder = obtainPermissionFragmentHolder(fragmentManager);
                }
                return holder;
            }
        };
    }

    private Lazy<PermissionFragment> lazyPermissionFragment(@NonNull FragmentManager fragmentManager) {
        return new Lazy<PermissionFragment>() {
            private PermissionFragment fragment;

            @Override
            public synchronized PermissionFragment get() {
                if (fragment == null) {
                    fragment = obtainPermissionFragment(fragmentManager);
                }
                return fragment;
            }
        };
    }

    private PermissionFragment obtainPermissionFragment(@NonNull FragmentManager fragmentManager) {
        PermissionFragment permissionFragment = findPermissionFragment(fragmentManager);
        if (permissionFragment == null) {
            permissionFragment = new PermissionFragment();

            // If the manager is already destroyed, the new fragment is still returned, but it is
            // never added to the activity.
            if (!fragmentManager.isDestroyed()) {
                // commitNow attaches the fragment at once, so it can request permissions right away
                // and a later lookup finds it.
                fragmentManager.beginTransaction().add(permissionFragment, logTag).commitNow();
            } else {
                L.i(logTag, "fragmentManager isDestroyed");
            }
        }
        return permissionFragment;
    }

    private PermissionFragmentHolder obtainPermissionFragmentHolder(@NonNull android.app.FragmentManager fragmentManager) {
        PermissionFragmentHolder permissionFragment = findPermissionFragmentHolder(fragmentManager);
        if (permissionFragment == null) {
            permissionFragment = new PermissionFragmentHolder();

            if (!fragmentManager.isDestroyed()) {
                // The same tag and commitNow as the AndroidX path, so a later
                // findPermissionFragmentHolder call sees this holder at once.
                fragmentManager.beginTransaction().add(permissionFragment, logTag).commitNow();
            } else {
                L.i(logTag, "fragmentManager isDestroyed");
            }
        }
        return permissionFragment;
    }

    public void requestPermission(String[] permission, PermissionCallback callback) {
        // The fragment or holder is created on the first call here, not in the constructor. If
        // neither Lazy is set, the request is silently skipped.
        if (fragmentLazy != null) {
            fragmentLazy.get().requestPermissionsWithCallback(permission, callback);
        } else if (holderLazy != null) {
            holderLazy.get().requestPermissionWithCallback(permission, callback);
        }
    }

    /**
     * A minimal supplier whose implementations above build their value on the first get and cache
     * it.
     */
    public interface Lazy<V> {
        V get();
    }
}
