/*
 * Gathers permission names, checks each against the context and, when some are missing, adds a
 * headless RequestFragment to the FragmentActivity's manager. That fragment asks the system and
 * reports the outcome through the listener. The builder hands its state to the fragment through
 * package-private fields set before the commit. The fragment removes itself after answering, or at
 * once when re-created with nothing to ask. In the static checks, a null context counts as not
 * granted.
 */
package com.calverex.utilscore.thingpermission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.calverex.utilscore.callback.PermissionListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Checks runtime permissions, and asks the user for those not yet granted:
 * {@code ThingPermission.with(activity).permission(...).listener(...).request()}.
 * The short names (n, l, p, t, m) are the same calls.
 */
public final class ThingPermission {

    private final Context context;
    /**
     * Keeps the order of the calls and drops duplicates, so permission(A, B, A) asks for A, then
     * B.
     */
    private final Set<String> permissions = new LinkedHashSet<>();
    private PermissionListener listener;

    private ThingPermission(Context context) {
        this.context = context;
    }

    public static ThingPermission with(Context context) {
        return new ThingPermission(context);
    }

    public ThingPermission permission(String... names) {
        permissions.addAll(Arrays.asList(names));
        return this;
    }

    public ThingPermission listener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Answers at once when all are granted, or when there is no activity to ask from (then the
     * missing ones are denied); else asks the user and answers with the outcome.
     */
    public void request() {
        // A copy, so later permission() calls do not change what the fragment receives.
        List<String> asked = new ArrayList<>(permissions);
        List<String> missing = new ArrayList<>();
        for (String permission : asked) {
            if (!hasPermission(context, permission)) {
                missing.add(permission);
            }
        }
        // An empty permission set also lands here, and is reported as all granted with an empty
        // list.
        if (missing.isEmpty()) {
            if (listener != null) {
                listener.onGranted(asked, true);
            }
            return;
        }
        // Only a FragmentActivity can host the fragment. Any other context, including null, gets
        // onDenied with the missing permissions and no prompt.
        if (!(context instanceof FragmentActivity)) {
            if (listener != null) {
                listener.onDenied(missing);
            }
            return;
        }
        FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.asked = asked;
        fragment.missing = missing;
        fragment.listener = listener;
        // The fragment's onCreate issues the system request once the transaction runs.
        manager.beginTransaction().add(fragment, RequestFragment.TAG).commitAllowingStateLoss();
    }

    public static boolean hasPermission(Context context, String permission) {
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        // An empty array returns true.
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public static boolean checkPermissionGranted(Context context, String permission) {
        return hasPermission(context, permission);
    }

    /** Asks for the missing permissions from its activity and hands the outcome on. */
    public static class RequestFragment extends Fragment {
        static final String TAG = "ThingPermissionRequest";
        private static final int REQUEST_CODE = 0x7e5;
        List<String> asked = Collections.emptyList();
        List<String> missing = Collections.emptyList();
        PermissionListener listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The fields are not saved with the fragment, so after re-creation they fall back to
            // empty lists.
            if (missing.isEmpty()) {
                // Re-created by the system without a request to make.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            List<String> denied = new ArrayList<>();
            // Empty result arrays mean the request was interrupted, so every missing permission
            // counts as denied.
            if (names.length == 0) {
                denied.addAll(missing);
            }
            for (int i = 0; i < names.length; i++) {
                if (results[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(names[i]);
                }
            }
            if (listener != null) {
                if (denied.isEmpty()) {
                    listener.onGranted(asked, true);
                } else {
                    // Granted is asked minus denied, including permissions already held. Asked [A,
                    // B, C] with A held, B allowed and C refused gives onGranted([A, B], false),
                    // then onDenied([C]).
                    List<String> granted = new ArrayList<>(asked);
                    granted.removeAll(denied);
                    if (!granted.isEmpty()) {
                        listener.onGranted(granted, false);
                    }
                    listener.onDenied(denied);
                }
            }
            // Removing itself lets a later request add a fresh fragment under the same tag.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
