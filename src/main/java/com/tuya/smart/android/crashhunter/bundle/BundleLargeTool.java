/*
 * Measures how many bytes a Bundle takes when written to a Parcel, per key and in total, and
 * connects saved-state logging to an Application. startHunting installs the report configuration
 * and registers an ActivitySavedStateLogger. calculateBundleSize builds a SizeTree, turns it into
 * a text summary and forwards each key's size to ReportTrigger for the threshold check.
 */
package com.tuya.smart.android.crashhunter.bundle;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BundleLargeTool {

    private static ActivitySavedStateLogger activityLogger;
    public static Application app;

    public static String calculateBundleSize(Bundle bundle) {
        SizeTree sizeTree = sizeTreeFromBundle(bundle);

        String message = String.format(Locale.UK, "%s contains %d keys and measures %,.1f KB when serialized" +
                " as a Parcel", sizeTree.getKey(), sizeTree.getSubTrees().size(), KB(sizeTree.getSize()));

        for (SizeTree subTree : sizeTree.getSubTrees()) {
            String message1 = String.format(Locale.UK, "\n* %s = %,.1f KB", subTree.getKey(), KB(subTree.getSize()));
            message += message1;
            // Each key is checked on its own size, so a bundle that is large overall but spread
            // over many small keys is not flagged here.
            ReportTrigger.getInstance().checkBundleSize(message, KB(subTree.getSize()));
        }

        return message;
    }

    public static int sizeAsParcel(Bundle bundle) {
        Parcel parcel = Parcel.obtain();

        try {
            parcel.writeBundle(bundle);
            return parcel.dataSize();
        } finally {
            parcel.recycle();
        }
    }

    public static SizeTree sizeTreeFromBundle(Bundle bundle) {
        List<SizeTree> subTrees = new ArrayList<>(bundle.size());
        // The copy keeps the original entries so they can be put back after the keys are stripped
        // one by one.
        final Bundle backup = new Bundle(bundle);

        try {
            int baseSize = sizeAsParcel(bundle);
            final int totalSize = baseSize;

            for (String key : backup.keySet()) {
                bundle.remove(key);
                int size = sizeAsParcel(bundle);
                // A key's size is the drop in parcel size caused by removing it; for example, 5000
                // bytes before and 3800 bytes after gives 1200 bytes for that key.
                subTrees.add(new SizeTree(key, baseSize - size));
                baseSize = size;
            }

            // This reports the size measured before any key was removed. The per-key sizes add up
            // to this value minus the size of the emptied bundle.
            return new SizeTree(
                    "Bundle" + System.identityHashCode(bundle),
                    totalSize,
                    subTrees
            );
        } finally {
            // Restore the removed entries
            bundle.putAll(backup);
        }
    }

    /**
     * Uses 1000 bytes per KB, so 1200 bytes is reported as 1.2.
     */
    private static float KB(int bytes) {
        return bytes / 1000f;
    }

    public static void startActivity(Activity activity, Intent intent, Bundle options) {
        if (activityLogger != null) {
            activityLogger.startActivity(activity, intent, options);
        }
    }

    public static void startHunting(Application app, HunterConfig config) {
        // The logger is created once and reused on later calls, while the config and the
        // Application are replaced on every call.
        if (activityLogger == null) {
            activityLogger = new ActivitySavedStateLogger(true);
        }

        BundleLargeTool.app = app;
        ReportTrigger.getInstance().setConfig(config);

        app.registerActivityLifecycleCallbacks(activityLogger);
    }
}
