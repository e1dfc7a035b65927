/*
 * Only the save callback is overridden; the other fragment callbacks keep their inherited empty
 * bodies, and the cached text depends wholly on the Formatter given.
 */
package com.tuya.smart.android.crashhunter.bundle;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Hands each fragment's formatted saved state to ReportTrigger, as ActivitySavedStateLogger does
 * for screens.
 */
public class FragmentSavedStateLogger extends FragmentManager.FragmentLifecycleCallbacks {

    /**
     * Set once at construction and not checked for null; a null one throws on the first save.
     */
    private final Formatter formatter;

    public FragmentSavedStateLogger(Formatter formatter) {
        this.formatter = formatter;
    }

    @Override
    public void onFragmentSaveInstanceState(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Bundle outState) {
        ReportTrigger.getInstance().cacheBundleInfo(formatter.format(f, outState));
    }
}
