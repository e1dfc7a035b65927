package com.tuya.smart.android.crashhunter.bundle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Turns a screen's saved state or launch extras into the text that the bundle hunter caches;
 * the default one measures the bundle key by key (BundleLargeTool.calculateBundleSize), which also
 * hands each key's size to ReportTrigger.
 */
public interface Formatter {

    String format(Activity activity, Bundle bundle);

    String format(Activity activity, Intent intent, Bundle options);

    String format(Fragment fragment, Bundle bundle);

    Formatter DEFAULT_FORMATTER = new Formatter() {
        @Override
        public String format(Activity activity, Bundle bundle) {
            return activity.getClass().getSimpleName() + ".onSaveInstanceState wrote: "
                    + BundleLargeTool.calculateBundleSize(bundle);
        }

        @Override
        public String format(Activity activity, Intent intent, Bundle options) {
            Bundle extras = intent == null ? null : intent.getExtras();
            String target = intent == null || intent.getComponent() == null ? String.valueOf(intent)
                    : intent.getComponent().getClassName();
            return activity.getClass().getSimpleName() + " starts " + target + " with: "
                    + (extras == null ? "no extras" : BundleLargeTool.calculateBundleSize(extras));
        }

        @Override
        public String format(Fragment fragment, Bundle bundle) {
            return fragment.getClass().getSimpleName() + ".onSaveInstanceState wrote: "
                    + BundleLargeTool.calculateBundleSize(bundle);
        }
    };
}
