package com.calverex.smart.plugin.tuniauthorizemanager.chain;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A link of the permission check: it answers for the system versions from its own up, and hands
 * older ones to the next link. A link checks each permission at run time except those its versions
 * do not ask the user for (newer permissions, or ones granted with the install).
 */
public abstract class AbsPermissionChain {

    private final int minSdk;
    private AbsPermissionChain next;

    protected AbsPermissionChain(int minSdk) {
        this.minSdk = minSdk;
    }

    public void setNext(AbsPermissionChain next) {
        this.next = next;
    }

    public boolean checkPermissions(int sdk, @NonNull Activity activity, @NonNull String[] permissions) {
        if (sdk >= minSdk || next == null) {
            Set<String> granted = grantedWithoutAsking();
            for (String permission : permissions) {
                if (!granted.contains(permission)
                        && ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }
        return next.checkPermissions(sdk, activity, permissions);
    }

    /** The permissions that this link's versions never ask the user for. */
    @NonNull
    protected Set<String> grantedWithoutAsking() {
        return Collections.emptySet();
    }

    protected static Set<String> setOf(String... permissions) {
        return new HashSet<>(Arrays.asList(permissions));
    }
}
